/*
 * Configures one way of launching an ad, where the check s.s.vf(v_3, orientation) == 2 decides
 * whether a callback wrapper is used. qv(params) reads the orientation, records state and tags
 * params with the value 2 and, if present, a long taken from the ad's ic() text. It then either
 * calls vf(params, true) directly and returns null, or registers and returns a wrapper whose vf()
 * retries vf(null, null, params) and falls back to vf(params, true). The item-click callback built
 * by vf(map, params) either applies action 17 to v_3 or starts a new launcher for the ad.
 */
package com.bytedance.sdk.openadsdk.core.v.vf.vf.vf;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.device.fb;
import com.bytedance.sdk.openadsdk.core.device.hs;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

public class qv extends vf {

    /**
     * Fills fields inherited from vf; v_3, uv_3 and x are not set here.
     */
    public qv(yr adInfo, Context context, String requestId, com.bytedance.sdk.openadsdk.core.fc.m.m.m loader, String codeId) {
        this.vf_4 = adInfo;
        this.s_3 = context;
        this.m = requestId;
        this.qv_3 = loader;
        this.cy = codeId;
    }

    @Override
    public boolean m(int screenOrientation) {
        // A null v_3 always gives false, which makes qv(params) take the direct vf(params, true)
        // path.
        return v_3 != null && com.bytedance.sdk.openadsdk.core.fc.m.s.s.vf(v_3, screenOrientation) == 2;
    }

    @Override
    public com.bytedance.sdk.openadsdk.core.fc.vf.s qv(Map<String, Object> params) {
        int screenOrientation = com.bytedance.sdk.openadsdk.core.v.vf.vf.vf.vf.m(params);
        // The request id m is passed as both of the first two arguments.
        com.bytedance.sdk.openadsdk.core.fc.m.s.s.vf(m, m, hs.u(vf_4), screenOrientation);
        params.put(DecryptStringKt.decodeString(new byte[]{}, 148), 2);

        if (vf_4 != null && !TextUtils.isEmpty(vf_4.ic())) {
            // ic() is parsed as a double and truncated, so "12.9" stores 12L; text that is not a
            // number throws NumberFormatException.
            params.put(NativeStringDecoder.decodeString(new byte[]{}, 240), Double.valueOf(vf_4.ic()).longValue());
        }

        com.bytedance.sdk.openadsdk.core.fc.vf.s callbackWrapper = null;

        // On this branch the returned wrapper stays null.
        if (!m(screenOrientation)) {
            vf(params, true);
        } else {
            callbackWrapper =
                    new com.bytedance.sdk.openadsdk.core.fc.vf.s() {

                        @Override
                        public void vf(boolean pass) {

                        }

                        @Override
                        public void vf() {
                            if (params == null) {
                                return;
                            }
                            com.bytedance.sdk.openadsdk.core.fc.m.s.s.vf(0, screenOrientation);
                            qv.this.qv_3.vf(qv.this.s(screenOrientation));

                            // The entry is removed before the retry, so the next vf call sees
                            // params without it.
                            params.remove(DecryptStringKt.decodeString(new byte[]{}, 2));
                            // A true result from this retry ends the flow; otherwise the same
                            // direct path runs as in the unwrapped case.
                            if (qv.this.vf((com.bytedance.sdk.openadsdk.core.bz.qv) null,
                                    (com.bytedance.sdk.openadsdk.core.fc.vf.s) null, (Map) params)) {
                                return;
                            }
                            qv.this.vf(params, true);
                        }
                    };

            com.bytedance.sdk.openadsdk.core.fc.m.s.s.vf(params, callbackWrapper);
        }
        return callbackWrapper;
    }

    @Override
    public void s(boolean paused, int screenOrientation) {
        com.bytedance.sdk.openadsdk.core.fc.m.s.s.vf(paused, com.bytedance.sdk.openadsdk.core.fc.m.s.s.vf(vf_4, x), screenOrientation);
    }

    @Override
    public com.bytedance.sdk.openadsdk.core.fc.vf.cy vf(Map<String, Object> map, fb<String, Object> params) {
        int screenOrientation = com.bytedance.sdk.openadsdk.core.v.vf.vf.vf.vf.m(params);
        return new com.bytedance.sdk.openadsdk.core.fc.vf.cy() {

            @Override
            public void onItemClick() {
                // vf_4 is used here without a null check, unlike in qv(params); either flag
                // selects the apply path with action code 17.
                if (qv.this.uv_3 || qv.this.vf_4.ka()) {
                    com.bytedance.sdk.openadsdk.core.fc.m.s.s.s(1, screenOrientation);
                    params.remove(NativeStringDecoder.decodeString(new byte[]{}, 145));
                    qv.this.v_3.apply(
                            com.bytedance.sdk.openadsdk.kk.qv.vf()
                                    .vf(17)
                                    .vf(Void.class)
                                    .vf(0, params).s());
                } else {
                    // The launcher is built from the ad, context, request id and hs.s(m), and is
                    // given an empty map.
                    com.bytedance.sdk.openadsdk.core.v.vf.vf.s.vf launcher = new com.bytedance.sdk.openadsdk.core.v.vf.vf.s.vf(
                            qv.this.vf_4, qv.this.s_3, qv.this.m, hs.s(qv.this.m));
                    launcher.m(true);
                    launcher.vf(new HashMap<>());
                }
            }
        };
    }
}
