package com.obmetro.sdk.model.pay;

import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.response.ResponsePlaceOrderData;
import com.obmetro.sdk.model.BaseModel;
import com.obmetro.sdk.present.Presenter;

public class PlaceOrderModel extends BaseModel {

    public PlaceOrderModel(Presenter presenter, ApiRequest request) {
        super(presenter, request);
    }

    /**
     * Runs on the UI thread. The response object gets this model together with the raw body.
     */
    @Override
    protected void parseResponse(String msg) {
        new ResponsePlaceOrderData(this, msg);
    }
}
