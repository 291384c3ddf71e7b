/*
 * Returns a fixed prefix plus the name, appending a suffix unless a marker occurs after the first
 * character; a null or empty name is returned unchanged.
 */
package com.bytedance.sdk.component.adexpress.dynamic.qv;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class vf {
    public static String vf(String name) {
        if (!TextUtils.isEmpty(name)) {
            StringBuilder builder = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 122));
            // The test is > 0, so a marker at index 0 counts as absent and the suffix is still
            // added.
            if (name.indexOf(NativeStringDecoder.decode(new byte[]{60}, 153)) > 0) {
                builder.append(name);
            } else {
                builder.append(name);
                builder.append(DecryptStringKt.decodeString(new byte[]{}, 157));
            }
            return builder.toString();
        }
        return name;
    }
}
