package com.obmetro.sdk.utils.helper;

import android.app.Activity;

/**
 * Keeps the game activity that SDK code works on.
 */
public class Holder {

    private static final Holder INSTANCE = new Holder();
    private Activity activity;

    public static Holder getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
