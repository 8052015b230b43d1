/*
 * Connects the AdApi reporting hooks to the ByteDance AppLog SDK. init builds an InitConfig from
 * the app id and channel in manifest metadata, routes the SDK's own logging to logcat and starts
 * AppLog. It then registers an observer that stores a non-null OAID in shared preferences. The
 * later hooks forward to AppLog: pause and resume pass the activity, start and activation send
 * named v3 events, registration and purchase go through GameReportHelper, and the user id is set
 * directly.
 */
package com.obmetro.common.plugin.adstatistics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.obmetro.common.api.AdApi;
import com.obmetro.sdk.entity.OkPayOrderEntity;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.SharedPreferenceUtil;
import com.obmetro.sdk.utils.helper.MetadataHelper;

public class TouTiaoActionSDK implements AdApi {

    @Override
    public void init(Context context) {
        OkLogger.d("TouTiaoActionSDK init is called");

        int stringId = context.getResources().getIdentifier("app_name",
                "string", context.getPackageName());
        context.getResources().getString(stringId);
        String channel = MetadataHelper.getOKPlatform(context);
        String tt_appId = MetadataHelper.getTouTiaoAppId(context);
        OkLogger.d("TouTiao AppId = "+tt_appId);
        OkLogger.d("TouTiao channel = "+channel);
        // The app id and channel are logged just before use, so a missing metadata entry shows up
        // in the log as the value that was passed.
        InitConfig config = new InitConfig(tt_appId, channel);
        config.setUriConfig(0);
        // The SDK's messages go to logcat under the "ok_sdk_cn" tag, and the throwable argument is
        // not logged.
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                Log.d("ok_sdk_cn","Tou_Tiao : "+s);
            }
        });
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);

        AppLog.init(context, config);

        OkLogger.d("TouTiao AppLog.setOaidObserver");
        // The observer is registered only after AppLog.init. An OAID whose id is null is only
        // logged, so this path never overwrites a stored value with null.
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(Oaid oaid) {
                if (oaid.id!=null){
                    OkLogger.d("TouTiao onOaidLoaded: oaid.id = "+oaid.id);
                    SharedPreferenceUtil.saveOaId(context,oaid.id);
                }else {
                    OkLogger.d("TouTiao onOaidLoaded: oaid.id == null ");
                }
            }
        });

    }

    @Override
    public void startApp(Activity activity) {
        OkLogger.d("TouTiaoActionSDK startApp is called");
        AppLog.onEventV3("startApp");
    }

    @Override
    public void onPause(Activity activity) {
        OkLogger.d("TouTiaoActionSDK onPause is called");
        // Unlike the Gism adapter, pause and resume are forwarded to AppLog together with the
        // activity.
        AppLog.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        OkLogger.d("TouTiaoActionSDK onResume is called");
        AppLog.onResume(activity);
    }

    @Override
    public void registerEvent(Activity activity) {
        OkLogger.d("TouTiaoActionSDK registerEvent is called");
        GameReportHelper.onEventRegister("okgame",true);
    }

    @Override
    public void payEvent(Activity activity, OkPayOrderEntity payOrderEntity) {
        OkLogger.d("TouTiaoActionSDK payEvent is called");
        // Only a count of 1, the success flag and the price are filled in. If the price has a
        // fractional part, the (int) cast drops it, so 6.99 would be reported as 6.
        GameReportHelper.onEventPurchase(null,null,null,1,null,null,true,(int)payOrderEntity.getPrice());
    }

    @Override
    public void activateApp(Activity activity) {
        OkLogger.d("TouTiaoActionSDK activateApp is called");
        // Activation and start are reported as two separately named events, "active_app" and
        // "startApp".
        AppLog.onEventV3("active_app");
    }

    @Override
    public void setUserUniqueID(String userID) {
        OkLogger.d("TouTiaoActionSDK setUserUniqueID is called");
        AppLog.setUserUniqueID(userID);
    }
}
