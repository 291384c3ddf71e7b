/*
 * Holds one ad event record: its name, type, result code, timestamps, retry attempt, status, URL
 * list, priority and extras. Each instance gets a new UUID session id and creation/update times
 * from the moment it is built. copy() carries over only the status, URL list, attempt, timing and
 * priority fields, so the copy gets its own session id and update time, and a null eventName and
 * extras. The two log methods forward prefixed messages to the attached EventLogger, but only when
 * asked to and when both the logger and the message are non-null.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.os.Bundle;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.EventLogger;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdEventRecord2 {

    public Bundle extras;
    public String eventName;
    public int eventType;
    public int resultCode;
    public long endTime;
    public long reportTime;
    public long lastEventTime;
    private String sessionId = AdUtils.generateUuid();
    /**
     * Starts at -1 and changes only through direct field writes.
     */
    public int status = -1;
    public JSONArray urlList = null;
    public int attempt = 1;
    public long createTime = System.currentTimeMillis();
    public long updateTime = System.currentTimeMillis();
    public JSONObject extraJson = null;
    public int priority = -1;
    public EventLogger logWriter = EventLogger.create("");

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * The URL list is assigned by reference, so the original and the copy share one JSONArray;
     * eventName, extras, extraJson and sessionId are not copied.
     */
    public AdEventRecord2 copy() {
        AdEventRecord2 copy = new AdEventRecord2();
        copy.status = this.status;
        copy.urlList = this.urlList;
        copy.attempt = this.attempt;
        copy.createTime = this.createTime;
        copy.lastEventTime = this.lastEventTime;
        copy.endTime = this.endTime;
        copy.reportTime = this.reportTime;
        copy.priority = this.priority;
        return copy;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Does nothing unless log is true; otherwise records the message after a decoded prefix.
     */
    public void logMessage(String message, boolean log) {
        if (log) {
            EventLogger logWriter = this.logWriter;
            if (logWriter != null && message != null) {
                logWriter.record(NativeStringDecoder.decodeString(new byte[]{}, 67).concat(String.valueOf(message)));
            }
        }
    }

    /**
     * Same as logMessage but passes a numeric value to the logger, with its own prefix.
     */
    public void logMessageWithValue(String message, long value, boolean log) {
        if (log) {
            EventLogger logWriter = this.logWriter;
            if (logWriter != null && message != null) {
                logWriter.recordWithValue(DecryptStringKt.decodeString(new byte[]{}, 145).concat(String.valueOf(message)), value);
            }
        }
    }
}
