/*
 * Fetches login data and caches its uid in DataCacheHandler as soon as the body is parsed on the
 * UI thread.
 */
package com.obmetro.sdk.model.login;

import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.response.LoginCacheResponse;
import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.sdk.model.BaseModel;
import com.obmetro.sdk.present.Presenter;

/**
 * 缓存uid的Model
 * 
 */
public class LoginCacheModel extends BaseModel {
    public LoginCacheModel(Presenter presenter, ApiRequest request) {
        super(presenter, request);
    }

    @Override
    protected void parseResponse(String msg) {
    	// The response is built first, and its uid is then cached straight away, before any
    	// success or failure handling beyond this method.
    	LoginCacheResponse loginCacheResponse = new LoginCacheResponse(this, msg);
        DataCacheHandler.setUid(loginCacheResponse.getUid());
    }
}
