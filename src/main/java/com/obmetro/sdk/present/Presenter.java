package com.obmetro.sdk.present;

import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.response.ApiResponse;

/**
 * Receives a model's outcome. onModelFail may come on the request thread.
 */
public interface Presenter {

    void onModelFail(OkError error);

    void onModelSuccess(ApiResponse response);
}
