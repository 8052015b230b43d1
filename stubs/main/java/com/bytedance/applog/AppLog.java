/* Stand-in for the ByteDance AppLog (TouTiao) tracking SDK (not the real library): records each call; the OAID it hands out is derived from the device's ANDROID_ID. */
package com.bytedance.applog;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {

    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    static void record(String entry) {
        EVENTS.add(entry);
        Log.i("StandIn", "AppLog " + entry);
    }

    private static Context sContext;

    public static void init(Context context, InitConfig config) {
        record("init " + config.appId + " " + config.channel + " uriConfig=" + config.uriConfig + " play=" + config.enablePlay
                + " ab=" + config.abEnable + " autoStart=" + config.autoStart);
        config.logger.log("init", null);
        sContext = context;
    }

    public static void setOaidObserver(IOaidObserver observer) {
        record("setOaidObserver");
        // Before init has run there is no context, so the stub hands out oaid-0 at once; the real
        // SDK loads the OAID from the device.
        String androidId = sContext == null ? null
                : Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        observer.onOaidLoaded(new IOaidObserver.Oaid("oaid-" + (androidId == null ? "0" : androidId)));
    }

    public static void onEventV3(String event) {
        record("onEventV3 " + event);
    }

    public static void onPause(Context context) {
        record("onPause");
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void setUserUniqueID(String id) {
        record("setUserUniqueID " + id);
    }
}
