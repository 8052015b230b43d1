package com.obmetro.sdk.entity.response;

import com.obmetro.sdk.model.Model;

/**
 * Answer to the device activation.
 */
public class ActivateResponse extends ApiResponse {

    public ActivateResponse(Model model, String body) {
        super(model, body);
    }
}
