/*
 * An eagerly created singleton with no state that reads the screen orientation afresh on each
 * call.
 */
package app.ads.sdk.config.device;

import android.content.res.Configuration;
import android.content.res.Resources;

/** The device's screen settings the ad layer sizes its banners by (written from its caller, ads.bridge.AdManager2). */
public final class DeviceConfig {
    private static final DeviceConfig INSTANCE = new DeviceConfig();

    private DeviceConfig() {
    }

    public static DeviceConfig getInstance() {
        return INSTANCE;
    }

    /** 0 in portrait, 1 in landscape. */
    public int getScreenMode() {
        // Resources.getSystem() reads the system-wide configuration, not an activity's. Any value
        // other than landscape, including undefined, maps to 0.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }
}
