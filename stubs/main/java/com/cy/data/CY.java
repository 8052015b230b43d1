/* Stand-in for the CY (996wan) data-reporting SDK (not the real library): records each call. */
package com.cy.data;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.cy.data.model.HdRoleParam;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CY {

    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    static void record(String entry) {
        EVENTS.add(entry);
        Log.i("StandIn", "CY " + entry);
    }

    private static final CY INSTANCE = new CY();

    public static CY getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity, String imei, String oaid) {
        record("start " + imei + " " + oaid);
    }

    public void onResume() {
        record("onResume");
    }

    public void onPause() {
        record("onPause");
    }

    public void login(Map<String, String> userInfo, Context context) {
        record("login " + new TreeMap<>(userInfo).toString());
    }

    public void pay(Map<String, String> payInfo, Activity activity) {
        record("pay " + new TreeMap<>(payInfo).toString());
    }

    public void createRole(HdRoleParam role) {
        record("createRole " + role);
    }

    public void enterGame(HdRoleParam role) {
        record("enterGame " + role);
    }

    public void roleUpLevel(HdRoleParam role) {
        record("roleUpLevel " + role);
    }
}
