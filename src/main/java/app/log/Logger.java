/*
 * Static router log front: each level method formats its text with String.format and hands it to
 * Logger2's shared instance under the Router tag, with no throwable.
 */
package app.log;

import android.util.Log;

/**
 * The router's log: formats a message and hands it to {@link Logger2}.
 */
public class Logger {
    private static final String TAG = "Router";
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void logInfo(String format, Object... args) {
        Logger2.getInstance().log(Log.INFO, TAG, String.format(format, args), null);
    }

    public void logWarn(String format, Object... args) {
        Logger2.getInstance().log(Log.WARN, TAG, String.format(format, args), null);
    }

    public void logError(String format, Object... args) {
        Logger2.getInstance().log(Log.ERROR, TAG, String.format(format, args), null);
    }
}
