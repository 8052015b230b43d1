package com.obmetro.sdk.entity.request;

import android.content.Context;

import com.obmetro.sdk.handler.DataCacheHandler;

/**
 * Reports that the user entered the game on this device.
 */
public class GameReportRequest extends ApiRequest {

    public GameReportRequest(Context context) {
        super(context, "sdk/game_report", "uid", DataCacheHandler.getUserId());
        put("device_id", deviceId());
    }
}
