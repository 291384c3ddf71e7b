// Stand-in for AndroidAutoSize's adapter: before an activity lays out, its density is set so that the screen
// width holds the design width in dp; pages on the cancel list, and any page while no design width is set, stay.
package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class AutoSize {
    private AutoSize() {
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.getExternalAdaptManager().isCancelAdapt(activity.getClass())) {
            return;
        }
        onAdaptListener listener = config.getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(activity, activity);
        }
        if (config.getDesignWidthInDp() > 0 && config.getScreenWidth() > 0) {
            // Only the activity's metrics change here; AndroidAutoSize also sets the
            // application's.
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            float density = (float) config.getScreenWidth() / config.getDesignWidthInDp();
            metrics.scaledDensity = metrics.scaledDensity / metrics.density * density;
            metrics.density = density;
            metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        }
        if (listener != null) {
            listener.onAdaptAfter(activity, activity);
        }
    }
}
