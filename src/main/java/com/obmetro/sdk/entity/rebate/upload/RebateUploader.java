package com.obmetro.sdk.entity.rebate.upload;

import android.app.Activity;

import com.obmetro.sdk.entity.OkRoleEntity;
import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.sdk.utils.helper.MetadataHelper;

/**
 * Uploads the last reported role for the rebate activity (OK_RB_HID); the answer is the rebate
 * config.
 */
public class RebateUploader extends ApiRequest {

    public RebateUploader(Activity activity) {
        super(activity, "rebate/upload", "uid", DataCacheHandler.getUserId(), "rb_hid", MetadataHelper.getRbHid(activity));
        OkRoleEntity role = DataCacheHandler.getRoleEntity();
        put("role_id", role.getRoleId());
        put("role_name", role.getRoleName());
        put("role_level", role.getRoleLevel());
        put("server_id", role.getServerId());
    }
}
