package com.obmetro.sdk.config;

import android.content.Context;

/**
 * Names and values of the SDK's stored flags: the activation flag and time, and the activation
 * login flag, each kept in an app file and in a copy on shared storage.
 */
public class OkConstants {

    /** Value of the activation flag. */
    public static final String ACTIVATED_FLAG = "activated";

    /** Value of the activation login flag. */
    public static final String ACTIVATED_LOGIN_FLAG = "activated_login";

    /** App file of the activation flag. */
    public static String activateFlagFile() {
        return "ok_activate_flag";
    }

    /** App file of the activation time. */
    public static String activateTimeFile() {
        return "ok_activate_time";
    }

    /** App file of the activation login flag. */
    public static String activateLoginFlagFile() {
        return "ok_activate_login_flag";
    }

    /** Shared-storage copy of the activation flag. */
    public static String activateFlagSdCardFile(Context context) {
        return ".okgame/" + context.getPackageName() + "/" + activateFlagFile();
    }

    /** Shared-storage copy of the activation time. */
    public static String activateTimeSdCardFile(Context context) {
        return ".okgame/" + context.getPackageName() + "/" + activateTimeFile();
    }

    /** Shared-storage copy of the activation login flag. */
    public static String activateLoginFlagSdCardFile(Context context) {
        return ".okgame/" + context.getPackageName() + "/" + activateLoginFlagFile();
    }
}
