/*
 * When run, resolves a translucent fullscreen theme id by name and builds an OkRbCenterDialog with
 * it for the held Activity. It then attaches a RedBagDismissListener that receives this runnable,
 * and shows the dialog.
 */
package com.obmetro.sdk.utils.helper;

import android.app.Activity;

import com.obmetro.sdk.dialog.rebate.OkRbCenterDialog;
import com.obmetro.sdk.utils.ResourceHelper;

final class OpenRedBagRunnable implements Runnable {
    OpenRedBagRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int styleId = ResourceHelper.getStyleId(activity, "@android:style/Theme.Translucent.NoTitleBar.Fullscreen");
        OkRbCenterDialog dialog = new OkRbCenterDialog(activity, styleId);
        dialog.setOnDismissListener(new RedBagDismissListener(this));
        dialog.show();
    }

    final Activity activity;
}
