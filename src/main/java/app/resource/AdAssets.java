/*
 * A constant drawable id for the banner background, in a class that cannot be instantiated.
 */
package app.resource;

import com.dlsj.phonehelper.R;

/** Drawables the ad templates name by role (written from its caller, app.ad.banner.ImageAdTemplate). */
public final class AdAssets {
    public static final int BANNER_BACKGROUND = R.drawable.ad_banner_background;

    private AdAssets() {
    }
}
