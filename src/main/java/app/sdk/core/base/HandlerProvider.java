/*
 * Each call builds a new Handler bound to the main looper, so any work posted through it runs on
 * the UI thread.
 */
package app.sdk.core.base;

import android.os.Handler;
import android.os.Looper;

/** Hands out the handler that the program's posted work runs on: the main thread's. */
public final class HandlerProvider {
    private HandlerProvider() {
    }

    public static Handler obtainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
