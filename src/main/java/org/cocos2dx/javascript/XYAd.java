/*
 * Initialises the ad SDK with the game activity and relays a video ad's outcome to the script
 * engine. showVideo starts the ad on the UI thread. On success it evaluates SdkAdCallback with the
 * result string on the GL thread, where the script runs. The init outcome and ad failures are not
 * passed on.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import com.obmetro.common.plugin.adsdk.AdSdkFacade;
import com.obmetro.sdk.callback.OkCallBackEcho;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Script side of the video ads: the ad SDK's result string goes back as SdkAdCallback.
 */
public class XYAd {

    private static XYAd instance;

    private Activity activity;

    public static XYAd getInstance() {
        if (instance == null) {
            instance = new XYAd();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        AdSdkFacade.getInstance().init(activity, new OkCallBackEcho<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFail() {
            }
        });
    }

    public void showVideo(final String tag, String extra, int type) {
        // Falls back to the engine's activity when init was never called, so showVideo still has
        // an activity to show the ad on.
        final Activity act = activity != null ? activity : Cocos2dxHelper.getActivity();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdkFacade.getInstance().showAd(act, tag, new OkCallBackEcho<String>() {
                    @Override
                    public void onSuccess(final String result) {
                        // Script evaluation has to happen on the GL thread, so the result moves
                        // there from the thread the ad callback runs on.
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // The result goes between single quotes as a script string
                                // literal; for example, the result close gives
                                // SdkAdCallback('close'), as AdTest expects.
                                Cocos2dxJavascriptJavaBridge.evalString("SdkAdCallback('" + result + "')");
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        });
    }
}
