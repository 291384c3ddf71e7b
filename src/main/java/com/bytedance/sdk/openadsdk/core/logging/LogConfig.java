/*
 * Holds the logging settings (enabled flag, level, retention days, size limit) read from a JSON
 * object, and turns them back into JSON text in toString. fromJson and fromJsonString return null
 * instead of throwing when there is nothing to parse. Otherwise, absent keys fall back to the
 * org.json defaults: 0 for the numbers and false for the flag. LogManager reads these values to
 * start or adjust the logger.
 */
package com.bytedance.sdk.openadsdk.core.logging;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class LogConfig {
    private boolean enabled;
    private int level;
    private int retentionDays;
    /**
     * LogManager treats this as megabytes and multiplies it by 1024*1024, so a value of 5 becomes
     * 5242880 bytes.
     */
    private int sizeLimit;

    public static LogConfig fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        LogConfig logConfig = new LogConfig();
        // optInt and optBoolean never throw on a missing or mistyped key; they yield 0 or false,
        // so an empty object gives a disabled config with every number 0.
        logConfig.setRetentionDays(jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 184)));
        logConfig.setLevel(jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 3)));
        logConfig.setSizeLimit(jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 49)));
        logConfig.setEnabled(jSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[0], 237)));
        return logConfig;
    }

    public static LogConfig fromJsonString(String str) {
        // Null or empty text gives null without logging anything.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return fromJson(new JSONObject(str));
        } catch (JSONException e) {
            // Malformed JSON is logged as a warning with the exception text and reported as null,
            // so callers must check for null.
            Logger2.warn(NativeStringDecoder.decodeString(new byte[0], 131), DecryptStringKt.decodeString(new byte[0], 205).concat(String.valueOf(e)));
            return null;
        }
    }

    public int getLevel() {
        return this.level;
    }

    public int getRetentionDays() {
        return this.retentionDays;
    }

    public int getSizeLimit() {
        return this.sizeLimit;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRetentionDays(int retentionDays) {
        this.retentionDays = retentionDays;
    }

    public void setSizeLimit(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    @Override
    public String toString() {
        JSONObject jSONObject = new JSONObject();
        // A put failure only prints the stack trace; the keys already added are still returned.
        try {
            jSONObject.put(NativeStringDecoder.decodeString(new byte[0], 157), getRetentionDays());
            jSONObject.put(NativeStringDecoder.decodeString(new byte[0], 180), getLevel());
            jSONObject.put(NativeStringDecoder.decodeString(new byte[0], 160), getSizeLimit());
            jSONObject.put(NativeStringDecoder.decodeString(new byte[0], 13), isEnabled());
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return jSONObject.toString();
    }
}
