/*
 * Sends every field of the given role as a form parameter. Its type and uid are taken from the
 * role, not from the cached login, and any unset field goes out as an empty string.
 */
package com.obmetro.sdk.entity.request;

import android.content.Context;

import com.obmetro.sdk.entity.OkRoleEntity;

/**
 * Reports a role: its creation, or a login or level change (type "create" / "login").
 */
public class RoleInfoRequest extends ApiRequest {

    public RoleInfoRequest(Context context, OkRoleEntity role) {
        super(context, "role/report", "type", role.getType(), "uid", role.getUserId(), "role_id", role.getRoleId(),
                "role_name", role.getRoleName(), "role_level", role.getRoleLevel(), "server_id", role.getServerId(),
                "server_name", role.getServerName(), "vip_level", role.getVipLevel(), "power", role.getPower(),
                "currency", role.getCurrency(), "balance", role.getBalance(), "role_create_time", role.getRoleCreateTime());
    }
}
