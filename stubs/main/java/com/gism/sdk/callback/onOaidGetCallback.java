/* Stand-in for the Gism (UC) tracking SDK's OAID callback (not the real library). */
package com.gism.sdk.callback;

public interface onOaidGetCallback {
    void onOaidGet(String oaid);
}
