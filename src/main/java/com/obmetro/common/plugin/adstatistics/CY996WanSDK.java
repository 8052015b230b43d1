/*
 * Routes tracker events and role reports to the CY data SDK singleton. init only stores the
 * Context, which setUserUniqueID later passes to CY's login, so init has to run before a user id
 * is set. Activation starts CY with the IMEI and OAID saved in SharedPreferences. Purchases become
 * a string map of order fields, and role reports become an HdRoleParam.
 */
package com.obmetro.common.plugin.adstatistics;

import android.app.Activity;
import android.content.Context;

import com.cy.data.CY;
import com.cy.data.model.HdRoleParam;
import com.obmetro.common.api.AdApi;
import com.obmetro.common.api.DataReport;
import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.OkPayOrderEntity;
import com.obmetro.sdk.entity.OkRoleEntity;
import com.obmetro.sdk.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class CY996WanSDK implements AdApi, DataReport {

    /**
     * Null until init runs; setUserUniqueID hands it to CY as it is.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void startApp(Activity activity) {
        // do Nothing
    }

    @Override
    public void activateApp(Activity activity) {
        CY.getInstance().start(activity, SharedPreferenceUtil.getImei(activity), SharedPreferenceUtil.getOaId(activity));
    }

    @Override
    public void onResume(Activity activity) {
        CY.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        CY.getInstance().onPause();
    }

    @Override
    public void setUserUniqueID(String okUid) {
        Map<String, String> userInfo = new HashMap<>();
        // Uses the same partner_uid key that payEvent fills from the order's uid.
        userInfo.put("partner_uid", okUid);
        CY.getInstance().login(userInfo, mContext);
    }

    @Override
    public void registerEvent(Activity activity) {

    }

    @Override
    public void payEvent(Activity activity, OkPayOrderEntity payOrderEntity) {
        Map<String, String> payEntry = new HashMap<>();
        // The order must carry its OkPayEntity, because every server, role and product field below
        // is read from it.
        OkPayEntity payEntity = payOrderEntity.getOkPayEntity();
        payEntry.put("server_id", payEntity.getServerid());
        payEntry.put("role_id", payEntity.getRoleid());
        payEntry.put("partner_uid", payOrderEntity.getUid());
        payEntry.put("product_id", payEntity.getProductid());
        payEntry.put("product_name", payEntity.getProductName());
        payEntry.put("product_desc", payEntity.getProductDesc());
        payEntry.put("role_level", payEntity.getRolelevel());
        payEntry.put("role_name", payEntity.getRolename());
        payEntry.put("partner_order_id", payOrderEntity.getCno());
        // The price goes out unscaled, as plain text from String.valueOf, unlike the trackers that
        // multiply it by 100.
        payEntry.put("money", String.valueOf(payOrderEntity.getPrice()));
        // String.valueOf turns the extra data into text, giving "null" for a null reference.
        payEntry.put("extendsion", String.valueOf(payEntity.getExtradata()));
        CY.getInstance().pay(payEntry, activity);
    }

    @Override
    public void sendRoleInfo(OkRoleEntity roleEntity, UpDataType upDataType) {
        final HdRoleParam roleParam = new HdRoleParam();
        roleParam.setRoleId(roleEntity.getRoleId());
        roleParam.setRoleName(roleEntity.getRoleName());
        // Integer.valueOf needs a decimal level string: "12" becomes 12, while an empty or
        // non-numeric level throws NumberFormatException before any CY call.
        roleParam.setRoleLevel(Integer.valueOf(roleEntity.getRoleLevel()));
        roleParam.setServerId(roleEntity.getServerId());
        roleParam.setServerName(roleEntity.getServerName());
        switch (upDataType) {
            case CREATE:
                CY.getInstance().createRole(roleParam);
                break;
            case LOGIN:
                CY.getInstance().enterGame(roleParam);
                break;
            case LEVER_UP:
                CY.getInstance().roleUpLevel(roleParam);
                break;
            default:
                break;
        }
    }
}
