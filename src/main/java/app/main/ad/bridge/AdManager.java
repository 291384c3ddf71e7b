/*
 * One shared instance reads the display density from the held application's resources on every
 * call, so callers always get the current value.
 */
package app.main.ad.bridge;

import app.binding.base.holder.AppHolder;

/** The ad layer's display facts: the screen density that ad widths are measured in. */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public float getDensity() {
        return AppHolder.INSTANCE.getApplication().getResources().getDisplayMetrics().density;
    }
}
