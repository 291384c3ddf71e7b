/*
 * Forwards route-match results to the shared Logger: a match goes out at info level with its
 * parameters, and a miss at warn level.
 */
package app.util;

import android.os.Bundle;

import app.log.Logger;

/**
 * Logs how the router matched a route's patterns.
 */
public class RouteMatchLogger {
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final RouteMatchLogger instance = new RouteMatchLogger();

    public static RouteMatchLogger getInstance() {
        return instance;
    }

    public void logMatch(String format, String pattern, String input, Bundle params) {
        // The format and arguments pass through unchanged; this class adds no text.
        Logger.getInstance().logInfo(format, pattern, input, params);
    }

    public void logMiss(String format, String pattern, String input) {
        Logger.getInstance().logWarn(format, pattern, input);
    }
}
