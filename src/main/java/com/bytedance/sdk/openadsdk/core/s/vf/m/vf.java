/*
 * Builds report data and sends it once per instance: vf(extras, params) returns early if already
 * reported or if the attached player's fc() is 1, otherwise it creates m_3 and the b report data
 * when missing, copies selected extras into the x map, marks itself reported and hands everything
 * to a static reporter, always returning 0. Setters supply the action type, source tag, playable
 * flag, player and extra map before that call, and vf() and s() set flags that qv() folds into the
 * b data.
 */
package com.bytedance.sdk.openadsdk.core.s.vf.m;

import android.content.Context;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.s_2;
import com.bytedance.sdk.openadsdk.core.settings.b;
import com.bytedance.sdk.openadsdk.core.settings.fc;
import com.bytedance.sdk.openadsdk.core.settings.pa;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.frequency.qv;
import com.bytedance.sdk.openadsdk.core.device.hs;
import com.bytedance.sdk.openadsdk.core.device.sf;
import com.bytedance.sdk.openadsdk.core.clickcheck.m_2;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

/**
 * 构建上报信息并上报
 */
public class vf extends s {

    public Map<String, Object> x;
    public b cy;

    public String uv;

    private com.bytedance.sdk.openadsdk.core.video.s.s n;
    private String fc;
    private int v = -1;
    private int b = -1;
    private boolean p = false;
    public boolean ei;

    public vf() {
    }

    /**
     * A stored value of 0 means there is nothing to measure, so an entry is dropped from x
     * instead. Otherwise the elapsed millis are merged into x, e.g. now 5000 minus stored 3000
     * gives 2000, and 0 is written back to the store afterwards.
     */
    private void x() {
        com.bytedance.sdk.component.qv.vf.s kv = s_2.vf();
        long duration = kv.s(NativeStringDecoder.decodeString(new byte[]{}, 100), 0L);
        if (duration == 0) {
            if (x != null) {
                x.remove(NativeStringDecoder.decodeString(new byte[]{}, 57));
            }
            return;
        }
        duration = System.currentTimeMillis() - duration;

        Map<String, Object> map = new HashMap<>();
        map.put(DecryptStringKt.decodeString(new byte[]{}, 134), duration);
        vf(map);

        // 清除缓存
        kv.s(NativeStringDecoder.decodeString(new byte[]{}, 127), 0L);
    }

    public Map<String, Object> cy() {
        return x;
    }

    public String m() {
        return fc;
    }

    /**
     * The v flag is consumed here: a pending value is copied into the report and v returns to -1,
     * so only the first build after vf() carries it. Screen metrics come from the context, view
     * geometry from the two views m_3 returns, and the b_2 check picks 1 or 2.
     */
    public b qv() {
        int state = -1;
        if (v != -1) {
            state = v;
            v = -1;
        }

        float density = sf.x(s);
        int densityDpi = sf.ei(s);
        float scaledDensity = sf.uv(s);
        View tView = m_3.uv();
        View bView = m_3.x();

        return new b.vf()
                .x(m_3.g())
                .cy(m_3.d())
                .qv(m_3.q())
                .m(m_3.kk())
                .s(m_3.n())
                .vf(m_3.p())

                .s(sf.vf(tView))
                .vf(sf.vf(bView))
                .m(sf.m(tView))
                .qv(sf.m(bView))
                .m(m_3.s())
                .qv(m_3.m())

                .cy(m_3.qv())
                .vf(m_3.b())
                .s(b_2.kk().m() ? 1 : 2)
                .vf(fc)
                .vf(density)
                .vf(densityDpi)
                .s(scaledDensity)
                .x(state)
                .uv(b)
                .ei(m_3.u())
                .cy(m_3.xg())
                .vf(m_3.vf())
                .vf();
    }


    public void s(boolean playable) {
        this.ei = playable;
    }

    public void vf(boolean reported) {
        this.p = reported;
    }

    /**
     * Unlike v, b is never reset, so every later qv() build carries 1.
     */
    public void s() {
        b = 1;
    }

    public void vf(String actionType) {
        this.uv = actionType;
    }

    public void s(String sourceTag) {
        this.fc = sourceTag;
    }

    public void vf() {
        v = 1;
    }

    public void vf(b reportData) {
        this.cy = reportData;
    }

    public vf(yr adInfo, Context context) {
        this.vf_4 = adInfo;
        this.s = context;
        this.x = new HashMap<>();
    }

    @Override
    public int vf(Map<String, Object> extras, m_2 params) {
        // p is set just before sending, so a repeat call on the same instance does nothing unless
        // vf(false) clears it first.
        if (p) {
            return 0;
        }
        if (n != null && n.fc() == 1) {
            return 0;
        }

        if (m_3 == null) {
            m_3 = new fc();
        }

        if (NativeStringDecoder.decodeString(new byte[]{}, 21)
                .equals(uv) ||
                NativeStringDecoder.decodeString(new byte[]{}, 24)
                        .equals(uv) ||
                DecryptStringKt.decodeString(new byte[]{}, 234)
                        .equals(uv)) {
            // For these three action types an unset flag (-1) or 0 becomes 0 and a pending 1
            // stays, so the report carries an explicit value.
            v = v == 1 ? 1 : 0;
        }

        Object aObj = extras.get(NativeStringDecoder.decodeString(new byte[]{}, 132));
        // A missing or non-Boolean value counts as false.
        boolean extraFlag = aObj instanceof Boolean ? (boolean) aObj : false;

        // The report data is built once and reused; if a caller supplied it through vf(b), qv() is
        // skipped and the pending v flag is not consumed.
        if (cy == null) {
            cy = qv();
        }

        aObj = extras.get(NativeStringDecoder.decodeString(new byte[]{}, 182));
        boolean updateDuration = aObj instanceof Boolean && (boolean) aObj;
        if (updateDuration) {
            x();
        }

        if (extras.containsKey(DecryptStringKt.decodeString(new byte[]{}, 224))) {
            this.x.put(NativeStringDecoder.decodeString(new byte[]{}, 47),
                    DecryptStringKt.decodeString(new byte[]{}, 10));
        }
        // Adds a value from the ad info only when both checks on vf_4 pass and nq() is non-null.
        if (pa.vf(vf_4) && !qv.vf(
                String.valueOf(hs.v(vf_4)))) {
            if (vf_4.nq() != null) {
                this.x.put(DecryptStringKt.decodeString(new byte[]{}, 161),
                        vf_4.nq().m());
            }
        }
        Object intExtra = extras.get(NativeStringDecoder
                .decodeString(new byte[]{}, 92));
        // Only Integer values are copied; other types are ignored.
        if (intExtra != null && intExtra instanceof Integer) {
            this.x.put(DecryptStringKt.decodeString(new byte[]{}, 167),
                    intExtra);
        }
        Object secondExtra = extras.get(DecryptStringKt.decodeString(new byte[]{}, 117));
        if (intExtra != null && intExtra instanceof Integer) {
            this.x.put(NativeStringDecoder.decodeString(new byte[]{},
                    92), secondExtra);
        }
        // Marked before the send, so even if the reporter throws, later calls are still ignored.
        vf(true);

        int mRenderType = !m_3.cy() ?  2 : 1;

        // The render type is 1 when m_3.cy() is true and 2 otherwise; x is passed itself, so
        // entries added here persist into later calls.
        com.bytedance.sdk.openadsdk.core.p.m.vf(NativeStringDecoder.decodeString(new byte[]{},
                70),
                vf_4, cy, uv, extraFlag, this.x, mRenderType, ei);
        return 0;
    }

    /**
     * A null map from the no-arg constructor is replaced by the caller's map itself; otherwise
     * entries are merged.
     */
    public void vf(Map<String, Object> map) {
        if (x == null) {
            x = map;
            return;
        }
        x.putAll(map);
    }


    public void vf(com.bytedance.sdk.openadsdk.core.video.s.s videoPlayer) {
        this.n = videoPlayer;
    }
}
