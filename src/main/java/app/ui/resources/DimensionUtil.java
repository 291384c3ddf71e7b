/*
 * Converts dp to pixels with the density of the application in AppHolder, which must be set before
 * dpToPx is called.
 */
package app.ui.resources;

import app.binding.base.holder.AppHolder;

public final class DimensionUtil {
    public static final DimensionUtil INSTANCE = new DimensionUtil();

    public final int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive results, so 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) ((dp * AppHolder.application.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
