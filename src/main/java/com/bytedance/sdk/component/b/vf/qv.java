/*
 * Thread factory that delegates thread creation and wraps each new thread in uv whenever fc.s.s
 * reports the configured type as enabled. A null factory is replaced by a b built from a fixed
 * name string.
 */
package com.bytedance.sdk.component.b.vf;

import app.util.codec.DecryptStringKt;
import com.bytedance.sdk.component.thread.b;
import com.bytedance.sdk.component.thread.fc;

import java.util.concurrent.ThreadFactory;

public class qv implements ThreadFactory {
    private final ThreadFactory vf;
    private final int s;

    public qv(ThreadFactory threadFactory, int type) {
        if (threadFactory == null) {
            this.vf = new b(DecryptStringKt.decodeString(new byte[]{}, 219));
        } else {
            this.vf = threadFactory;
        }
        this.s = type;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread newThread = this.vf.newThread(runnable);
        if (s()) {
            return new uv(newThread);
        }
        return newThread;
    }

    public boolean s() {
        return fc.s.s(this.s);
    }

    /**
     * Returns the delegate's class name, which shows whether the fallback delegate is in use.
     */
    public final String vf() {
        return this.vf.getClass().getName();
    }
}
