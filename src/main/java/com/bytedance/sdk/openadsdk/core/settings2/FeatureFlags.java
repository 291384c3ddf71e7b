/*
 * Reads five boolean flags from a JSON string, all defaulting to false, and serializes them back
 * to JSON in toString. Parsing has a side effect: when the createDirs flag is true, it creates the
 * directory returned by NativeLibraryLoader.getLibDir(). Errors in parsing or serialization are
 * swallowed, and defaults or partly parsed values are returned.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.playback.NativeLibraryLoader;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class FeatureFlags {
    public boolean optionA = false;
    public boolean optionB = false;
    public boolean optionC = false;
    public boolean optionD = false;
    /**
     * There is no getter for createDirs, so it shows up only in toString output and through the
     * directory it causes fromJson to create.
     */
    private boolean createDirs = false; // 为true时创建目录

    public static FeatureFlags fromJson(String content) {
        FeatureFlags item = new FeatureFlags();
        // Null or empty content returns all-false defaults and never reaches the directory
        // creation.
        if (TextUtils.isEmpty(content)) return item;
        try {
            JSONObject json = new JSONObject(content);
            item.optionA = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 180), false);
            item.optionB = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 0), false);
            item.optionC = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 83), false);
            item.optionD = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 61), false);
            item.createDirs = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 39), false);
            // The directory is created only after all five flags have been read. The result of
            // mkdirs is ignored, and anything thrown here is swallowed with the parsed fields left
            // as they are.
            if(item.createDirs) NativeLibraryLoader.getLibDir().mkdirs();
        } catch (Throwable ignored) {}
        return item;
    }

    @NonNull
    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put(DecryptStringKt.decodeString(new byte[]{}, 28), optionA);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 150), optionB);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 65), optionC);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 148), optionD);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 82), createDirs);
            return json.toString();
        } catch (Throwable e) {
            // ignore
        }
        // If building the JSON fails, this returns an empty string rather than null.
        return "";
    }
}
