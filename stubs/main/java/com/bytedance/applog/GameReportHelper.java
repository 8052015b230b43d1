/* Stand-in for the ByteDance AppLog SDK's GameReportHelper (not the real library): records each call in AppLog.EVENTS. */
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        String entry = "onEventRegister " + method + " " + isSuccess;
        AppLog.EVENTS.add(entry);
        Log.i("StandIn", "AppLog " + entry);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        String entry = "onEventPurchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber
                + " " + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount;
        AppLog.EVENTS.add(entry);
        Log.i("StandIn", "AppLog " + entry);
    }
}
