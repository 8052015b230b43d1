/* Stand-in for the MSA (miitmdid) OAID SDK's MdidSdkHelper (not the real library): answers at once through the listener with an OAID derived from the device's ANDROID_ID. */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = "oaid-" + (androidId == null ? "0" : androidId);
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return 1008614;
    }
}
