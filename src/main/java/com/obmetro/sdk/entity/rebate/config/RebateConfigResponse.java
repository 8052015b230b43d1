package com.obmetro.sdk.entity.rebate.config;

import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.model.Model;

/**
 * The rebate config given for an uploaded role: whether it may take part, and the tip shown while the activity is hidden.
 */
public class RebateConfigResponse extends ApiResponse {

    public RebateConfigResponse(Model model, String body) {
        super(model, body);
    }

    public boolean isEligible() {
        return data.optBoolean("eligible");
    }

    public String getHiddenTip() {
        return get("hidden_tip");
    }
}
