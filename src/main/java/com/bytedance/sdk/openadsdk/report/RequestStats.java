/*
 * Serializes request statistics: timestamp, duration, count, type and retry count go under fixed
 * keys. Four fields are public and also have setters, while retryCount can only be set through
 * setRetryCount.
 */
package com.bytedance.sdk.openadsdk.report;

import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class RequestStats implements JsonReportable {

    private int retryCount;
    public int count;
    /**
     * Defaults to 0, so an event whose type was never set is reported with type 0.
     */
    public int type = 0;
    public long duration;
    public long timestamp;

    @Override
    public void fillJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // A throw stops the remaining puts, which leaves retryCount out whenever an earlier put
        // fails.
        try {
            json.put(DecryptStringKt.decodeString(new byte[]{}, 12), this.timestamp);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 202), this.duration);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 141), this.count);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 43), this.type);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 16), this.retryCount);
        } catch (Throwable t) {
            Logger2.logThrowable(t);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
