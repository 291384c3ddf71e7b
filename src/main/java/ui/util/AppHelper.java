/*
 * Stateless helpers: a debug check on the application flags, a stored boolean read under a
 * constant key, and a sleep for polling loops.
 */
package ui.util;

import android.content.pm.ApplicationInfo;

import app.base.common.utils.AppContextHolder;
import app.cache.KeyValueStore;
import app.common.base.config.constants.ConstantsSource;

/** The program's debug build and primary flag, and a pause for polling threads. */
public final class AppHelper {
    private AppHelper() {
    }

    public static boolean isDebugModeEnabled() {
        return (AppContextHolder.INSTANCE.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isPrimaryFlagSet() {
        // Reads false when the key was never stored.
        return KeyValueStore.INSTANCE.getBoolean(ConstantsSource.INSTANCE.getPrimaryKey(), false);
    }

    public static void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt status that the catch cleared, so the polling caller can
            // still notice it and stop.
            Thread.currentThread().interrupt();
        }
    }
}
