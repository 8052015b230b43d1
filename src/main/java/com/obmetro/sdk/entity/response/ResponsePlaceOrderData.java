package com.obmetro.sdk.entity.response;

import com.obmetro.sdk.model.Model;

/**
 * A placed order: its number, the amount charged and the pay page.
 */
public class ResponsePlaceOrderData extends ResponseBean<ResponsePlaceOrderData> {

    public ResponsePlaceOrderData(Model model, String body) {
        super(model, body);
    }

    @Override
    public ResponsePlaceOrderData getData() {
        return this;
    }

    public String getCno() {
        return get("cno");
    }

    public double getAmount() {
        return data.optDouble("amount");
    }

    public String getPayUrl() {
        return get("pay_url");
    }
}
