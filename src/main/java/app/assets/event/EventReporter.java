/*
 * An eager singleton. The context argument is unused and params pass unchanged to
 * TrackerManager.get().reportEvent.
 */
package app.assets.event;

import android.content.Context;

import app.startup.core.tracking.manager.TrackerManager;

import java.util.HashMap;

/** The analytics reporter the API ads send their events to: the program's tracker. */
public final class EventReporter {
    public static final EventReporter instance = new EventReporter();

    private EventReporter() {
    }

    public void onEvent(Context context, String eventName, HashMap<String, String> params) {
        TrackerManager.get().reportEvent(eventName, params);
    }
}
