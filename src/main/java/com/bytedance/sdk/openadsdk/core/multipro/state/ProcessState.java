/*
 * Holds a set of per-process flags and numbers for one item and converts them to and from JSON.
 * Every setter except setExpired returns this for chaining; setExpired returns void, so it can
 * only end a chain. fromJson fills a fresh instance through the setters. Listener lets another
 * object say whether it has a state and hand over a copy.
 */
package com.bytedance.sdk.openadsdk.core.multipro.state;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class ProcessState {
    public boolean cancelled;

    public boolean visible;

    public boolean needsReport;

    public boolean reported;

    public boolean expired;

    public long duration;

    public long size;

    /**
     * Stored and serialised as a plain long; nothing in this class compares it with the clock or
     * sets expired from it.
     */
    public long expireTime;

    /**
     * 设置是否需要上报
     */
    public ProcessState setNeedsReport(boolean needsReport) {
        this.needsReport = needsReport;
        return this;
    }

    /**
     * 设置是否已取消
     */
    public ProcessState setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        return this;
    }

    /**
     * 设置是否可见
     */
    public ProcessState setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * 设置是否已上报
     */
    public ProcessState setReported(boolean reported) {
        this.reported = reported;
        return this;
    }

    /**
     * 设置是否已过期
     */
    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    /**
     * 设置时长
     */
    public ProcessState setDuration(long duration) {
        this.duration = duration;
        return this;
    }


    /**
     * 设置大小
     */
    public ProcessState setSize(long size) {
        this.size = size;
        return this;
    }

    /**
     * 设置过期时间戳
     */
    public ProcessState setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    /**
     * 将当前状态转换为 JSONObject
     */
    public JSONObject toJson() {
        // put can throw JSONException; the empty catch means a failure leaves only the keys
        // written before it in the returned object.
        JSONObject obj = new JSONObject();
        try {
            obj.put(DecryptStringKt.decodeString(new byte[]{}, 172), cancelled);
            obj.put(DecryptStringKt.decodeString(new byte[]{}, 45), visible);
            obj.put(DecryptStringKt.decodeString(new byte[]{}, 192), needsReport);
            obj.put(DecryptStringKt.decodeString(new byte[]{}, 127), expireTime);
            obj.put(NativeStringDecoder.decodeString(new byte[]{}, 58), size);
            obj.put(DecryptStringKt.decodeString(new byte[]{}, 0), duration);
            obj.put(DecryptStringKt.decodeString(new byte[]{}, 0), reported);
            obj.put(DecryptStringKt.decodeString(new byte[]{}, 169), expired);
        } catch (Exception ignored) {}
        return obj;
    }

    /**
     * 从 JSONObject 构建 ProcessState 对象
     */
    public static ProcessState fromJson(JSONObject json) {
        // A null input gives null rather than an empty state, so callers must check the result.
        if (json == null) return null;

        ProcessState state = new ProcessState();
        // optBoolean and optLong return false and 0 for absent or mistyped keys, so a partial or
        // empty object yields a state with those defaults instead of an error.
        state.setCancelled(json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 123)));
        state.setVisible(json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 254)));
        state.setNeedsReport(json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 41)));
        state.setExpireTime(json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 86)));
        state.setSize(json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 61)));
        state.setDuration(json.optLong(DecryptStringKt.decodeString(new byte[]{}, 128)));
        state.setReported(json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 116)));
        state.setExpired(json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 4)));
        return state;
    }

    /**
     * 可提供 ProcessState 的对象
     */
    public interface Listener {
        /**
         * Reports whether this source currently has a state to supply; paired with copyState
         * below.
         */
        boolean isAvailable();

        ProcessState copyState();
    }
}
