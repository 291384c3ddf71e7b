/*
 * Applies this action's parameter map to a node: with no target value it uses the node the action
 * was built for; otherwise it calls s on that node and then looks the target up with qv. Each
 * usable entry is passed to the chosen node as a key/value pair, then two presence flags are
 * passed, and finally s is called on it.
 */
package com.bytedance.adsdk.ugeno.cy.s;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.cy.x;

import app.util.codec.DecryptStringKt;

public class cy extends vf{

    public cy(com.bytedance.adsdk.ugeno.s.m node, String key, x.vf spec) {
        super(node, key, spec);
    }

    @Override
    public void vf() {
        // An empty or missing map ends the action before any node is touched.
        if (x == null || x.size() <= 0) {
            return;
        }
        String target = x.get(NativeStringDecoder.decodeString(new byte[]{}, 156));
        if (TextUtils.isEmpty(target)) {
            // No target given: apply the attributes to this node itself
            vf(m);
        } else {
            // If s returns null for the owning node, the action stops without changes.
            com.bytedance.adsdk.ugeno.s.m targetNode = m.s(m);
            if (targetNode == null) {
                return;
            }
            vf(targetNode.qv(target));
        }
    }

    /**
     * Accepts null so that a failed qv(target) lookup simply does nothing.
     */
    private void vf(com.bytedance.adsdk.ugeno.s.m targetNode) {
        if (targetNode == null) {
            return;
        }
        for (String key : x.keySet()) {
            // Entries with an empty key and the one excluded key are skipped.
            if (!TextUtils.isEmpty(key) && !TextUtils.equals(key, DecryptStringKt.decodeString(new byte[]{}, 255))) {
                targetNode.vf(key, x.get(key));
            }
        }
        // Only whether these two keys are present is passed, not their values; s is called after
        // all pairs are set.
        targetNode.vf(x.containsKey(DecryptStringKt.decodeString(new byte[]{}, 238)),
                x.containsKey(DecryptStringKt.decodeString(new byte[]{}, 32)));
        targetNode.s();
    }
}
