/*
 * Sends a role report through BaseModel and turns the platform's reply text into a CommonResponse,
 * which is built with this model.
 */
package com.obmetro.sdk.model;

import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.response.CommonResponse;
import com.obmetro.sdk.present.Presenter;

/**
 * Reports a role to the platform.
 */
public class RoleInfoModel extends BaseModel {

    public RoleInfoModel(Presenter presenter, ApiRequest request) {
        super(presenter, request);
    }

    @Override
    protected void parseResponse(String msg) {
        new CommonResponse(this, msg);
    }
}
