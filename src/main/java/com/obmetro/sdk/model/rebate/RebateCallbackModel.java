/*
 * Fetches the rebate config, stores it in the ActivityRuleConfig singleton on success, and then
 * calls an optional callback.
 */
package com.obmetro.sdk.model.rebate;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.rebate.ActivityRuleConfig;
import com.obmetro.sdk.entity.rebate.config.RebateConfigResponse;
import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.model.BaseModel;

public class RebateCallbackModel extends BaseModel {
	private OkCallBackEcho callback;
    public RebateCallbackModel(ApiRequest request, OkCallBackEcho callback) {
        // There is no presenter, so the inherited notices do nothing. The callback is assigned
        // after the request has already been queued.
        super(null, request);
        this.callback = callback;
    }
	@Override
	public void notifySuccess(ApiResponse successResponse) {
		super.notifySuccess(successResponse);
		// Expects a RebateConfigResponse, and the config is stored before the callback runs.
		// Failures go only to the inherited notifyFail, which tells nobody without a presenter, so
		// the callback hears only of success.
		ActivityRuleConfig.getInstance().setRebateConfig((RebateConfigResponse)successResponse);
		if (callback != null) {
            callback.onSuccess(null);
        }
	}
	@Override
	protected void parseResponse(String msg) {
		new RebateConfigResponse(this,msg);
	}

}
