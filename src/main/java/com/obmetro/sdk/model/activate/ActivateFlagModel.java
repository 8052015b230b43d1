/*
 * Model for an activation request whose success, besides the inherited presenter notice, saves the
 * activation flag and the activation time through OkActivateFlagUtil with the held activity.
 */
package com.obmetro.sdk.model.activate;

import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.response.ActivateResponse;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.model.BaseModel;
import com.obmetro.sdk.utils.activate.OkActivateFlagUtil;
import com.obmetro.sdk.utils.helper.Holder;

public class ActivateFlagModel extends BaseModel {

	/**
	 * There is no presenter, so the inherited notices reach nobody, and the saves in notifySuccess
	 * are the only effect of a success.
	 */
	public ActivateFlagModel(ApiRequest request) {
		super(request);
	}
	@Override
    public void notifySuccess(ApiResponse successResponse) {
		super.notifySuccess(successResponse);
		OkActivateFlagUtil.saveFlag(Holder.getInstance().getActivity());//激活成功后，保持激活标志为true
    	OkActivateFlagUtil.saveActivateTime(Holder.getInstance().getActivity());//激活成功后，保存激活时间
    }
	@Override
	protected void parseResponse(String msg) {
		// The response object is not kept here; it is handed this model so that it can report back
		// through it.
		new ActivateResponse(this, msg);
	}

}
