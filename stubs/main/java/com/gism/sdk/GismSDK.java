/* Stand-in for the Gism (UC) tracking SDK (not the real library): records each call; the OAID it hands out is derived from the device's ANDROID_ID. */
package com.gism.sdk;

import android.app.Application;
import android.provider.Settings;
import android.util.Log;

import com.gism.sdk.callback.onOaidGetCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GismSDK {

    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    static void record(String entry) {
        EVENTS.add(entry);
        Log.i("StandIn", "Gism " + entry);
    }

    private static Application sApplication;

    public static void init(GismConfig config) {
        record("init appID=" + config.appID + " appName=" + config.appName
                + " appChannel=" + config.appChannel);
        sApplication = config.application;
    }

    public static void getOaid(onOaidGetCallback callback) {
        record("getOaid");
        String androidId = sApplication == null ? null
                : Settings.Secure.getString(sApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
        callback.onOaidGet("oaid-" + (androidId == null ? "0" : androidId));
    }

    public static void onLaunchApp() {
        record("onLaunchApp");
    }

    public static void onEvent(GismEventBuilder.Event event) {
        record("onEvent " + event.text);
    }
}
