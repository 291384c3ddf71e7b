/*
 * Catches uncaught Java exceptions process-wide through a lazily created singleton that installs
 * itself as the default handler when constructed and keeps the handler it replaced. A crash is
 * first throttled by uptime, then checked against an optional plugin interceptor, passed through
 * plugin callbacks and, when a filter is set and accepts it, reported through that filter. Unless
 * the throttle drops the crash, it is then forwarded to the extra handlers and finally to the
 * saved previous handler, even when reporting throws. All state lives in the one instance,
 * including lastCrashTime, which nothing synchronizes.
 */
package com.bytedance.crash.handler;

import static app.util.codec.DecryptStringKt.decodeString;

import android.os.SystemClock;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.cache.CrashConstants;
import com.bytedance.cache.CrashInterceptor;
import com.bytedance.cache.SdkState;
import com.bytedance.device.info.ErrorLog;
import com.bytedance.device.info.StackTraces;
import com.bytedance.sdk.component.utils.n;

import java.util.HashSet;
import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private CrashFilter filter;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private HashSet<Thread.UncaughtExceptionHandler> handlers = new HashSet<>();
    /**
     * Uptime in milliseconds of the last crash that got past the throttle.
     * SystemClock.uptimeMillis does not jump when the wall clock is changed.
     */
    private long lastCrashTime = -1;

    private CrashHandler() {
        installHandler();
    }

    /**
     * Each extra handler's exception is swallowed on its own, so one failing handler does not stop
     * the others. The saved previous handler runs last, and anything it throws is swallowed by the
     * outer catch.
     */
    private void notifyListeners(Thread thread, Throwable th) {
        try {
            for (Thread.UncaughtExceptionHandler handler : this.handlers) {
                try {
                    handler.uncaughtException(thread, th);
                } catch (Throwable unused) {
                }
            }
            this.defaultHandler.uncaughtException(thread, th);
        } catch (Throwable unused2) {
        }
    }

    // Installs this handler as the default one and keeps the previous handler to chain to
    private void installHandler() {
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when this is already the default keeps the handler from chaining to itself,
        // which would recurse forever.
        if (defaultUncaughtExceptionHandler != this) {
            Thread.setDefaultUncaughtExceptionHandler(this);
            // On the first install defaultHandler is still null, so the replaced handler becomes
            // the one called last. A later install would add the replaced handler to the extra set
            // instead.
            if (this.defaultHandler == null) {
                this.defaultHandler = defaultUncaughtExceptionHandler;
            } else {
                this.handlers.add(defaultUncaughtExceptionHandler);
            }
        }
    }

    /**
     * The first call builds the instance, and building it is what installs the handler.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        // Ignore crashes arriving within 20 seconds of the previous one
        if (SystemClock.uptimeMillis() - this.lastCrashTime < 20000) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // The timestamp is set inside the try, before any work, so a crash whose reporting
            // fails still opens the 20-second window. For example, a crash at uptime 100000 is
            // stored, and one at 115000 gives 15000 < 20000, so it returns without notifying any
            // handler.
            this.lastCrashTime = SystemClock.uptimeMillis();
            boolean shouldIntercept = shouldIntercept(thread, th);
            if (shouldIntercept) {
                CrashConstants crashConstants = CrashConstants.JAVA;
                runHooks(thread, th);
            }
            // The negated expression means: report only when shouldIntercept is true, a filter is
            // set, and the filter's shouldReport accepts th.
            if (!(!shouldIntercept || this.filter == null || !this.filter.shouldReport(th))) {
                this.filter.report(currentTimeMillis, thread, th);
                n.vf(decodeString(new byte[]{}, 208), NativeStringDecoder.decodeString(new byte[]{}, 86) + th);
            }
        } catch (Throwable th2) {
            // Failures while reporting are logged, and the finally block still hands the crash to
            // the other handlers before returning.
            try {
                ErrorLog.logError(th2);
            } finally {
                notifyListeners(thread, th);
            }
            return;
        }
        notifyListeners(thread, th);
    }

    public void setFilter(CrashFilter crashFilter) {
        this.filter = crashFilter;
    }

    /**
     * Returns false only when an interceptor exists and answers no. A missing interceptor, or one
     * that throws, means the crash is handled.
     */
    private boolean shouldIntercept(Thread thread, Throwable th) {
        CrashInterceptor interceptor = SdkState.getPluginManager().getCrashInterceptor();
        if (interceptor != null) {
            try {
                if (!interceptor.shouldHandle(th, thread)) {
                    return false;
                }
            } catch (Throwable unused) {
            }
        }
        return true;
    }

    /**
     * Reads the callback list from the plugin manager. An exception inside one iteration is logged
     * and the loop goes on.
     */
    private void runHooks(Thread thread, Throwable th) {
        List<Object> callbacks = SdkState.getPluginManager().getCrashCallbacks();
        CrashConstants crashConstants = CrashConstants.JAVA;
        for (Object callback : callbacks) {
            try {
                StackTraces.getStackTraceString(th);
            } catch (Throwable th2) {
                ErrorLog.logException(th2);
            }
        }
    }
}
