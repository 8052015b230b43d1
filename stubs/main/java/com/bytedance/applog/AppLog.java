/* Stand-in for the ByteDance AppLog (TouTiao) tracking SDK (not the real library): records each call; the OAID it hands out is derived from the device's ANDROID_ID. */
package com.bytedance.applog;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {

    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private static Context sContext;

    public static void init(Context context, InitConfig config) {
        String entry = "init " + config.appId + " " + config.channel;
        EVENTS.add(entry);
        Log.i("StandIn", "AppLog " + entry);
        sContext = context;
    }

    public static void setOaidObserver(IOaidObserver observer) {
        String entry = "setOaidObserver";
        EVENTS.add(entry);
        Log.i("StandIn", "AppLog " + entry);
        String androidId = sContext == null ? null
                : Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        observer.onOaidLoaded(new IOaidObserver.Oaid("oaid-" + (androidId == null ? "0" : androidId)));
    }

    public static void onEventV3(String event) {
        String entry = "onEventV3 " + event;
        EVENTS.add(entry);
        Log.i("StandIn", "AppLog " + entry);
    }

    public static void onPause(Context context) {
        String entry = "onPause";
        EVENTS.add(entry);
        Log.i("StandIn", "AppLog " + entry);
    }

    public static void onResume(Context context) {
        String entry = "onResume";
        EVENTS.add(entry);
        Log.i("StandIn", "AppLog " + entry);
    }

    public static void setUserUniqueID(String id) {
        String entry = "setUserUniqueID " + id;
        EVENTS.add(entry);
        Log.i("StandIn", "AppLog " + entry);
    }
}
