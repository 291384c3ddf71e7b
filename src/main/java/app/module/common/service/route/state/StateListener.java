/*
 * Same shape as StateCallback yet a distinct type, so an instance of one cannot stand in for the
 * other.
 */
package app.module.common.service.route.state;

public interface StateListener {
    void onStateChanged(boolean state);
}
