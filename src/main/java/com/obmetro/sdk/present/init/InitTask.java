/*
 * Starts the init-config request when constructed, with an empty string as the request's second
 * argument. OkThirdInitPresent stores the config and reports to the callback.
 */
package com.obmetro.sdk.present.init;

import android.app.Activity;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.request.InitParamRequest;
import com.obmetro.sdk.model.common.CommonModel;

/**
 * Fetches the platform's init config at SDK start.
 */
public class InitTask {

    public InitTask(Activity activity, OkCallBackEcho<Void> callBack) {
        new CommonModel(new OkThirdInitPresent(callBack), new InitParamRequest(activity, ""));
    }
}
