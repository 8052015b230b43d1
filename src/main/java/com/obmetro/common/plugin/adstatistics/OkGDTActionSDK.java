/*
 * Sends start, registration, user id and weighted purchase events to GDTAction, which init sets up
 * with the action set id and secret key from app metadata. Both startApp and onResume log
 * START_APP, while activateApp and onPause only write to the log.
 */
package com.obmetro.common.plugin.adstatistics;

import android.app.Activity;
import android.content.Context;

import com.obmetro.common.api.AdApi;
import com.obmetro.sdk.entity.OkPayOrderEntity;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.helper.MetadataHelper;
import com.qq.gdt.action.GDTAction;

import org.json.JSONObject;

public class OkGDTActionSDK implements AdApi {

    @Override
    public void init(Context context) {
        OkLogger.d("OkGDTActionSDK init is called");
        GDTAction.init(context, MetadataHelper.getGDTUserActionSetID(context), MetadataHelper.getGDTAppSecretKey(context));
    }

    @Override
    public void startApp(Activity activity) {
        OkLogger.d("OkGDTActionSDK startApp is called");
        GDTAction.logAction("START_APP");
    }

    @Override
    public void activateApp(Activity activity) {
        OkLogger.d("OkGDTActionSDK activateApp is called, but do nothing");
    }

    @Override
    public void onResume(Activity activity) {
        OkLogger.d("OkGDTActionSDK onResume is called");
        // 进入应用时调用
        GDTAction.logAction("START_APP");
    }

    @Override
    public void onPause(Activity activity) {
        OkLogger.d("OkGDTActionSDK onPause is called, but It do nothing");
    }

    @Override
    public void setUserUniqueID(String UserID) {
        OkLogger.d("OkGDTActionSDK setUserUniqueID is called, but It do nothing");
        // Passes the id to GDTAction unchanged.
        GDTAction.setUserUniqueId(UserID);
    }

    @Override
    public void registerEvent(Activity activity) {
        OkLogger.d("OkGDTActionSDK registerEvent is called");
        // 注册成功时调用
        GDTAction.logAction("REGISTER");
    }

    @Override
    public void payEvent(Activity activity, OkPayOrderEntity okPayOrderEntity) {
        OkLogger.d("OkGDTActionSDK payEvent is called");
        try {
            // Example of the value put below: a price of 6 with a metadata weight of 0.5 gives 6 ×
            // 100 × 0.5 = 300.0.
            JSONObject jsonValue = new JSONObject();
            // 金额 × 100 × 权重比例
            jsonValue.put("value", okPayOrderEntity.getPrice() * 100.0 * MetadataHelper.getGdtPayWeights(activity));
            GDTAction.logAction("PURCHASE", jsonValue);
        } catch (Exception e) {
            // Any failure while reading the weight, building the JSON or logging is printed here,
            // and the purchase goes unreported without the caller seeing an error.
            e.printStackTrace();
        }
    }

}
