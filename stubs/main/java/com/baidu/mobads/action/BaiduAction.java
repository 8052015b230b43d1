/* Stand-in for the Baidu action-tracking SDK (not the real library): records each call. */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduAction {

    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static void init(Context context, long userActionSetId, String secretKey) {
        String entry = "init " + userActionSetId + " " + secretKey;
        EVENTS.add(entry);
        Log.i("StandIn", "Baidu " + entry);
    }

    public static void setPrintLog(boolean printLog) {
        String entry = "setPrintLog " + printLog;
        EVENTS.add(entry);
        Log.i("StandIn", "Baidu " + entry);
    }

    public static void setPrivacyStatus(int status) {
        String entry = "setPrivacyStatus " + status;
        EVENTS.add(entry);
        Log.i("StandIn", "Baidu " + entry);
    }

    public static void logAction(String action) {
        String entry = "logAction " + action;
        EVENTS.add(entry);
        Log.i("StandIn", "Baidu " + entry);
    }

    public static void logAction(String action, JSONObject params) {
        String entry = "logAction " + action + " " + String.valueOf(params);
        EVENTS.add(entry);
        Log.i("StandIn", "Baidu " + entry);
    }

    public static void setOaid(String oaid) {
        String entry = "setOaid " + oaid;
        EVENTS.add(entry);
        Log.i("StandIn", "Baidu " + entry);
    }

    public static void setActivateInterval(Context context, int days) {
        String entry = "setActivateInterval " + days;
        EVENTS.add(entry);
        Log.i("StandIn", "Baidu " + entry);
    }
}
