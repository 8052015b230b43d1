/*
 * Either button reads both fields, marks any empty one with an error key, and goes on only when
 * both are filled. It then starts an OkLoginModel with an AccountLoginRequest and an
 * OkLoginPresent. The presenter holds the activity, this dialog, the typed password, the register
 * choice and the game's callback. Saved accounts come from OkUserInfoDbHelper.
 */
package com.obmetro.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.request.AccountLoginRequest;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.model.login.OkLoginModel;
import com.obmetro.sdk.present.login.OkLoginPresent;
import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.utils.helper.OkUserInfoDbHelper;
import com.obmetro.sdk.widget.OkEditPasswordView;
import com.obmetro.sdk.widget.OkEditSpinnerView;

/**
 * Account and password, with login and register. The account field's drop-down lists the accounts
 * saved on this device; picking one fills its password.
 */
public class OkLoginDialog extends Dialog implements View.OnClickListener, OkEditSpinnerView.OnDropListItemClick {

    private final Activity activity;
    private final OkCallBackEcho<ResponseLoginData> callBack;
    private final OkEditSpinnerView account;
    private final OkEditPasswordView password;
    private final View register;

    public OkLoginDialog(Activity activity, OkCallBackEcho<ResponseLoginData> callBack) {
        super(activity, ResourceHelper.getStyleId(activity, "ok_dialog"));
        this.activity = activity;
        this.callBack = callBack;
        setContentView(ResourceHelper.getLayoutId(activity, "ok_login_dialog"));
        // Back and outside touches leave the dialog open.
        setCancelable(false);
        account = (OkEditSpinnerView) findViewById(ResourceHelper.getId(activity, "ok_login_account"));
        password = (OkEditPasswordView) findViewById(ResourceHelper.getId(activity, "ok_login_password"));
        register = findViewById(ResourceHelper.getId(activity, "ok_register_btn"));
        register.setOnClickListener(this);
        findViewById(ResourceHelper.getId(activity, "ok_login_btn")).setOnClickListener(this);
    }

    /**
     * The drop-down opens once the dialog is on screen, where it has a window to show in.
     */
    @Override
    public void show() {
        super.show();
        account.post(new Runnable() {
            @Override
            public void run() {
                account.setOnDropListItemClick(OkLoginDialog.this);
            }
        });
    }

    /**
     * A saved account was picked: its name and password fill the fields.
     */
    @Override
    public void onItemClick(String name) {
        // Every saved entry is checked. If two entries share the name, the later one's password
        // wins, because each match overwrites the fields.
        for (OkUserInfoDbHelper.AccountInfoEntity entity : OkUserInfoDbHelper.getInstance().getAccountInfoList()) {
            if (name.equals(entity.getUsername())) {
                OkEditSpinnerView.State state = new OkEditSpinnerView.State();
                state.setContent(name);
                account.display(state);
                password.setInputText(entity.getPassword());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the account is trimmed. The password is sent exactly as typed, spaces included.
        String name = account.getInputText().trim();
        String pwd = password.getInputText();
        OkEditSpinnerView.State state = new OkEditSpinnerView.State();
        state.setContent(name);
        // Each click rebuilds the error state, so a field that is now filled loses its old error.
        // The account uses the key none and the password an empty string to show no error.
        state.setErrContent(TextUtils.isEmpty(name) ? "ok_account_empty" : "none");
        account.display(state);
        password.displayError(TextUtils.isEmpty(pwd) ? "ok_password_empty" : "");
        // Both errors are set before this check, so one click can flag both empty fields at once.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            return;
        }
        // Any click other than register, which means the login button, sends a login. The same
        // flag goes to both the presenter and the request.
        boolean isRegister = v == register;
        new OkLoginModel(new OkLoginPresent(activity, this, pwd, isRegister, callBack),
                new AccountLoginRequest(activity, isRegister, name, pwd));
    }
}
