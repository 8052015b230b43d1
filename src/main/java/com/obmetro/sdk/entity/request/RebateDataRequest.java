/*
 * Builds the rebate list call from the cached uid and the saved role's id.
 */
package com.obmetro.sdk.entity.request;

import android.content.Context;

import com.obmetro.sdk.entity.OkRoleEntity;
import com.obmetro.sdk.handler.DataCacheHandler;

/**
 * Asks for the rebates of the last reported role.
 */
public class RebateDataRequest extends ApiRequest {

    public RebateDataRequest(Context context) {
        super(context, "rebate/list", "uid", DataCacheHandler.getUserId(), "role_id", roleId());
    }

    /**
     * Also used by the claim request; gives an empty id when no role is saved, e.g. after
     * clearUserData.
     */
    static String roleId() {
        OkRoleEntity role = DataCacheHandler.getRoleEntity();
        return role == null ? "" : role.getRoleId();
    }
}
