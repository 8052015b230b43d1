/*
 * Gives SDKWrapper one type with every hook it forwards, each an empty method, so a bridge
 * overrides only the calls it needs. initActivity stores the activity and context that getActivity
 * and getContext later return. Both are null until it runs, and SDKWrapper.init calls it right
 * after creating each bridge.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base of every SDK bridge that SDKWrapper drives. It keeps the game activity and its context;
 * every hook is a no-op until a subclass overrides it.
 */
public class SDKClass {

    private Activity activity;
    private Context context;

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The context SDKWrapper passes here is the activity's application context, not the activity
     * itself.
     */
    public void initActivity(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * info is the raw string the script passed to the matching SDKWrapper entry.
     */
    public void onLogin(String info) {
    }

    public void onLogout(String info) {
    }

    public void onPay(String info) {
    }

    public void onReport(String info) {
    }

    public void onExit(String info) {
    }

    public void onAgreement(String info) {
    }

    public void onKeyBack() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle bundle) {
    }

    public void onRestoreInstanceState(Bundle bundle) {
    }
}
