/*
 * Fires a one-shot progress event: vf compares the current position with a threshold read from cy
 * and, on the first crossing, calls vf on vf_4 with s_3, x_3 and m_3.s().
 */
package com.bytedance.sdk.openadsdk.core.ugeno.s;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

/**
 * 用于处理进度事件
 */
public class m extends com.bytedance.adsdk.ugeno.cy.m.s {
    /**
     * Set on the first crossing and cleared only when a position of zero or less arrives, which
     * lets the event fire again after progress restarts.
     */
    private boolean hasTriggered;

    public m(Context context) {
        super(context);
    }

    @Override
    public boolean vf(Object... objects) {
        if (this.cy == null || this.cy.isEmpty()) {
            return false;
        }
        int currentPosition = -1;
        // A missing or non-Integer argument leaves its value at -1.
        if (objects.length > 0 && (objects[0] instanceof Integer)) {
            currentPosition = (int) objects[0];
        }
        int totalTime = -1;
        if (objects.length > 1 && (objects[1] instanceof Integer)) {
            totalTime = (int) objects[1];
        }
        //进度回到0需要重置状态
        if (currentPosition <= 0) {
            hasTriggered = false;
        }

        // With this key the target is a percentage of totalTime: a target of 50 with totalTime
        // 30000 fires once currentPosition reaches 15000, and a negative target never fires.
        if (this.cy.containsKey(NativeStringDecoder.decodeString(new byte[]{}, 42))) {
            //判断一下是否触发
            float target = com.bytedance.adsdk.ugeno.x.m.vf(this.cy.get(NativeStringDecoder.decodeString(new byte[]{}, 49)), -1f);
            if (target >= 0 && currentPosition >= target / 100f * totalTime && !hasTriggered) {
                hasTriggered = true;
                //触发事件
                if (null != this.vf_4) {
                    this.vf_4.vf(this.s_3, this.x_3, this.m_3.s());
                }
            }
        } else {
            //判断一下是否触发
            if (currentPosition >= com.bytedance.adsdk.ugeno.x.m.vf(this.cy.get(DecryptStringKt.decodeString(new byte[]{},81)), -1) && !hasTriggered) {
                hasTriggered = true;
                //触发事件
                if (null != this.vf_4) {
                    this.vf_4.vf(this.s_3, this.x_3, this.m_3.s());
                }
            }
        }

        // Returns true whenever cy is non-empty, whether or not the event fired.
        return true;
    }
}
