/*
 * Serves as the game-facing entry point for initialisation, login, payment, account handling and
 * role reporting. init stores the activity in the shared Holder, then runs setup in a fixed order:
 * debug logging, optional account clearing, hardware acceleration, OAID lookup and activation, the
 * Qiyu and plugin managers, and finally InitTask, which receives the caller's callback. Login
 * picks either a fresh login dialog or an account-switch dialog, depending on the last saved
 * account. Payment validates the entity before opening a web pay dialog, and the role methods tag
 * an OkRoleEntity, then send, cache and store it. Role reporting and handleIntent take their
 * activity from Holder, so they depend on init or getH5Url having set it. The lifecycle hooks only
 * log.
 */
package com.obmetro.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.dialog.OkInfoDialog;
import com.obmetro.sdk.dialog.OkLoginDialog;
import com.obmetro.sdk.dialog.OkPayWebViewDialog;
import com.obmetro.sdk.dialog.OkSwitchAccountDialog;
import com.obmetro.sdk.entity.OkInitEntity;
import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.OkRoleEntity;
import com.obmetro.sdk.entity.rebate.RebateStatus;
import com.obmetro.sdk.entity.rebate.upload.RebateUploader;
import com.obmetro.sdk.entity.request.RoleInfoRequest;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.handler.ActivateFlagHandler;
import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.sdk.handler.PluginManager;
import com.obmetro.sdk.model.RoleInfoModel;
import com.obmetro.sdk.model.rebate.RebateCallbackModel;
import com.obmetro.sdk.plugin.OkQiyuSdk;
import com.obmetro.sdk.present.init.InitTask;
import com.obmetro.sdk.utils.AccountUtil;
import com.obmetro.sdk.utils.OkAppUtil;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.utils.SharedPreferenceUtil;
import com.obmetro.sdk.utils.helper.Holder;
import com.obmetro.sdk.utils.helper.MetadataHelper;
import com.obmetro.sdk.utils.helper.OkGameHelper;
import com.obmetro.sdk.utils.helper.OkUserInfoDbHelper;
import com.obmetro.sdk.model.login.OkLoginModel;
import com.obmetro.sdk.web.h5.H5UrlLoader;

public class OkSDK {


    /**
     * Sets the Holder activity only when none is stored yet, so an activity already given to init
     * is kept. The loader receives the callback for the URL result.
     */
    public void getH5Url(Activity activity, final OkCallBackEcho<String> callBacks) {
        OkLogger.d("getH5Url is call");
        if (Holder.getInstance().getActivity() == null) {
            Holder.getInstance().setActivity(activity);
        }
        new H5UrlLoader(activity, callBacks);
    }

    private void initOk(final Activity activity, OkInitEntity okInitEntity, final OkCallBackEcho<Void> okCallBack) {

        // The debug flag is applied first, so every later log line in init honours it.
        OkLogger.setDebug(okInitEntity.isDebug());
        OkLogger.d("OkSDK init() is called");
        // Saved accounts are wiped here, before any login dialog can read them, whenever the
        // stored preference calls for it.
        if (SharedPreferenceUtil.shouldClearAccounts(activity)) {
            AccountUtil.clearAccounts(activity);
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // 获取 oaid
        getOaIdAndActivate(activity);
        OkQiyuSdk.getInstance().init(activity);
        PluginManager.getInstance().init(activity);

        // InitTask is created last and receives the caller's callback, so OAID lookup, Qiyu and
        // plugin setup have all been started before it.
        new InitTask(activity, okCallBack);
    }

    private void login(Activity activity, final OkCallBackEcho<ResponseLoginData> okCallBack) {
        // The login state is reset before either dialog opens.
        SharedPreferenceUtil.resetLoginState(activity);
        String lastAccount = AccountUtil.getLastAccount(activity.getApplicationContext());

        // With no saved last account, the plain login dialog opens. Otherwise the switch-account
        // dialog wraps the caller's callback and passes a success straight through.
        if (TextUtils.isEmpty(lastAccount)) {
            new OkLoginDialog(activity, okCallBack).show();
        } else {
            new OkSwitchAccountDialog(activity, new OkCallBackEcho<ResponseLoginData>() {
                @Override
                public void onFail() {
                    // 登录失败时，默认弹出普通登录对话框
                    new OkLoginDialog(activity, okCallBack).show();
                }

                @Override
                public void onSuccess(ResponseLoginData userInfo) {
                    okCallBack.onSuccess(userInfo);
                }
            });
        }
    }

    /**
     * 检测是否需要获取OaId
     */
    private void getOaIdAndActivate(final Activity activity) {
        OkLogger.d("getOaId is call");
        // There are three paths. With OAID disabled in metadata, activation happens at once. With
        // it enabled and a non-empty OAID already stored, the method returns without further work.
        // Otherwise the Mdid SDK is asked for the identifier.
        if (MetadataHelper.isOaidEnable(activity)) {
            if (!TextUtils.isEmpty(SharedPreferenceUtil.getOaId(activity))) {
                OkLogger.d("OaId  ===> " + SharedPreferenceUtil.getOaId(activity));
                return;
            }
        } else {
            OkLogger.d("getOaId no need");
            ActivateFlagHandler.activate();
            return;
        }
        // The listener saves the OAID when a supplier is given, and activates in either case.
        int errCode = MdidSdkHelper.InitSdk(activity, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean b, IdSupplier idSupplier) {
                if (idSupplier != null) {
                    SharedPreferenceUtil.saveOaId(activity, idSupplier.getOAID());
                }
                // 获取完 oaid 手动激活
                ActivateFlagHandler.activate();
            }
        });
        // The return code decides whether activation waits. 1008614 returns and leaves activation
        // to the listener. The other listed codes, and any unlisted one, only log and then fall
        // through to activate immediately.
        if (errCode == 1008612) {
            OkLogger.e("不支持的设备");
        } else if (errCode == 1008613) {
            OkLogger.e("加配置文件出错");
        } else if (errCode == 1008611) {
            OkLogger.e("不支持的设备厂商");
        } else if (errCode == 1008614) {
            OkLogger.e("获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
            return;
        } else if (errCode == 1008615) {
            OkLogger.e("反射调用出错");
        }
        ActivateFlagHandler.activate();
    }

    public void showExitGameDialog(final Activity activity) {
        // Confirming exits the game process through OkAppUtil. onFail does nothing, so only the
        // success path exits.
        new OkInfoDialog(activity, activity.getResources().getString(ResourceHelper.getStringId(activity, "ok_dialog_exit_game")), new OkCallBackEcho() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(Object obj) {
                OkAppUtil.exitGameProcess(activity);
            }
        }).show();
    }

    public void init(Activity activity, OkInitEntity okInitEntity, final OkCallBackEcho<Void> okCallBack) {
        // Unlike getH5Url, this always overwrites Holder, so the activity from the most recent
        // init is the one that role reporting and handleIntent use.
        Holder.getInstance().setActivity(activity);
        initOk(activity, okInitEntity, okCallBack);
    }

    public void onCreate(Activity activity) {
        OkLogger.d("onCreate is call");
    }

    public void onStart(Activity activity) {
        OkLogger.d("onStart is call");
    }

    public void onStop(Activity activity) {
        OkLogger.d("onStop is call");
    }

    public void onPause(Activity activity) {
        OkLogger.d("onPause is call");
    }

    public void onDestroy(Activity activity) {
        OkLogger.d("onDestroy is call");
    }

    public void onResume(Activity activity) {
        OkLogger.d("onResume is call");
    }

    public void onRestart(Activity activity) {
        OkLogger.d("onRestart is call");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        OkLogger.d("onActivityResult is call");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OkLogger.d("onRequestPermissionsResult is call");
    }

    public void handleIntent(Intent intent) {
        OkLogger.d("handleIntent is call");
        // Uses the activity stored in Holder rather than one passed in, so the intent goes to
        // whichever activity was last stored there.
        OkQiyuSdk.getInstance().onNewIntent(intent, Holder.getInstance().getActivity());
    }


    /**
     * 注册登录
     *
     * @param okCallBack
     */
    public void loginWithUI(Activity activity, final OkCallBackEcho<ResponseLoginData> okCallBack) {
        OkLogger.d("loginWithUI() is called in the thread = " + Thread.currentThread().getId());
        login(activity, okCallBack);
    }

    /**
     * 注销账号
     */
    public void logOut(Context context, OkCallBackEcho<Void> callBackEcho) {
        OkLogger.d("logOut() is called in the thread = " + Thread.currentThread().getId());
        // Cached user data is cleared, and then the callback fires synchronously on the caller's
        // thread.
        DataCacheHandler.clearUserData();
        callBackEcho.onSuccess(null);
    }

    /**
     * 支付接口
     *
     * @param activity     当前界面Context,类型：Activity
     * @param okPayEntity  订单参数实体类
     */
    public void pay(Activity activity, OkPayEntity okPayEntity, OkCallBackEcho callBackEcho) {
        OkLogger.d("pay() is called in the thread = " + Thread.currentThread().getId());
        // An invalid entity is logged and reported to callBackEcho as a failure.
        if (!okPayEntity.isValid()) {
            OkLogger.e("okPayEntity is not valid");
            callBackEcho.onFail();
            return;
        }
        // A daily re-login that is due is woken before the pay dialog opens.
        OkLoginModel.wakeUpScheduledLogin();
        new OkPayWebViewDialog(activity, okPayEntity, callBackEcho).show();
    }

    /**
     * 用户中心接口
     *
     * @param activity 类型：Activity
     */
    public void openUserCenter(Activity activity) {
        OkLogger.d("openUserCenter is call");
        OkGameHelper.openUserCenter(activity);
    }

    /**
     * 联系客服
     *
     * @param activity 类型：Activity
     */
    public void openCustomerService(Activity activity) {
        OkLogger.d("openCustomerService is call");
        OkGameHelper.openCustomerService(activity);
    }


    /**
     * 注册账号注销回调监听
     */
    public void registerLogout(Context activity, OkCallBackEcho<Void> callBackEcho) {
        OkLogger.d("setLogoutListener() is called");
        // Only stores the listener in DataCacheHandler; the context parameter is not used.
        DataCacheHandler.setLogoutListener(callBackEcho);
    }


    /**
     * Each role method sets the type on the caller's own entity, so the object the caller holds
     * keeps that type afterwards.
     */
    public void sendRoleCreateData(OkRoleEntity selectedServer) {
        OkLogger.d("sendRoleCreateData is call");
        selectedServer.setType("create");
        sendRoleInfoData(selectedServer);
    }


    /**
     * A level update is sent with the same "login" type as sendRoleLoginData, so the two calls
     * send identical data.
     */
    public void sendRoleLevelUpdateData(OkRoleEntity selectedServer) {
        OkLogger.d("sendRoleLevelUpdateData is call");
        selectedServer.setType("login");
        sendRoleInfoData(selectedServer);
    }

    public void sendRoleLoginData(OkRoleEntity selectedServer) {
        OkLogger.d("sendRoleLoginData is call");
        selectedServer.setType("login");
        sendRoleInfoData(selectedServer);
    }

    /**
     * The entity is given the cached user id if there is one, sent through RoleInfoModel with no
     * result receiver, cached, stored locally and finally used for rebate upload. Every step that
     * needs an activity uses the one stored in Holder.
     */
    private void sendRoleInfoData(OkRoleEntity selectedServer) {
        // 如果已经缓存了userid，则直接复用
        if (DataCacheHandler.hasUserId()) {
            selectedServer.setUserId(DataCacheHandler.getUserId());
        }
        new RoleInfoModel(null, new RoleInfoRequest(Holder.getInstance().getActivity(), selectedServer));
        // 缓存角色数据
        DataCacheHandler.saveRoleEntity(selectedServer);

        // 准备本地数据
        OkUserInfoDbHelper.getInstance().saveRoleEntity(selectedServer);
        // 返利回传数据
        rebateUpData(Holder.getInstance().getActivity(), selectedServer);

    }

    private void rebateUpData(final Activity activity, final OkRoleEntity selectedServer) {
        OkLogger.d("init rebate is call");
        // Rebate upload runs only when the metadata flag allows it and RebateStatus reports that
        // nothing has been uploaded yet. Otherwise the method returns having done nothing.
        if (MetadataHelper.isRbHidAvailable(activity)) {
            boolean uploaded = RebateStatus.getInstance().isUploaded();
            if (uploaded) {
                return;
            }
            RebateUploader rebateUploader = new RebateUploader(activity);

            new RebateCallbackModel(rebateUploader,null );
        }
    }
}
