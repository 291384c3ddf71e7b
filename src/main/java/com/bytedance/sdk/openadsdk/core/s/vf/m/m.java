/*
 * Gates a report so it is not sent on every call: vf(extras, params) reports only when the global
 * switch if__2.s().ij() is on and a condition is set but currently reports false, and it always
 * returns 0. The overloaded vf setters supply the condition, slot id, extras, EmptyView and ecpm
 * beforehand; a set EmptyView takes the report itself, otherwise a marker entry is added to the
 * extras and everything goes to a static reporter.
 */
package com.bytedance.sdk.openadsdk.core.s.vf.m;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.clickcheck.m_2;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于控制不是每次都要上报
 */
public class m extends s {
    public vf cy;

    private Map<String, Object> uv;

    private String x;

    private EmptyView v;

    private Double ei;

    public m() {
    }

    public m(yr adInfo, Context context) {
        this.vf_4 = adInfo;
        this.s = context;
        this.uv = new HashMap<>();
    }

    public void vf(vf condition) {
        this.cy = condition;
    }

    public void vf(String slotId) {
        this.x = slotId;
    }

    public void vf(EmptyView emptyView) {
        this.v = emptyView;
    }

    /**
     * With the no-arg constructor the map starts null, so the caller's own map is adopted and
     * later puts land in it; otherwise entries are merged.
     */
    public void vf(Map<String, Object> map) {
        if (this.uv == null) {
            this.uv = map;
        } else {
            this.uv.putAll(map);
        }
    }

    public void vf(Double ecpm) {
        this.ei = ecpm;
    }

    @Override
    public int vf(Map<String, Object> extras, m_2 params) {
        if (!if__2.s().ij()) {
            return 0;
        }
        if (cy == null) {
            return 0;
        }
        boolean met = cy.vf();
        if (met) {
            return 0;
        }
        if (v == null) {
            uv.put(NativeStringDecoder.decodeString(new byte[]{}, 62), 1);
            com.bytedance.sdk.openadsdk.core.p.m.vf(vf_4, x, uv, ei);
        } else {
            v.vf(DecryptStringKt.decodeString(new byte[]{}, 238));
        }
        return 0;
    }

    public interface vf {
        public boolean vf();
    }
}
