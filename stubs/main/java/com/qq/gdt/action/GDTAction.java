/* Stand-in for the Tencent GDT action-tracking SDK (not the real library): records each call. */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GDTAction {

    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private static void record(String entry) {
        EVENTS.add(entry);
        Log.i("StandIn", "GDT " + entry);
    }

    public static void init(Context context, String userActionSetId, String secretKey) {
        record("init " + userActionSetId + " " + secretKey);
    }

    public static void logAction(String action) {
        record("logAction " + action);
    }

    public static void logAction(String action, JSONObject params) {
        record("logAction " + action + " " + params);
    }

    public static void setUserUniqueId(String id) {
        record("setUserUniqueId " + id);
    }
}
