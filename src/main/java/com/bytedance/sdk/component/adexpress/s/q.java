/*
 * Runs one render through the holder s under a timeout. vf(b.vf) schedules a timeout task and
 * registers a listener on the holder. On success the listener cancels the timer and passes the
 * holder and result to the callback's renderer. Failures and timeouts both go through the private
 * vf(callback, code, message), which ignores repeats once x is set. Code 107 marks both a negative
 * timeout and an expired one.
 */
package com.bytedance.sdk.component.adexpress.s;

import android.content.Context;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class q implements b {
  private Context vf;
  private p qv;
  private com.bytedance.sdk.component.adexpress.cy.vf s;
  private AtomicBoolean x;
  private ScheduledFuture<?> cy_3;
  private ei m;

  public q(Context context, p renderConfig, com.bytedance.sdk.component.adexpress.cy.vf holder, ei listener) {
    this.vf = context;
    this.qv = renderConfig;
    this.m = listener;
    this.x = new AtomicBoolean(false);
    this.s = holder;
    // The listener is handed to the holder at construction, before any render starts.
    holder.vf(this.m);
  }

  private void m() {
    try {
      ScheduledFuture<?> future = this.cy_3;
      if (future != null && !future.isCancelled()) {
        // cancel(false) does not interrupt a timeout task that is already running. The reference
        // is cleared only when this call cancels it.
        this.cy_3.cancel(false);
        this.cy_3 = null;
      }
    } catch (Throwable e) {
      com.bytedance.sdk.component.utils.n.vf(e);
    }
  }

  /**
   * Static accessors let the anonymous listener and the inner Runnable reach private state.
   */
  public static com.bytedance.sdk.component.adexpress.cy.vf s(q handler) {
    return handler.s;
  }

  public static void vf(q handler) {
    handler.m();
  }

  public static void vf(q handler, b.vf callback, int code, String message) {
    handler.vf(callback, code, message);
  }

  private void vf(final b.vf callback, final int code, String message) {
    // Returns early when the callback is already finished or a failure has already been reported.
    if (callback.m()) {
      return;
    }

    if (this.x.get()) {
      return;
    }

    m();
    // The timer is cancelled first, then code and message are recorded through qv.uv(). Only then
    // is the callback asked whether it takes over via callback.vf(this) or whether this should
    // finish the render with a_(code).
    this.qv.uv().vf(code, message);
    if (callback.s(this)) {
      callback.vf(this);
    } else {
      if (callback.m()) {
        return;
      }

      d renderCallback = callback.s();
      if (renderCallback == null) {
        return;
      }

      callback.vf(true);
      renderCallback.a_(code);
    }

    // Set after either branch, so later calls stop at the x check. The early returns above leave x
    // unset.
    this.x.getAndSet(true);
  }

  public com.bytedance.sdk.component.adexpress.cy.vf s() {
    return this.s;
  }

  @Override
  public void vf() {
    this.s.qv();
    this.m();
  }

  @Override
  public boolean vf(final b.vf callback) {
    // Timeout in milliseconds. A negative value fails at once with code 107 and a message ending
    // in the value, for example "-1", and the method still returns true.
    final int timeout = this.qv.ei();
    if (timeout < 0) {
      this.vf(callback, 107, NativeStringDecoder.decodeString(new byte[]{}, 240).concat(String.valueOf(timeout)));
    } else {
      this.cy_3 = com.bytedance.sdk.component.adexpress.qv.cy.vf(new q.vf(1, callback), timeout, TimeUnit.MILLISECONDS);
      this.s.vf(new uv() {
        @Override
        public void vf(View view, g result) {
          // Stops the pending timeout before delivering the result so it does not also report a
          // failure.
          q.vf(q.this);
          if (callback.m()) {
            return;
          }

          d renderCallback = callback.s();
          if (renderCallback == null) {
            return;
          }

          renderCallback.vf(q.s(q.this), result);
          // The callback is marked done only after the renderer has received the result.
          callback.vf(true);
        }

        @Override
        public void vf(int code, String message) {
          q.vf(q.this, callback, code, message);
        }
      });
    }

    return true;
  }

  /**
   * Timeout task; only type 1 does anything, and the constructor call shown always passes 1.
   */
  public class vf implements Runnable {
    public b.vf vf;
    private int m;

    public vf(int type, b.vf callback) {
      this.m = type;
      this.vf = callback;
    }

    @Override
    public void run() {
      if (this.m == 1) {
        // Tells the holder vf(true) before reporting failure 107 with a null message.
        q.s(q.this).vf(true);
        q.vf(q.this, vf, 107, null);
      }
    }
  }
}
