/*
 * Callback contract with two argument-free notifications: an event and a reset.
 */
package app.ui.main.core;

public interface EventListener2 {
    void onEvent();

    void onReset();
}
