package com.obmetro.sdk.utils.helper;

import android.content.DialogInterface;

/**
 * Brings the small floating window back when the red bag centre closes.
 */
final class RedBagDismissListener implements DialogInterface.OnDismissListener {
    RedBagDismissListener(OpenRedBagRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        OkGameHelper.createSmallWindow(runnable.activity.getApplicationContext());
    }

    final OpenRedBagRunnable runnable;
}
