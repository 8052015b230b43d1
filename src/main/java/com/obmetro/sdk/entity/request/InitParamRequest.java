package com.obmetro.sdk.entity.request;

import android.content.Context;

/**
 * Asks the platform for the SDK's init config; json carries the game's own init parameters.
 */
public class InitParamRequest extends ApiRequest {

    public InitParamRequest(Context context, String json) {
        super(context, "sdk/init", "json", json);
    }
}
