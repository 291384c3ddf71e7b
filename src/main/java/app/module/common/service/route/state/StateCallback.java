/*
 * A single-method interface taking a boolean, so a lambda can implement it.
 */
package app.module.common.service.route.state;

public interface StateCallback {
    void onStateChanged(boolean state);
}
