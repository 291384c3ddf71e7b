/*
 * Provides static factories for an HTTP-backed loader. getContext and vf(Context, p) delegate
 * elsewhere, while vf() assembles a p from a size-bounded cache, an executor from uv.vf() and a
 * qv_2 interceptor. The interceptor turns each cy call into a g request with one added header and
 * runs it through the client from cy.vf().s().x(). It can copy response headers and timings, then
 * wraps the body bytes and status in a qv. Any throwable yields a qv with status 0 that carries
 * the exception, and the response goes to s.vf in finally on both paths.
 */
package com.bytedance.sdk.openadsdk.v;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.thread.uv;
import com.bytedance.sdk.component.http.g;
import com.bytedance.sdk.component.http.n;
import com.bytedance.sdk.component.http.q;
import com.bytedance.sdk.component.http.x;
import com.bytedance.sdk.component.x.cy;
import com.bytedance.sdk.component.x.d;
import com.bytedance.sdk.component.x.m.s_2;
import com.bytedance.sdk.component.cache.lru.vf_2;
import com.bytedance.sdk.component.x.p;
import com.bytedance.sdk.component.x.qv_2;
import com.bytedance.sdk.component.x.s.qv;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.playback.v;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class vf {

    @ATSMethod
    public static Context getContext() {
        return if__2.getContext();
    }

    @ATSMethod
    public static d vf(Context context, p httpClient) {
        return s_2.vf(context, httpClient);
    }

    @ATSMethod
    public static p vf() {
        // maxMemory is narrowed to int through intValue before it is scaled.
        int k = ((Long) Runtime.getRuntime().maxMemory()).intValue();
        // One sixteenth of the heap, capped at 10485760 bytes here and floored at 5242880 below. A
        // 256 MiB heap gives 16777216, which is capped to 10485760. A 64 MiB heap gives 4194304,
        // which is raised to 5242880.
        k = Math.min(k / 16, 10485760);
        k = Math.max(k, 5242880);

        final int capacityBytes = k;
        final int referenceCount = 0;
        // Fixed at 40 MiB whatever the heap size.
        final long diskCacheSizeBytes = 41943040L;
        final boolean logEnabled = true;
        final boolean ignoreVary = true;

        // Disk entries are stored under the directory path returned by v.x().
        vf_2 c = new vf_2(capacityBytes,
                referenceCount,
                diskCacheSizeBytes,
                logEnabled,
                ignoreVary,
                new File(v.x()));

        return (new com.bytedance.sdk.component.x.m.cy.vf()).vf(c).vf(uv.vf()).vf(new qv_2() {
            @Override
            public qv call(cy networkCall) {
                long start = System.currentTimeMillis();

                n config = com.bytedance.sdk.openadsdk.core.if_.cy.vf().s().x();
                g.vf requestBuilder =
                        new g.vf().vf(networkCall.vf()).vf().vf(DecryptStringKt.decodeString(new byte[]{}, 13),
                                DecryptStringKt.decodeString(new byte[]{}, 209));
                g request = requestBuilder.s();
                com.bytedance.sdk.component.x.s.cy stats = null;

                // Timing stats are created only when the call asks for them, so every later use of
                // stats is null-checked.
                if (networkCall.m()) {
                    stats = new com.bytedance.sdk.component.x.s.cy();
                }
                if (stats != null) {
                    stats.vf(start);
                }
                q resp = null;
                try {
                    Map<String, String> map = new HashMap<>();
                    // Runs synchronously; a failure here or while reading the body goes to the
                    // catch block.
                    resp =
                            config.vf(request).vf();
                    if (stats != null) {
                        stats.s(System.currentTimeMillis());
                    }

                    // The callback, if set, is notified after the response arrives and before
                    // headers or body are read.
                    if (networkCall.qv() != null) {
                        networkCall.qv().vf(3, null);
                    }

                    // Response headers are only copied when the call asks for them
                    if (networkCall.s()) {
                        x headers = resp.uv();
                        int count = headers.vf();
                        for (int i = 0; i < count; ++i) {
                            String key = headers.vf(i);
                            String value = headers.s(i);
                            // Header entries with a null name are dropped, but null values are
                            // still stored.
                            if (key == null) {
                                continue;
                            }
                            map.put(key, value);
                        }
                    }

                    byte[] bytes = resp.x().qv();
                    // The length entry is added even when headers were not copied; a null body
                    // records 0.
                    map.put(NativeStringDecoder.decodeString(new byte[]{}, 91),
                            String.valueOf(bytes == null ? 0 : bytes.length));

                    // The empty message marks success, and the status code comes from resp.m().
                    qv r = new qv(resp.m(), bytes, "", map);
                    if (stats != null) {
                        stats.m(System.currentTimeMillis());
                    }

                    r.vf(stats);
                    return r;

                } catch (Throwable e) {
                    com.bytedance.sdk.component.utils.n.s(NativeStringDecoder.decodeString(new byte[]{}, 202), e.getMessage());
                    if (stats != null) {
                        stats.m(System.currentTimeMillis());
                    }

                    // Status 0 separates a thrown failure from any HTTP status, and stats still
                    // get an end time, so partial timings are kept.
                    qv r = new qv(0, e, NativeStringDecoder.decodeString(new byte[]{}, 252));
                    r.vf(stats);
                    return r;
                } finally {
                    // Runs on both paths, with resp still null if execution threw before a
                    // response was returned.
                    com.bytedance.sdk.component.x.m.m.s.vf(resp);
                }
            }
        }).vf();
    }
}
