package com.obmetro.sdk.entity.request;

import android.content.Context;

import com.obmetro.sdk.handler.DataCacheHandler;

/**
 * Asks for the rules of the rebate activity.
 */
public class RuleContentRequest extends ApiRequest {

    public RuleContentRequest(Context context) {
        super(context, "rebate/rule", "uid", DataCacheHandler.getUserId());
    }
}
