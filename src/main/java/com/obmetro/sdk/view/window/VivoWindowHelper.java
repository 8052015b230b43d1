package com.obmetro.sdk.view.window;

import android.app.Activity;

/**
 * Window offsets on Vivo devices: the notch, when the app declares notch support.
 */
public class VivoWindowHelper extends WindowOffsetHelper {

    public VivoWindowHelper(Activity activity) {
        super(activity);
    }

    @Override
    public int[] getInsets() {
        return getNotchInsets();
    }
}
