/*
 * Reads and writes the name, uid and login token of the last logged-in account in the SDK
 * preference file; each getter gives "" when nothing is saved. clearAccounts removes all three
 * keys as well as the accounts kept by OkUserInfoDbHelper.
 */
package com.obmetro.sdk.utils;

import android.content.Context;

import com.obmetro.sdk.utils.helper.OkUserInfoDbHelper;

/**
 * The last account logged in on this device: its name, platform uid and login token.
 */
public class AccountUtil {

    public static void clearAccounts(Context context) {
        // The three removals go in one edit, so apply commits them together.
        SharedPreferenceUtil.prefs(context).edit().remove("last_account").remove("account_id").remove("login_token").apply();
        OkUserInfoDbHelper.getInstance().clearAccounts();
    }

    public static String getLastAccount(Context context) {
        return SharedPreferenceUtil.prefs(context).getString("last_account", "");
    }

    public static void saveLastAccount(Context context, String account) {
        // apply writes to disk in the background, but a getter called right after in the same
        // process already sees the new value.
        SharedPreferenceUtil.prefs(context).edit().putString("last_account", account).apply();
    }

    public static String getAccountId(Context context) {
        return SharedPreferenceUtil.prefs(context).getString("account_id", "");
    }

    public static void saveAccountId(Context context, String uid) {
        SharedPreferenceUtil.prefs(context).edit().putString("account_id", uid).apply();
    }

    public static String getLoginToken(Context context) {
        return SharedPreferenceUtil.prefs(context).getString("login_token", "");
    }

    public static void saveLoginToken(Context context, String token) {
        SharedPreferenceUtil.prefs(context).edit().putString("login_token", token).apply();
    }
}
