/*
 * Offers a lazily created shared instance that holds a global enable flag, plus static factories
 * that build a client from a config builder and a request from a request builder. The instance is
 * created by double-checked locking on a volatile field. The flag is static, so every caller
 * shares it.
 */
package com.bytedance.sdk.component.s.vf.vf;

import com.bytedance.sdk.component.m.s.if_;
import com.bytedance.sdk.component.network.call.impl.m;
import com.bytedance.sdk.component.s.vf.vf.request.x;
import com.bytedance.sdk.component.utils.n;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.atomic.AtomicBoolean;

public class vf_2 {

    private static volatile vf_2 vf;
    /**
     * Starts as true; s() returns true if this field is null.
     */
    private static AtomicBoolean s = new AtomicBoolean(true);

    private vf_2() {
    }

    public static vf_2 vf() {
        if (vf == null) {
            synchronized (vf_2.class) {
                if (vf == null) {
                    vf = new vf_2();
                }
            }
        }
        return vf;
    }

    public boolean s() {
        if (s == null) {
            return true;
        }
        return s.get();
    }

    public void vf(boolean isEnable) {
        // Logs the new value before storing it.
        n.vf(NativeStringDecoder.decodeString(new byte[]{}, 48), DecryptStringKt.decodeString(new byte[]{}, 175) + isEnable);
        s.set(isEnable);
    }

    /**
     * Wraps the config builder in an m instance, returned as the client type n.
     */
    public static com.bytedance.sdk.component.s.vf.n vf(
            com.bytedance.sdk.component.s.vf.n.vf configBuilder) {
        return new m(configBuilder);
    }

    /**
     * Wraps the request builder in an x instance, returned as the client type n.
     */
    public static com.bytedance.sdk.component.s.vf.n vf(if_.vf requestBuilder) {
        return new x(requestBuilder);
    }
}
