/*
 * Reports start, resume, pause, activation, user id, registration and purchase events to
 * BaiduAction, which init configures with a set id and secret key read from app metadata.
 * Activation, registration and purchase first refresh the OAID from SharedPreferences, so each of
 * those events carries the latest stored value.
 */
package com.obmetro.common.plugin.adstatistics;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.action.BaiduAction;
import com.obmetro.common.api.AdApi;
import com.obmetro.sdk.entity.OkPayOrderEntity;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.SharedPreferenceUtil;
import com.obmetro.sdk.utils.helper.MetadataHelper;

import org.json.JSONException;
import org.json.JSONObject;

// 百度广告监控
public class BaiDuActionSDK implements AdApi {

    @Override
    public void init(Context context) {
        // Long.parseLong throws NumberFormatException if the metadata set id is missing or not a
        // decimal number, and init then stops before logging and privacy are configured.
        BaiduAction.init(context, Long.parseLong(MetadataHelper.getBaiDuSetId(context)), MetadataHelper.getBaiDuSecretKey(context));
        BaiduAction.setPrintLog(true);
        BaiduAction.setPrivacyStatus(1);
        OkLogger.d("BaiDuActionSDK init is called");
    }

    @Override
    public void startApp(Activity activity) {
        BaiduAction.logAction("startApp");
        OkLogger.d("BaiDuActionSDK startApp is called");
    }

    @Override
    public void activateApp(Activity activity) {
        BaiduAction.setOaid(SharedPreferenceUtil.getOaId(activity));
        BaiduAction.setActivateInterval(activity, 7);
        OkLogger.d("BaiDuActionSDK activateApp is called");
    }

    @Override
    public void onResume(Activity activity) {
        OkLogger.d("BaiDuActionSDK onResume is called");
        BaiduAction.logAction("resumeApp");
    }

    @Override
    public void onPause(Activity activity) {
        OkLogger.d("BaiDuActionSDK onPause is called");
        BaiduAction.logAction("pauseApp");
    }

    @Override
    public void setUserUniqueID(String UserID) {
        OkLogger.d("BaiDuActionSDK setUserUniqueID is called");
        JSONObject obj = new JSONObject();
        try {
            obj.put("UserId", UserID);
        } catch (JSONException e) {
            // If the put fails, the stack trace is printed and the empty object is still sent
            // below, so the action is logged without the user id.
            e.printStackTrace();
        }
        BaiduAction.logAction("setUserUniqueID", obj);
    }

    @Override
    public void registerEvent(Activity activity) {
        BaiduAction.setOaid(SharedPreferenceUtil.getOaId(activity));
        BaiduAction.logAction("REGISTER");
        OkLogger.d("BaiDuActionSDK registerEvent is called");
    }

    @Override
    public void payEvent(Activity activity, OkPayOrderEntity okPayOrderEntity) {
        BaiduAction.setOaid(SharedPreferenceUtil.getOaId(activity));
        JSONObject toPriceObject = null;
        try {
            toPriceObject = new JSONObject();
            // The price is multiplied by 100, so a price of 6 is sent as 600.0. If put throws for
            // a non-finite result, PURCHASE is logged with an empty object.
            toPriceObject.put("purchase_money", okPayOrderEntity.getPrice() * 100.0);
        } catch (JSONException e) {
            OkLogger.d("BaiDuActionSDK payEvent is JSONException");
            e.printStackTrace();
        }
        BaiduAction.logAction("PURCHASE", toPriceObject);
        OkLogger.d("BaiDuActionSDK payEvent is called");
    }

}
