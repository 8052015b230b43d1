/*
 * Persists an encrypted activated-login marker in two copies, one in app storage through
 * AppFileHelper and one on the SD card through QrCodeHelper, and reads it back decrypted. A read
 * tries the app copy first and falls back to the SD copy. It then rewrites whichever copy was not
 * the source, so if either copy survives, the other is restored.
 */
package com.obmetro.sdk.utils.activate;

import android.content.Context;
import android.text.TextUtils;

import com.obmetro.sdk.config.OkConstants;
import com.obmetro.sdk.utils.CipherHelper;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.helper.AppFileHelper;
import com.obmetro.sdk.utils.helper.QrCodeHelper;

public class ActivateLoginFlagUtil {

    public static void saveActivateLoginFlag(Context context) {
        OkLogger.d("OkActivateLoginFlagUtil saveFlag() is called");

        // encrypt the flag
        String encryptFlag = CipherHelper.getInstance().encrypt(OkConstants.ACTIVATED_LOGIN_FLAG);

        // The two writes are independent: a failed app-file write is only logged, and the SD-card
        // write still runs.
        if (AppFileHelper.write(context, OkConstants.activateLoginFlagFile(), encryptFlag)) {
            OkLogger.d("save activate login flag to app file successfully");
        } else {
            OkLogger.d("save activate login flag to app file failed");
        }

        if (QrCodeHelper.writeToSdCard(context, OkConstants.activateLoginFlagSdCardFile(context), encryptFlag)) {
            OkLogger.d("save activate login flag to sd card file successfully");
        } else {
            OkLogger.d("save activate login flag to sd card file failed");
        }
    }

    public static String getActivateLoginFlag(Context context) {
        OkLogger.d("OkActivateLoginFlagUtil getFlag() is called");

        // 从应用存储空间读取数据
        String flag = AppFileHelper.read(context, OkConstants.activateLoginFlagFile());

        if (TextUtils.isEmpty(flag)) {
            OkLogger.e("not get the activate login flag form the app file");

            // 从 SD 卡存储空间读取数据
            flag = QrCodeHelper.readFromSdCard(context, OkConstants.activateLoginFlagSdCardFile(context));

            if (TextUtils.isEmpty(flag)) {
                OkLogger.e("not get the activate login flag from the sd card file");
            } else {
                OkLogger.d("get the activate login flag from the sd card file");

                // 回写到应用存储空间
                AppFileHelper.write(context, OkConstants.activateLoginFlagFile(), flag);
            }
        } else {
            OkLogger.d("get the activate login flag from the app file");
            // Every read that finds the app copy also refreshes the SD copy from it.
            QrCodeHelper.writeToSdCard(context, OkConstants.activateLoginFlagSdCardFile(context), flag);
        }

        // Both copies hold ciphertext, so only non-empty data is decrypted; when neither copy had
        // anything, the null or empty value is returned unchanged.
        if (!TextUtils.isEmpty(flag)) {
            return CipherHelper.getInstance().decrypt(flag);
        } else {
            return flag;
        }
    }

}
