/*
 * Model for an activation login request whose success logs a line and saves the activation login
 * flag through ActivateLoginFlagUtil with the held activity.
 */
package com.obmetro.sdk.model.activate;

import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.response.ActivateResponse;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.model.BaseModel;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.activate.ActivateLoginFlagUtil;
import com.obmetro.sdk.utils.helper.Holder;

public class ActivateModel extends BaseModel {

	/**
	 * There is no presenter, so the inherited success notice does nothing, and the flag save in
	 * notifySuccess is what a success leaves behind.
	 */
	public ActivateModel(ApiRequest request) {
		super(request);
	}
	@Override
    public void notifySuccess(ApiResponse successResponse) {
		super.notifySuccess(successResponse);
		OkLogger.d("Activate Login successfully");
		ActivateLoginFlagUtil.saveActivateLoginFlag(Holder.getInstance().getActivity());
    }
	@Override
	protected void parseResponse(String msg) {
		// The response object is not kept; it receives this model so that it can report back.
		new ActivateResponse(this, msg);
	}

}
