package com.obmetro.sdk.entity;

/**
 * A login made on a third-party channel: the channel, its user id and its login token.
 */
public class OkThirdLoginEntity {

    private final String platform;
    private final String thirdUid;
    private final String token;

    public OkThirdLoginEntity(String platform, String thirdUid, String token) {
        this.platform = platform;
        this.thirdUid = thirdUid;
        this.token = token;
    }

    public String getPlatform() {
        return platform;
    }

    public String getThirdUid() {
        return thirdUid;
    }

    public String getToken() {
        return token;
    }
}
