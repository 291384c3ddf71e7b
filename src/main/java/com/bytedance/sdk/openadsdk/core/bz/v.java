/*
 * Holds six public boolean flags that all default to true.
 */
package com.bytedance.sdk.openadsdk.core.bz;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class v {

    public boolean vf = true;

    public boolean s = true;

    public boolean m = true;

    public boolean qv = true;

    public boolean cy = true;

    public boolean x = true;

    @Override
    public String toString() {
        // Joins each flag after its decoded label, in declaration order, and closes the text with
        // '}'.
        return NativeStringDecoder.decodeString(new byte[]{}, 15) + vf + NativeStringDecoder.decodeString(new byte[]{}, 3) + s + DecryptStringKt.decodeString(new byte[]{}, 221) + m + NativeStringDecoder.decodeString(new byte[]{}, 83) + qv + DecryptStringKt.decodeString(new byte[]{}, 147) + cy + DecryptStringKt.decodeString(new byte[]{}, 239) + x + '}';
    }
}
