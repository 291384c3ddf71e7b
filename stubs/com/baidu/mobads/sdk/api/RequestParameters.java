package com.baidu.mobads.sdk.api;


import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Baidu ad SDK's RequestParameters (the SDK is served by no registry; an ad service is not rebuilt): the parameters of a request. */
public class RequestParameters {
    private final Map<String, String> extras;

    RequestParameters(Builder builder) {
        extras = builder.extras;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public static class Builder {
        final Map<String, String> extras = new HashMap<>();
        int width;
        int height;
        int confirmPolicy;

        public Builder setWidth(int value) {
            width = value;
            return this;
        }

        public Builder setHeight(int value) {
            height = value;
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder downloadAppConfirmPolicy(int value) {
            confirmPolicy = value;
            return this;
        }

        /**
         * Unlike the real class, the built parameters keep only extras, as the builder's own map,
         * and drop width, height and confirm policy.
         */
        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
