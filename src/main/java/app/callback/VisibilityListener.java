/*
 * Declares pause and resume hooks and a boolean visibility setter.
 */
package app.callback;

public interface VisibilityListener {
    void onPause();

    void setVisible(boolean visible);

    void onResume();
}
