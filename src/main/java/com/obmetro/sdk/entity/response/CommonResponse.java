package com.obmetro.sdk.entity.response;

import com.obmetro.sdk.model.Model;

import org.json.JSONObject;

/**
 * An answer read as it comes: its data object.
 */
public class CommonResponse extends ResponseBean<JSONObject> {

    public CommonResponse(Model model, String body) {
        super(model, body);
    }

    @Override
    public JSONObject getData() {
        return data;
    }
}
