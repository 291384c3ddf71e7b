/*
 * Only groups the listener interface; the private constructor keeps the holder class from being
 * instantiated.
 */
package analytics.events;

import java.util.HashMap;

/** The listener {@link EventDispatcher} hands its allowed events to. */
public final class EventListeners {
    private EventListeners() {}

    public interface OnEventListener {
        void onEvent(String event, HashMap<String, String> params);
    }
}
