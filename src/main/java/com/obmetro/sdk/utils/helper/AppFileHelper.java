/*
 * Writes and reads small UTF-8 text files in the app's private files folder, and each write
 * replaces the file. write gives false and read gives "" on any IOException, including a missing
 * file.
 */
package com.obmetro.sdk.utils.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small text files in the app's private files folder.
 */
public class AppFileHelper {

    public static boolean write(Context context, String file, String data) {
        try {
            FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE);
            out.write(data.getBytes("UTF-8"));
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String read(Context context, String file) {
        try {
            return readAll(context.openFileInput(file));
        } catch (IOException e) {
            return "";
        }
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Reads up to 1024 bytes at a time until read returns -1; a 2500-byte file, for example,
        // takes reads of 1024, 1024 and 452 bytes.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The bytes are joined before decoding, so a UTF-8 character split across two reads still
        // decodes whole.
        return out.toString("UTF-8");
    }
}
