/*
 * Supplies the event pipeline with its environment: settings flags, executors, a handler looper,
 * string helpers and a factory for payload models. AdEventReporter.configure installs an instance,
 * so these methods are called by the pipeline rather than by code here. vf(JSONObject) adds a flag
 * and AdEventReporter.sessionId to a JSON payload, wraps it as a request, and returns a model
 * keyed by a fresh UUID.
 */
package com.bytedance.sdk.openadsdk.core.stats;

import android.content.Context;
import android.os.Looper;

import com.O.O.OOO.Oooo;
import com.bytedance.sdk.component.handler.vf;
import com.bytedance.sdk.component.ei.vf.vf.s;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.device.hs;
import com.bytedance.sdk.openadsdk.core.report.m;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class EventConfigAdapter implements com.bytedance.sdk.component.ei.vf.qv {

    @Override
    public boolean cy() {
        return com.bytedance.sdk.openadsdk.core.dj.v.vf();
    }

    @Override
    public String fc() {
        return hs.uv();
    }

    @Override
    public com.bytedance.sdk.component.ei.vf.ei g() {
        return vf_2.vf_4;
    }

    @Override
    public s n() {
        return new b(
                com.bytedance.sdk.openadsdk.core.if_.cy.vf().s().m()
        );
    }

    /**
     * x() delegates here, so both return the executor from b.uv.s().
     */
    public ExecutorService getExecutor() {
        return com.bytedance.sdk.component.b.uv.s();
    }

    @Override
    public String qv() {
        return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 252);
    }

    @Override
    public Looper s() {
        return vf.vf()
                .s()
                .getLooper();
    }

    /**
     * Returns b.uv.vf(), a different getter from the b.uv.s() behind x() and getExecutor.
     */
    @Override
    public Executor uv() {
        return com.bytedance.sdk.component.b.uv.vf();
    }

    @Override
    public boolean v() {
        return if__2.s().be();
    }

    @Override
    public boolean vf() {
        return if__2.s().bz();
    }

    @Override
    public Executor x() {
        return getExecutor();
    }

    @Override
    public String s(String str) {
        return com.bytedance.sdk.component.utils.vf.s(str);
    }

    /**
     * A JSONException while adding the two fields is logged, and the payload is still built from
     * whatever fields were added. The model's markers are set here to 0, 2 and 1, while
     * reportAdEvent uses 1 or 2 through s and 0 through vf.
     */
    @Override
    public com.bytedance.sdk.component.ei.vf.s vf(JSONObject obj) {
        try {
            obj.put(Oooo.ii1ILL1ILI(new byte[]{}, 191),
                    true);
            obj.put(Oooo.ii1ILL1ILI(new byte[]{}, 98),
                    AdEventReporter.sessionId);
        } catch (JSONException e) {
            com.bytedance.sdk.component.utils.n.vf(e);
        }
        final com.bytedance.sdk.openadsdk.core.tt.vf.s params = com.bytedance.sdk.openadsdk.core.tt.vf.s.s()
                .vf(Oooo.ii1ILL1ILI(new byte[]{}, 202))
                .s(obj.toString());
        // A random UUID keys each model, so two calls with equal JSON still yield distinct models.
        final com.bytedance.sdk.component.ei.s.qv.vf.vf model = new com.bytedance.sdk.component.ei.s.qv.vf.vf(
                java.util.UUID.randomUUID().toString(), params.vf());
        model.m((byte) 0);
        model.s((byte) 2);
        model.vf((byte) 1);
        return model;
    }

    @Override
    public boolean vf(Context context) {
        return com.bytedance.sdk.component.utils.g.vf(context);
    }

    @Override
    public String vf(String str) {
        return com.bytedance.sdk.component.utils.vf.m(str);
    }

    /**
     * An event is dropped only when tb() is true and the custom flag equals 1. Every other
     * combination is forwarded to m.vf, including a null custom, which leaves ab_disable false.
     */
    @Override
    public void vf(JSONObject eventData, JSONObject custom) {
        boolean disable = if__2.s().tb();
        boolean ab_disable = false;
        if (custom != null) {
            ab_disable = custom.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 50))
                    == 1;
        }
        if (!ab_disable || !disable) {
            m.vf(eventData, custom);
        }
    }

    /**
     * b() always returns true, d() and m() return false, p() returns null and ei() returns 0, none
     * of them depending on settings.
     */
    @Override
    public boolean b() {
        return true;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public com.bytedance.sdk.component.ei.s.m_2 p() {
        return null;
    }

    @Override
    public int ei() {
        return 0;
    }

    @Override
    public boolean m() {
        return false;
    }
}
