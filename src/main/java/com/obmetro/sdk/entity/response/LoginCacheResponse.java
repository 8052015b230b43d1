package com.obmetro.sdk.entity.response;

import com.obmetro.sdk.model.Model;

/**
 * Answer to a third-party login: the platform uid.
 */
public class LoginCacheResponse extends ApiResponse {

    public LoginCacheResponse(Model model, String body) {
        super(model, body);
    }

    public String getUid() {
        return get("uid");
    }
}
