/*
 * Model for a login extra request; on success it passes the response data, with the held activity,
 * to OkGameHelper.handleLoginExtra.
 */
package com.obmetro.sdk.model.login;

import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.entity.response.LoginExtraResponse;
import com.obmetro.sdk.model.BaseModel;
import com.obmetro.sdk.utils.helper.Holder;
import com.obmetro.sdk.utils.helper.OkGameHelper;

public class LoginExtraModel extends BaseModel {

    public LoginExtraModel(ApiRequest request) {
        // There is no presenter, so the inherited success notice does nothing.
        super(request);
    }

    @Override
    protected void parseResponse(String msg) {
        new LoginExtraResponse(this, msg);
    }
    
    @Override
    public void notifySuccess(ApiResponse successResponse) {
    	super.notifySuccess(successResponse);
        // Expects the response to be a LoginExtraResponse, since the cast throws otherwise; its
        // data is handled after the inherited notice.
        OkGameHelper.handleLoginExtra(Holder.getInstance().getActivity(), ((LoginExtraResponse) successResponse)
                .getData());
    }
}
