/*
 * The constructor shows the dialog with a welcome line (欢迎回来, "welcome back") for the last
 * account. It then posts itself to a main-thread Handler so the token login starts after a delay.
 * A press before the delay ends removes the pending run, so no login starts. A press after the run
 * has begun still dismisses the dialog and calls onFail.
 */
package com.obmetro.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.request.TokenLoginRequest;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.model.login.OkLoginModel;
import com.obmetro.sdk.present.login.OkLoginPresent;
import com.obmetro.sdk.utils.AccountUtil;
import com.obmetro.sdk.utils.ResourceHelper;

/**
 * Welcomes the last account back and, after a moment, logs it in again with its saved token. Its
 * switch-account button, or a refused token, ends in onFail. It shows itself when made.
 */
public class OkSwitchAccountDialog extends Dialog implements View.OnClickListener, Runnable {

    /**
     * Example: 2000 ms gives the player two seconds to press the switch button before the token
     * login begins.
     */
    private static final long AUTO_LOGIN_DELAY_MS = 2000;

    private final Activity activity;
    private final OkCallBackEcho<ResponseLoginData> callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OkSwitchAccountDialog(Activity activity, OkCallBackEcho<ResponseLoginData> callBack) {
        super(activity, ResourceHelper.getStyleId(activity, "ok_dialog"));
        this.activity = activity;
        this.callBack = callBack;
        setContentView(ResourceHelper.getLayoutId(activity, "ok_switch_account_dialog"));
        setCancelable(false);
        ((TextView) findViewById(ResourceHelper.getId(activity, "ok_switch_account_name")))
                .setText("欢迎回来，" + AccountUtil.getLastAccount(activity));
        findViewById(ResourceHelper.getId(activity, "ok_switch_btn")).setOnClickListener(this);
        show();
        handler.postDelayed(this, AUTO_LOGIN_DELAY_MS);
    }

    @Override
    public void run() {
        // The presenter gets no password and false for register, because this login uses the saved
        // token and not typed input.
        new OkLoginModel(new OkLoginPresent(activity, this, null, false, callBack),
                new TokenLoginRequest(activity, AccountUtil.getLoginToken(activity)));
    }

    @Override
    public void onClick(View v) {
        handler.removeCallbacks(this);
        dismiss();
        callBack.onFail();
    }
}
