/* Stand-in for the Baidu action-tracking SDK (not the real library): records each call. */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduAction {

    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private static void record(String entry) {
        EVENTS.add(entry);
        Log.i("StandIn", "Baidu " + entry);
    }

    public static void init(Context context, long userActionSetId, String secretKey) {
        record("init " + userActionSetId + " " + secretKey);
    }

    public static void setPrintLog(boolean printLog) {
        record("setPrintLog " + printLog);
    }

    public static void setPrivacyStatus(int status) {
        record("setPrivacyStatus " + status);
    }

    public static void logAction(String action) {
        record("logAction " + action);
    }

    public static void logAction(String action, JSONObject params) {
        record("logAction " + action + " " + params);
    }

    public static void setOaid(String oaid) {
        record("setOaid " + oaid);
    }

    public static void setActivateInterval(Context context, int days) {
        record("setActivateInterval " + days);
    }
}
