package com.obmetro.sdk.handler;

import android.text.TextUtils;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.OkRoleEntity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * What the SDK keeps in memory while the game runs: the platform's init config, the logged-in
 * user, the last reported role and the game's logout listener.
 */
public class DataCacheHandler {

    private static final DataCacheHandler INSTANCE = new DataCacheHandler();

    private static Config config = new Config(new JSONObject());
    private static String uid;
    private static String userName;
    private static String userType;
    private static OkRoleEntity roleEntity;
    private static OkCallBackEcho<Void> logoutListener;

    public static DataCacheHandler getInstance() {
        return INSTANCE;
    }

    public static void setConfig(JSONObject json) {
        config = new Config(json);
    }

    public static Config getConfig() {
        return config;
    }

    public static void setUid(String id) {
        uid = id;
    }

    public static String getUserId() {
        return uid;
    }

    public static boolean hasUserId() {
        return !TextUtils.isEmpty(uid);
    }

    public static boolean hasLoggedIn() {
        return hasUserId();
    }

    public static boolean isUserOnline() {
        return hasUserId();
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserType(String type) {
        userType = type;
    }

    public static void saveRoleEntity(OkRoleEntity role) {
        roleEntity = role;
    }

    public static OkRoleEntity getRoleEntity() {
        return roleEntity;
    }

    public static void setLogoutListener(OkCallBackEcho<Void> listener) {
        logoutListener = listener;
    }

    public static void clearUserData() {
        uid = null;
        userName = null;
        userType = null;
        roleEntity = null;
    }

    /**
     * A logout started inside the SDK: the user data goes and the game is told.
     */
    public static void logout() {
        clearUserData();
        if (logoutListener != null) {
            logoutListener.onSuccess(null);
        }
    }

    public String getBackIconName() {
        return config.json.optString("back_icon");
    }

    public boolean isGiftEnabled() {
        return config.json.optBoolean("gift_enabled");
    }

    public String getGiftImageUrl() {
        return config.json.optString("gift_image");
    }

    public String getGiftQrCode() {
        return config.json.optString("gift_qr_code");
    }

    /**
     * The tip shown while the rebate activity is hidden, until a role upload gives its own.
     */
    public String getRbHiddenTip() {
        return config.json.optString("rb_hidden_tip");
    }

    public String getCustomerServiceUrl() {
        return config.json.optString("cs_url");
    }

    /**
     * The platform's init config.
     */
    public static class Config {
        final JSONObject json;

        Config(JSONObject json) {
            this.json = json;
        }

        public boolean isGameReportOpen() {
            return json.optBoolean("game_report_open");
        }

        /**
         * Price thresholds above which a payment is reported to each ad tracker, by tracker name.
         */
        public Map<String, Object> getAdUpPayPrices() {
            Map<String, Object> map = new HashMap<>();
            JSONObject upPay = json.optJSONObject("ad_up_pay");
            if (upPay != null) {
                for (Iterator<String> keys = upPay.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, upPay.opt(key));
                }
            }
            return map;
        }
    }
}
