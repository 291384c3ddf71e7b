/*
 * Reuses the whole read, trim and delete flow of uv against a second table, named by the config's
 * cy() instead of qv(), with its own item check and type byte 3 instead of 2 stamped on read
 * models.
 */
package com.bytedance.sdk.component.ei.s.vf.vf.s;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class vf extends uv {

    public vf(Context context, com.bytedance.sdk.component.ei.s.qv.s.vf limit, com.bytedance.sdk.component.ei.vf.cy storeConfig) {
        super(context, limit, storeConfig);
    }

    /**
     * Wraps the key between two fixed string fragments, like the helpers in uv.
     */
    public static String m(String key) {
        return new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 64)).append(key).append(DecryptStringKt.decodeString(new byte[]{}, 215)).toString();
    }

    public static String s(String value) {
        return new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 249)).append(value).append(NativeStringDecoder.decode(new byte[]{}, 120)).toString();
    }

    @Override
    public String vf() {
        return s_4.s().cy();
    }

    @Override
    public boolean vf(com.bytedance.sdk.component.ei.vf.s item) {
        return com.bytedance.sdk.component.ei.s.m.vf.cy(item);
    }

    @Override
    public byte m() {
        return 3;
    }

    @Override
    public byte s() {
        return 1;
    }
}
