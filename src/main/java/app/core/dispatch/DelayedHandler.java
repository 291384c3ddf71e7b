/*
 * Delivers a request's result after a delay taken from its sequence field, on one background
 * HandlerThread that is created on first use and whose Handler is kept in a static field shared by
 * all callers. When the delay elapses, the task passes the work to AdInfo2.execute, which then
 * calls RequestGroup.deliverResult.
 */
package app.core.dispatch;

import android.os.Handler;
import android.os.HandlerThread;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.core.analytics.AdInfo2;
import app.core.analytics.Analytics;
import app.util.codec.DecryptStringKt;

/**
 * 延迟执行结果回调
 */
public class DelayedHandler {

    public static Handler handler;

    public static void ensureHandler() {

        // The outer check skips locking once the handler exists, and the inner check stops two
        // racing callers from each starting a thread.
        if (handler == null) {
            synchronized (DelayedHandler.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(
                            DecryptStringKt.decodeString(new byte[] {}, 50));
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    /**
     * 延迟执行结果
     */
    public static void scheduleDelayed(final ChooserRequest request, final FragmentTarget target) {

        // The sequence is used as a delay in milliseconds for postDelayed, so for 500 the result
        // arrives about half a second later; with zero or a negative value nothing is scheduled
        // and no result is delivered from here.
        final long delay = request.sequence;

        if (delay > 0L) {
            ensureHandler();
            Analytics.getInstance().logEvent(NativeStringDecoder.decodeString(new byte[] {}, 153), request.getRequestKey(), delay);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    AdInfo2.execute(new Runnable() {
                        @Override
                        public void run() {
                            RequestGroup.deliverResult(request, NativeStringDecoder.decodeString(new byte[] {}, 48));
                        }
                    });
                }
            };
            handler.postDelayed(runnable, delay);
        }
    }
}
