/*
 * Serializes an error report: the URL, timestamp, elapsed time, code, message and source go under
 * fixed keys, then the inherited fillVideoInfo adds the video fields. The setters only store
 * values, and nothing is checked until fillJson runs.
 */
package com.bytedance.sdk.openadsdk.report;

import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public class ErrorEvent extends VideoReportEvent {
    private long timestamp;
    private long elapsed;
    private String url;
    private String message;
    private int code;
    private String source;

    @Override
    public void fillJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // One try covers every put, so a throw stops all later fields, including the video info.
        // Putting a null string removes that key instead of storing a value.
        try {
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 27), this.url);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 231), this.timestamp);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 248), this.elapsed);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 137), this.code);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 21), this.message);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 66), this.source);
            // Runs last, so the video fields written by VideoReportEvent go into the same object
            // after this event's own fields.
            fillVideoInfo(json);
        } catch (Throwable t) {
            Logger2.logThrowable(t);
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
