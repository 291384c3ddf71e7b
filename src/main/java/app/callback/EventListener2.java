/*
 * Declares receiver methods for plain messages, named events with data, closing, and errors
 * carrying a string code.
 */
package app.callback;

public interface EventListener2 {
    void onMessage(String msg);

    void onClose();

    void onError(String code, String message);

    void onEvent(String name, String data);
}
