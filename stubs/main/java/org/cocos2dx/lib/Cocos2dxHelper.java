/* Stand-in for the Cocos2d-x engine's Cocos2dxHelper (not the real library): does the device work with plain Android APIs; the UI thread stands for the GL thread. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.view.WindowManager;

public class Cocos2dxHelper {

    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void runOnGLThread(Runnable r) {
        // Unlike Cocos2d-x, which queues the runnable onto the GL render thread, this stub posts
        // it to the activity's UI thread, so it runs there, in order with the other posted UI
        // work.
        sActivity.runOnUiThread(r);
    }

    public static void copyTextToClipboard(final String text) {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) sActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            }
        });
    }

    public static float getBatteryLevel() {
        Intent battery = sActivity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return 0;
        }
        return level / (float) scale;
    }

    public static String getPackageName() {
        return sActivity.getApplicationInfo().packageName;
    }

    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) sActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return 1;
        }
        return 2;
    }

    public static String getVersion() {
        try {
            String version = sActivity.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (Exception e) {
            return "";
        }
    }

    public static void setKeepScreenOn(final boolean keepOn) {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (keepOn) {
                    sActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    sActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    public static void vibrate(float seconds) {
        Vibrator vibrator = (Vibrator) sActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate((long) (seconds * 1000));
    }
}
