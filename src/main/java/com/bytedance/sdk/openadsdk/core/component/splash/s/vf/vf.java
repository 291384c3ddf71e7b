/*
 * Loads a splash ad for a slot and reports the result through a two-method callback. One callback
 * method receives the loaded ad, and the other receives the shared holder qv filled with a code
 * and message. The public entry checks the request first, then asks the loader vf_4 for an ad,
 * then hands the ad's info to the helper in field x. When that helper signals its no-argument
 * outcome and the constructor flag is set, an extra media check through if__2 runs before the ad
 * is delivered.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.s.vf;

import app.util.codec.DecryptStringKt;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.settings.zg;
import com.bytedance.sdk.openadsdk.core.component.splash.m.vf.cy;
import com.bytedance.sdk.openadsdk.core.component.splash.m.vf.uv;
import com.bytedance.sdk.openadsdk.core.component.splash.m.vf.x;
import com.bytedance.sdk.openadsdk.core.f_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.stats.g;
import com.lorrinor.nativecodec.NativeStringDecoder;

public class vf {


    /**
     * Read once in the constructor from if__2.s().z(). It decides whether the helper's no-argument
     * outcome runs the media check or delivers the ad directly.
     */
    private boolean cy_3;
    /**
     * One holder per object, reused by every load, so each failure overwrites the code and message
     * left by an earlier one.
     */
    private uv qv = new uv();
    private com.bytedance.sdk.openadsdk.core.component.splash.vf.vf vf_4;
    private com.bytedance.sdk.openadsdk.kk.m.m.s m;
    private com.bytedance.sdk.openadsdk.core.cy.s.vf x = new com.bytedance.sdk.openadsdk.core.cy.s.vf(4);
    private String s;

    public vf(com.bytedance.sdk.openadsdk.core.component.splash.vf.vf loader) {
        this.vf_4 = loader;
        // Called on the loader once, before any request can reach it.
        loader.s();
        this.cy_3 = if__2.s().z();
    }


    public void vf(cy request, com.bytedance.sdk.openadsdk.core.component.splash.m.m.s<x, uv> callback) {
        // A null request or null callback makes the call return without firing any callback.
        if (request != null && callback != null) {
            qv.s(true);
            m = request.qv();
            s = request.x();
            zg memory = request.cy();

            // When this check passes, the load fails at once with code 1 and the loader is never
            // contacted.
            boolean isValid = com.bytedance.sdk.openadsdk.core.component.splash.m.m.cy.vf(m, memory);
            if (isValid) {
                String message = DecryptStringKt.decodeString(new byte[]{}, 57);
                qv.s(1);
                qv.vf(message);
                callback.vf(qv);
                return;
            }
            vf(s, callback);
        }
    }

    private void vf(String slotId, com.bytedance.sdk.openadsdk.core.component.splash.m.m.s<x, uv> callback) {
        // Captured before the loader call, so both the logged elapsed time and the helper's start
        // mark count from the original request.
        final long startTime = System.currentTimeMillis();
        vf_4.vf(qv, slotId, new com.bytedance.sdk.openadsdk.core.component.splash.vf.vf.vf_2() {
            @Override
            public void vf(x ad) {
                long endTime = System.currentTimeMillis();
                com.bytedance.sdk.openadsdk.core.uv.vf.vf(NativeStringDecoder.decodeString(new byte[]{}, 124), NativeStringDecoder.decodeString(new byte[]{}, 106) + (endTime - startTime));
                if (callback == null) return;
                // A missing ad and an ad without info both fail with code 1 but carry different
                // messages, so the two cases differ only by message.
                if (ad == null || ad.s() == null) {
                    if (ad == null) {
                        qv.s(1);
                        qv.vf(NativeStringDecoder.decodeString(new byte[]{}, 206));
                        callback.vf(qv);
                        return;
                    }

                    if (ad.s() == null) {
                        qv.s(1);
                        qv.vf(NativeStringDecoder.decodeString(new byte[]{}, 242));
                        callback.vf(qv);
                        return;
                    }
                }


                final yr info = ad.s();
                // The helper gets the request start and the current time before it processes the
                // info.
                x.vf(startTime);
                x.s(System.currentTimeMillis());
                x.vf(info, new com.bytedance.sdk.openadsdk.core.cy.s.x() {
                    @Override
                    public void s() {
                        callback.s(ad);
                    }

                    @Override
                    public void vf(boolean b, long duration) {
                        if (b) {
                            callback.s(ad);
                        } else {
                            String message = DecryptStringKt.decodeString(new byte[]{}, 236);
                            qv.s(22);
                            qv.vf(message);
                            callback.vf(qv);
                        }
                    }

                    @Override
                    public void vf() {
                        // With the flag off, this outcome behaves like plain success.
                        if (cy_3) {
                            com.bytedance.sdk.openadsdk.core.component.splash.s.vf.vf.this.vf(ad, callback);
                        } else {
                            callback.s(ad);
                        }
                    }
                });
            }

            @Override
            public void vf() {
                com.bytedance.sdk.openadsdk.core.uv.vf.vf(DecryptStringKt.decodeString(new byte[]{}, 123), DecryptStringKt.decodeString(new byte[]{}, 239));
                if (callback == null) return;
                callback.vf(qv);
            }
        });
    }

    /**
     * Media check for an ad that already has info. The outcome and elapsed time go to g.vf
     * together with the request's m, so a check taking 120 ms is recorded with duration 120.
     */
    private void vf(x ad, com.bytedance.sdk.openadsdk.core.component.splash.m.m.s<x, uv> callback) {
        if (callback == null) return;
        final long startTime = System.currentTimeMillis();
        final yr info = ad.s();
        if__2.vf().vf(info.ic(), info.xw(), new f_2.vf() {
            @Override
            public void vf(boolean success, long mediaId, long mediaState) {
                long duration = System.currentTimeMillis() - startTime;
                g.vf(m, success, mediaId, mediaState, duration, 4);
                if (success) {
                    callback.s(ad);
                } else {
                    qv.s(22);
                    qv.vf(NativeStringDecoder.decodeString(new byte[]{}, 238));
                    // On failure, mediaId is stored in qv alongside code 22 before the error
                    // callback fires.
                    qv.vf(mediaId);
                    callback.vf(qv);
                }
            }
        });
    }

}
