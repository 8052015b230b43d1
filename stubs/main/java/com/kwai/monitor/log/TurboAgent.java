/* Stand-in for the Kwai (Kuaishou) tracking SDK's TurboAgent (not the real library): records each call. */
package com.kwai.monitor.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TurboAgent {

    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private static void record(String entry) {
        EVENTS.add(entry);
        Log.i("StandIn", "Kwai " + entry);
    }

    public static void init(TurboConfig config) {
        record("init appId=" + config.appId + " appName=" + config.appName + " appChannel=" + config.appChannel
                + " enableDebug=" + config.enableDebug + " oaid=" + config.oaidProxy.getOAID());
    }

    public static void onAppActive() {
        record("onAppActive");
    }

    public static void onRegister() {
        record("onRegister");
    }

    public static void onPay(double amount) {
        record("onPay " + amount);
    }

    public static void onGameCreateRole(String roleName) {
        record("onGameCreateRole " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        record("onGameUpgradeRole " + level);
    }
}
