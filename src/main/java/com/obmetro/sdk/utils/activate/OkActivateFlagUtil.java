/*
 * Keeps two encrypted records, an activation marker and the activation timestamp, each mirrored in
 * an app-storage file and an SD-card file. Each save encrypts through CipherHelper and writes both
 * copies independently, logging a failure instead of stopping. Each read tries the app file first,
 * falls back to the SD file, and copies the found value to the other location. It decrypts only a
 * non-empty result. The flag and the time use separate OkConstants paths, so saveFlag and
 * saveActivateTime can be called in either order.
 */
package com.obmetro.sdk.utils.activate;

import android.content.Context;
import android.text.TextUtils;

import com.obmetro.sdk.config.OkConstants;
import com.obmetro.sdk.utils.CipherHelper;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.helper.AppFileHelper;
import com.obmetro.sdk.utils.helper.QrCodeHelper;

public class OkActivateFlagUtil {

    /**
     * 读取激活标记
     */
    public static String getFlag(Context activity) {
        OkLogger.d("OkActivateFlagUtil getFlag() is called");

        // 从应用存储空间读取数据
        String flag = AppFileHelper.read(activity, OkConstants.activateFlagFile());

        // An empty app file counts the same as a missing one and triggers the SD-card fallback.
        if (TextUtils.isEmpty(flag)) {
            OkLogger.e("not get the activate flag form the app file");

            // 从 SD 卡存储空间读取数据
            flag = QrCodeHelper.readFromSdCard(activity, OkConstants.activateFlagSdCardFile(activity));

            if (TextUtils.isEmpty(flag)) {
                OkLogger.e("not get the activate flag from the sd card file");
            } else {
                OkLogger.d("get the activate flag from the sd card file");

                // 回写到应用存储空间
                AppFileHelper.write(activity, OkConstants.activateFlagFile(), flag);
            }
        } else {
            OkLogger.d("get the activate flag from the app file");
            // Rewrites the SD copy with the app value, so a deleted or stale SD file is replaced
            // on every successful read.
            QrCodeHelper.writeToSdCard(activity, OkConstants.activateFlagSdCardFile(activity), flag);
        }

        if (!TextUtils.isEmpty(flag)) {
            // Non-empty ciphertext is decrypted; null or empty means neither location held a flag
            // and is returned as is.
            return CipherHelper.getInstance().decrypt(flag);
        } else {
            return flag;
        }
    }

    /**
     * 保存激活标记
     */
    public static void saveFlag(Context activity) {
        OkLogger.d("OkActivateFlagUtil saveFlag() is called");

        // encrypt the flag
        String encryptFlag = CipherHelper.getInstance().encrypt(OkConstants.ACTIVATED_FLAG);

        // Writes the ciphertext of the fixed ACTIVATED_FLAG constant; the app-file and SD-card
        // writes are independent, and each is only logged if it fails.
        if (AppFileHelper.write(activity, OkConstants.activateFlagFile(), encryptFlag)) {
            OkLogger.d("save activate flag to app file successfully");
        } else {
            OkLogger.d("save activate flag to app file failed");
        }

        if (QrCodeHelper.writeToSdCard(activity, OkConstants.activateFlagSdCardFile(activity), encryptFlag)) {
            OkLogger.d("save activate flag to sd card file successfully");
        } else {
            OkLogger.d("save activate flag to sd card file failed");
        }
    }


    /**
     * 获取激活时间
     */
    public static String getActivateTime(Context activity) {
        OkLogger.d("OkActivateFlagUtil getActivateTime() is called");

        // 从应用存储空间读取数据
        String activateTime = AppFileHelper.read(activity, OkConstants.activateTimeFile());

        // Uses the same app-first, SD-fallback order as getFlag, but on the activation-time files.
        if (TextUtils.isEmpty(activateTime)) {
            OkLogger.e("not get the activate time form the app file");
            // 从 SD 卡存储空间读取数据
            activateTime = QrCodeHelper.readFromSdCard(activity, OkConstants.activateTimeSdCardFile(activity));
            if (TextUtils.isEmpty(activateTime)) {
                OkLogger.e("not get the activate time from the sd card file");
            } else {
                OkLogger.d("get the activate time from the sd card file");
                // 回写到应用存储空间
                AppFileHelper.write(activity, OkConstants.activateTimeFile(), activateTime);
            }
        } else {
            OkLogger.d("get the activate time from the app file");
            QrCodeHelper.writeToSdCard(activity, OkConstants.activateTimeSdCardFile(activity), activateTime);
        }

        if (!TextUtils.isEmpty(activateTime)) {
            // The decrypted text is the millisecond count that saveActivateTime stored as a
            // decimal string.
            return CipherHelper.getInstance().decrypt(activateTime);
        } else {
            return activateTime;
        }
    }

    public static void saveActivateTime(Context activity) {
        OkLogger.d("OkActivateFlagUtil saveActivateTime is called");

        // Stores the current epoch milliseconds as decimal digits, so 1234 ms becomes 1234; each
        // call overwrites any earlier time in both locations.
        String activateTime = String.valueOf(System.currentTimeMillis());
        activateTime = CipherHelper.getInstance().encrypt(activateTime);

        if (AppFileHelper.write(activity, OkConstants.activateTimeFile(), activateTime)) {
            OkLogger.d("save activate time to app file successfully");
        } else {
            OkLogger.d("save activate time to app file failed");
        }

        if (QrCodeHelper.writeToSdCard(activity, OkConstants.activateTimeSdCardFile(activity), activateTime)) {
            OkLogger.d("save activate time to sd card file successfully");
        } else {
            OkLogger.d("save activate time to sd card file failed");
        }
    }
}
