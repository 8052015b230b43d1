/*
 * Reads configuration from AndroidManifest meta-data and exposes it to the rest of the SDK as
 * typed getters. Most string getters go through getMetaString, which reads application-level
 * meta-data and drops the first character of the stored value. The notch getters use getMetaData,
 * which returns the raw Bundle value, and hasNotchSupport also checks the current Activity's own
 * meta-data. getChannel caches its result in a static field. isAdUpPay compares a product price
 * with a threshold taken from the SDK's cached server config.
 */
package com.obmetro.sdk.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.sdk.utils.OkLogger;

import java.lang.reflect.Method;

/**
 * 读取.apk文件的metadata信息
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MetadataHelper {

    // Once getChannel finds a non-empty channel, it is kept here and shared by all callers in the
    // process.
    private static String channelCache;

    // Returns the application meta-data value for name, cast unchecked to the caller's type. It
    // returns def when the context, name, PackageManager, ApplicationInfo or Bundle is missing,
    // when the key is absent, or when the lookup throws. Unlike getMetaString, it keeps the value
    // whole.
    private static <T> T getMetaData(Context context, String name, T def) {
        if (context == null || TextUtils.isEmpty(name)) {
            return def;
        }
        ApplicationInfo appInfo;
        try {
            PackageManager pm = context.getPackageManager();
            if (null == pm) {
                return def;
            }
            String packageName = context.getPackageName();
            appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (null == appInfo) {
                return def;
            }
            Bundle bundle = appInfo.metaData;
            if (null == bundle) {
                return def;
            }

            if (null != bundle && bundle.containsKey(name)) {
                return (T) bundle.get(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }

        return def;
    }

    /**
     * 获取渠道号
     *
     * @param context 环境变量
     * @return 渠道号
     */
    public static String getChannel(Context context) {
        // A lookup runs only when the cache is null or empty, so a missing channel is retried on
        // every call while a found one is kept.
        if (TextUtils.isEmpty(channelCache)) {
            try {
                // Looks up an optional class by reflection and calls its static
                // getChannelOk(Context). If the class or method is absent or the call throws, the
                // cache is set empty and the OK_ADID meta-data is used instead.
                Class<?> readSdk = Class.forName("com.bytedance.hume.readapk.HumeSDK");
                Method channelMethod = readSdk.getMethod("getChannelOk", Context.class);
                channelCache = (String) channelMethod.invoke(null, context);
            } catch (Exception e) {
                channelCache = "";
                OkLogger.e("getChannelOk is fail");
            }
            if (TextUtils.isEmpty(channelCache)) {
                channelCache = getMetaString(context, "OK_ADID");
            }
        }
        return channelCache;
    }

    /**
     * 检测是否有刘海屏
     *
     * @param activity
     * @return
     */
    public static boolean hasNotchSupport(Activity activity) {
        // Application-level meta-data wins; the Activity's own entry is checked only when the
        // application entry is false or missing.
        if (getMetaBoolean(activity, "android.notch_support")) return true;
        if (getActivityMetaBoolean(activity, "android.notch_support")) return true;
        return false;
    }

    private static boolean getActivityMetaBoolean(Activity activity, String key) {
        Bundle bundle = null;
        try {
            // Reads the meta-data declared on the calling Activity's manifest entry, not on the
            // application; an unknown component is logged and treated as false.
            ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            bundle = activityInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getMetaDataBundle",e.getMessage(), e);
        }
        if (bundle!=null&&bundle.containsKey(key)) {
            return bundle.getBoolean(key);
        }
        return false;
    }

    private static boolean getMetaBoolean(Context context, String name) {
        return getMetaData(context, name, false);
    }

    /**
     * 获取网页游戏的id
     *
     * @param context 环境变量
     * @return 网页游戏的id
     */
    public static String getH5Id(Context context) {
        return getMetaString(context, "OK_H5_ID");
    }

    /**
     * 判断是否设置横屏打开刘海屏并且提交到AndroidManifest.xml文件
     *
     * @param activity 环境变量
     * @return true or false
     */
    public static boolean isLandscapeNotch(Activity activity) {
        // This is a plain substring test on the raw value: with the default none, both notch
        // checks are false, and a value containing both words makes both true.
        String type = getMetaData(activity, "notch.config", "none");
        return type.contains("landscape");
    }

    /**
     * 获取OK_RB_HID配置的值
     *
     * @param context 环境变量
     * @return OK_RB_HID的值
     */
    public static String getRbHid(Context context) {
        return getMetaString(context, "OK_RB_HID");
    }

    /**
     * 判断是否设置竖屏打开刘海屏并且提交到AndroidManifest.xml文件
     *
     * @param activity 环境变量
     * @return true or false
     */
    public static boolean isPortraitNotch(Activity activity) {
        String type = getMetaData(activity, "notch.config", "none");
        return type.contains("portrait");
    }

    /**
     * 判断是否显示Ad采集打点
     *
     * @param context 环境变量
     * @return true or false
     */
    public static boolean isAdDotEnabled(Context context) {
        String key = getMetaString(context, "IS_AD_DOT_ENABLE");
        // True only when the meta-data is exactly 1 after getMetaString has dropped its first
        // character.
        return !TextUtils.isEmpty(key) && key.equals("1");
    }

    /**
     * 判断是否设置Rb_Hid并且提交到AndroidManifest.xml文件
     *
     * @param context 环境变量
     * @return true or false
     */
    public static boolean isRbHidAvailable(Context context) {
        String key = getRbHid(context);
        // The literal text null counts as unset, the same as empty.
        return !TextUtils.isEmpty(key) && !key.equals("null");
    }

    /**
     * 获取是否是和cs的值
     *
     * @param context 环境变量
     * @return  是否启用和cs
     */
    public static String getCsShowValue(Context context) {
        return getMetaString(context, "OK_IS_SHOW_CS");
    }

    /**
     * 判断是否开启和cs对接
     *
     * @param context 环境变量
     * @return 是否启用和cs
     */
    public static boolean isCsShown(Context context) {
        String value = getCsShowValue(context);
        // The test is case-sensitive: only the exact text True enables it, so true or TRUE does
        // not.
        return !TextUtils.isEmpty(value) && value.equals("True");
    }

    /**
     * 获取百度SecretKey
     *
     * @param context 环境变量
     * @return String
     */
    public static String getBaiDuSecretKey(Context context) {
        return getMetaString(context, "BAI_DU_SECRET_KEY");
    }

    /**
     * 获取百度SetId
     *
     * @param context 环境变量
     * @return String
     */
    public static String getBaiDuSetId(Context context) {
        return getMetaString(context, "BAI_DU_SET_ID");
    }

    /**
     * 获取GDT AppSecretKey
     *
     * @param context 参数
     * @return String
     */
    public static String getGDTAppSecretKey(Context context) {
        return getMetaString(context, "GDT_APP_SECRET_KEY");
    }

    /**
     * 获取GDT UserActionSetID
     *
     * @param context 参数
     * @return String
     */
    public static String getGDTUserActionSetID(Context context) {
        return getMetaString(context, "GDT_USER_ACTION_SET_ID");
    }

    /**
     * 获取GDT支付权重，未配置时为1
     *
     * @param context 参数
     * @return int
     */
    public static int getGdtPayWeights(Context context) {
        // Defaults to 1 when the key is missing or empty. A manifest value of x3 yields 3 because
        // getMetaString drops the leading character, and a non-numeric value makes parseInt throw
        // out of this method.
        int result = 1;
        String string = getMetaString(context, "GDT_PAY_WEIGHTS");
        if (!TextUtils.isEmpty(string)) {
            result = Integer.parseInt(string);
        }
        return result;
    }

    /**
     * 获取OK平台的标记，即manifest文件当中OK_PLATFORM那一项配置的具体值
     *
     * @param context 环境变量
     * @return
     */
    public static String getOKPlatform(Context context) {
        return getMetaString(context, "OK_PLATFORM");
    }

    /**
     * 获取广告渠道
     */
    public static String getOkAdSdkName(Context context) {
        return getMetaString(context, "OK_ADSDK_NAME");
    }


    /**
     * 获取游戏ID
     * @param context 环境变量
     * @return
     */
    public static String getOkGameId(Context context) {
        return getMetaString(context, "OK_GAME_ID");
    }

    /**
     * 获取OkKSAppId
     *
     * @param context 参数
     * @return String
     */
    public static String getOkKSAppId(Context context) {
        return getMetaString(context, "OK_KS_APP_ID");
    }

    /**
     * 获取OkKSAppName
     *
     * @param context 参数
     * @return String
     */
    public static String getOkKSAppName(Context context) {
        return getMetaString(context, "OK_KS_APP_NAME");
    }

    /**
     * 获取头条app_id
     */
    public static String getTouTiaoAppId(Context context) {
        return getMetaString(context, "TOU_TIAO_APP_ID");
    }

    /**
     * 获取UC的SDK ID
     * @param context
     * @return
     */
    public static String getUcAppID(Context context) {
        return getMetaString(context, "UC_SDK_ID");
    }

    /**
     * 获取UC应用名
     * @param context
     * @return
     */
    public static String getUcAppName(Context context) {
        return getMetaString(context, "UC_APP_NAME");
    }


    /**
     * 是否高于广告上报
     * @param context
     * @return
     */
    public static boolean isAdUpPay(Context context, double productPrice) {
        boolean isUpPay = true;
        try {
            // Looks up the threshold price by the configured ad SDK name in the cached config map.
            // A missing entry yields null, which parseDouble rejects, so any missing config lands
            // in the catch.
            double price = Double.parseDouble((String) DataCacheHandler.getConfig().getAdUpPayPrices().get(getOkAdSdkName(context)));
            // The comparison is strict: with a threshold of 6, a price of 6.0 returns false and
            // 6.01 returns true; any exception returns true.
            if (productPrice > price) {
                isUpPay = true;
            } else {
                isUpPay = false;
            }
        } catch (Exception e) {
            isUpPay = true;
        }
        return isUpPay;
    }


    // Returns null when the context, name, PackageManager, ApplicationInfo or meta-data Bundle is
    // missing. It returns an empty string when the key is absent, when the value is not a String
    // (Bundle.getString gives null for other types), or when reading throws.
    private static String getMetaString(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        ApplicationInfo appInfo;
        try {
            PackageManager pm = context.getPackageManager();
            if (null == pm) {
                return null;
            }
            String packageName = context.getPackageName();
            appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (null == appInfo) {
                return null;
            }
            Bundle bundle = appInfo.metaData;
            if (null == bundle) {
                return null;
            }
            String retValue = bundle.getString(name);
            if (null == retValue) {
                return "";
            }
            // Drops the first character, so a stored x123 returns 123; an empty stored string
            // makes substring(1) throw, and the catch turns that into an empty result.
            retValue = retValue.substring(1);
            return retValue;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * The platform server's address, ending in "/".
     */
    public static String getServerUrl(Context context) {
        // The value passes through getMetaString, so it loses its first character before it is
        // returned.
        return getMetaString(context, "OK_SERVER_URL");
    }

    /**
     * 判断是否启用OAID
     * @param context
     * @return
     */
    public static boolean isOaidEnable(Context context) {
        String key = getMetaString(context, "IS_OAID_ENABLE");
        return !TextUtils.isEmpty(key) && key.equals("1");
    }
}
