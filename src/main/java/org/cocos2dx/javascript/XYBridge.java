/*
 * Static entry points that answer script queries about the device, the app and its metadata, and
 * that forward SDK, ad, analytics and contact actions to their handlers. getClipboard,
 * getMetaData, appName and appPackage return an empty string when their lookup throws. The
 * application info is cached after the first successful fetch, and device info once it is
 * non-empty. SDK actions go through the SDKWrapper singleton, ads through XYAd and analytics
 * through XYAnls.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.okgame.bzjxy297.R;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxVideoHelper;

public class XYBridge {

    static private String TAG = "XYBridge";

    // API版本号
    static private String API_VERSION = "1.4.0";

    // 可由包名后缀识别的包类型
    static private List<String> P_MODE = Arrays.asList("dev", "tst", "exp", "prv");

    // 应用信息
    static private ApplicationInfo appInfo;
    /**
     * Empty means not fetched yet; getDeviceInfo fetches again on every call until it stores a
     * non-empty value.
     */
    static private String deviceInfo = "";

    public static void copyAssetsFile(String filePath) {
        // Copies the bundled asset logo.png to filePath; XYUtil skips the copy when filePath
        // already exists.
        XYUtil.copyFilesFromAssets(Cocos2dxHelper.getActivity(), filePath, "logo.png");
    }

    public static void copyRawFile(String filePath) {
        // Same as copyAssetsFile, but the source is the raw logo resource.
        XYUtil.copyFilesFromRaw(Cocos2dxHelper.getActivity(), filePath, R.raw.logo);
    }

    /**
     * 将给定字符串复制到剪贴板
     */
    public static void copyToClipboard(String str) {
        Cocos2dxHelper.copyTextToClipboard(str);
    }

    /**
     * 获取剪贴板中的字符串
     */
    public static String getClipboard(String sdkPackage) {
        // The text stays empty when there is no clipboard service or no clip, or when any step
        // throws, for example an item whose text is null.
        String text = "";
        try {
            // get handle to clipboard manager
            ClipboardManager clipboardManager = (ClipboardManager) Cocos2dxHelper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

            // get clipboard data as plain text
            if (clipboardManager != null) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    // Only the first item of the primary clip is read.
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null) {
                        text = item.getText().toString();
                    }
                }
            }
        } catch (Exception e) {
        }

        return text;
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceInfo(String sdkPackage) {
        if (deviceInfo.length() == 0) {
            deviceInfo = XYSdk.getDeviceInfo(Cocos2dxHelper.getActivity());
        }
        return deviceInfo;
    }

    public static float batteryLevel(String sdkPackage) {
        return Cocos2dxHelper.getBatteryLevel();
    }

    /**
     * 获取渠道号
     */
    public static String sdkChannel(String sdkPackage) {
        return getMetaData("channel");
    }

    /**
     * 获取包类型
     */
    public static String appMode(String sdkPackage) {
        // For example, app_mode "release" with package a.b.tst yields "tst", and with package
        // a.b.game it stays "release"; any other app_mode is returned unchanged.
        String mode = getMetaData("app_mode");
        if (mode.equals("release")) {
            String pkgName = Cocos2dxHelper.getPackageName();
            // lastIndexOf returns -1 for a name without dots, so tail is then the whole package
            // name.
            String tail = pkgName.substring(pkgName.lastIndexOf(".") + 1);
            if (P_MODE.contains(tail)) {
                mode = tail;
            }
        }

        return mode;
    }

    /**
     * 获取配置项
     */
    public static String getMetaData(String key) {
        // ApplicationInfo is fetched once with GET_META_DATA and kept; if the fetch throws, it
        // stays null and is tried again on the next call, which returns "" in the meantime.
        if (appInfo == null) {
            try {
                String pkg = Cocos2dxHelper.getPackageName();
                PackageManager manager = Cocos2dxHelper.getActivity().getPackageManager();
                appInfo = manager.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            } catch (Exception e) {
            }
        }
        return appInfo != null ? appInfo.metaData.get(key).toString() : "";
    }

    public static int networkType(String sdkPackage) {
        return Cocos2dxHelper.getNetworkType();
    }

    /**
     * 获取应用名称
     */
    public static String appName(String sdkPackage) {
        String content = "";

        try {
            String pkgName = Cocos2dxHelper.getPackageName();
            // The label is resolved through its resource id; a label with no resource id makes
            // getString throw, and that or any other lookup error leaves content empty.
            int labelRes = Cocos2dxHelper.getActivity().getPackageManager().getPackageInfo(pkgName, 0)
                    .applicationInfo.labelRes;
            content = Cocos2dxHelper.getActivity().getResources().getString(labelRes);
        } catch (Exception ignore) {
        }

        return content;
    }

    /**
     * 获取应用版本
     */
    public static String appVersion(String sdkPackage) {
        return Cocos2dxHelper.getVersion();
    }

    /**
     * 获取应用包名
     */
    public static String appPackage(String sdkPackage) {
        String pkgName = "";

        try {
            pkgName = Cocos2dxHelper.getPackageName();
        } catch (Exception ignore) {
        }

        return pkgName;
    }

    /**
     * 获取API版本号
     */
    public static String apiVersion(String sdkPackage) {
        return API_VERSION;
    }

    /**
     * 获取SDK唯一标识
     */
    public static String getUUID(String sdkPackage) {
        // Returns the id that XYSdk.initActivity loads or creates; it is empty before that runs.
        return XYSdk.uuid;
    }

    /**
     * SDK退出
     */
    public static void sdkExit(String sdkPackage) {
        // The SDK actions below are forwarded unchanged to the SDKWrapper singleton.
        SDKWrapper.getInstance().onExit(sdkPackage);
    }

    /**
     * SDK登录
     */
    public static void sdkLogin(String sdkPackage) {
        SDKWrapper.getInstance().onLogin(sdkPackage);
    }

    public static void sdkLogout(String sdkPackage) {
        SDKWrapper.getInstance().onLogout(sdkPackage);
    }

    public static void sdkReport(String sdkPackage) {
        SDKWrapper.getInstance().onReport(sdkPackage);
    }

    public static void sdkPay(final String param) {
        SDKWrapper.getInstance().onPay(param);
    }

    public static void sdkAgreement(String sdkPackage) {
        SDKWrapper.getInstance().onAgreement(sdkPackage);
    }

    public static void adVideo(String param) {
        XYAd.getInstance().showVideo(param, "", 0);
    }

    public static void addVideoButton(String num) {
        // num must be a decimal integer string; otherwise Integer.valueOf throws
        // NumberFormatException, and nothing here catches it.
        Cocos2dxVideoHelper.addSkipButton(Integer.valueOf(num));
    }

    public static void pushRegister(String param) {
    }

    public static void startAnalytics(String param) {
        XYAnls.getInstance().startAnalytics();
    }

    public static void stopAnalytics(String param) {
        XYAnls.getInstance().stopAnalytics();
    }

    public static void onProfileSignIn(String param) {
        XYAnls.getInstance().onProfileSignIn(param);
    }

    public static void onProfileSignOff(String param) {
        XYAnls.getInstance().onProfileSignOff(param);
    }

    public static void joinQQGroup(String key) {
        // The key is appended, without further encoding, as the last query value of an already
        // percent-encoded URL.
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key;
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            // Starting ACTION_VIEW for this custom scheme throws when no app handles it; the catch
            // then copies the key to the clipboard so the user can paste it, and shows a toast.
            Cocos2dxHelper.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            copyToClipboard(key);
            e.printStackTrace();
            Toast.makeText(Cocos2dxHelper.getActivity(), "请检查是否安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    public static void joinQQChat(String qq) {
        // Uses the same fallback as joinQQGroup: if the view cannot start, the number is copied
        // and a toast is shown.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
        try {
            Cocos2dxHelper.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            copyToClipboard(qq);
            e.printStackTrace();
            Toast.makeText(Cocos2dxHelper.getActivity(), "请检查是否安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    public static void keepScreenOn(String flag) {
        // Only the exact string "T" turns keep-screen-on on; any other value turns it off.
        Cocos2dxHelper.setKeepScreenOn(flag.equals("T"));
    }

    public static void vibrate(String duration) {
        // duration is parsed as a float, such as "0.5"; a non-numeric string throws
        // NumberFormatException.
        Cocos2dxHelper.vibrate(Float.parseFloat(duration));
    }
}
