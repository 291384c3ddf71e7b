/*
 * Collects statistics for a load: start and end times, failure and success counts, source, URL
 * list, cache size, cost and load times, priority and a cached flag. fillJson writes all of them
 * under fixed keys into a caller's JSONObject. The setters only store values and check nothing. A
 * null JSONObject makes fillJson do nothing.
 */
package com.bytedance.sdk.openadsdk.report;

import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadStats implements JsonReportable {
    private long startTime;
    private long endTime;

    private int failCount;

    private int successCount;

    private int cacheSize;
    private long loadTime;

    private long costTime;
    private int priority;

    /**
     * Written as a JSON boolean, and it stays false unless setCached is called.
     */
    private boolean cached;
    /**
     * Put as a nested JSON array. While unset or null, the key is removed rather than written.
     */
    private JSONArray urls;
    private String source;

    @Override
    public void fillJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // All eleven puts share one try, so the first failure logs and leaves the later keys
        // unwritten.
        try {
            json.put(DecryptStringKt.decodeString(new byte[]{}, 151), this.startTime);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 178), this.endTime);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 137), this.failCount);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 59), this.successCount);
            // A null source removes this key from the object instead of writing a null value.
            json.put(DecryptStringKt.decodeString(new byte[]{}, 106), this.source);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 64), this.urls);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 141), this.cacheSize);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 62), this.costTime);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 157), this.loadTime);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 128), this.priority);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 221), this.cached);
        } catch (Throwable t) {
            Logger2.logThrowable(t);
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long time) {
        this.endTime = time;
    }

    public void setCostTime(long cost) {
        this.costTime = cost;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setUrls(JSONArray urls) {
        this.urls = urls;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
