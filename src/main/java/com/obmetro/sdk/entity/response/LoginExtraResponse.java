package com.obmetro.sdk.entity.response;

import com.obmetro.sdk.model.Model;

import org.json.JSONObject;

/**
 * The notice shown after login.
 */
public class LoginExtraResponse extends ResponseBean<JSONObject> {

    public LoginExtraResponse(Model model, String body) {
        super(model, body);
    }

    /**
     * The notice: title and content.
     */
    @Override
    public JSONObject getData() {
        return data;
    }
}
