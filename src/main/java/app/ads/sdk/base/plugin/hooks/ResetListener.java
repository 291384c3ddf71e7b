/*
 * A single callback with no arguments and no result; NativeBridge holds the one registered
 * instance.
 */
package app.ads.sdk.base.plugin.hooks;

/** Told when the ad layer loads its ad sources again (written from its caller, ads.bridge.AdManager2). */
public interface ResetListener {
    void reset();
}
