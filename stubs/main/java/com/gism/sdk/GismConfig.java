/* Stand-in for the Gism (UC) tracking SDK's GismConfig and its builder (not the real library): holds the settings. */
package com.gism.sdk;

import android.app.Application;

public class GismConfig {

    Application application;
    String appID;
    String appName;
    String appChannel;

    public static Builder newBuilder(Application application) {
        return new Builder(application);
    }

    public static class Builder {

        private final GismConfig config = new GismConfig();

        Builder(Application application) {
            config.application = application;
        }

        public Builder appID(String appID) {
            config.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return config;
        }
    }
}
