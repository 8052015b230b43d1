package com.obmetro.sdk.entity.request;

import android.content.Context;

/**
 * Logs the saved account in again with its login token.
 */
public class TokenLoginRequest extends ApiRequest {

    public TokenLoginRequest(Context context, String loginToken) {
        super(context, "user/token_login", "login_token", loginToken);
    }
}
