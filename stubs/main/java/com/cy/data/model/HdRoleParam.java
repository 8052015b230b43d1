/* Stand-in for the CY (996wan) data SDK's HdRoleParam (not the real library): holds a role's fields; setter calls are recorded in CY.EVENTS. */
package com.cy.data.model;

import android.util.Log;

import com.cy.data.CY;

public class HdRoleParam {

    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;
    private String serverName;

    public HdRoleParam() {
    }

    public void setRoleId(String roleId) {
        String entry = "setRoleId " + roleId;
        CY.EVENTS.add(entry);
        Log.i("StandIn", "CY " + entry);
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        String entry = "setRoleName " + roleName;
        CY.EVENTS.add(entry);
        Log.i("StandIn", "CY " + entry);
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        String entry = "setRoleLevel " + roleLevel;
        CY.EVENTS.add(entry);
        Log.i("StandIn", "CY " + entry);
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        String entry = "setServerId " + serverId;
        CY.EVENTS.add(entry);
        Log.i("StandIn", "CY " + entry);
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        String entry = "setServerName " + serverName;
        CY.EVENTS.add(entry);
        Log.i("StandIn", "CY " + entry);
        this.serverName = serverName;
    }

    /** The role's fields as CY records them: id=.. name=.. level=.. serverId=.. serverName=.. */
    @Override
    public String toString() {
        return "id=" + roleId + " name=" + roleName + " level=" + roleLevel
                + " serverId=" + serverId + " serverName=" + serverName;
    }
}
