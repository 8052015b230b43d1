/*
 * Gives the id of the claimed rebate from the answer's data; a missing id comes back as an empty
 * string, since get uses optString.
 */
package com.obmetro.sdk.entity.rebate.data;

import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.model.Model;

/**
 * A claimed rebate.
 */
public class RebateReceiveResponse extends ApiResponse {

    public RebateReceiveResponse(Model model, String body) {
        super(model, body);
    }

    public String getId() {
        return get("id");
    }
}
