package com.obmetro.sdk.entity.request;

import android.content.Context;

/**
 * Logs an account in with its password, or registers it first.
 */
public class AccountLoginRequest extends ApiRequest {

    public AccountLoginRequest(Context context, boolean register, String userName, String password) {
        super(context, register ? "user/register" : "user/login", "user_name", userName, "password", password);
    }
}
