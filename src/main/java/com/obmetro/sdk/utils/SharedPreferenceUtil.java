package com.obmetro.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * The SDK's small device-level values, kept in one preference file.
 */
public class SharedPreferenceUtil {

    private static final String NAME = "ok_sdk_preference";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getOaId(Context context) {
        return prefs(context).getString("oaid", "");
    }

    public static void saveOaId(Context context, String oaid) {
        prefs(context).edit().putString("oaid", oaid).apply();
    }

    /**
     * The device IMEI where the system gives it to this app, else "".
     */
    public static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True on the first start of a new app version: the accounts saved by an older version are
     * cleared then. The current version is remembered.
     */
    public static boolean shouldClearAccounts(Context context) {
        int version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        int saved = prefs(context).getInt("accounts_version", -1);
        prefs(context).edit().putInt("accounts_version", version).apply();
        return saved != version;
    }

    /**
     * A login attempt starts: no login has succeeded in it yet.
     */
    public static void resetLoginState(Context context) {
        prefs(context).edit().putBoolean("login_state", false).apply();
    }
}
