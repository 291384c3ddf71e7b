/*
 * Looks up an already decoded Bitmap for the request and picks the next step from the result. A
 * hit goes straight to result delivery through p. A miss falls through to n or x, depending on
 * request.bz().uv(). The Bitmap lookup runs only for request types 1 and 2, so any other type
 * always counts as a miss.
 */
package com.bytedance.sdk.component.x.qv;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.x.m.m_2;
import com.bytedance.sdk.component.x.xg;

import static app.util.codec.DecryptStringKt.decodeString;

import java.util.Collection;

/**
 * 从内存加载缓存
 */

public class b extends vf {

    /**
     * Single-cache lookup: the cache is chosen by the request's bz() config and keyed by
     * request.uv().
     */
    private Bitmap m(m_2 request) {
        Bitmap bitmap = request.tt().vf(request.bz())
                .vf(request.uv());
        return bitmap;
    }

    /**
     * Tries each cache in iteration order and returns the first non-null Bitmap; a null collection
     * or no hit gives null.
     */
    private Bitmap s(m_2 request) {
        Collection<xg> caches = request.tt().vf();
        if (caches == null) {
            return null;
        }
        Bitmap bitmap = null;
        for (xg c: caches) {
            bitmap = c.vf(request.uv());
            if (bitmap != null) {
                break;
            }
        }
        return bitmap;
    }

    @Override
    public void vf(m_2 request) {
        Bitmap cache = null;
        int type = request.p();
        if (type == 2 || type == 1) {
            if (request.be() || request.bz().x()) {
                cache = s(request);
            } else {
                cache = m(request);
            }
        }

        if (cache == null) {
            if (request.bz().uv()) {
                request.vf(new n());
            } else {
                request.vf(new x());
            }
        } else {
            // The hit carries no raw bytes and no response, so p builds its string map as null.
            request.vf(new p(cache, null,  null, false));
        }

    }

    @Override
    public String vf() {
        return decodeString(new byte[]{}, 173);
    }
}
