package com.obmetro.sdk.entity.request;

import android.content.Context;

import com.obmetro.sdk.handler.DataCacheHandler;

/**
 * Asks for the notice shown after login.
 */
public class LoginExtraRequest extends ApiRequest {

    public LoginExtraRequest(Context context) {
        super(context, "sdk/login_notice", "uid", DataCacheHandler.getUserId());
    }
}
