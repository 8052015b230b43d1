package com.obmetro.sdk.entity.response;

import com.obmetro.sdk.model.Model;

/**
 * A logged-in user: uid, name, login token, user type ("1" just registered), and the signed login time.
 */
public class ResponseLoginData extends ApiResponse {

    public ResponseLoginData(Model model, String body) {
        super(model, body);
    }

    public String getUid() {
        return get("uid");
    }

    public String getUserName() {
        return get("user_name");
    }

    public String getLoginToken() {
        return get("login_token");
    }

    public String getUserType() {
        return get("user_type");
    }

    public String getTime() {
        return get("time");
    }

    public String getVsign() {
        return get("vsign");
    }
}
