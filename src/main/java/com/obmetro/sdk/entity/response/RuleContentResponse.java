/*
 * Reads the rebate rules text from the answer's data; an absent content field gives an empty
 * string.
 */
package com.obmetro.sdk.entity.response;

import com.obmetro.sdk.model.Model;

/**
 * The rules of the rebate activity.
 */
public class RuleContentResponse extends ApiResponse {

    public RuleContentResponse(Model model, String body) {
        super(model, body);
    }

    public String getContent() {
        return get("content");
    }
}
