/*
 * Receives the outcome of the init-config request. On success the reply's data becomes the cached
 * config and the callback gets onSuccess(null); on failure onFail is posted to the main looper.
 */
package com.obmetro.sdk.present.init;

import android.os.Handler;
import android.os.Looper;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.entity.response.CommonResponse;
import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.sdk.present.Presenter;

/**
 * Keeps the platform's init config in DataCacheHandler and reports to the callback, on the main
 * thread.
 */
public class OkThirdInitPresent implements Presenter {

    private final OkCallBackEcho<Void> callBack;

    public OkThirdInitPresent(OkCallBackEcho<Void> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onModelSuccess(ApiResponse response) {
        // The config is stored before the callback, so code run from onSuccess already sees it.
        DataCacheHandler.setConfig(((CommonResponse) response).getData());
        callBack.onSuccess(null);
    }

    @Override
    public void onModelFail(OkError error) {
        // A failure may arrive on the request thread, so onFail is posted to the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail();
            }
        });
    }
}
