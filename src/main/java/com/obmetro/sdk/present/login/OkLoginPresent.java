package com.obmetro.sdk.present.login;

import android.app.Activity;
import android.app.Dialog;

import com.obmetro.common.plugin.adstatistics.CommonOkAdSdk;
import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.request.LoginExtraRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.model.login.LoginExtraModel;
import com.obmetro.sdk.present.Presenter;
import com.obmetro.sdk.utils.AccountUtil;
import com.obmetro.sdk.utils.ToastUtil;
import com.obmetro.sdk.utils.helper.OkGameHelper;
import com.obmetro.sdk.utils.helper.OkUserInfoDbHelper;

/**
 * Ends a login dialog's request. Success keeps the account on this device, closes the dialog,
 * shows the floating window and the login notice, and hands the user to the game. A failure shows
 * the platform's message; the switch-account dialog then closes and fails over to the login dialog.
 */
public class OkLoginPresent implements Presenter {

    private final Activity activity;
    private final Dialog dialog;
    private final String password;
    private final boolean register;
    private final OkCallBackEcho<ResponseLoginData> callBack;

    /**
     * @param password the password typed, or null for a token login
     */
    public OkLoginPresent(Activity activity, Dialog dialog, String password, boolean register,
                          OkCallBackEcho<ResponseLoginData> callBack) {
        this.activity = activity;
        this.dialog = dialog;
        this.password = password;
        this.register = register;
        this.callBack = callBack;
    }

    @Override
    public void onModelSuccess(ApiResponse response) {
        ResponseLoginData data = (ResponseLoginData) response;
        if (password != null) {
            OkUserInfoDbHelper.getInstance().saveAccount(data.getUid(), data.getUserName(), password);
        }
        AccountUtil.saveLastAccount(activity, data.getUserName());
        AccountUtil.saveAccountId(activity, data.getUid());
        if (register) {
            CommonOkAdSdk.getInstance().registerEvent(activity);
        }
        dialog.dismiss();
        OkGameHelper.createSmallWindow(activity.getApplicationContext());
        new LoginExtraModel(new LoginExtraRequest(activity));
        callBack.onSuccess(data);
    }

    @Override
    public void onModelFail(final OkError error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(activity, error.getMsg());
                if (password == null) {
                    dialog.dismiss();
                    callBack.onFail();
                }
            }
        });
    }
}
