/*
 * Serializes a custom report into a JSONObject: first every entry of the optional extras map, then
 * its start time, end time and count under fixed keys.
 */
package com.bytedance.sdk.openadsdk.report;

import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Map;

import org.json.JSONObject;

public class CustomEvent implements JsonReportable {
    private int count;
    private long startTime;
    private long endTime;
    private Map<String, Object> extras;

    @Override
    public void fillJson(JSONObject json) {
        if (json == null) {
            return;
        }

        if (extras != null) {
            // Each extra is put in its own try, so one rejected entry is logged and skipped
            // without stopping the rest.
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (Throwable t) {
                    Logger2.logThrowable(t);
                }
            }
        }

        // These fixed fields are written after the extras, so they overwrite any extra that uses
        // the same key.
        try {
            json.put(DecryptStringKt.decodeString(new byte[]{}, 74), this.startTime);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 230), this.endTime);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 88), this.count);
        } catch (Throwable t) {
            Logger2.logThrowable(t);
        }
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
