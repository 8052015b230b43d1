/*
 * Turns the product answer's data into an OkProduct.
 */
package com.obmetro.sdk.entity.response;

import com.obmetro.sdk.entity.OkProduct;
import com.obmetro.sdk.model.Model;

/**
 * A product with its price.
 */
public class OrderQueryResponse extends ResponseBean<OkProduct> {

    public OrderQueryResponse(Model model, String body) {
        super(model, body);
    }

    @Override
    public OkProduct getData() {
        // A new object on each call; a missing or non-numeric price becomes NaN, the optDouble
        // default.
        return new OkProduct(get("product_id"), get("name"), data.optDouble("price"));
    }
}
