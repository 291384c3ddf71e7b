/*
 * Gives callers one shared Handler for posting work, created lazily through a nested holder class.
 */
package app.assets.crypt;

import android.os.Handler;

import app.sdk.core.base.HandlerProvider;

public class HandlerUtil {
    // Holds the shared handler; initialized on first use.
    public static class HandlerHolder {
        private static final Handler handler;

        static {
            // Runs on the first access to HandlerHolder. Class initialization calls
            // HandlerProvider once, even if several threads make the first call together.
            handler = HandlerProvider.obtainHandler();
        }

        private HandlerHolder() {
        }

        public static Handler getHandler() {
            return handler;
        }
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        HandlerHolder.getHandler().postDelayed(r, delayMillis);
    }

    /**
     * Posts with no delay.
     */
    public static void post2(Runnable r) {
        HandlerHolder.getHandler().post(r);
    }

    public static Handler getHandler() {
        return HandlerHolder.getHandler();
    }
}
