/*
 * Callback that receives a ready flag when state changes, and plain text messages.
 */
package app.databinding.provider;

public interface StateListener {
    void onStateChanged(boolean ready);

    void onMessage(String msg);
}
