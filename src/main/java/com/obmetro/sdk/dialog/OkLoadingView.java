/*
 * A dialog whose only content is a ProgressBar. It uses the ok_new_loadingDialogStyle theme unless
 * the caller gives its own theme id.
 */
package com.obmetro.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.obmetro.sdk.utils.ResourceHelper;

/**
 * A spinner shown while a request runs.
 */
public class OkLoadingView extends Dialog {

    public OkLoadingView(Activity activity) {
        this(activity, ResourceHelper.getStyleId(activity, "ok_new_loadingDialogStyle"));
    }

    public OkLoadingView(Activity activity, int themeResId) {
        super(activity, themeResId);
        setContentView(new ProgressBar(activity));
    }
}
