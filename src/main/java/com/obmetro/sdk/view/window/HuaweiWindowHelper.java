package com.obmetro.sdk.view.window;

import android.app.Activity;

/**
 * Window offsets on Huawei devices: the notch, when the app declares notch support.
 */
public class HuaweiWindowHelper extends WindowOffsetHelper {

    public HuaweiWindowHelper(Activity activity) {
        super(activity);
    }

    @Override
    public int[] getInsets() {
        return getNotchInsets();
    }
}
