/*
 * Abstract base for node actions. The constructor stores the node, key and spec, then copies the
 * spec's vf(), s() and m() results into qv_3, cy and the parameter map x, and sets ei from x when
 * a checked key exists. Subclasses do their work in vf(). The base s() calls m(), which builds and
 * runs an s action carrying ei. The nested vf_2 builds an action through a creator chosen by the
 * spec's s() value and falls back to m.
 */
package com.bytedance.adsdk.ugeno.cy.s;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.cy.x;
import com.bytedance.adsdk.ugeno.cy.s_2;

import app.util.codec.DecryptStringKt;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class vf {

    public com.bytedance.adsdk.ugeno.s.m m;
    public x.vf s;

    public String uv;
    public String cy;

    public Map<String, String> x;
    public String ei;

    public String qv_3;

    public vf(com.bytedance.adsdk.ugeno.s.m node, String key, x.vf spec) {
        m = node;
        s = spec;
        uv = key;
        // cy() reads the spec field, so it must run after the assignments; with a null spec, every
        // derived field stays null.
        cy();
    }

    private void cy() {
        if (s == null) {
            return;
        }

        qv_3 = s.vf();
        cy = s.s();

        x = s.m();

        // ei is set only when x is non-empty and holds the checked key; otherwise it stays null
        // and qv() returns false.
        if (x != null && !x.isEmpty() && x.containsKey(DecryptStringKt.decodeString(new byte[]{}, 167))) {
            ei = x.get(NativeStringDecoder.decodeString(new byte[]{}, 122));
        }
    }

    // Runs a follow-up event action for the target, if one is set
    public void m() {
        if (qv()) {
            // A fresh spec carries ei as its only parameter, and the new s action receives cy as
            // its key and runs at once.
            x.vf eventSpec = new x.vf();
            eventSpec.vf(NativeStringDecoder.decodeString(new byte[]{}, 238));
            eventSpec.s(DecryptStringKt.decodeString(new byte[]{}, 26));
            Map<String, String> params = new HashMap<>();
            params.put(NativeStringDecoder.decodeString(new byte[]{}, 94), ei);
            eventSpec.vf(params);
            s eventAction = new s(m, cy, eventSpec);
            eventAction.vf();
        }
    }

    /**
     * True only when ei is neither null nor empty.
     */
    public boolean qv() {
        return !TextUtils.isEmpty(ei);
    }

    public void s() {
        m();
    }

    public abstract void vf();

    public static final HashSet<String> vf = new HashSet<String>(Arrays.asList());

    public static class vf_2 {

        // Falls back to the default action when no creator yields one
        public static vf vf(com.bytedance.adsdk.ugeno.s.m node, String key, x.vf spec) {
            // A null spec yields null, not a fallback action.
            if (spec == null) {
                return null;
            }
            // If no creator is found, or the creator returns null, an m instance is returned, so
            // callers get null only for a null spec.
            s_2 actionCreator = com.bytedance.adsdk.ugeno.cy.qv.vf(spec.s());
            if (actionCreator == null) {
                return new m(node, key, spec);
            }
            vf action = actionCreator.vf(node, key, spec);
            if (action == null) {
                return new m(node, key, spec);
            }
            return action;
        }
    }
}
