package com.obmetro.sdk.view.window;

import android.app.Activity;

/**
 * Window offsets on Oppo devices: the notch, when the app declares notch support.
 */
public class OppoWindowHelper extends WindowOffsetHelper {

    public OppoWindowHelper(Activity activity) {
        super(activity);
    }

    @Override
    public int[] getInsets() {
        return getNotchInsets();
    }
}
