package com.obmetro.sdk.utils;

import android.util.Log;

/**
 * The SDK's log: debug lines only when debug is on, errors always.
 */
public class OkLogger {

    private static final String TAG = "ok_sdk";
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
