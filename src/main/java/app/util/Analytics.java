package app.util;

import android.os.Bundle;

import app.log.Logger;

/**
 * Logs how the router matched a route's patterns.
 */
public class Analytics {
    private static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    public void logMatch(String format, String pattern, String input, Bundle params) {
        Logger.getInstance().logInfo(format, pattern, input, params);
    }

    public void logMiss(String format, String pattern, String input) {
        Logger.getInstance().logWarn(format, pattern, input);
    }
}
