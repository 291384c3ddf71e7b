/*
 * The static instance lets any class post events; trackEvent passes the name and the map unchanged
 * to EventTracker and returns nothing.
 */
package app.sdk.core.common.messaging;

import com.galsavo.EventTracker;

import java.util.HashMap;

/**
 * The messaging side's event sink: set by the program that hosts the plug-in (null until it is), it hands
 * each event to the program's analytics.
 */
public class AdManager {
    public static AdManager instance;

    public void trackEvent(String eventName, HashMap<String, Object> params) {
        EventTracker.trackEvent(eventName, params);
    }
}
