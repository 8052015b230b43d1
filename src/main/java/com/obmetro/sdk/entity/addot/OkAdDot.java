package com.obmetro.sdk.entity.addot;

import android.app.Activity;
import android.content.Context;

import com.obmetro.sdk.entity.request.AdDotRequest;
import com.obmetro.sdk.model.common.CommonModel;
import com.obmetro.sdk.utils.helper.MetadataHelper;

/**
 * Reports ad and tracker events to the platform. The tracker's dots follow IS_AD_DOT_ENABLE; the ad
 * SDK says itself whether it reports.
 */
public class OkAdDot {

    private final Context context;
    private final boolean enabled;

    public OkAdDot(Context context) {
        this(context, MetadataHelper.isAdDotEnabled(context));
    }

    public OkAdDot(Activity activity, boolean enabled) {
        this((Context) activity, enabled);
    }

    private OkAdDot(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    public void executeTask(String event) {
        if (enabled) {
            new CommonModel(null, new AdDotRequest(context, event));
        }
    }
}
