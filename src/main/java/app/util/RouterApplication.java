/*
 * Keeps one Application in a static field for code that has no context at hand.
 */
package app.util;

import android.app.Application;

/**
 * Holds the application the router was started with.
 */
public class RouterApplication {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        // Null until init runs; a later init replaces the stored application.
        return app;
    }
}
