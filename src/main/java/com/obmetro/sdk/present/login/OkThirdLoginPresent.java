/*
 * Takes the outcome of a third-party login. Success passes the uid from the LoginCacheResponse to
 * the callback; failure posts onFail to the main looper, since it may come on the request thread.
 */
package com.obmetro.sdk.present.login;

import android.os.Handler;
import android.os.Looper;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.entity.response.LoginCacheResponse;
import com.obmetro.sdk.present.Presenter;

/**
 * Reports the platform uid of a third-party login to the callback, on the main thread.
 */
public class OkThirdLoginPresent implements Presenter {

    private final OkCallBackEcho<String> callBack;

    public OkThirdLoginPresent(OkCallBackEcho<String> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onModelSuccess(ApiResponse response) {
        // The cast is unchecked, so this presenter must only be paired with a model whose success
        // reply is a LoginCacheResponse.
        callBack.onSuccess(((LoginCacheResponse) response).getUid());
    }

    @Override
    public void onModelFail(OkError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail();
            }
        });
    }
}
