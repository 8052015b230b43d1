package com.obmetro.sdk.entity.response;

import com.obmetro.sdk.model.Model;

/**
 * The download address the rebate centre offers.
 */
public class RebateDownloadResponse extends ApiResponse {

    public RebateDownloadResponse(Model model, String body) {
        super(model, body);
    }

    public String getUrl() {
        return get("url");
    }
}
