/*
 * Read-only view over a JSON settings object that supplies the switches and throttling numbers
 * BlurredAdPreloader checks on each request. Each getter falls back to a fixed default when the
 * object is null or the key is missing, so a null JSON still yields usable values. Boolean getters
 * treat only the integer 1 as true.
 */
package com.bytedance.sdk.openadsdk.core.cache4;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class AdConfig {

    private JSONObject json;

    public AdConfig(JSONObject json) {
        this.json = json;
    }

    /**
     * Defaults to 1800 seconds; BlurredAdPreloader multiplies it by 1000 and uses it as the
     * minimum gap in milliseconds after the newest recorded load.
     */
    public long getIntervalSeconds() {
        if (this.json == null) {
            return 1800L;
        }
        return this.json.optLong(DecryptStringKt.decodeString(new byte[]{}, 240), 1800L);
    }

    public boolean isAvailable() {
        if (this.json == null) {
            return false;
        }
        return this.json.optInt(DecryptStringKt.decodeString(new byte[]{}, 32), 0) == 1;
    }

    /**
     * Defaults to 300 seconds, which requestAd turns into a 300000 ms delay before loading.
     */
    public long getDelaySeconds() {
        if (this.json == null) {
            return 300L;
        }
        return this.json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 119), 300L);
    }

    public boolean isPreloadEnabled() {
        if (this.json == null) {
            return true;
        }
        return this.json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 199), 1) == 1;
    }

    public int getPriority() {
        if (this.json == null) {
            return 1;
        }
        return this.json.optInt(DecryptStringKt.decodeString(new byte[]{}, 176), 1);
    }

    public boolean isEnabled() {
        if (this.json == null) {
            return true;
        }
        return this.json.optInt(DecryptStringKt.decodeString(new byte[]{}, 82), 1) == 1;
    }

    /**
     * The default of 1 makes checkFrequency keep a single timestamp, allowing at most one load per
     * time span.
     */
    public int getCount() {
        if (this.json == null) {
            return 1;
        }
        return this.json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 119), 1);
    }
}
