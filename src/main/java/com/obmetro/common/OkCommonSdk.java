/*
 * Sends every game call to one SdkApi, an OkGameSdk made with the facade. Init, login, logout, pay
 * and the lifecycle calls pass straight through. Each of the three role reports goes first to the
 * SdkApi and then to CommonOkAdSdk with the matching DataReport type. Permission results reach
 * both the SdkApi and PermissionRequester, but permission requests bypass the SdkApi. The Activity
 * given to the role reports, onActivityResult and handleIntent is not passed on.
 */
package com.obmetro.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obmetro.common.api.DataReport;
import com.obmetro.common.api.SdkApi;
import com.obmetro.common.impl.okgame.OkGameSdk;
import com.obmetro.common.plugin.adstatistics.CommonOkAdSdk;
import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.callback.OkPermissionCallBack;
import com.obmetro.sdk.entity.OkInitEntity;
import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.OkRoleEntity;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.utils.permission.OkPermissionGuidanceUtil;
import com.obmetro.sdk.utils.permission.PermissionRequester;

/**
 * The facade the game calls: each call goes to the platform SdkApi (OkGameSdk), role reports also
 * go to the ad-statistics tracker, and permission requests go through OkPermissionGuidanceUtil.
 */
public class OkCommonSdk {

    /**
     * Made by getInstance on the first call. This class has no setter or reset, so the same facade
     * answers every later call.
     */
    private static OkCommonSdk instance;

    /**
     * Made once per facade, so init, login, pay and the reports all reach the same OkGameSdk and
     * any state it holds between those calls.
     */
    private final SdkApi sdkApi = new OkGameSdk();

    public static OkCommonSdk getInstance() {
        if (instance == null) {
            instance = new OkCommonSdk();
        }
        return instance;
    }

    public void init(Activity activity, OkInitEntity okInitEntity, OkCallBackEcho<Void> callBack) {
        sdkApi.init(activity, okInitEntity, callBack);
    }

    public void setLogoutListener(Context context, OkCallBackEcho<Void> listener) {
        sdkApi.setLogoutListener(context, listener);
    }

    public void login(Activity activity, OkCallBackEcho<ResponseLoginData> listener) {
        sdkApi.login(activity, listener);
    }

    public void logOut(Context context, OkCallBackEcho<Void> listener) {
        sdkApi.logOut(context, listener);
    }

    public void pay(Activity activity, OkPayEntity okPayEntity, OkCallBackEcho listener) {
        sdkApi.pay(activity, okPayEntity, listener);
    }

    public void showExitGameDialog(Activity activity) {
        sdkApi.showExitGameDialog(activity);
    }

    public void sendRoleCreateData(Activity activity, OkRoleEntity role) {
        sdkApi.sendRoleCreateData(role);
        // The ad tracker is told only after the platform call returns, so if sendRoleCreateData
        // throws, no ad report is sent.
        CommonOkAdSdk.getInstance().sendRoleInfo(role, DataReport.UpDataType.CREATE);
    }

    public void sendRoleLevelUpdateData(Activity activity, OkRoleEntity role) {
        sdkApi.sendRoleLevelUpdateData(role);
        CommonOkAdSdk.getInstance().sendRoleInfo(role, DataReport.UpDataType.LEVER_UP);
    }

    public void sendRoleLoginData(Activity activity, OkRoleEntity role) {
        sdkApi.sendRoleLoginData(role);
        CommonOkAdSdk.getInstance().sendRoleInfo(role, DataReport.UpDataType.LOGIN);
    }

    /**
     * The request and result codes pass through unchanged, and the Activity is dropped because
     * SdkApi.onActivityResult takes none.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        sdkApi.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        sdkApi.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both handlers see every result. PermissionRequester takes the Activity, which the SdkApi
        // call does not.
        PermissionRequester.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void requestPermissions(Activity activity, String[] permissions, OkPermissionCallBack callBack) {
        // The request goes to OkPermissionGuidanceUtil with a fixed true flag and never reaches
        // the SdkApi. The SdkApi still receives the result through onRequestPermissionsResult.
        OkPermissionGuidanceUtil.whitRequest(activity, permissions, callBack, true);
    }

    public void handleIntent(Intent intent, Activity activity) {
        sdkApi.handleIntent(intent);
    }

    public void onDestroy(Activity activity) {
        sdkApi.onDestroy(activity);
    }

    public void onPause(Activity activity) {
        sdkApi.onPause(activity);
    }

    public void onResume(Activity activity) {
        sdkApi.onResume(activity);
    }

    public void onStart(Activity activity) {
        sdkApi.onStart(activity);
    }

    public void onStop(Activity activity) {
        sdkApi.onStop(activity);
    }

    public void onRestart(Activity activity) {
        sdkApi.onRestart(activity);
    }
}
