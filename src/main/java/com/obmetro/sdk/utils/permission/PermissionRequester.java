/*
 * Requests runtime permissions in two steps that share the static pending callback.
 * Builder.request checks each asked permission and, when none is missing, answers at once.
 * Otherwise it stores the callback and asks the system only for the missing ones.
 * onRequestPermissionsResult, which the activity must forward, ignores other request codes, takes
 * and clears the pending callback, splits the answers into granted and denied lists, and calls
 * hasPermission, noPermission or both. Only one request can wait at a time: a second request
 * before the first answer replaces the first callback.
 */
package com.obmetro.sdk.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.SettingsLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the system for permissions that are not granted yet, and reports the answer, which the
 * activity hands back through onRequestPermissionsResult.
 */
public class PermissionRequester {

    /**
     * Apart from the game's own request code, so the answer is handled here only.
     */
    static final int REQUEST_CODE = 0x0F0F;

    /**
     * Only gates the log line of granted and denied lists.
     */
    private static boolean debug;
    /**
     * Set by request and cleared when its answer arrives; while it is null a result with this
     * request code is ignored, so a repeated delivery does not fire twice.
     */
    private static PermissionCallback pending;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void gotoPermissionSettings(Activity activity) {
        SettingsLauncher.launch(activity);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionCallback callback = pending;
        // Cleared before the callbacks run, so a callback that starts a new request keeps its own
        // pending callback.
        pending = null;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean quick = false;
        // Bounded by both arrays, so an empty or shorter grantResults cannot index past its end.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                // A denied permission for which the system offers no rationale is one the user has
                // blocked from being asked again. A single such entry makes quick true for the
                // whole batch.
                quick |= !activity.shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        if (debug) {
            OkLogger.d("granted " + granted + ", denied " + denied);
        }
        if (!granted.isEmpty()) {
            // all is true only when nothing was denied. Example: asking for A and B, with A
            // granted and B denied, calls hasPermission([A], false) and then noPermission([B],
            // quick). The granted list holds only permissions asked for in this round.
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.noPermission(denied, quick);
        }
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Defaults to empty, so request without permission() answers hasPermission with an empty
         * list and true.
         */
        private String[] permissions = new String[0];

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder permission(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public void request(PermissionCallback callback) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                // Here the list holds every asked permission, unlike the result path, which names
                // only the ones that were missing.
                callback.hasPermission(Arrays.asList(permissions), true);
                return;
            }
            pending = callback;
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
