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

    private static final CY INSTANCE = new CY();

    public static CY getInstance() {
        String entry = "getInstance";
        EVENTS.add(entry);
        Log.i("StandIn", "CY " + entry);
        return INSTANCE;
    }

    public void start(Activity activity, String imei, String oaid) {
        String entry = "start " + imei + " " + oaid;
        EVENTS.add(entry);
        Log.i("StandIn", "CY " + entry);
    }

    public void onResume() {
        String entry = "onResume";
        EVENTS.add(entry);
        Log.i("StandIn", "CY " + entry);
    }

    public void onPause() {
        String entry = "onPause";
        EVENTS.add(entry);
        Log.i("StandIn", "CY " + entry);
    }

    public void login(Map<String, String> userInfo, Context context) {
        String entry = "login " + new TreeMap<>(userInfo).toString();
        EVENTS.add(entry);
        Log.i("StandIn", "CY " + entry);
    }

    public void pay(Map<String, String> payInfo, Activity activity) {
        String entry = "pay " + new TreeMap<>(payInfo).toString();
        EVENTS.add(entry);
        Log.i("StandIn", "CY " + entry);
    }

    public void createRole(HdRoleParam role) {
        String entry = "createRole " + role;
        EVENTS.add(entry);
        Log.i("StandIn", "CY " + entry);
    }

    public void enterGame(HdRoleParam role) {
        String entry = "enterGame " + role;
        EVENTS.add(entry);
        Log.i("StandIn", "CY " + entry);
    }

    public void roleUpLevel(HdRoleParam role) {
        String entry = "roleUpLevel " + role;
        EVENTS.add(entry);
        Log.i("StandIn", "CY " + entry);
    }
}
