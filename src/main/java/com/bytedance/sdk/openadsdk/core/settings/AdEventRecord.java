/*
 * Holds one record of five numeric values that round-trips through a JSONObject. fromJson reads
 * each value with optInt or optLong, so a missing or non-numeric key leaves that field at 0.
 * toJson writes the same five values into a new object. The key strings are produced at run time
 * by the two decoder helpers rather than written as literals.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventRecord {

    private int status;

    private int count;

    private int duration;

    private long timestamp;

    private int type;

    /**
     * Returns null, not an empty record, when given null, so callers must check the result. Any
     * other object always yields an instance, even if it has none of the keys.
     */
    public static AdEventRecord fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        
        AdEventRecord event = new AdEventRecord();
        event.type = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 135));
        event.count = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 8));
        event.timestamp = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 98));
        event.status = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 26));
        event.duration = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 77));
        return event;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getCount() {
        return this.count;
    }

    public int getStatus() {
        return this.status;
    }

    public int getType() {
        return this.type;
    }

    public int getDuration() {
        return this.duration;
    }

    /**
     * If any put throws, the exception is logged and the object built up to that point is
     * returned, so the result can hold fewer than five entries but is never null.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 185), this.type);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 154), this.count);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 221), this.timestamp);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 181), this.status);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 164), this.duration);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return json;
    }
}
