/*
 * Turns an event and its values into the string-valued map the analytics reporter takes. The
 * Object-valued overload converts each value to text, and both routes end in track, which hands
 * the map to a new reporter on every call.
 */
package com.galsavo;

import java.util.HashMap;
import java.util.Map;

/** Reports a named event with its values to the program's analytics. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void trackEvent(String event) {
        // The empty map lets an event without values take the same path as one with values.
        trackEvent(event, new HashMap<>());
    }

    public static void track(String event, Map<String, String> attrs) {
        new app.analytics.EventTracker().reportEvent(event, attrs);
    }

    public static void trackEvent(String event, Map<String, Object> params) {
        Map<String, String> attrs = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf writes a null value as "null" instead of failing, so any map of
            // values gets through.
            attrs.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        track(event, attrs);
    }
}
