/*
 * Carries one purchase from the game as plain strings for the product, user, role, server and
 * display fields. It can be built empty and filled with setters, or given every field at once.
 * isValid checks only four of the fields.
 */
package com.obmetro.sdk.entity;

import android.text.TextUtils;

/**
 * One purchase as the game asks for it.
 */
public class OkPayEntity {

    /**
     * Every field is a String, including values that look numeric such as roleLevel and vipLevel.
     * Nothing here parses them.
     */
    private String productId;
    private String uid;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String extraData;
    private String serverId;
    private String serverName;
    private String vipLevel;
    private String balance;
    private String currency;
    private String gamecno;
    private String channel;
    private String productDesc;
    private String productName;

    /**
     * Every field stays null, so isValid returns false until the product, uid, role and server
     * setters have run.
     */
    public OkPayEntity() {
    }

    /**
     * All the parameters are Strings in field order, so two arguments swapped by a caller compile
     * and go unnoticed.
     */
    public OkPayEntity(String productId, String uid, String roleId, String roleName, String roleLevel,
                       String extraData, String serverId, String serverName, String vipLevel, String balance,
                       String currency, String gamecno, String channel, String productDesc, String productName) {
        this.productId = productId;
        this.uid = uid;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.extraData = extraData;
        this.serverId = serverId;
        this.serverName = serverName;
        this.vipLevel = vipLevel;
        this.balance = balance;
        this.currency = currency;
        this.gamecno = gamecno;
        this.channel = channel;
        this.productDesc = productDesc;
        this.productName = productName;
    }

    /**
     * An order needs the product, the paying user, the role and its server.
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and blank alike, but a value of only spaces passes.
        // Example: productId p1, uid u1, roleId r1 and no serverId gives false. roleName and the
        // other fields are never checked.
        return !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(uid)
                && !TextUtils.isEmpty(roleId) && !TextUtils.isEmpty(serverId);
    }

    public String getProductid() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoleid() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRolename() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRolelevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtradata() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getServerid() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getGamecno() {
        return gamecno;
    }

    public void setGamecno(String gamecno) {
        this.gamecno = gamecno;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }
}
