/*
 * Model that parses a login status body into a LoginStatusResponse for its presenter.
 */
package com.obmetro.sdk.model.login;

import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.response.LoginStatusResponse;
import com.obmetro.sdk.model.BaseModel;
import com.obmetro.sdk.present.Presenter;

public class LoginStatusModel extends BaseModel {
	public LoginStatusModel(Presenter presenter, ApiRequest request) {
		super(presenter, request);
	}
	
	@Override
	protected void parseResponse(String msg) {
		// The response gets this model so that it can report back.
		new LoginStatusResponse(this, msg);
	}

	
}
