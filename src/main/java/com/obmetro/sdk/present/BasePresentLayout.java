/*
 * Base for an SDK window's content. show() makes the subclass set up its presenter, restore saved
 * state and build its views. The subclass then gets each request's outcome through
 * onPresentSuccess or onPresentError, with the process id.
 */
package com.obmetro.sdk.present;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.response.ApiResponse;

/**
 * Fills an SDK window's content and handles its clicks. show() builds it once the subclass is
 * constructed.
 */
public abstract class BasePresentLayout implements View.OnClickListener {

    protected Context mCtx;
    protected Activity mGameAct;

    /**
     * The one activity serves as both the context and the game activity.
     */
    public BasePresentLayout(Activity activity) {
        mCtx = activity;
        mGameAct = activity;
    }

    /**
     * Call show() only after the subclass constructor has run, since these abstract steps run
     * subclass code that needs its fields set; state is restored before initView builds the views.
     */
    public void show() {
        initPresenter();
        restoreState();
        initView();
    }

    protected abstract void saveState();

    protected abstract void restoreState();

    public abstract void onPresentSuccess(int processId, ApiResponse responseObject);

    public abstract void onPresentError(int processId, OkError error);

    protected abstract void onLoadingDialogCancel();

    protected abstract void initPresenter();

    protected abstract void initView();
}
