package com.obmetro.sdk.entity.request;

import android.content.Context;

import com.obmetro.sdk.handler.DataCacheHandler;

/**
 * Asks for the download address the rebate centre offers.
 */
public class RebateDownloadRequest extends ApiRequest {

    public RebateDownloadRequest(Context context) {
        super(context, "rebate/download", "uid", DataCacheHandler.getUserId());
    }
}
