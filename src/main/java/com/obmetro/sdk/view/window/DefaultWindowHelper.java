/*
 * Reports no inset on any edge: getInsets returns a new four-element array of zeros.
 */
package com.obmetro.sdk.view.window;

import android.app.Activity;

/**
 * Window offsets on other devices: none.
 */
public class DefaultWindowHelper extends WindowOffsetHelper {

    public DefaultWindowHelper(Activity activity) {
        super(activity);
    }

    @Override
    public int[] getInsets() {
        return new int[4];
    }
}
