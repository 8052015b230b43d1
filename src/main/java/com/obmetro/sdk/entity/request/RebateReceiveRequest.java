/*
 * Builds the claim call for one rebate id, sent with the cached uid and the same role id that the
 * list request uses.
 */
package com.obmetro.sdk.entity.request;

import android.content.Context;

import com.obmetro.sdk.handler.DataCacheHandler;

/**
 * Claims one rebate for the last reported role.
 */
public class RebateReceiveRequest extends ApiRequest {

    public RebateReceiveRequest(Context context, String rebateId) {
        super(context, "rebate/receive", "uid", DataCacheHandler.getUserId(), "role_id", RebateDataRequest.roleId(),
                "id", rebateId);
    }
}
