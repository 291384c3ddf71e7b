/*
 * The handler is bound to the main looper once, when the class loads.
 */
package app.assets.crypt;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread: at once when already there, else posted to it. */
public final class MainThreadRunner {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public static void runOnMainThread(Runnable runnable) {
        // Comparing loopers identifies the main thread. There the runnable finishes before this
        // method returns; otherwise it runs later and this call returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
