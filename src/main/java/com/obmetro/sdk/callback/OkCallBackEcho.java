package com.obmetro.sdk.callback;

/**
 * Result of one SDK call.
 */
public interface OkCallBackEcho<T> {

    void onSuccess(T result);

    void onFail();
}
