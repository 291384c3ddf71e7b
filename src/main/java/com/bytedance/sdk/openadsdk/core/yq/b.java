/*
 * Decides from host configuration and two plugin queries whether a feature may start, then starts
 * it through an m_2 service found with AutoService. m, s and vf() are plain predicates; s and vf
 * each read one integer from the JSON returned by if__2.s().hp(). vf(Function) asks the plugin
 * function from b_2.kk().ff() two Boolean questions in order, request 6 and then request 7, and
 * starts the service only when both gates allow it.
 */
package com.bytedance.sdk.openadsdk.core.yq;

import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.j_2;
import com.bytedance.sdk.openadsdk.core.cache5.cy;
import com.bytedance.sdk.openadsdk.kk.qv;

import app.util.codec.DecryptStringKt;

import java.util.function.Function;

import org.json.JSONObject;

public class b {

    public static boolean m() {
        return cy.vf().d() == 1;
    }

    public static boolean s() {
        JSONObject gatesConfig = if__2.s().hp();
        // A null config gives false, and optInt falls back to 0, so the flag is on only when the
        // stored value is exactly 1.
        if (gatesConfig == null) return false;
        int threshold = gatesConfig.optInt(DecryptStringKt.decodeString(new byte[]{},
                241), 0);
        return threshold == 1;
    }

    public static boolean vf() {
        JSONObject gatesConfig = if__2.s().hp();
        if (gatesConfig == null) return false;
        int threshold = gatesConfig.optInt(DecryptStringKt.decodeString(new byte[]{}, 87), 0);
        return threshold == 1;
    }

    public static void vf(Function<SparseArray<Object>, Object> callback) {
        Function<SparseArray<Object>, Object> fbcc = b_2.kk().ff();
        if (!if__2.s().yq()) return;
        Object hGateResmp = fbcc.apply(qv.vf().vf(6)
                .vf(Boolean.class)
                .vf(0, NativeStringDecoder.decodeString(new byte[]{},
                        174))
                .s());
        // A null reply or Boolean false makes hGate true and ends the call; for example,
        // Boolean.TRUE gives hGate = false and the second gate is checked.
        boolean hGate = (hGateResmp == null) ? true : !(boolean) hGateResmp;
        if (hGate) return;
        Object uGateResmp = fbcc.apply(qv.vf().vf(7)
                .vf(Boolean.class)
                .vf(0, DecryptStringKt.decodeString(new byte[]{}, 13))
                .s());
        boolean uGate = (uGateResmp == null) ? true : !(boolean) uGateResmp;
        // The second gate can be overridden: when request 7 replies null or false,
        // j_2.vf().vf(fbcc, false) returning true still lets startup go on.
        if (uGate && !j_2.vf().vf(fbcc, false)) return;

        // If no m_2 implementation is registered, the method ends and callback is never called.
        m_2 service = AutoService.vf(m_2.class);
        if (service != null) service.vf(if__2.getContext(), new com.bytedance.sdk.openadsdk.core.j.qv() {
            @Override
            public <T> T applyFunction(int key, PluginValueSet tagParams, Class<T> clazz) {
                // Forwards the plugin's payload to the caller under the same key.
                if (callback != null) {
                    SparseArray sa = tagParams.objectValue(-99999979, SparseArray.class);
                    callback.apply(qv.vf().vf(key).vf(Void.class).vf(-99999979, sa).s());
                }
                return null;
            }
        });
    }
}
