package com.obmetro.sdk.entity.response;

import com.obmetro.sdk.model.Model;

/**
 * Answer to a login status query.
 */
public class LoginStatusResponse extends ApiResponse {

    public LoginStatusResponse(Model model, String body) {
        super(model, body);
    }
}
