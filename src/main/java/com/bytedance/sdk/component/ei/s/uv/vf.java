/*
 * Keeps one shared instance that hands out an Android Handler, built lazily with double-checked
 * locking. If the config passed to the first vf(cy) call yields a Looper, handlers post to that
 * looper. Otherwise the constructor starts a HandlerThread, and vf() starts a new thread and a new
 * Handler whenever the old thread is missing or no longer alive. s() returns a static value that
 * starts at 3000.
 */
package com.bytedance.sdk.component.ei.s.uv;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.ei.vf.cy;

import app.util.codec.DecryptStringKt;

public class vf {

    /**
     * Built on first use in vf(), on either the config looper or the thread's looper; volatile so
     * the unlocked null checks see a Handler published by another thread.
     */
    private volatile Handler s;
    private volatile HandlerThread vf;
    /**
     * Set to 3000 in the static block; s() puts it back to 3000 whenever it is zero or negative,
     * so callers always get a positive value.
     */
    private static int m;
    private static volatile vf qv;
    private Looper cy;

    private vf(cy config) {
        this.vf = null;
        this.s = null;
        this.cy = null;
        // Without a configured looper a dedicated handler thread is started
        if (config == null || config.qv() == null || config.qv().s() == null) {
            this.vf = new HandlerThread(NativeStringDecoder.decodeString(new byte[]{}, 76), 10);
            this.vf.start();
            return;
        }
        this.cy = config.qv().s();
    }

    /**
     * Only the call that creates the instance uses its config; configs passed to later calls are
     * ignored.
     */
    public static vf vf(cy config) {
        vf cache;
        if (qv == null) {
            synchronized (vf.class) {
                if (qv == null) {
                    qv = new vf(config);
                }
            }
            cache = qv;
        } else {
            cache = qv;
        }
        return cache;
    }

    static {
        m = 3000;
    }

    public int s() {
        if (m <= 0) {
            m = 3000;
        }
        return m;
    }

    public Handler vf() {
        if (cy != null) {
            if (this.s == null) {
                synchronized (vf.class) {
                    if (this.s == null) {
                        this.s = new Handler(cy);
                    }
                }
            }
        } else if (this.vf != null && this.vf.isAlive()) {
            if (this.s == null) {
                synchronized (vf.class) {
                    if (this.s == null) {
                        this.s = new Handler(this.vf.getLooper());
                    }
                }
            }
        } else {
            // The handler thread is missing or has died: start a new one
            synchronized (vf.class) {
                // Re-checked under the lock so that two callers who both saw a dead thread start
                // only one replacement. This path uses priority -1, while the constructor's thread
                // uses 10.
                if (this.vf == null || !this.vf.isAlive()) {
                    this.vf = new HandlerThread(DecryptStringKt.decodeString(new byte[]{}, 225), -1);
                    this.vf.start();
                    this.s = new Handler(this.vf.getLooper());
                }
            }
        }
        return this.s;
    }

}
