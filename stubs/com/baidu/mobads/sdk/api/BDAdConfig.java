package com.baidu.mobads.sdk.api;


import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Baidu ad SDK's BDAdConfig (the SDK is served by no registry; an ad service is not rebuilt): the SDK settings; initialising reports failure, as no ad service is here. */
public class BDAdConfig {
    public interface BDAdInitListener {
        void success();

        void fail();
    }

    private final Builder builder;

    BDAdConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * Calls fail before returning, whatever was set; success is never called.
     */
    public void init() {
        if (builder.listener != null) {
            builder.listener.fail();
        }
    }

    public static class Builder {
        String appSid;
        String wxAppId;
        final Map<String, String> extras = new HashMap<>();
        BDDialogParams dialogParams;
        BDAdInitListener listener;

        public Builder setAppsid(String value) {
            appSid = value;
            return this;
        }

        public Builder setWXAppid(String value) {
            wxAppId = value;
            return this;
        }

        public Builder putExtraParam(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder setDialogParams(BDDialogParams value) {
            dialogParams = value;
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener value) {
            listener = value;
            return this;
        }

        /**
         * The context is ignored, and no builder setting is read.
         */
        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}
