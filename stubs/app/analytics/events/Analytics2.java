// Stand-in for the behaviour-analytics SDK (not in the tree) that analytics.dispatch.EventDispatcher
// hands each event to: logs the event and sends nothing.
package app.analytics.events;

import android.util.Log;

import java.util.Map;

public final class Analytics2 {
    private static final Analytics2 INSTANCE = new Analytics2();

    private Analytics2() {
    }

    public static Analytics2 getInstance() {
        return INSTANCE;
    }

    public void keyBehaviorEvent(String eventName, Map<String, String> params) {
        Log.d("Analytics2", eventName + " " + params);
    }
}
