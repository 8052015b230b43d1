package com.obmetro.sdk.callback;

/**
 * Called once the asked permissions are granted.
 */
public interface OkPermissionCallBack {

    void onPermission();
}
