// Stand-in for the ad SDK's channel utility (not in the tree): the channel comes from the device-info stand-in beside
// it; no review check mode is set here.
package com.velmetro;

public final class gfuxen {
    private gfuxen() {
    }

    /** The app's channel. */
    public static String nfPvxnSHY() {
        return DeviceInfo.getChannel();
    }

    /** The review check mode the SDK was given: none. */
    public static int getCheckMode() {
        return 0;
    }
}
