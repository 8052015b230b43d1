/*
 * Connects the AdApi reporting hooks to the Gism SDK. init must run first: it configures Gism with
 * the app id, app name and channel read from manifest metadata, then asks Gism for the OAID, which
 * the callback stores in shared preferences. startApp and activateApp both report a launch, and
 * registerEvent and payEvent each send one built event. onPause, onResume and setUserUniqueID only
 * write a log line through LogD.
 */
package com.obmetro.common.plugin.adstatistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gism.sdk.callback.onOaidGetCallback;
import com.obmetro.common.api.AdApi;
import com.obmetro.sdk.entity.OkPayOrderEntity;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.SharedPreferenceUtil;
import com.obmetro.sdk.utils.helper.MetadataHelper;

public class OkUcActionSDK implements AdApi {

    @Override
    public void init(Context context) {
        String uc_appid = MetadataHelper.getUcAppID(context);
        String uc_app_name = MetadataHelper.getUcAppName(context);
        String channelstr = MetadataHelper.getOKPlatform(context);
        // The context is cast to Application, so passing an Activity or any other non-Application
        // context throws ClassCastException here.
        GismSDK.init(
                GismConfig.newBuilder((Application) context)
                        .appID(uc_appid)
                        .appName(uc_app_name)
                        .appChannel(channelstr)
                        .build()
        );
        // The OAID arrives later through this callback, and the value it delivers is passed
        // straight to saveOaId.
        GismSDK.getOaid(new onOaidGetCallback() {
            @Override
            public void onOaidGet(String oaid) {
                LogD(" onOaidGet is called " + oaid);
                SharedPreferenceUtil.saveOaId(context,oaid);

            }
        });
        LogD(" init is called");
    }

    @Override
    public void startApp(Activity activity) {
        LogD(" startApp is called");
        GismSDK.onLaunchApp();
    }

    @Override
    public void onPause(Activity activity) {
        LogD(" onPause is called");
    }

    @Override
    public void onResume(Activity activity) {
        LogD(" onResume is called");
    }

    @Override
    public void registerEvent(Activity activity) {
        LogD(" registerEvent is called");
        // This method always reports success with the register type "r2", whatever the activity.
        GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                .isRegisterSuccess(true)
                .registerType("r2")
                .build());
    }

    @Override
    public void payEvent(Activity activity, OkPayOrderEntity payOrderEntity) {
        LogD(" payEvent is called");
        // The amount is the order price cast to float, and success is always reported as true
        // here.
        GismSDK.onEvent(GismEventBuilder.onPayEvent()
                .isPaySuccess(true)
                .payAmount((float) payOrderEntity.getPrice())
                .build());
    }

    @Override
    public void activateApp(Activity activity) {
        LogD(" activateApp is called");
        GismSDK.onLaunchApp();
    }

    @Override
    public void setUserUniqueID(String userID) {
        LogD(" setUserUniqueID is called");
    }

    /**
     * Prefixes each message with the class name, so these lines can be picked out of the shared
     * OkLogger output.
     */
    final void LogD(String log){
        OkLogger.d(",OkUcActionSDK "+log);
    }
}
