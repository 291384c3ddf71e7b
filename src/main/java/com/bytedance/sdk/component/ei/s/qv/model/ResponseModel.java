/*
 * Cache item carrying a key, a JSON payload and metadata such as type, flag, count and message. It
 * can be built directly from JSON, from an EventSource whose JSON is loaded on the first getJson
 * call, or by parse from a JSON string. toJsonString writes the key, payload, message, type, flag
 * and count into a new JSON string, and parse reads a flag, type, payload, key, message and count
 * back out.
 */
package com.bytedance.sdk.component.ei.s.qv.model;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.event.api.CacheItem;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseModel implements CacheItem {

    private byte status;
    private byte type;
    public JSONObject json;
    private long time;
    private long duration;
    private long size;
    private String message;
    private String path;
    private String key;
    private EventSource source;
    private byte flag;
    private int count;

    public ResponseModel(String key, JSONObject json) {
        this.key = key;
        this.json = json;
    }

    public ResponseModel(String key, EventSource source) {
        this.key = key;
        this.source = source;
    }

    private ResponseModel() {
    }

    /**
     * Malformed input is logged and yields null. Missing fields take the opt defaults of 0, a null
     * object or an empty string. Ints are narrowed to byte, so 300 becomes 44. The private
     * constructor leaves the source null, so getJson never loads.
     */
    public static CacheItem parse(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            int flag = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 240));
            int type = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 249));
            CacheItem item = new ResponseModel();
            item.setFlag((byte) flag);
            item.setType((byte) type);
            item.setJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 229)));
            item.setKey(jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 118)));
            item.setMessage(jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 125)));
            item.setCount(jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 158)));
            return item;
        } catch (JSONException e) {
            Logger.logException(e);
            return null;
        }
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public byte getType() {
        return this.type;
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    public byte getFlag() {
        return this.flag;
    }

    public String getMessage() {
        return this.message;
    }


    @Override
    public String getKey() {
        return this.key;
    }

    public void setPath(String str) {
        this.path = str;
    }

    @Override
    public byte getStatus() {
        return this.status;
    }

    // Loads the JSON lazily from the source when it was not given directly.
    @Override
    public synchronized JSONObject getJson() {
        // Synchronized so concurrent first calls load only once; a null result from the source is
        // retried on the next call, and the path is null unless setPath ran.
        if (this.json == null && this.source != null) {
            this.json = this.source.loadJson(getPath());
        }
        return this.json;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public EventSource getSource() {
        return this.source;
    }


    @Override
    public String toJsonString() {
        // A null or empty key yields null instead of a JSON string.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 129), key);
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 144), getJson());
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 31), getMessage());
            jsonObject.put( NativeStringDecoder.decodeString(new byte[]{}, 138), type);
            jsonObject.put( NativeStringDecoder.decodeString(new byte[]{}, 82), this.flag);
            jsonObject.put( NativeStringDecoder.decodeString(new byte[]{}, 198), this.count);
        } catch (Throwable th) {

        }
        return jsonObject.toString();
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    public void setStatus(byte b) {
        this.status = b;
    }

    @Override
    public void setType(byte b) {
        this.type = b;
    }

    @Override
    public void setMessage(String str) {
        this.message = str;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void setKey(String str) {
        this.key = str;
    }

    @Override
    public void setJson(JSONObject jSONObject) {
        this.json = jSONObject;
    }

    @Override
    public void setFlag(byte b) {
        this.flag = b;
    }

    @Override
    public void setCount(int i) {
        this.count = i;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }


}
