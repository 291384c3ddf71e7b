/*
 * Reads one parameter value and asks the node returned by m.s(m) for an animator via
 * x(value).b(value). It starts the animator with s() and registers a listener whose s callback
 * runs the inherited m(), so the follow-up event depends on that callback.
 */
package com.bytedance.adsdk.ugeno.cy.s;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.cy.x;
import com.bytedance.adsdk.ugeno.vf.s_2;

public class qv extends vf{

    public qv(com.bytedance.adsdk.ugeno.s.m node, String key, x.vf spec) {
        super(node, key, spec);
    }

    @Override
    public void vf() {
        if (x == null || x.size() <= 0) {
            return;
        }
        String animation = x.get(NativeStringDecoder.decodeString(new byte[]{}, 103));
        // With a missing or empty value, no animator is looked up.
        if (TextUtils.isEmpty(animation)) {
            return;
        }
        com.bytedance.adsdk.ugeno.s.m targetNode = m.s(m);
        if (targetNode == null) {
            return;
        }
        com.bytedance.adsdk.ugeno.vf.vf_2 animator = targetNode.x(animation).b(animation);
        // Without an animator, the follow-up event never runs.
        if (animator != null) {
            animator.s();
            animator.vf(new s_2() {
                @Override
                public void vf() {

                }

                @Override
                public void s() {
                    // Calls the enclosing action's m, which fires the follow-up only when ei is
                    // non-empty.
                    qv.this.m();
                }
            });
        }
    }

    /**
     * Left empty, so the base class's direct call to m() does not happen here.
     */
    @Override
    public void s() {

    }
}
