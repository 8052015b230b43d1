/*
 * Builds the activation call from this device's Android id and the OAID that SharedPreferenceUtil
 * returns; an absent value is sent as an empty string.
 */
package com.obmetro.sdk.entity.request;

import android.content.Context;

import com.obmetro.sdk.utils.SharedPreferenceUtil;

/**
 * Activates this device with the platform.
 */
public class ActivateRequest extends ApiRequest {

    public ActivateRequest(Context context) {
        super(context, "sdk/activate");
        put("device_id", deviceId());
        put("oaid", SharedPreferenceUtil.getOaId(context));
    }
}
