/*
 * Keeps one process-wide tally of discarded ad requests, one counter per request type, in a single
 * instance created eagerly and reached through getInstance; the activity is held only weakly, so
 * the tracker never keeps it alive.
 */
package ads.bridge;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** What the ad layer notes of discarded requests (written from its callers, AdManager2): the count by type, and the activity the last one was opened in. */
public final class DiscardTracker {
    private static final DiscardTracker INSTANCE = new DiscardTracker();
    private final Map<String, Integer> discarded = new HashMap<>();
    private WeakReference<Activity> activity = new WeakReference<>(null);

    private DiscardTracker() {
    }

    public static DiscardTracker getInstance() {
        return INSTANCE;
    }

    /**
     * A type's first discard stores 1 and each later one adds one, so a type discarded twice maps
     * to 2; synchronized so that concurrent discards do not lose counts.
     */
    public synchronized void onDiscard(AdRequest request) {
        Integer count = discarded.get(request.getType());
        discarded.put(request.getType(), count == null ? 1 : count + 1);
    }

    public Activity getActivity() {
        return activity.get();
    }
}
