/* Stand-in for the ByteDance AppLog SDK's GameReportHelper (not the real library): records each call in AppLog.EVENTS. */
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.record("onEventRegister " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.record("onEventPurchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber
                + " " + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }
}
