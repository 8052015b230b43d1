package com.obmetro.sdk.entity.response;

import com.obmetro.sdk.model.Model;

/**
 * A response whose data is one object of type T.
 */
public abstract class ResponseBean<T> extends ApiResponse {

    public ResponseBean(Model model, String body) {
        super(model, body);
    }

    public abstract T getData();
}
