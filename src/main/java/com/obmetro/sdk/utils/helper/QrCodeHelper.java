/*
 * Writes and reads small text files under the external storage root, and downloads a QR image into
 * the public pictures directory. writeToSdCard creates missing parent folders, writes the string
 * as UTF-8 and reports success as a boolean. readFromSdCard hands the file stream to
 * AppFileHelper.readAll and turns any IOException, such as a missing file, into an empty string.
 * saveQrCode downloads on a new thread and posts its result toast back to the UI thread, since the
 * network must stay off that thread and the toast must be shown on it.
 */
package com.obmetro.sdk.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.obmetro.sdk.dialog.OkGiftDialog;
import com.obmetro.sdk.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Files on shared external storage: the copies of the SDK's flags, which outlive a reinstall, and
 * the gift QR image saved to the pictures folder.
 */
public class QrCodeHelper {

    public static boolean writeToSdCard(Context context, String file, String data) {
        try {
            File target = new File(Environment.getExternalStorageDirectory(), file);
            // mkdirs returns false when the folders already exist, so its result is not checked; a
            // folder that truly cannot be made surfaces as an IOException when the stream opens.
            target.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(target);
            // An explicit UTF-8 keeps the bytes independent of the platform default charset.
            out.write(data.getBytes("UTF-8"));
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String readFromSdCard(Context context, String file) {
        try {
            return AppFileHelper.readAll(new FileInputStream(new File(Environment.getExternalStorageDirectory(), file)));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Downloads the QR image into the pictures folder and tells the player how it went.
     */
    public static void saveQrCode(final Activity activity, OkGiftDialog dialog, final String qrCodeUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg;
                try {
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    dir.mkdirs();
                    // The millisecond timestamp gives each save its own file name, so a repeated
                    // save does not overwrite an earlier image.
                    File file = new File(dir, "ok_gift_qr_" + System.currentTimeMillis() + ".png");
                    InputStream in = new URL(qrCodeUrl).openStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[4096];
                    // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    msg = "二维码已保存到相册";
                } catch (IOException e) {
                    // An IOException while opening the URL, reading or writing lands here and
                    // selects the second toast text.
                    msg = "二维码保存失败";
                }
                // Copied into a final local because the inner Runnable can only capture
                // effectively final variables, and msg is assigned on two paths.
                final String toast = msg;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(activity, toast);
                    }
                });
            }
        }).start();
    }
}
