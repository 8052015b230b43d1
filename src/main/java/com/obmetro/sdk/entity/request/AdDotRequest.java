package com.obmetro.sdk.entity.request;

import android.content.Context;

/**
 * Reports one ad or tracker event.
 */
public class AdDotRequest extends ApiRequest {

    public AdDotRequest(Context context, String event) {
        super(context, "ad/dot", "event", event);
    }
}
