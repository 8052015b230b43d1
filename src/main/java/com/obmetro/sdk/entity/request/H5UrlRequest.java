package com.obmetro.sdk.entity.request;

import android.content.Context;

/**
 * Asks for the address of the H5 game with that id.
 */
public class H5UrlRequest extends ApiRequest {

    public H5UrlRequest(Context context, String h5Id) {
        super(context, "h5/url", "h5_id", h5Id);
    }
}
