package com.obmetro.sdk.entity.request;

import android.content.Context;

/**
 * Asks for a product and its price.
 */
public class ProductRequest extends ApiRequest {

    public ProductRequest(Context context, String productId) {
        super(context, "pay/product", "product_id", productId);
    }
}
