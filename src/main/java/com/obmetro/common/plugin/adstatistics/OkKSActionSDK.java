/*
 * Reports activation, registration, payment, role creation and level-up events to TurboAgent,
 * which init configures from app metadata. Start, resume, pause and user id calls only write to
 * the log, and role logins are not reported.
 */
package com.obmetro.common.plugin.adstatistics;

import android.app.Activity;
import android.content.Context;

import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.obmetro.common.api.AdApi;
import com.obmetro.common.api.DataReport;
import com.obmetro.sdk.entity.OkPayOrderEntity;
import com.obmetro.sdk.entity.OkRoleEntity;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.SharedPreferenceUtil;
import com.obmetro.sdk.utils.helper.MetadataHelper;

public class OkKSActionSDK implements AdApi, DataReport {

    @Override
    public void init(final Context context) {
        OkLogger.d("OkKSActionSDK init is called");
        // The app id and name come from their own metadata keys, the channel comes from the game
        // id, and debug output is turned off.
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(MetadataHelper.getOkKSAppId(context))
                .setAppName(MetadataHelper.getOkKSAppName(context))
                .setAppChannel(MetadataHelper.getOkGameId(context))
                .setEnableDebug(false).setOAIDProxy(new OAIDProxy() {
                    // The OAID is read on every call rather than at init, so an OAID saved to
                    // SharedPreferences after init still reaches TurboAgent.
                    @Override
                    public String getOAID() {
                        return SharedPreferenceUtil.getOaId(context);
                    }
                }).build());
    }

    @Override
    public void startApp(Activity activity) {
        OkLogger.d("OkKSActionSDK startApp is called");
    }

    @Override
    public void activateApp(Activity activity) {
        OkLogger.d("OkKSActionSDK activateApp is called");
        TurboAgent.onAppActive();
    }

    @Override
    public void onResume(Activity activity) {
        OkLogger.d("OkKSActionSDK onResume is called");
    }

    @Override
    public void onPause(Activity activity) {
        OkLogger.d("OkKSActionSDK onPause is called");
    }

    @Override
    public void setUserUniqueID(String UserID) {
        OkLogger.d("OkKSActionSDK setUserUniqueID is called");
    }

    @Override
    public void registerEvent(Activity activity) {
        OkLogger.d("OkKSActionSDK registerEvent is called");
        TurboAgent.onRegister();
    }

    @Override
    public void payEvent(Activity activity, OkPayOrderEntity okPayOrderEntity) {
        OkLogger.d("OkKSActionSDK payEvent is called");
        // The price goes out as it is, without the ×100 scaling that other trackers apply.
        TurboAgent.onPay(okPayOrderEntity.getPrice());
    }

    @Override
    public void sendRoleInfo(OkRoleEntity roleEntity, UpDataType upDataType) {
        switch (upDataType) {
            case CREATE:
                // Only the role name is reported on creation.
                TurboAgent.onGameCreateRole(roleEntity.getRoleName());
                break;
            case LOGIN:
                // do nothing
                break;
            case LEVER_UP:
                // Integer.parseInt needs a decimal level: "15" gives 15, while an empty or
                // non-numeric level throws NumberFormatException.
                TurboAgent.onGameUpgradeRole(Integer.parseInt(roleEntity.getRoleLevel()));
                break;
            default:
                break;
        }
    }
}
