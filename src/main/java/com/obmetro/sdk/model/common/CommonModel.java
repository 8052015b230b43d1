/*
 * Generic model that parses any body into a CommonResponse and leaves all handling to the
 * presenter it was built with.
 */
package com.obmetro.sdk.model.common;

import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.response.CommonResponse;
import com.obmetro.sdk.model.BaseModel;
import com.obmetro.sdk.present.Presenter;

public class CommonModel extends BaseModel {

	public CommonModel(Presenter presenter, ApiRequest request) {
		super(presenter, request);
	}

	@Override
	protected void parseResponse(String msg) {
		// The response is not kept; it gets this model so that it can report back.
		new CommonResponse(this, msg);
	}

}
