package com.obmetro.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.view.floatingwindow.FloatingWindowGiftLayout;

/**
 * The gift: its image and a button that saves its QR code. It shows itself when made.
 */
public class OkGiftDialog extends Dialog {

    public OkGiftDialog(Activity activity) {
        super(activity, ResourceHelper.getStyleId(activity, "ok_dialog"));
        new FloatingWindowGiftLayout(activity, this).show();
        show();
    }
}
