package com.obmetro.sdk.utils.permission;

import android.os.Build;

import com.obmetro.sdk.utils.OkLogger;

/**
 * From Android 10 apps get no device ids, so the phone-state permission is not asked for there.
 */
public class PermissionCompat {

    public static boolean isReadPhoneStateSkipped() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static void onReadPhoneStateSkipped() {
        OkLogger.d("READ_PHONE_STATE is skipped on API " + Build.VERSION.SDK_INT);
    }
}
