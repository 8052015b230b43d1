/*
 * Sends the app's version name to the platform when constructed and reads the data of the reply.
 * If force is true, an info dialog shows the reply's msg and url and the callback is not called.
 * Otherwise the callback gets onSuccess(null), and a failed request gives onFail.
 */
package com.obmetro.sdk.present.forceupdate;

import android.app.Activity;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.dialog.OkInfoDialog;
import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.request.ForceUpdateRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.entity.response.CommonResponse;
import com.obmetro.sdk.model.common.CommonModel;
import com.obmetro.sdk.present.Presenter;

import org.json.JSONObject;

/**
 * Asks the platform whether this app version must be updated. When it must, a dialog says so and
 * the callback is not called; otherwise onSuccess.
 */
public class ForceUpdatePresenter implements Presenter {

    private final Activity activity;
    private final OkCallBackEcho callBack;

    public ForceUpdatePresenter(Activity activity, OkCallBackEcho callBack) {
        this.activity = activity;
        this.callBack = callBack;
        // If the package info cannot be read, the empty version is sent.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception ignore) {
        }
        // The model is handed this presenter, whose onModelSuccess or onModelFail takes the
        // outcome.
        new CommonModel(this, new ForceUpdateRequest(activity, version));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onModelSuccess(ApiResponse response) {
        JSONObject data = ((CommonResponse) response).getData();
        // optBoolean gives false when force is missing, so such a reply lets the game go on; for
        // example {force:true, msg:"m", url:"u"} shows "m" and "u" on two lines.
        if (data.optBoolean("force")) {
            new OkInfoDialog(activity, data.optString("msg") + "\n" + data.optString("url"), (OkCallBackEcho) null).show();
        } else {
            callBack.onSuccess(null);
        }
    }

    @Override
    public void onModelFail(OkError error) {
        callBack.onFail();
    }
}
