package com.obmetro.sdk.entity.request;

import android.content.Context;

/**
 * Asks whether this app version must be updated before playing.
 */
public class ForceUpdateRequest extends ApiRequest {

    public ForceUpdateRequest(Context context, String version) {
        super(context, "sdk/force_update", "version", version);
    }
}
