/*
 * Converts values to and from Base64 text for the cache-source interface: encode Base64-encodes
 * the bytes of a value's string form, and decode turns such text back into a String.
 */
package com.bytedance.sdk.component.codec;

import android.util.Base64;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.kvstore.api.CacheSource;

import java.nio.charset.Charset;

public class Base64Codec implements CacheSource {

    @Override
    public <T> T decode(T t) {
        // Flag 0 is Base64.DEFAULT; malformed input such as bad padding makes Base64.decode throw
        // IllegalArgumentException.
        byte[] result =
                Base64.decode(t.toString().getBytes(Charset.forName(NativeStringDecoder.decodeString(new byte[]{}, 62))), 0);
        // The result is always a String cast to T, so a caller expecting another type fails when
        // it uses the value.
        return (T) new String(result, Charset.forName(NativeStringDecoder.decodeString(new byte[]{}, 23)));
    }

    @Override
    public <T> String encode(T t) {
        return Base64.encodeToString(
                t.toString().getBytes(Charset.forName(DecryptStringKt.decodeString(new byte[]{}, 223))),
                0);
    }

    @Override
    public int getBlockSize() {
        return 32;
    }
}
