package com.obmetro.sdk.utils.helper;

import android.app.Activity;

import com.obmetro.sdk.dialog.rebate.OkRbCenterDialog;
import com.obmetro.sdk.utils.ResourceHelper;

final class FloatingWindowManager$7 implements Runnable {
    FloatingWindowManager$7(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog uses a translucent, untitled fullscreen theme looked up by name. Its dismiss
        // listener is given this runnable.
        int styleId = ResourceHelper.getStyleId(activity, "@android:style/Theme.Translucent.NoTitleBar.Fullscreen");
        OkRbCenterDialog dialog = new OkRbCenterDialog(activity, styleId);
        dialog.setOnDismissListener(new FloatingWindowManager$7$1(this));
        dialog.show();
    }

    final Activity activity;
}
