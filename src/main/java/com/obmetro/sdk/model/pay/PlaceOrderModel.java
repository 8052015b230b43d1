/*
 * Model for placing an order. Task is a presenter base that turns the generic success and failure
 * callbacks into typed place-order ones.
 */
package com.obmetro.sdk.model.pay;

import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.entity.response.ResponseBean;
import com.obmetro.sdk.entity.response.ResponsePlaceOrderData;
import com.obmetro.sdk.model.BaseModel;
import com.obmetro.sdk.present.Presenter;

public class PlaceOrderModel extends BaseModel {

    public PlaceOrderModel(Presenter presenter, ApiRequest request) {
        super(presenter, request);
    }

    @Override
    protected void parseResponse(String msg) {
        new ResponsePlaceOrderData(this, msg);
    }

    /**
     * A presenter that hands the answer on as its data bean, or tells of the failure.
     */
    public abstract static class Task<T> implements Presenter {

        public abstract void onPlaceOrder(ResponseBean<T> response);

        public abstract void onPlaceOrderFail();

        @Override
        @SuppressWarnings("unchecked")
        public void onModelSuccess(ApiResponse response) {
            // Unchecked cast: the response has to be a ResponseBean, and because T is erased, a
            // mismatch in the data type only appears later, where the data is read.
            onPlaceOrder((ResponseBean<T>) response);
        }

        @Override
        public void onModelFail(OkError error) {
            // The OkError is not passed on, so an implementation cannot tell one failure from
            // another.
            onPlaceOrderFail();
        }
    }
}
