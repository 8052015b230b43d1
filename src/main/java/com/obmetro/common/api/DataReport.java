/*
 * Optional contract for trackers that also take reports of role creation, login and level-up.
 */
package com.obmetro.common.api;

import com.obmetro.sdk.entity.OkRoleEntity;

public interface DataReport {

    void sendRoleInfo(OkRoleEntity roleEntity, UpDataType type);

    enum UpDataType {
        CREATE,
        LOGIN,
        LEVER_UP
    }
}
