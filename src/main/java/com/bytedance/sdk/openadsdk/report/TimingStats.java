/*
 * Serializes timing statistics, a start time, a count and an end time, into a caller's JSONObject
 * under fixed keys. A null JSONObject is ignored, and a failing put is logged and stops the rest.
 */
package com.bytedance.sdk.openadsdk.report;

import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class TimingStats implements JsonReportable {

    public int count;
    public long endTime;
    public long startTime;

    @Override
    public void fillJson(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            json.put(DecryptStringKt.decodeString(new byte[]{}, 40), this.startTime);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 180), this.count);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 150), this.endTime);
        } catch (Throwable t) {
            Logger2.logThrowable(t);
        }
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
