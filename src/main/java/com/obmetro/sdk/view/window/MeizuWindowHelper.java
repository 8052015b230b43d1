package com.obmetro.sdk.view.window;

import android.app.Activity;

/**
 * Window offsets on Meizu devices: the notch, when the app declares notch support.
 */
public class MeizuWindowHelper extends WindowOffsetHelper {

    public MeizuWindowHelper(Activity activity) {
        super(activity);
    }

    @Override
    public int[] getInsets() {
        return getNotchInsets();
    }
}
