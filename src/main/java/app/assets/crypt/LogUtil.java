/*
 * Many entry points collapse onto one private print call; they differ only in level and in whether
 * a throwable is passed. The levels come from Printer2 constants, and the shared Logger2 instance
 * decides what is printed.
 */
package app.assets.crypt;

import java.util.List;

import app.log.Logger2;
import app.log.Printer2;

/**
 * Static log facade of the ad layer: every call goes to the program's logger ({@link Logger2}),
 * which prints to logcat.
 */
public final class LogUtil {
    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    /**
     * This is the single path to Logger2; a null tr means no stack trace is printed.
     */
    private static void print(int level, String tag, String msg, Throwable tr) {
        Logger2.getInstance().log(level, tag, msg, tr);
    }

    public static void logDebug(String tag, String msg) {
        print(Printer2.LEVEL_DEBUG, tag, msg, null);
    }

    /**
     * Same as logDebug, and so are logDebugText, logText, log and d; none of these names adds
     * other handling.
     */
    public static void logDebugLine(String tag, String msg) {
        print(Printer2.LEVEL_DEBUG, tag, msg, null);
    }

    public static void logDebugText(String tag, String msg) {
        print(Printer2.LEVEL_DEBUG, tag, msg, null);
    }

    public static void logText(String tag, String msg) {
        print(Printer2.LEVEL_DEBUG, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        print(Printer2.LEVEL_DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        print(Printer2.LEVEL_DEBUG, tag, msg, null);
    }

    public static void logDebugThrowable(String tag, String msg, Throwable tr) {
        print(Printer2.LEVEL_DEBUG, tag, msg, tr);
    }

    /** Logs the message together with the stack trace of the call (or of the given throwable). */
    public static void logWithStackTrace(String tag, String msg) {
        // A fresh Throwable records the stack at this call, so the log shows the caller; the
        // Throwable is never thrown.
        print(Printer2.LEVEL_DEBUG, tag, msg, new Throwable());
    }

    public static void logWithStackTrace(String tag, String msg, Throwable tr) {
        print(Printer2.LEVEL_DEBUG, tag, msg, tr);
    }

    public static void logVerbose(String tag, String msg) {
        print(Printer2.LEVEL_VERBOSE, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        print(Printer2.LEVEL_INFO, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        print(Printer2.LEVEL_INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        print(Printer2.LEVEL_WARN, tag, msg, null);
    }

    public static void wt(String tag, String msg, Throwable tr) {
        // Logs at warn level with the given throwable's trace.
        print(Printer2.LEVEL_WARN, tag, msg, tr);
    }

    public static void logWarning(String tag, String msg) {
        print(Printer2.LEVEL_WARN, tag, msg, null);
    }

    public static void logError(String tag, String msg) {
        print(Printer2.LEVEL_ERROR, tag, msg, null);
    }

    /**
     * Passes no cause, so this call behaves exactly like logError, as does logException.
     */
    public static void logErrorWithCause(String tag, String msg) {
        print(Printer2.LEVEL_ERROR, tag, msg, null);
    }

    public static void logException(String tag, String msg) {
        print(Printer2.LEVEL_ERROR, tag, msg, null);
    }

    /**
     * A null list is ignored. Each item is logged on its own debug line under the LogUtil tag, and
     * String.valueOf prints null items as null.
     */
    public static void logAll(List<?> items) {
        if (items == null) {
            return;
        }
        for (Object item : items) {
            print(Printer2.LEVEL_DEBUG, TAG, String.valueOf(item), null);
        }
    }
}
