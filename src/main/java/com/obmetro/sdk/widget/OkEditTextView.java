package com.obmetro.sdk.widget;

import android.view.View;

/**
 * Shared types of the SDK's input widgets.
 */
public class OkEditTextView {

    public interface OnEtFocusChangeListener {
        void onEtFocusChange(View view, boolean hasFocus);
    }
}
