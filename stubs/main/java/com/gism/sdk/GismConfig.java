/* Stand-in for the Gism (UC) tracking SDK's GismConfig and its builder (not the real library): holds the settings; builder calls are recorded in GismSDK.EVENTS. */
package com.gism.sdk;

import android.app.Application;
import android.util.Log;

public class GismConfig {

    Application application;
    String appID;
    String appName;
    String appChannel;

    public static Builder newBuilder(Application application) {
        String entry = "newBuilder";
        GismSDK.EVENTS.add(entry);
        Log.i("StandIn", "Gism " + entry);
        return new Builder(application);
    }

    public static class Builder {

        private final GismConfig config = new GismConfig();

        Builder(Application application) {
            config.application = application;
        }

        public Builder appID(String appID) {
            String entry = "appID " + appID;
            GismSDK.EVENTS.add(entry);
            Log.i("StandIn", "Gism " + entry);
            config.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            String entry = "appName " + appName;
            GismSDK.EVENTS.add(entry);
            Log.i("StandIn", "Gism " + entry);
            config.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            String entry = "appChannel " + appChannel;
            GismSDK.EVENTS.add(entry);
            Log.i("StandIn", "Gism " + entry);
            config.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            String entry = "build";
            GismSDK.EVENTS.add(entry);
            Log.i("StandIn", "Gism " + entry);
            return config;
        }
    }
}
