/*
 * Builds the order call with one form parameter per field of the purchase, plus the channel that
 * takes the payment. The uid comes from the purchase itself, not from the cached login, and any
 * null field goes out as an empty string.
 */
package com.obmetro.sdk.entity.request;

import android.content.Context;

import com.obmetro.sdk.entity.OkPayEntity;

/**
 * Places an order for a purchase; platform names the channel that takes the payment.
 */
public class PlaceOrderRequest extends ApiRequest {

    public PlaceOrderRequest(Context context, OkPayEntity entity, String platform) {
        super(context, "pay/place_order", "uid", entity.getUid(), "product_id", entity.getProductid(),
                "product_name", entity.getProductName(), "product_desc", entity.getProductDesc(),
                "role_id", entity.getRoleid(), "role_name", entity.getRolename(), "role_level", entity.getRolelevel(),
                "server_id", entity.getServerid(), "server_name", entity.getServerName(), "vip_level", entity.getVipLevel(),
                "extra_data", entity.getExtradata(), "game_cno", entity.getGamecno(), "channel", entity.getChannel(),
                "platform", platform);
    }
}
