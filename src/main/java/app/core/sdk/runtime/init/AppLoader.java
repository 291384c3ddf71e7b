/*
 * One eagerly built instance reads everything from AppContextHolder and keeps no state of its own.
 */
package app.core.sdk.runtime.init;

import android.util.DisplayMetrics;

import app.base.common.utils.AppContextHolder;

/**
 * The loaded application as the runtime sees it: ready once the start has set the application
 * holder, and its screen once it is ready.
 */
public class AppLoader {

    private static final AppLoader loaded = new AppLoader();

    public static AppLoader getLoaded() {
        return loaded;
    }

    public boolean isReady() {
        // The holder signals an unset application by throwing
        // UninitializedPropertyAccessException, which this method turns into false. Any other
        // exception still propagates.
        try {
            AppContextHolder.getApplication();
            return true;
        } catch (kotlin.UninitializedPropertyAccessException e) {
            return false;
        }
    }

    public android.content.Context getContext() {
        return AppContextHolder.getContext();
    }

    public DisplayMetrics getScreenInfo() {
        // Returns null until the application has been set.
        return isReady() ? AppContextHolder.getApplication().getResources().getDisplayMetrics() : null;
    }
}
