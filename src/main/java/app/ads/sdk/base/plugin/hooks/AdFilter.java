/*
 * Three calls: clear resets the filter, isReady gates it, and isEnabled answers for one slot key.
 */
package app.ads.sdk.base.plugin.hooks;

/** A plug-in's filter of ad slots (written from its caller, ads.bridge.AdManager2): while ready, the slots it enables are not opened from the host. */
public interface AdFilter {
    void clear();

    boolean isReady();

    boolean isEnabled(String slotKey);
}
