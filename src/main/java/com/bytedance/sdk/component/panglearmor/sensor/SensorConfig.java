/*
 * Holds process-wide tuning values for the sensor computation as a lazily created singleton. Its
 * fields start at built-in defaults, and update replaces all of them together from a JSON object.
 * Readers such as SensorListener call the getters each time they run a computation, so a new
 * update applies to the next computation.
 */
package com.bytedance.sdk.component.panglearmor.sensor;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class SensorConfig {
    private static SensorConfig instance = null;
    private boolean enabled = false;
    private long intervalMillis = 180000L;
    private long retentionMillis = 43200000L;
    private long sampleCount = 3L;
    private long batchSize = 30L;
    private long threshold = 15L;

    private SensorConfig() {}

    /**
     * Double-checked creation under the class lock, so that concurrent first calls build only one
     * instance.
     */
    public static SensorConfig getInstance() {
        if (instance == null) {
            synchronized (SensorConfig.class) {
                if (instance == null) {
                    instance = new SensorConfig();
                }
            }
        }
        return instance;
    }

    public long getSampleCount() {
        return this.sampleCount;
    }

    public long getRetentionMillis() {
        return this.retentionMillis;
    }

    public long getIntervalMillis() {
        return this.intervalMillis;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public long getThreshold() {
        return this.threshold;
    }

    public long getBatchSize() {
        return this.batchSize;
    }

    /**
     * Synchronized so that the six writes of one update don't interleave with another update. A
     * null object, or one whose text is empty, leaves every field unchanged. Otherwise each field
     * takes its key's value, or the same default as its initializer if the key is missing or not a
     * number, so a partial object resets any field it does not name.
     */
    public synchronized void update(JSONObject json) {
        if (json != null && !json.toString().isEmpty()) {
            this.enabled = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 254), false);
            this.intervalMillis = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 57), 180000L);
            this.retentionMillis = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 68), 43200000L);
            this.sampleCount = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 161), 3L);
            this.batchSize = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 52), 30L);
            this.threshold = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 34), 15L);
        }
    }
}
