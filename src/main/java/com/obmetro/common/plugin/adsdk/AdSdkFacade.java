/*
 * Lazily created shared wrapper around one OkAdSDK that passes ad init, loading, readiness checks,
 * display and ad logging straight to it.
 */
package com.obmetro.common.plugin.adsdk;

import android.app.Activity;

import com.obmetro.common.plugin.adstatistics.CommonOkAdSdk;
import com.obmetro.sdk.OkAdSDK;
import com.obmetro.sdk.callback.OkCallBackEcho;

public final class AdSdkFacade {

    /**
     * Volatile, so a thread that sees a non-null instance after the double check also sees it
     * fully constructed.
     */
    private static volatile AdSdkFacade instance;
    private OkAdSDK adSdk;

    private AdSdkFacade() {
        adSdk = new OkAdSDK();
    }

    public static AdSdkFacade getInstance() {
        if (instance == null) {
            synchronized (CommonOkAdSdk.class) {
                // Checked again under the lock so that two threads racing past the first check
                // create only one instance.
                if (instance == null) {
                    instance = new AdSdkFacade();
                }
            }
        }

        return instance;
    }

    public final void init(Activity activity, OkCallBackEcho<Void> callBack) {
        adSdk.init(activity, callBack);
    }

    public final void showAd(final Activity activity, final String adId, final OkCallBackEcho<String> callback) {
        adSdk.showAd(activity, adId, callback);
    }

    public final void loadAd(String adId) {
        adSdk.loadAd(adId);
    }

    public final boolean isAdReady(String adId) {
        return adSdk.isAdReady(adId);
    }

    public final void logAd(String logWhat) {
        adSdk.logAd(logWhat);
    }

}
