/*
 * Sends the activation request unless the stored flag already marks this install as activated, and
 * tells the ad SDK only when the platform accepts it.
 */
package com.obmetro.sdk.handler;

import android.app.Activity;

import com.obmetro.common.plugin.adstatistics.CommonOkAdSdk;
import com.obmetro.sdk.config.OkConstants;
import com.obmetro.sdk.entity.request.ActivateRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.model.activate.ActivateFlagModel;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.activate.OkActivateFlagUtil;
import com.obmetro.sdk.utils.helper.Holder;

/**
 * Activates the device with the platform once per install; the ad tracker is told after the
 * platform accepted it.
 */
public class ActivateFlagHandler {

    public static void activate() {
        final Activity activity = Holder.getInstance().getActivity();
        // The constant is on the left of equals, so a null flag counts as not yet activated.
        if (OkConstants.ACTIVATED_FLAG.equals(OkActivateFlagUtil.getFlag(activity))) {
            OkLogger.d("device already activated");
            return;
        }
        new ActivateFlagModel(new ActivateRequest(activity)) {
            @Override
            public void notifySuccess(ApiResponse successResponse) {
                // Calling super first runs ActivateFlagModel's own success handling before the ad
                // SDK is told; on failure the ad SDK is never called.
                super.notifySuccess(successResponse);
                CommonOkAdSdk.getInstance().activateApp(activity);
            }
        };
    }
}
