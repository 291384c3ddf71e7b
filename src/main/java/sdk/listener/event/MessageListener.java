/*
 * Callback that gets either a text message or an error made of a code and a message.
 */
package sdk.listener.event;

public interface MessageListener {
    void onMessage(String message);
    void onError(int code, String message);
}
