/*
 * Keeps one process-wide count of ad requests per type in an eagerly created instance; trackUsage
 * stores 1 for an unseen type and adds one per later call, under the instance lock so that
 * parallel calls do not lose counts.
 */
package ads.bridge;

import java.util.HashMap;
import java.util.Map;

/** Counts the ad requests sent to the networks by type (written from its caller, AdManager2). */
public final class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();
    private final Map<String, Integer> usage = new HashMap<>();

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void trackUsage(String type) {
        Integer count = usage.get(type);
        usage.put(type, count == null ? 1 : count + 1);
    }
}
