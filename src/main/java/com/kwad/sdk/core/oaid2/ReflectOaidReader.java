/*
 * Loads a class by name through ReflectUtils and calls a named method on it with the Context as
 * its argument. It returns the resulting string, or the empty string when any step throws.
 */
package com.kwad.sdk.core.oaid2;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.utils.ReflectUtils;

import app.util.codec.DecryptStringKt;

public final class ReflectOaidReader {
    private Context mContext;

    public ReflectOaidReader(Context context) {
        this.mContext = context;
    }

    public final String getOAID() {
        String str = "";
        try {
            str = (String) ReflectUtils.callMethod(ReflectUtils.classForName(NativeStringDecoder.decodeString(new byte[0], 137)), NativeStringDecoder.decodeString(new byte[0], 27), this.mContext);
            StringBuilder sb = new StringBuilder(DecryptStringKt.decodeString(new byte[0], 34));
            sb.append(str);
            return str;
        } catch (Exception unused) {
            return str;
        }
    }
}
