package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's TTAdConfig (the SDK is served by no registry here; an ad service is not rebuilt): the app id the SDK starts with. */
public class TTAdConfig {
    private final String appId;

    TTAdConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
