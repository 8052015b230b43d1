package com.obmetro.sdk.model;

import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.response.ApiResponse;

/**
 * One request to the platform and the way its outcome is reported.
 */
public interface Model {

    void startTask();

    void notifyFail(OkError errorResponse);

    void notifySuccess(ApiResponse successResponse);

    boolean cancel();
}
