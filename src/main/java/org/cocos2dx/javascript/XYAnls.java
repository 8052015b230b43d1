/*
 * Maps the script's analytics calls onto the ad-statistics SDK singleton. Start and stop become
 * its onResume and onPause, using the activity saved by init. Sign-in sets the user's unique id to
 * the given uid, and sign-off resets it to an empty string.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import com.obmetro.common.plugin.adstatistics.CommonOkAdSdk;

/**
 * Script side of the game's analytics: each call goes to the configured ad-statistics tracker.
 */
public class XYAnls {

    private static XYAnls instance;

    private Activity activity;

    public static XYAnls getInstance() {
        if (instance == null) {
            instance = new XYAnls();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void startAnalytics() {
        CommonOkAdSdk.getInstance().onResume(activity);
    }

    public void stopAnalytics() {
        CommonOkAdSdk.getInstance().onPause(activity);
    }

    public void onProfileSignIn(String uid) {
        CommonOkAdSdk.getInstance().setUserUniqueID(uid);
    }

    public void onProfileSignOff(String uid) {
        CommonOkAdSdk.getInstance().setUserUniqueID("");
    }
}
