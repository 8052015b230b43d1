/* Stand-in for the ByteDance AppLog SDK's InitConfig (not the real library): holds the settings AppLog.init records. */
package com.bytedance.applog;

public class InitConfig {

    final String appId;
    final String channel;
    int uriConfig;
    ILogger logger;
    boolean enablePlay;
    boolean abEnable;
    boolean autoStart;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
