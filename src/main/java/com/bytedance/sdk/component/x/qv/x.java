/*
 * Looks up raw bytes by request.x(). It searches the fallback caches when request.be() or bz().x()
 * is set, and otherwise the single cache from request.tt().m(bz()). Found bytes go to s with a
 * null response. When bz().uv() is set they are also copied into the cache n reads from. A miss
 * goes to the network via fc.
 */
package com.bytedance.sdk.component.x.qv;

import com.bytedance.sdk.component.x.m.m_2;
import com.bytedance.sdk.component.x.s_2;
import com.bytedance.sdk.component.x.vf_2;

import static com.app.text.crypt.StringCipher.decrypt;

import java.util.Collection;

/**
 * 从备用缓存读取
 *
 */

public class x extends vf {

    /**
     * 从磁盘查找
     */
    private byte[] s(m_2 request, String key) {
        // Returns null when no cache exists for this config.
        vf_2 diskCache =
                request.tt().m(request.bz());
        if (diskCache == null) {
            return null;
        }
        // A stored value that is not a byte[] throws ClassCastException here.
        return (byte[]) diskCache.vf(key);
    }

    @Override
    public void vf(m_2 request) {
        String key = request.x();
        s_2 config = request.bz();
        byte[] bytes = null;
        if (request.be() || config.x()) {
            bytes = vf(request, key);
        } else {
            bytes = s(request, key);
        }
        if (bytes == null) {
            request.vf(new fc());
        } else {
            request.vf(new s(bytes, null));
            if (config.uv()) {
                request.tt().s(config)
                        .vf(key,bytes);
            }
        }
    }

    /**
     * 从备用缓存里面查找
     */
    private byte[] vf(m_2 request, String key) {
        request.tt().m(request.bz());
        Collection<com.bytedance.sdk.component.x.m_2> caches =
                request.tt().m();
        if (caches == null) {
            return null;
        }
        byte[] bytes = null;
        // Caches are tried in iteration order; the first non-null hit wins and later caches are
        // not consulted.
        for (com.bytedance.sdk.component.x.m_2 cache: caches) {
            bytes = cache.vf(key);
            if (bytes != null) {
                break;
            }
        }
        return bytes;
    }

    @Override
    public String vf() {
        return decrypt(new byte[]{}, 90);
    }
}
