/*
 * Maps a given resource name to a paired string by checking it against five encoded names in turn
 * and returning the value paired with the first match. When nothing matches it returns an empty
 * string.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.vf;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class vf extends com.bytedance.adsdk.ugeno.widget.s.vf {
    public vf(Context context) {
        super(context);
    }

    @Override
    public String fc(String resName) {
        if (resName.equals(DecryptStringKt.decodeString(new byte[]{}, 145))) {
            return DecryptStringKt.decodeString(new byte[]{}, 164);
        }
        if (resName.equals(DecryptStringKt.decodeString(new byte[]{}, 250))) {
            return DecryptStringKt.decodeString(new byte[]{}, 94);
        }
        if (resName.equals(NativeStringDecoder.decodeString(new byte[]{}, 77))) {
            return NativeStringDecoder.decodeString(new byte[]{}, 241);
        }
        if (resName.equals(DecryptStringKt.decodeString(new byte[]{}, 168))) {
            return DecryptStringKt.decodeString(new byte[]{}, 225);
        }
        if (resName.equals(NativeStringDecoder.decodeString(new byte[]{}, 43))) {
            return NativeStringDecoder.decodeString(new byte[]{}, 173);
        }
        // An empty string is the no-match result, so callers can tell an unknown name without a
        // null check.
        return "";
    }
}
