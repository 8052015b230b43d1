package com.obmetro.sdk.utils.permission;

import java.util.List;

/**
 * Outcome of one permission request.
 */
public interface PermissionCallback {

    /**
     * @param all whether every asked permission is granted
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * @param quick whether a denial is permanent (the system will not ask again)
     */
    void noPermission(List<String> denied, boolean quick);
}
