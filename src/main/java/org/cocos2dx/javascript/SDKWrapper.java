/*
 * Fans out calls from the game script and from AppActivity to a list of bridges held by a lazily
 * created singleton. init clears the list, adds a new XYSdk and gives each bridge the activity and
 * its application context. Every other method just loops over the list, so a call before init
 * reaches no bridge, and a second init replaces the bridges instead of adding more. Bridges are
 * called in list order, and an exception from one stops the loop for those after it.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.javascript.service.SDKClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the SDK bridges (here one XYSdk) and hands every script entry and activity lifecycle call
 * to each of them.
 */
public class SDKWrapper {

    /**
     * Created by the first getInstance call and kept for the process, so it outlives any one
     * activity; init refills its list.
     */
    private static SDKWrapper instance;

    private final List<SDKClass> sdkClasses = new ArrayList<>();

    public static SDKWrapper getInstance() {
        if (instance == null) {
            instance = new SDKWrapper();
        }
        return instance;
    }

    public void init(Activity activity) {
        // Clearing matters when the activity is recreated: onCreate calls init again, and without
        // this the old XYSdk, holding the old activity, would keep receiving every call.
        sdkClasses.clear();
        sdkClasses.add(new XYSdk());
        for (SDKClass sdk : sdkClasses) {
            // Each bridge gets both the activity, for UI work, and the application context, which
            // stays valid after this activity is gone.
            sdk.initActivity(activity, activity.getApplicationContext());
        }
    }

    /**
     * The script entries each pass one info string through unchanged; how it is parsed is up to
     * each bridge.
     */
    public void onLogin(String info) {
        for (SDKClass sdk : sdkClasses) sdk.onLogin(info);
    }

    public void onLogout(String info) {
        for (SDKClass sdk : sdkClasses) sdk.onLogout(info);
    }

    public void onPay(String info) {
        for (SDKClass sdk : sdkClasses) sdk.onPay(info);
    }

    public void onReport(String info) {
        for (SDKClass sdk : sdkClasses) sdk.onReport(info);
    }

    public void onExit(String info) {
        for (SDKClass sdk : sdkClasses) sdk.onExit(info);
    }

    public void onAgreement(String info) {
        for (SDKClass sdk : sdkClasses) sdk.onAgreement(info);
    }

    /**
     * The only handling the back key gets, since AppActivity does not call the default handler; if
     * no bridge overrides onKeyBack, the key does nothing.
     */
    public void onKeyBack() {
        for (SDKClass sdk : sdkClasses) sdk.onKeyBack();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKClass sdk : sdkClasses) sdk.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (SDKClass sdk : sdkClasses) sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        for (SDKClass sdk : sdkClasses) sdk.onNewIntent(intent);
    }

    public void onStart() {
        for (SDKClass sdk : sdkClasses) sdk.onStart();
    }

    public void onResume() {
        for (SDKClass sdk : sdkClasses) sdk.onResume();
    }

    public void onPause() {
        for (SDKClass sdk : sdkClasses) sdk.onPause();
    }

    public void onStop() {
        for (SDKClass sdk : sdkClasses) sdk.onStop();
    }

    public void onRestart() {
        for (SDKClass sdk : sdkClasses) sdk.onRestart();
    }

    public void onDestroy() {
        for (SDKClass sdk : sdkClasses) sdk.onDestroy();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (SDKClass sdk : sdkClasses) sdk.onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle bundle) {
        for (SDKClass sdk : sdkClasses) sdk.onSaveInstanceState(bundle);
    }

    public void onRestoreInstanceState(Bundle bundle) {
        for (SDKClass sdk : sdkClasses) sdk.onRestoreInstanceState(bundle);
    }
}
