package com.obmetro.sdk.model.pay;

import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.response.OrderQueryResponse;
import com.obmetro.sdk.model.BaseModel;
import com.obmetro.sdk.present.Presenter;

public class OrderQueryModel extends BaseModel {

	public OrderQueryModel(Presenter presenter, ApiRequest request) {
		super(presenter, request);
	}

	/**
	 * Runs on the UI thread. The response object gets this model and the raw body.
	 */
	@Override
	protected void parseResponse(String msg) {
		new OrderQueryResponse(this, msg);
	}

}
