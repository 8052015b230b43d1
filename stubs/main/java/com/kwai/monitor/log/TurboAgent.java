/* Stand-in for the Kwai (Kuaishou) tracking SDK's TurboAgent (not the real library): records each call. */
package com.kwai.monitor.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TurboAgent {

    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static void init(TurboConfig config) {
        String entry = "init appId=" + config.appId + " appName=" + config.appName
                + " appChannel=" + config.appChannel + " enableDebug=" + config.enableDebug;
        EVENTS.add(entry);
        Log.i("StandIn", "Kwai " + entry);
    }

    public static void onAppActive() {
        String entry = "onAppActive";
        EVENTS.add(entry);
        Log.i("StandIn", "Kwai " + entry);
    }

    public static void onRegister() {
        String entry = "onRegister";
        EVENTS.add(entry);
        Log.i("StandIn", "Kwai " + entry);
    }

    public static void onPay(double amount) {
        String entry = "onPay " + amount;
        EVENTS.add(entry);
        Log.i("StandIn", "Kwai " + entry);
    }

    public static void onGameCreateRole(String roleName) {
        String entry = "onGameCreateRole " + roleName;
        EVENTS.add(entry);
        Log.i("StandIn", "Kwai " + entry);
    }

    public static void onGameUpgradeRole(int level) {
        String entry = "onGameUpgradeRole " + level;
        EVENTS.add(entry);
        Log.i("StandIn", "Kwai " + entry);
    }
}
