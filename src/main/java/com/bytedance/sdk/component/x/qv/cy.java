/*
 * Decodes a byte array into a Bitmap with the decoder from request.tt().vf(request). On success it
 * hands the result to p and caches the Bitmap under request.uv() in the cache chosen by bz(), the
 * same place b reads from. An optional callback is told 10 before decoding and 11 afterwards. A
 * failure is routed by whether a response came with the bytes.
 */
package com.bytedance.sdk.component.x.qv;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.x.g;
import com.bytedance.sdk.component.x.m.m_2;

import static app.util.codec.DecryptStringKt.decodeString;
import static com.app.text.crypt.StringCipher.decrypt;

/**
 * 字节数据解码为图片
 */

public class cy extends vf {
    /**
     * Encoded image bytes; also passed on to p as its raw bytes.
     */
    private byte[] vf;
    /**
     * Response the bytes came from; null marks bytes read from a cache, which decides the failure
     * route.
     */
    private com.bytedance.sdk.component.x.x s;

    public cy(byte[] bytes, com.bytedance.sdk.component.x.x response) {
        this.vf = bytes;
        this.s = response;
    }

    @Override
    public void vf(m_2 request) {
        com.bytedance.sdk.component.x.m.x engine = request.tt();
        com.bytedance.sdk.component.x.m.s.vf decoder = engine.vf(request);
        try {
            // The callback gets the Bitmap with code 11 even when decoding returned null.
            g callback = request.if__3();
            if (callback != null) {
                callback.vf(10, null);
            }
            Bitmap bitmap = decoder.vf(vf);
            if (bitmap != null) {
                // The result step is handed over first, and only then is the Bitmap written to the
                // cache.
                request.vf(new p(bitmap, vf, s, false));
                String key = request.uv();
                engine.vf(request.bz()).vf(key, bitmap);
            } else {
                vf(1002, decodeString(new byte[]{}, 21), null, request);
            }
            if (callback != null) {
                callback.vf(11, bitmap);
            }
        } catch (Throwable throwable) {
            // Catches any throwable, including one from the callbacks or the cache write, and
            // reports code 1002 with the throwable's message appended.
            vf(1002, decrypt(new byte[]{}, 57) + throwable.getMessage(), throwable, request);
        }
    }

    /**
     * code, msg and throwable are dropped on the fc route; only the ei route carries them.
     */
    private void vf(int code, String msg, Throwable throwable, m_2 request) {
        //the image data we got from cache is bad so we load it again
        if (this.s == null) {
            request.vf(new fc());
        } else {
            request.vf(new ei(code, msg, throwable));
        }
    }

    @Override
    public String vf() {
        return decodeString(new byte[]{}, 254);
    }
}
