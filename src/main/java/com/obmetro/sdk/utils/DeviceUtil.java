/*
 * Tells the phone maker from Build.MANUFACTURER or Build.BRAND, matched without regard to case;
 * the Huawei check also accepts honor.
 */
package com.obmetro.sdk.utils;

import android.os.Build;

/**
 * Tells the device maker from Build.
 */
public class DeviceUtil {

    private static boolean isMaker(String maker) {
        // equalsIgnoreCase is called on the literal, so a null Build field gives false instead of
        // throwing.
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHuawei() {
        return isMaker("huawei") || isMaker("honor");
    }

    public static boolean isOppo() {
        return isMaker("oppo");
    }

    public static boolean isVivo() {
        return isMaker("vivo");
    }

    public static boolean isMeizu() {
        return isMaker("meizu");
    }
}
