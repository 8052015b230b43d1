/*
 * Static helpers that copy a bundled asset or raw resource to a file path once, generate a
 * hyphen-free random id, and read or write strings in the private XY_PREFERENCE store.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class XYUtil {

    static private String TAG = "XYUtil";
    static private String PREFERENCE_NAME = "XY_PREFERENCE";

    public static boolean checkPermissions(Context ctx, String[] permissions) {
        List<String> denyPermissions = new ArrayList<>();

        return denyPermissions.size() > 0;
    }

    /**
     * Copies the asset only when filePath does not exist yet, so an existing file is never
     * overwritten. I/O errors are printed and swallowed; a copy that fails midway is removed, so
     * the next call copies again.
     */
    public static void copyFilesFromAssets(Context context, String filePath, String fileName) {
        AssetManager am;
        File cacheFile = new File(filePath);

        try {
            am = context.getAssets();
            if (!cacheFile.exists()) {
                try (InputStream myInput = am.open(fileName);
                     FileOutputStream fileOutputStream = new FileOutputStream(cacheFile)) {
                    byte[] buffer = new byte[myInput.available()];
                    int length = myInput.read(buffer);
                    while (length != -1) {
                        fileOutputStream.write(buffer, 0, length);
                        length = myInput.read(buffer);
                    }
                    fileOutputStream.flush();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            cacheFile.delete();
        }
    }

    /**
     * Follows the same copy-once rules as copyFilesFromAssets but reads resId from raw resources;
     * an unknown id throws Resources.NotFoundException, which is not an IOException and propagates
     * to the caller.
     */
    public static void copyFilesFromRaw(Context context, String filePath, int resId) {
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                try (InputStream inputStream = context.getResources().openRawResource(resId);
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[inputStream.available()];
                    int length = inputStream.read(buffer);
                    while (length != -1) {
                        fos.write(buffer, 0, length);
                        length = inputStream.read(buffer);
                    }
                    fos.flush();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    public static String generateUUID() {
        UUID uuid = UUID.randomUUID();
        // Removing the four hyphens turns the 36-character form into 32 lowercase hex characters.
        return uuid.toString().replace("-", "");
    }

    public static String getSharedPreference(Context ctx, String key) {
        // Mode 0 is MODE_PRIVATE; a missing key reads as the empty string, which callers treat as
        // absent.
        SharedPreferences pref = ctx.getSharedPreferences(PREFERENCE_NAME, 0);
        return pref.getString(key, "");
    }

    public static void saveSharedPreference(Context ctx, String key, String data) {
        SharedPreferences pref = ctx.getSharedPreferences(PREFERENCE_NAME, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, data);
        // commit writes synchronously and returns whether the write to storage succeeded.
        editor.commit();
    }
}
