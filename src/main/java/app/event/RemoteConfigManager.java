/*
 * Singleton of in-memory event sets and maps that the stats path consults: membership checks
 * against the sets, and a counter per list and code. Nothing in this class adds entries, so until
 * other code does, isAllowed and isKeyEnabled answer false and getListType answers -1.
 */
package app.event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The stats reporter's event lists from its server config: events sent at once, events let through in the review
 * mode, and events only counted per list. The config's request address is in no file, so the lists stay empty.
 */
public class RemoteConfigManager {
    private static RemoteConfigManager instance;

    final Set<String> allowedEvents = new HashSet<>();
    final Set<String> enabledKeys = new HashSet<>();
    final Map<String, Integer> listTypes = new HashMap<>();
    final Map<String, Integer> counters = new HashMap<>();

    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public boolean isAllowed(String eventCode) {
        return allowedEvents.contains(eventCode);
    }

    public boolean isKeyEnabled(String eventCode) {
        return enabledKeys.contains(eventCode);
    }

    /** The list the event is only counted in, or -1. */
    public int getListType(String eventCode) {
        Integer type = listTypes.get(eventCode);
        return type == null ? -1 : type;
    }

    public void updateCounter(int listType, String eventCode, Map<String, Object> eventParams) {
        // The key joins list and code, so list 2 with code open gives 2:open, and the same code is
        // counted separately in each list.
        String key = listType + ":" + eventCode;
        Integer count = counters.get(key);
        counters.put(key, count == null ? 1 : count + 1);
    }

    /** The config request's address is in no file: nothing is fetched (a stop). */
    public void requestConfig() {
    }

    /**
     * Refreshing only re-runs requestConfig.
     */
    public void refresh() {
        requestConfig();
    }
}
