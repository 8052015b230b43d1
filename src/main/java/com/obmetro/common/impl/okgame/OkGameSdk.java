/*
 * Implements SdkApi by handing each call except hasExitGameDialog to one OkSDK instance held by
 * this object, so init, login, logout, payment, role reports and UI screens all share that
 * instance's state. The host forwards Activity lifecycle callbacks, activity results, permission
 * results and new intents here. Results of login, logout, payment and the H5 URL request come back
 * through the OkCallBackEcho listeners passed in.
 */
package com.obmetro.common.impl.okgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obmetro.common.api.SdkApi;
import com.obmetro.sdk.OkSDK;
import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.OkInitEntity;
import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.OkRoleEntity;
import com.obmetro.sdk.entity.response.ResponseLoginData;

public class OkGameSdk implements SdkApi {

    /**
     * Created with this object and never replaced; a second OkGameSdk gets its own separate OkSDK.
     */
    OkSDK okSdk = new OkSDK();

    @Override
    public void getH5Url(Activity activity, final OkCallBackEcho<String> listener) {
        okSdk.getH5Url(activity, listener);
    }

    @Override
    public void handleIntent(Intent intent) {
        okSdk.handleIntent(intent);
    }

    @Override
    public boolean hasExitGameDialog(Activity activity) {
        // Always reports true without asking OkSDK, so callers that check this are told an exit
        // dialog exists and may go on to call showExitGameDialog.
        return true;
    }

    @Override
    public void init(Activity activity, final OkInitEntity okInitEntity, OkCallBackEcho<Void> log) {
        okSdk.init(activity, okInitEntity, log);
    }

    @Override
    public void logOut(Context context, final OkCallBackEcho<Void> logoutListener) {
        okSdk.logOut(context, logoutListener);
    }

    @Override
    public void login(Activity activity, final OkCallBackEcho<ResponseLoginData> listener) {
        // Login goes through OkSDK's loginWithUI, and the ResponseLoginData result arrives on the
        // listener.
        okSdk.loginWithUI(activity, listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        okSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity activity) {
        okSdk.onCreate(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        okSdk.onDestroy(activity);
    }

    @Override
    public void onPause(Activity activity) {
        okSdk.onPause(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        okSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        okSdk.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        okSdk.onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        okSdk.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        okSdk.onStop(activity);
    }

    @Override
    public void openCustomerService(Activity activity) {
        okSdk.openCustomerService(activity);
    }

    @Override
    public void openUserCenter(Activity activity) {
        okSdk.openUserCenter(activity);
    }

    @Override
    public void pay(Activity activity, OkPayEntity okPayEntity, OkCallBackEcho listener) {
        // The listener is a raw OkCallBackEcho, so its result type is not checked here.
        okSdk.pay(activity, okPayEntity, listener);
    }

    @Override
    public void sendRoleCreateData(OkRoleEntity role) {
        okSdk.sendRoleCreateData(role);
    }

    @Override
    public void sendRoleLevelUpdateData(OkRoleEntity role) {
        okSdk.sendRoleLevelUpdateData(role);
    }

    @Override
    public void sendRoleLoginData(OkRoleEntity role) {
        okSdk.sendRoleLoginData(role);
    }

    @Override
    public void setLogoutListener(Context context, final OkCallBackEcho<Void> listener) {
        // Maps to OkSDK.registerLogout rather than logOut, and passes the listener through
        // unchanged.
        okSdk.registerLogout(context, listener);
    }

    @Override
    public void showExitGameDialog(Activity activity) {
        okSdk.showExitGameDialog(activity);
    }
}
