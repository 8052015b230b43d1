package com.obmetro.sdk.utils.helper;

import android.content.DialogInterface;

/**
 * Brings the small floating window back when the red bag centre closes.
 */
final class FloatingWindowManager$7$1 implements DialogInterface.OnDismissListener {
    FloatingWindowManager$7$1(FloatingWindowManager$7 runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        OkGameHelper.createSmallWindow(runnable.activity.getApplicationContext());
    }

    final FloatingWindowManager$7 runnable;
}
