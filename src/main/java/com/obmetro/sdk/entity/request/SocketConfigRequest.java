package com.obmetro.sdk.entity.request;

import android.content.Context;

import com.obmetro.sdk.handler.DataCacheHandler;

/**
 * Asks for the address of the socket a logged-in user keeps open.
 */
public class SocketConfigRequest extends ApiRequest {

    public SocketConfigRequest(Context context) {
        super(context, "sdk/socket_config", "uid", DataCacheHandler.getUserId());
    }
}
