package com.obmetro.sdk.entity.request;

import android.content.Context;

/**
 * Asks for the video ads the game can show.
 */
public class AdListRequest extends ApiRequest {

    public AdListRequest(Context context) {
        super(context, "ad/list");
    }
}
