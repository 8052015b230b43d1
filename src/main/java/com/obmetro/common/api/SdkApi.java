/*
 * Declares each operation a platform implementation supplies behind OkCommonSdk: init, login and
 * logout, pay, three role reports, the exit dialog, and the Activity lifecycle, result and intent
 * hooks. OkCommonSdk calls none of getH5Url, hasExitGameDialog, onCreate, openCustomerService or
 * openUserCenter. hasExitGameDialog is the only method that returns a value. All other results
 * come back through OkCallBackEcho.
 */
package com.obmetro.common.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.OkInitEntity;
import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.OkRoleEntity;
import com.obmetro.sdk.entity.response.ResponseLoginData;

/**
 * One platform SDK behind OkCommonSdk.
 */
public interface SdkApi {

    void getH5Url(Activity activity, OkCallBackEcho<String> listener);

    void handleIntent(Intent intent);

    boolean hasExitGameDialog(Activity activity);

    /**
     * The parameter is named log, but OkCommonSdk passes the game's init callback into it.
     */
    void init(Activity activity, OkInitEntity okInitEntity, OkCallBackEcho<Void> log);

    void logOut(Context context, OkCallBackEcho<Void> logoutListener);

    void login(Activity activity, OkCallBackEcho<ResponseLoginData> listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void openCustomerService(Activity activity);

    void openUserCenter(Activity activity);

    /**
     * The listener is a raw OkCallBackEcho, so this interface does not fix the type of the pay
     * result.
     */
    void pay(Activity activity, OkPayEntity okPayEntity, OkCallBackEcho listener);

    void sendRoleCreateData(OkRoleEntity role);

    void sendRoleLevelUpdateData(OkRoleEntity role);

    void sendRoleLoginData(OkRoleEntity role);

    void setLogoutListener(Context context, OkCallBackEcho<Void> listener);

    void showExitGameDialog(Activity activity);
}
