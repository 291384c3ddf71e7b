/*
 * Converts a scene value of unknown type to a string. A String passes through unchanged unless it
 * equals one decoded value ignoring case, in which case normalizeScene rewrites it. A
 * TTAdConstant.RitScenes gives its scene name if a decoded class can be loaded, and anything else,
 * including null, gives null.
 */
package com.bytedance.sdk.openadsdk.core.logbridge;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.TTAdConstant;

import app.util.codec.strings.decrypt.StringDecryptor;

public class SceneConverter {
    private static Boolean cachedAvailable;

    /**
     * Runs the class lookup once and caches the result, true or false, in a static field for later
     * calls.
     */
    private static boolean checkAvailable() {
        if (cachedAvailable == null) {
            try {
                String klass = NativeStringDecoder.decodeString(new byte[]{}, 249);
                Class.forName(klass);
                cachedAvailable = Boolean.TRUE;
            } catch (Throwable t) {
                cachedAvailable = Boolean.FALSE;
            }
        }
        return cachedAvailable;
    }

    public static String convertScenes(Object scenes) {
        if (scenes == null) {
            return null;
        }
        if (scenes instanceof String) {
            String stringValue = (String) scenes;
            // Only an input matching the decoded value in any letter case is rewritten; every
            // other string, including an empty one, is returned as given.
            if (StringDecryptor.decrypt(new byte[]{}, 37).equalsIgnoreCase(stringValue)) {
                return normalizeScene(stringValue);
            }
            return stringValue;
        }
        if (checkAvailable()) {
            try {
                if (scenes instanceof TTAdConstant.RitScenes) {
                    return ((TTAdConstant.RitScenes) scenes).getScenesName();
                }
            } catch (Throwable ex) {
            }
        }
        return null;
    }

    /**
     * Tests for one of two decoded markers and, for the first one present, replaces every
     * occurrence of a separately decoded target with its replacement. When neither marker is
     * present the result is an empty string, not the input. An empty input also returns an empty
     * string.
     */
    private static String normalizeScene(String scenes) {
        if (TextUtils.isEmpty(scenes)) {
            return "";
        }
        String firstReplacement = NativeStringDecoder.decodeString(new byte[]{}, 210);
        String secondReplacement = StringDecryptor.decrypt(new byte[]{}, 252);

        String replaceScenes = "";
        if (scenes.contains(StringDecryptor.decrypt(new byte[]{}, 158))) {
            String replaceWith = NativeStringDecoder.decodeString(new byte[]{}, 160);
            replaceScenes = scenes.replace(replaceWith, firstReplacement);
        } else if (scenes.contains(NativeStringDecoder.decodeString(new byte[]{}, 97))) {
            String replaceWith = StringDecryptor.decrypt(new byte[]{}, 129);
            replaceScenes = scenes.replace(replaceWith, secondReplacement);
        }
        return replaceScenes;
    }
}
