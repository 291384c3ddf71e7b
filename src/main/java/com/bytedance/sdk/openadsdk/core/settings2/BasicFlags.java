/*
 * Reads two boolean flags from a JSON string and writes them back out as a JSON object. When the
 * input is empty or cannot be parsed, the defaults stay in place: optionA false and optionB true.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class BasicFlags {
    public boolean optionA = false;
    public boolean optionB = true;

    public static BasicFlags fromJson(String content) {
        BasicFlags item = new BasicFlags();
        // Null or empty content returns the defaults without building a JSONObject.
        if (TextUtils.isEmpty(content)) return item;
        // A parse failure is swallowed, so any field assigned before the failure keeps its parsed
        // value and the rest keep their defaults.
        try {
            JSONObject json = new JSONObject(content);
            item.optionA = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 45), false);
            item.optionB = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 228), true);
        } catch (Throwable ignored) {}
        return item;
    }

    @NonNull
    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put(DecryptStringKt.decodeString(new byte[]{}, 74), optionA);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 148), optionB);
            return json.toString();
        } catch (Throwable e) {
            // ignore
        }
        // If building the JSON fails, this returns an empty string rather than null.
        return "";
    }
}
