package com.obmetro.sdk.entity.rebate.data;

import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.model.Model;

import org.json.JSONArray;

/**
 * The rebates of the current role.
 */
public class RebateDataResponse extends ApiResponse {

    public RebateDataResponse(Model model, String body) {
        super(model, body);
    }

    /**
     * Each rebate: id, title, amount, status (1 = claimed).
     */
    public JSONArray getList() {
        JSONArray list = data.optJSONArray("list");
        return list == null ? new JSONArray() : list;
    }
}
