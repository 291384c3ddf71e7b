/*
 * Decides from a response header map whether a decoded marker substring appears in one of two
 * headers. RequestBuilder uses the answer to decide whether to keep a body only as raw bytes.
 */
package com.bytedance.sdk.component.config.store;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Map;

public class NetUtils {

    public static boolean containsFlag(Map<String, String> headers) {
        if (headers == null) {
            return false;
        }
        String rawValue;
        String key;
        // The first decoded header name is checked before the second. When both are empty,
        // rawValue is "" and the method returns false.
        if (TextUtils.isEmpty(headers.get(DecryptStringKt.decodeString(new byte[]{}, 222)))) {
            if (TextUtils.isEmpty(headers.get(DecryptStringKt.decodeString(new byte[]{}, 42)))) {
                rawValue = "";
            } else {
                key = NativeStringDecoder.decodeString(new byte[]{}, 79);
                rawValue = headers.get(key);
            }
        } else {
            key = NativeStringDecoder.decodeString(new byte[]{}, 202);
            rawValue = headers.get(key);
        }

        if (rawValue.contains(DecryptStringKt.decodeString(new byte[]{}, 206))) {
            return true;
        }
        return false;
    }

}
