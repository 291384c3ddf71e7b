/*
 * A one-method callback, so a lambda can implement it.
 */
package ads.banner.view;

/** Told when a self-rendered ad view closes (written from its callers). */
public interface OnCloseListener {
    void onClose();
}
