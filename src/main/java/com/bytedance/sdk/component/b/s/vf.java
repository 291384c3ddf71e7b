/*
 * Hands out looper-backed handlers, reusing pooled entries before starting new threads, and takes
 * them back on release. vf(pa.vf, String) first asks the pool field for an entry and otherwise
 * starts a fresh HandlerThread. vf(pa) offers a released entry back and calls its s() when the
 * pool does not keep it. m() and s() lazily build two shared handlers through the same acquire
 * path, and the single instance is reached through the holder class vf_2.
 */
package com.bytedance.sdk.component.b.s;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.pa;

public class vf {
    private final qv<s> vf_4 = qv.vf(2);
    private Handler m;
    private Handler s;

    public static void vf(vf pool, Handler handler, Handler handler2) {
        pool.vf(handler, handler2);
    }

    public Handler m() {
        if (this.m == null) {
            // Both lazy getters lock on the class object, so building one handler blocks building
            // the other. The second null check stops two threads that both passed the first check
            // from each starting a thread.
            synchronized (vf.class) {
                if (this.m == null) {
                    this.m = vf(NativeStringDecoder.decodeString(new byte[]{}, 185));
                }
            }
        }
        return this.m;
    }

    public Handler s() {
        if (this.s == null) {
            synchronized (vf.class) {
                if (this.s == null) {
                    this.s = vf(NativeStringDecoder.decodeString(new byte[]{}, 148));
                }
            }
        }
        return this.s;
    }

    private vf() {
    }

    public static vf vf() {
        return vf_2.vf();
    }

    // Quits the looper once its queue is idle, otherwise checks again a second later.
    private void vf(Handler handler, Handler handler2) {
        // Looper.getQueue and MessageQueue.isIdle exist only from API 23, so on older systems this
        // returns at once and the looper is never quit.
        if (Build.VERSION.SDK_INT >= 23) {
            if (handler.getLooper().getQueue().isIdle()) {
                handler.removeCallbacksAndMessages(null);
                handler.getLooper().quit();
                return;
            }
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vf.vf(vf.this, handler, handler2);
                }
            }, 1000L);
        }
    }

    private s s(pa.vf callback, String name) {
        HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.start();
        return new s(handlerThread, callback);
    }

    public pa vf(pa.vf callback, final String name) {
        s entry;
        s pooled = this.vf_4.vf();
        if (pooled != null) {
            pooled.vf(callback);
            // The reused thread still carries its previous name. The rename is queued on that
            // thread, so it takes effect only after messages already posted there have run.
            pooled.post(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName(name);
                }
            });
            entry = pooled;
        } else {
            entry = s(callback, name);
        }
        return entry;
    }

    public pa vf(String name) {
        return vf(null, name);
    }

    public boolean vf(pa handler) {
        // Only entries of type s can be pooled, and false tells the caller the handler was not
        // taken. True is returned whether the pool kept the entry or s() was called on it.
        if (!(handler instanceof s)) {
            return false;
        }
        s entry = (s) handler;
        if (!this.vf_4.vf(entry)) {
            entry.s();
        }
        return true;
    }

    /**
     * Holder class: the single instance is created when vf_2 is first loaded, which the JVM does
     * once.
     */
    public static class vf_2 {
        private static final vf vf = new vf();

        public static vf vf() {
            return vf;
        }
    }
}
