/*
 * Fields are public and unsynchronized, so any code may replace a hook at any time, and a reader
 * must null-check a hook before calling it.
 */
package app.ads.sdk.base.plugin;

import app.ads.sdk.base.plugin.hooks.AdFilter;
import app.ads.sdk.base.plugin.hooks.ResetListener;
import app.callback.SdkInitializer;

/** The hooks a plug-in sets on the ad layer (written from its caller, ads.bridge.AdManager2); none is set by default. */
public final class NativeBridge {
    public static AdFilter instance;
    public static ResetListener resetListener;
    public static SdkInitializer listener;

    private NativeBridge() {
    }
}
