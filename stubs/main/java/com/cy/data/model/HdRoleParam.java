/* Stand-in for the CY (996wan) data SDK's HdRoleParam (not the real library): holds a role's fields. */
package com.cy.data.model;

public class HdRoleParam {

    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;
    private String serverName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /** The role's fields as CY records them: id=.. name=.. level=.. serverId=.. serverName=.. */
    @Override
    public String toString() {
        return "id=" + roleId + " name=" + roleName + " level=" + roleLevel + " serverId=" + serverId + " serverName=" + serverName;
    }
}
