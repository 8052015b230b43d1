/*
 * Connects the game to OkCommonSdk: it initializes the SDK and permissions when the activity
 * starts, runs login, logout, pay, report and exit on the UI thread, and posts results to script
 * functions on the GL thread. With CheckBeforeInit false, gameApiInit runs first; its success
 * calls checkForInit, which requests permissions on API 23 and later, and either path ends in
 * addListener. LoginCallback fills sdkUID and keyBackEnable; onPay refuses until sdkUID is set.
 * Most lifecycle events reach the SDK before the superclass.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.obmetro.common.OkCommonSdk;
import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.callback.OkPermissionCallBack;
import com.obmetro.sdk.entity.OkInitEntity;
import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.OkRoleEntity;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class XYSdk extends SDKClass {

    /**
     * Only permission results with this request code drive the init chain in
     * onRequestPermissionsResult.
     */
    private final int PERMISSION_REQUESTCODE = 100;

    OkCommonSdk sdk;
    /**
     * Storage and phone-state permissions, requested as one step of the init chain.
     */
    String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Empty until a login succeeds; onPay and onReport send it as the user id.
     */
    String sdkUID = "";
    /**
     * Set from the login flag and checked by onKeyBack before it shows the exit dialog.
     */
    boolean keyBackEnable = false;

    /**
     * Per-install id stored in shared preferences under "UUID" and loaded or created in
     * initActivity.
     */
    static public String uuid = "";
    static private String TAG = "SDK";
    /**
     * Defaults to false, so SDK init runs before the permission request; when true, permissions
     * are requested first and init follows.
     */
    static private boolean CheckBeforeInit;

    /**
     * Separator for strings exchanged with the script; as a split regex it has no special
     * characters, so it matches literally.
     */
    static String SEG = "~v~";

    //设置合并后所有SDK都在SDK里管理
    static public boolean InitAllInSDK = true;

    static String getDeviceInfo(Activity activity) {
        String signature = "";

        return signature;
    }

    /**
     * Set when a logout started by onLogout succeeds and cleared by each successful login; while
     * it is set, the logout listener does not notify the script.
     */
    boolean reLoginByLogout = false;
    private void addListener() {
        if (sdk == null) return;
        sdk.setLogoutListener(getContext(), new OkCallBackEcho<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (!reLoginByLogout) {
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("SdkLogoutCallback('')");
                        }
                    });
                }
            }

            @Override
            public void onFail() {

            }
        });

        // Ads, analytics and push registration start here, after both the SDK and the permission
        // steps, and only when InitAllInSDK is set.
        if (InitAllInSDK) {
            XYAd.getInstance().init(getActivity());
            XYAnls.getInstance().init(getActivity());
            XYBridge.pushRegister("false");
        }
    }

    @Override
    public void initActivity(Activity activity, Context context) {
        super.initActivity(activity, context);

        sdk = OkCommonSdk.getInstance();

        // getSharedPreference returns "" for a missing key, which triggers generation; the new
        // 32-character id is committed so later launches reuse it.
        uuid = XYUtil.getSharedPreference(context, "UUID");
        if (uuid.length() == 0) {
            uuid = XYUtil.generateUUID();
            XYUtil.saveSharedPreference(context, "UUID", uuid);
        }

        // With CheckBeforeInit false, SDK init runs first and checkForInit follows from its
        // success callback.
        if (CheckBeforeInit) {
            checkForInit();
        } else if (sdk != null) {
            gameApiInit();
        }
    }

    private void checkForInit() {
        // Runtime permissions exist from API 23 (M) on; below that the chain skips straight to its
        // next step.
        boolean check = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (check) {
            requestPermissions();
        } else if (CheckBeforeInit) {
            gameApiInit();
        } else {
            addListener();
        }
    }

    private void gameApiInit() {

        if (sdk == null) return;

        OkInitEntity okInitEntity = new OkInitEntity();
        okInitEntity.setDebug(false);
        sdk.init(getActivity(), okInitEntity, new OkCallBackEcho<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                // This mirrors checkForInit: whichever of init and permissions runs second ends in
                // addListener.
                if (CheckBeforeInit) {
                    addListener();
                } else {
                    checkForInit();
                }
            }

            @Override
            public void onFail() {
                // On failure only a toast is shown; addListener is not reached, so the logout
                // listener, ads and analytics are not set up.
                Toast.makeText(getContext(), "SDK初始化失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAgreement(final String agree) {
        if (sdk == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onExit(String exitInfo) {
        if (sdk == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.showExitGameDialog(getActivity());
            }
        });
    }

    @Override
    public void onKeyBack() {
        // The exit dialog appears only after a login whose flag was "true"; otherwise the key
        // press is ignored here.
        if (sdk != null && keyBackEnable) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdk.showExitGameDialog(getActivity());
                }
            });
        }
    }

    @Override
    public void onLogin(final String loginFlag) {
        if (sdk == null) return;
        // LoginRunnable carries this instance and the flag; LoginCallback later writes sdkUID,
        // reLoginByLogout and keyBackEnable back onto it.
        getActivity().runOnUiThread(new LoginRunnable(XYSdk.this, loginFlag));
    }

    @Override
    public void onLogout(String logoutInfo) {
        if (sdk == null) return;
        // On success only the flag changes; the script is not called from this path.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.logOut(getContext(), new OkCallBackEcho<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        reLoginByLogout = true;
                    }
                    @Override
                    public void onFail() {

                    }
                });
            }
        });
    }

    @Override
    public void onPay(final String payInfo) {
        if (sdk == null) return;
        // Without a logged-in uid, the script gets an error result at once and no SDK payment
        // starts.
        if (sdkUID.length() == 0) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("SdkPayCallback('error:通道未开放')");
                }
            });
            return;
        }

        // payInfo holds 14 SEG-separated fields, read by position in exactly this order: zone id,
        // zone name, role id, role name, amount, callback url, error callback, ext, order id, pid,
        // role level, vip, currency, product id. Empty trailing fields are kept as empty strings.
        String[] infos = payInfo.split(SEG, -1);
        int index = 0;

        // For example, "1~v~S1~v~r9~v~Hero~v~6~v~u~v~e~v~x~v~o7~v~p~v~12~v~3~v~c~v~g1" gives
        // zoneId "1", orderId "o7" and productId "g1".
        String zoneId = infos[index++];
        String zoneName = infos[index++];
        String roleId = infos[index++];
        String roleName = infos[index++];
        String amount = infos[index++];
        String callbackUrl = infos[index++];
        String errCallback = infos[index++];
        final String ext = infos[index++];
        String orderId = infos[index++];
        String pid = infos[index++];
        final String rlevel = infos[index++];
        final String vip = infos[index++];
        final String currency = infos[index++];
        final String productId = infos[index++];

        OkPayEntity entity = new OkPayEntity();
        entity.setProductId(productId);
        entity.setUid(sdkUID);
        entity.setRoleId(roleId);
        entity.setRoleName(roleName);
        entity.setVipLevel(vip);
        entity.setExtraData(ext);
        entity.setServerId(zoneId);
        entity.setServerName(zoneName);
        entity.setRoleLevel(rlevel);
        // Balance, currency and channel are fixed values here, not fields of payInfo.
        entity.setBalance("0");
        entity.setCurrency("0");
        entity.setGamecno(orderId);
        entity.setChannel("1");

        // The SDK pay call runs on the UI thread; both outcomes are posted back to the GL thread
        // before the script is called.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.pay(getActivity(), entity, new OkCallBackEcho() {
                    @Override
                    public void onSuccess(Object o) {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("SdkPayCallback('finish:" + "支付成功" + "')");
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("SdkPayCallback('error:" + "支付失败" + "')");
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onReport(final String repInfo) {
        if (sdk == null) return;

        try {
            // The string holds eleven SEG-separated fields, in order: type, rid, rname, rlevel,
            // zid, zname, vip, curNum, curLev, resNum, regDate.
            String[] infos = repInfo.split(SEG, -1);

            int index = 0;
            // A non-numeric type, or fewer than eleven fields, throws here or below; the catch
            // drops the report without notice.
            int type = Integer.valueOf(infos[index++]);
            String rid = infos[index++];
            String rname = infos[index++];
            String rlevel = infos[index++];
            String zid = infos[index++];
            String zname = infos[index++];
            String vip = infos[index++];
            String curNum = infos[index++];
            String curLev = infos[index++];
            String resNum = infos[index++];
            String regDate = infos[index++];

            OkRoleEntity entity = new OkRoleEntity();
            entity.setRoleId(rid);
            entity.setRoleName(rname);
            entity.setServerId(zid);
            entity.setServerName(zname);
            entity.setRoleLevel(rlevel);
            entity.setVipLevel(vip);
            entity.setUserId(sdkUID);
            // curLev is sent as power, curNum as currency and resNum as balance.
            entity.setPower(curLev);
            entity.setCurrency(curNum);
            entity.setBalance(resNum);
            entity.setRoleCreateTime(regDate);

            // Type 1 reports role creation and 6 a level change; every other number, including 0,
            // is reported as a role login.
            switch (type) {
                case 1:
                    sdk.sendRoleCreateData(getActivity(), entity);
                    break;
                case 6:
                    sdk.sendRoleLevelUpdateData(getActivity(), entity);
                    break;
                default:
                    sdk.sendRoleLoginData(getActivity(), entity);
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sdk != null) sdk.onActivityResult(requestCode, resultCode, data, getActivity());
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The list is cleared first so it holds only the denials from this result.
        denyPermissions.clear();
        // Results with another request code, or with no grant entries, skip the init chain but are
        // still forwarded below.
        if (requestCode == PERMISSION_REQUESTCODE && grantResults.length > 0) {
            for (int index = 0; index < grantResults.length; index++) {
                int grantRet = grantResults[index];
                String per = permissions[index];
                if (grantRet != PackageManager.PERMISSION_GRANTED) {
                    denyPermissions.add(per);
                }
            }

            // If everything was granted, the init chain continues just as the requestPermissions
            // callback would; any denial asks again.
            if (denyPermissions.isEmpty()) {
                if (CheckBeforeInit) {
                    gameApiInit();
                } else {
                    addListener();
                }
            } else {
                requestPermissions();
            }
        }

        if (sdk != null) {
            // The result is forwarded for every request code, whether or not the block above ran.
            sdk.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    List<String> denyPermissions = new ArrayList<>();

    public void requestPermissions() {
        if (sdk != null) {
            // The SDK performs the request; its onPermission callback continues the same chain as
            // a full grant in onRequestPermissionsResult.
            sdk.requestPermissions(getActivity(), perms, new OkPermissionCallBack() {
                @Override
                public void onPermission() {
                    if (CheckBeforeInit) {
                        gameApiInit();
                    } else {
                        addListener();
                    }
                }
            });
        }
    }

    private void showSideShow() {
        if (sdk != null) {
        }
    }

    @Override
    public void onDestroy() {
        // From here on, each lifecycle call reaches the SDK, when it exists, before the
        // superclass.
        if (sdk != null) sdk.onDestroy(getActivity());

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (sdk != null) {
            sdk.handleIntent(intent, getActivity());

        }
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        if (sdk != null) sdk.onPause(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        if (sdk != null) sdk.onResume(getActivity());
        super.onResume();
    }

    @Override
    public void onStart() {
        if (sdk != null) sdk.onStart(getActivity());
        super.onStart();
    }

    @Override
    public void onStop() {
        if (sdk != null) sdk.onStop(getActivity());
        super.onStop();
    }

    @Override
    public void onRestart() {
        if (sdk != null) sdk.onRestart(getActivity());
        super.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }
}
