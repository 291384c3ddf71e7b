/*
 * Holds a drawable id as a constant, and the private constructor prevents instances.
 */
package app.res.values.ids;

import com.dlsj.phonehelper.R;

/** Drawables the ad views name by role (written from its caller, app.ad.banner.NativeAdCardView). */
public final class ResIds {
    public static final int closeIcon = R.drawable.ad_close_icon;

    private ResIds() {
    }
}
