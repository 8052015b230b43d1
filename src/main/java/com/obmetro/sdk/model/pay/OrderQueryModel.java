/*
 * Model for an order query. Task is a presenter base that turns the generic model callbacks into
 * typed ones for the order query.
 */
package com.obmetro.sdk.model.pay;

import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.entity.response.ResponseBean;
import com.obmetro.sdk.entity.response.OrderQueryResponse;
import com.obmetro.sdk.model.BaseModel;
import com.obmetro.sdk.present.Presenter;

public class OrderQueryModel extends BaseModel {

	public OrderQueryModel(Presenter presenter, ApiRequest request) {
		super(presenter, request);
	}

	@Override
	protected void parseResponse(String msg) {
		new OrderQueryResponse(this, msg);
	}

	/**
	 * A presenter that hands the answer on as its data bean, or tells of the failure.
	 */
	public abstract static class Task<T> implements Presenter {

		public abstract void onOrderQuery(ResponseBean<T> response);

		public abstract void onOrderQueryFail();

		@Override
		@SuppressWarnings("unchecked")
		public void onModelSuccess(ApiResponse response) {
			// Unchecked cast: the response has to be a ResponseBean, and T is not checked at
			// runtime, so a wrong data type only shows up where the data is used.
			onOrderQuery((ResponseBean<T>) response);
		}

		@Override
		public void onModelFail(OkError error) {
			// The error is dropped, so subclasses learn only that the query failed.
			onOrderQueryFail();
		}
	}
}
