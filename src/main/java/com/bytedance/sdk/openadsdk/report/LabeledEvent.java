/*
 * Serializes an event made of a label and a timestamp, both fixed at construction, then appends
 * the inherited video fields via fillVideoInfo.
 */
package com.bytedance.sdk.openadsdk.report;

import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class LabeledEvent extends VideoReportEvent {

    private String label;
    private long timestamp;

    public LabeledEvent(String label, long timestamp) {
        this.label = label;
        this.timestamp = timestamp;
    }

    @Override
    public void fillJson(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            json.put(DecryptStringKt.decodeString(new byte[]{}, 110), this.label);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 147), this.timestamp);
            // Runs inside the same try, so it is skipped when an earlier put throws.
            fillVideoInfo(json);
        } catch (Throwable t) { Logger2.logThrowable(t); }
    }
}
