/*
 * Starts the ad-statistics plugin for the game on each init call: the plugin is first set up with
 * the application context, then told the app started with the activity itself.
 */
package com.obmetro.sdk.handler;

import android.app.Activity;

import com.obmetro.common.plugin.adstatistics.CommonOkAdSdk;

/**
 * Starts the SDK's plugins: the ad-statistics tracker.
 */
public class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        CommonOkAdSdk.getInstance().init(activity.getApplicationContext());
        CommonOkAdSdk.getInstance().startApp(activity);
    }
}
