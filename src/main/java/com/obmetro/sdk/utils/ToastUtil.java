/*
 * Shows short toasts, either from a string resource looked up by name through ResourceHelper or
 * from a literal message.
 */
package com.obmetro.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    /**
     * 显示提示
     */
    public static void showResourceToast(Context context, String resName) {
        // A null context or an empty name shows nothing.
        if (context != null && !TextUtils.isEmpty(resName)) {
            int resId = ResourceHelper.getResourceId(context, resName);
            Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示提示
     */
    public static void showResourceToastWithSuffix(Context context, String resName, String suffix) {
        int resId = ResourceHelper.getResourceId(context, resName);
        // Unlike the other two methods, this one has no null or empty check; the suffix is
        // appended after a comma and a space, so a null suffix prints as null.
        Toast.makeText(context, context.getResources().getString(resId) + ", " + suffix,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示提示
     */
    public static void showToast(Context context, String msg) {
        if (context != null  && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
