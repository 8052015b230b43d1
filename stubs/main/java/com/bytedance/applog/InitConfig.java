/* Stand-in for the ByteDance AppLog SDK's InitConfig (not the real library): holds the settings; setter calls are recorded in AppLog.EVENTS. */
package com.bytedance.applog;

import android.util.Log;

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
        String entry = "setUriConfig " + uriConfig;
        AppLog.EVENTS.add(entry);
        Log.i("StandIn", "AppLog " + entry);
        this.uriConfig = uriConfig;
    }

    public void setLogger(ILogger logger) {
        String entry = "setLogger";
        AppLog.EVENTS.add(entry);
        Log.i("StandIn", "AppLog " + entry);
        this.logger = logger;
    }

    public void setEnablePlay(boolean enablePlay) {
        String entry = "setEnablePlay " + enablePlay;
        AppLog.EVENTS.add(entry);
        Log.i("StandIn", "AppLog " + entry);
        this.enablePlay = enablePlay;
    }

    public void setAbEnable(boolean abEnable) {
        String entry = "setAbEnable " + abEnable;
        AppLog.EVENTS.add(entry);
        Log.i("StandIn", "AppLog " + entry);
        this.abEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        String entry = "setAutoStart " + autoStart;
        AppLog.EVENTS.add(entry);
        Log.i("StandIn", "AppLog " + entry);
        this.autoStart = autoStart;
    }
}
