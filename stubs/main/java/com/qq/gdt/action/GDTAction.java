/* Stand-in for the Tencent GDT action-tracking SDK (not the real library): records each call. */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GDTAction {

    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static void init(Context context, String userActionSetId, String secretKey) {
        String entry = "init " + userActionSetId + " " + secretKey;
        EVENTS.add(entry);
        Log.i("StandIn", "GDT " + entry);
    }

    public static void logAction(String action) {
        String entry = "logAction " + action;
        EVENTS.add(entry);
        Log.i("StandIn", "GDT " + entry);
    }

    public static void logAction(String action, JSONObject params) {
        String entry = "logAction " + action + " " + String.valueOf(params);
        EVENTS.add(entry);
        Log.i("StandIn", "GDT " + entry);
    }

    public static void setUserUniqueId(String userId) {
        String entry = "setUserUniqueId " + userId;
        EVENTS.add(entry);
        Log.i("StandIn", "GDT " + entry);
    }
}
