/*
 * Shared dispatcher that picks one tracker by a class name from app metadata, builds it by
 * reflection from this package, and routes lifecycle, user, registration, payment and role events
 * to it. Until init succeeds, isInit stays false and every event method returns at once. A
 * successful init also creates an OkAdDot, which records start, activation, user id, registration
 * and payment events before each is forwarded. Role reports go through only when the tracker also
 * implements DataReport.
 */
package com.obmetro.common.plugin.adstatistics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obmetro.common.api.AdApi;
import com.obmetro.common.api.DataReport;
import com.obmetro.sdk.entity.OkPayOrderEntity;
import com.obmetro.sdk.entity.OkRoleEntity;
import com.obmetro.sdk.entity.addot.OkAdDot;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.helper.MetadataHelper;

public class CommonOkAdSdk {

    private static volatile CommonOkAdSdk sInstance;

    private AdApi adApi;
    /**
     * Also reset to false when a later init finds no usable tracker.
     */
    private boolean isInit;
    private boolean needDataReport;
    private OkAdDot mOkAdDot;

    private CommonOkAdSdk() {}

    /**
     * The metadata holds a simple class name: for example, OkKSActionSDK becomes
     * com.obmetro.common.plugin.adstatistics.OkKSActionSDK, built through its no-argument
     * constructor.
     */
    private <T extends AdApi> T getAdApi(String adsdkName) {
        AdApi adSdkApi = null;
        Class adApiClass = null;
        try {
            adApiClass = Class.forName("com.obmetro.common.plugin.adstatistics." + adsdkName);
            adSdkApi = (AdApi) adApiClass.newInstance();
        } catch (ClassNotFoundException e) {
            OkLogger.d(e.getMessage());
        } catch (IllegalAccessException e) {
            OkLogger.d(e.getMessage());
        } catch (InstantiationException e) {
            OkLogger.d(e.getMessage());
        }
        // Returns null when the class is missing, and also when construction fails, since adSdkApi
        // then stays null.
        return adApiClass == null ? null : (T) adSdkApi;
    }

    public static CommonOkAdSdk getInstance() {
        if (sInstance == null) {
            synchronized (CommonOkAdSdk.class) {
                if (sInstance == null) {
                    sInstance = new CommonOkAdSdk();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        String adSdkName = MetadataHelper.getOkAdSdkName(context);
        OkLogger.d("CommonOkAdSdk init adSdkName = " + adSdkName);
        // An empty or absent name leaves tracking off without touching adApi.
        if (TextUtils.isEmpty(adSdkName)) {
            isInit = false;
        } else {
            adApi = getAdApi(adSdkName);
            if (adApi == null) {
                isInit = false;
                OkLogger.e("adApi == null");
            } else {
                OkLogger.e("adApi != null");
                adApi.init(context);
                isInit = true;
                // Decided once here, so sendRoleInfo can cast adApi to DataReport without checking
                // again.
                needDataReport = adApi instanceof DataReport;
                mOkAdDot = new OkAdDot(context);
                mOkAdDot.executeTask("init");
            }
        }
    }

    public void startApp(Activity activity) {
        if (!isInit) return;
        mOkAdDot.executeTask("startApp");
        adApi.startApp(activity);
    }

    public void activateApp(Activity activity) {
        if (!isInit) return;
        mOkAdDot.executeTask("activateApp");
        adApi.activateApp(activity);
    }

    public void onResume(Activity activity) {
        if (!isInit) return;
        adApi.onResume(activity);
    }

    public void onPause(Activity activity) {
        if (!isInit) return;
        adApi.onPause(activity);
    }

    public void setUserUniqueID(String UserUniqueID) {
        if (!isInit) return;
        // Recorded as a query-style string: for example, an id of 42 gives
        // setUserUniqueID&UserUniqueID=42.
        mOkAdDot.executeTask("setUserUniqueID&UserUniqueID=" + UserUniqueID);
        adApi.setUserUniqueID(UserUniqueID);
    }

    public void registerEvent(Activity activity) {
        if (!isInit) return;
        mOkAdDot.executeTask("registerEvent");
        adApi.registerEvent(activity);
    }

    public void payEvent(Activity activity, OkPayOrderEntity okPayOrderEntity) {
        if (!isInit) return;
        // A null order throws here, before the tracker is called.
        mOkAdDot.executeTask("payEvent&params=" + okPayOrderEntity.getPrice());
        adApi.payEvent(activity, okPayOrderEntity);
    }

    public void sendRoleInfo(OkRoleEntity role, DataReport.UpDataType upDataType) {
        if (!isInit || !needDataReport) return;
        ((DataReport) adApi).sendRoleInfo(role, upDataType);
    }
}
