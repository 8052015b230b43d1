package com.obmetro.sdk.entity.request;

import android.content.Context;

import com.obmetro.sdk.entity.OkThirdLoginEntity;

/**
 * Turns a third-party channel's login into the platform's uid.
 */
public class LoginRequest extends ApiRequest {

    public LoginRequest(Context context, OkThirdLoginEntity entity) {
        super(context, "third/login", "platform", entity.getPlatform(), "third_uid", entity.getThirdUid(),
                "token", entity.getToken());
    }
}
