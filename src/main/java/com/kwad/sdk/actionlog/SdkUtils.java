/*
 * Shared helpers: a single-thread executor that runs rule matching, a null-or-empty list test,
 * quiet close and disconnect calls, reciprocal rounding, and logging hooks. logInfo and
 * logException have empty bodies, and logError forwards to AdLog with a prefix and a suffix.
 */
package com.kwad.sdk.actionlog;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.util.codec.StringDecoder;

import app.databinding.features.AdLog;
import app.util.codec.DecryptStringKt;

import java.io.Closeable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class SdkUtils {
    /**
     * Numbers the worker threads from 1.
     */
    private static final AtomicInteger threadIndex = new AtomicInteger(1);
    // Single worker thread, so tasks run one after another
    private static final ExecutorService executor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue(), new ThreadFactory() {
        @Override
        public final Thread newThread(Runnable runnable) {
            // The new thread joins the creating thread's group and is forced to be non-daemon.
            // With one core thread and an unbounded queue, tasks are never rejected for lack of
            // capacity.
            ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
            StringBuilder sb = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 136));
            sb.append(SdkUtils.getThreadIndex().getAndIncrement());
            Thread thread = new Thread(threadGroup, runnable, sb.toString(), 0L);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            return thread;
        }
    });
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isNullOrEmpty(@Nullable List<?> list) {
        return list == null || list.isEmpty();
    }

    public static AtomicInteger getThreadIndex() {
        return threadIndex;
    }

    /**
     * Tasks run one at a time in submission order.
     */
    public static void execute(SdkTask sdkTask) {
        executor.execute(sdkTask);
    }

    /**
     * Only HttpURLConnection is disconnected, and any error is ignored.
     */
    public static void disconnectQuietly(URLConnection connection) {
        try {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Accepts null, and any error from close() is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable unused) {
            }
        }
    }

    // 1 / d, rounded half-up to a whole number
    public static double reciprocal(double d) {
        // Double.toString keeps the short decimal form. For example, 0.4 gives 2.5, which HALF_UP
        // rounds to 3, and 0 throws ArithmeticException.
        return new BigDecimal(Double.toString(1.0d)).divide(new BigDecimal(Double.toString(d)), 0, RoundingMode.HALF_UP).doubleValue();
    }

    public static void logInfo() {
    }

    public static void logError(String str, String message) {
        AdLog.logDebugText(addPrefix(str), appendSuffix(message));
    }

    public static void logException() {
    }

    private static String addPrefix(String str) {
        StringBuilder sb = new StringBuilder(StringDecoder.decodeString(new byte[]{}, 32));
        sb.append(str);
        return sb.toString();
    }

    private static String emptyString() {
        return "";
    }

    private static String appendSuffix(String str) {
        // emptyString adds nothing to the result.
        return str + DecryptStringKt.decodeString(new byte[]{}, 137) + emptyString();
    }
}
