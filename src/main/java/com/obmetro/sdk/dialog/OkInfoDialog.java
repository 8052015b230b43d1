/*
 * Builds the message from the ok_info_dialog layout and sends both buttons to one onClick. The
 * listener form is built through the callback form with a null callback and then stores its
 * listener, so each constructor sets only one of the two.
 */
package com.obmetro.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.utils.ResourceHelper;

/**
 * A message with a confirm and a cancel button. Confirm calls onSuccess or clickCallback; cancel
 * calls onFail (the listener form only closes).
 */
public class OkInfoDialog extends Dialog implements View.OnClickListener {

    private OkCallBackEcho callBack;
    private onClickListener listener;
    private final View confirm;

    public OkInfoDialog(Activity activity, String message, OkCallBackEcho callBack) {
        super(activity, ResourceHelper.getStyleId(activity, "ok_dialog"));
        this.callBack = callBack;
        setContentView(ResourceHelper.getLayoutId(activity, "ok_info_dialog"));
        ((TextView) findViewById(ResourceHelper.getId(activity, "ok_info_msg"))).setText(message);
        confirm = findViewById(ResourceHelper.getId(activity, "ok_info_confirm"));
        confirm.setOnClickListener(this);
        findViewById(ResourceHelper.getId(activity, "ok_info_cancel")).setOnClickListener(this);
    }

    public OkInfoDialog(Activity activity, String message, onClickListener listener) {
        // The cast selects the callback constructor, because a bare null would match both
        // overloads.
        this(activity, message, (OkCallBackEcho) null);
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        // Dismissing first means the dialog is gone before any callback runs, whichever button was
        // pressed.
        dismiss();
        if (v == confirm) {
            // onSuccess receives null because confirm has no value to report. With the raw type
            // the call is unchecked.
            if (callBack != null) callBack.onSuccess(null);
            if (listener != null) listener.clickCallback();
        } else if (callBack != null) {
            callBack.onFail();
        }
    }

    public interface onClickListener {
        void clickCallback();
    }
}
