/* Stand-in for the Kwai tracking SDK's TurboConfig and its builder (not the real library): holds the settings; builder calls are recorded in TurboAgent.EVENTS. */
package com.kwai.monitor.log;

import android.content.Context;
import android.util.Log;

public class TurboConfig {

    String appId;
    String appName;
    String appChannel;
    boolean enableDebug;
    OAIDProxy oaidProxy;

    public static class TurboConfigBuilder {

        private final TurboConfig config = new TurboConfig();

        public static TurboConfigBuilder create(Context context) {
            String entry = "create";
            TurboAgent.EVENTS.add(entry);
            Log.i("StandIn", "Kwai " + entry);
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            String entry = "setAppId " + appId;
            TurboAgent.EVENTS.add(entry);
            Log.i("StandIn", "Kwai " + entry);
            config.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            String entry = "setAppName " + appName;
            TurboAgent.EVENTS.add(entry);
            Log.i("StandIn", "Kwai " + entry);
            config.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            String entry = "setAppChannel " + appChannel;
            TurboAgent.EVENTS.add(entry);
            Log.i("StandIn", "Kwai " + entry);
            config.appChannel = appChannel;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            String entry = "setEnableDebug " + enableDebug;
            TurboAgent.EVENTS.add(entry);
            Log.i("StandIn", "Kwai " + entry);
            config.enableDebug = enableDebug;
            return this;
        }

        public TurboConfigBuilder setOAIDProxy(OAIDProxy proxy) {
            String entry = "setOAIDProxy";
            TurboAgent.EVENTS.add(entry);
            Log.i("StandIn", "Kwai " + entry);
            config.oaidProxy = proxy;
            return this;
        }

        public TurboConfig build() {
            String entry = "build";
            TurboAgent.EVENTS.add(entry);
            Log.i("StandIn", "Kwai " + entry);
            return config;
        }
    }
}
