package com.obmetro.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.helper.OkGameHelper;

/**
 * The customer-service plugin: an intent that asks for customer service (as its notification
 * sends) opens it.
 */
public class OkQiyuSdk {

    public static final String EXTRA_OPEN_CUSTOMER_SERVICE = "ok_open_customer_service";

    private static final OkQiyuSdk INSTANCE = new OkQiyuSdk();

    public static OkQiyuSdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        OkLogger.d("OkQiyuSdk init");
    }

    public void onNewIntent(Intent intent, Activity activity) {
        if (intent != null && intent.getBooleanExtra(EXTRA_OPEN_CUSTOMER_SERVICE, false)) {
            OkGameHelper.openCustomerService(activity);
        }
    }
}
