package com.obmetro.sdk.config;

import android.content.Context;

/**
 * Names and values of the SDK's stored flags: the activation flag and time, and the activation
 * login flag, each kept in an app file and in a copy on shared storage.
 */
public class OkConstants {

    /** Value of the activation flag. */
    public static String bJ = "activated";

    /** Value of the activation login flag. */
    public static String bK = "activated_login";

    /** App file of the activation flag. */
    public static String c() {
        return "ok_activate_flag";
    }

    /** App file of the activation time. */
    public static String d() {
        return "ok_activate_time";
    }

    /** App file of the activation login flag. */
    public static String e() {
        return "ok_activate_login_flag";
    }

    /** Shared-storage copy of the activation flag. */
    public static String b(Context context) {
        return ".okgame/" + context.getPackageName() + "/" + c();
    }

    /** Shared-storage copy of the activation time. */
    public static String c(Context context) {
        return ".okgame/" + context.getPackageName() + "/" + d();
    }

    /** Shared-storage copy of the activation login flag. */
    public static String d(Context context) {
        return ".okgame/" + context.getPackageName() + "/" + e();
    }
}
