package com.qq.e.ads.rewardvideo;


/** Stand-in for the GDT ad SDK's ServerSideVerificationOptions (the SDK is served by no registry; an ad service is not rebuilt): the user id and data sent for a server-side check. */
public class ServerSideVerificationOptions {
    public final String userId;
    public final String customData;

    ServerSideVerificationOptions(Builder builder) {
        userId = builder.userId;
        customData = builder.customData;
    }

    public static class Builder {
        String userId;
        String customData;

        public Builder setUserId(String value) {
            userId = value;
            return this;
        }

        public Builder setCustomData(String value) {
            customData = value;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
