/*
 * Starts its request as soon as it is built: the constructor gives CommonModel this presenter and
 * a request carrying the H5 id from the app's metadata, and the model later calls onModelSuccess
 * or onModelFail. Success passes the response data's url field, or an empty string when it is
 * absent, to the callback on whichever thread the model uses. Failure posts onFail to the UI
 * thread.
 */
package com.obmetro.sdk.web.h5;

import android.app.Activity;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.request.H5UrlRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.entity.response.CommonResponse;
import com.obmetro.sdk.model.common.CommonModel;
import com.obmetro.sdk.present.Presenter;
import com.obmetro.sdk.utils.helper.MetadataHelper;

/**
 * Asks the platform for the address of this game's H5 version (OK_H5_ID).
 */
public class H5UrlLoader implements Presenter {

    private final Activity activity;
    private final OkCallBackEcho<String> callBack;

    public H5UrlLoader(Activity activity, OkCallBackEcho<String> callBack) {
        this.activity = activity;
        this.callBack = callBack;
        new CommonModel(this, new H5UrlRequest(activity, MetadataHelper.getH5Id(activity)));
    }

    @Override
    public void onModelSuccess(ApiResponse response) {
        callBack.onSuccess(((CommonResponse) response).getData().optString("url"));
    }

    @Override
    public void onModelFail(OkError error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.onFail();
            }
        });
    }
}
