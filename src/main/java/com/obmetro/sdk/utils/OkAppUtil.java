package com.obmetro.sdk.utils;

import android.app.Activity;
import android.os.Process;

public class OkAppUtil {

    /**
     * Ends the game as an Android app ends itself: the activity finishes, then the process.
     */
    public static void exitGameProcess(Activity activity) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
