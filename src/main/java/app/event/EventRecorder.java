/*
 * Process-wide singleton that keeps in-memory counts of event codes and a foreground-time total in
 * MMKV-backed preferences. The counts live only in memory and are reset by initialize, while the
 * time total survives restarts.
 */
package app.event;

import java.util.HashMap;
import java.util.Map;

import app.assets.crypt.MmkvPrefs;

/** Counts the reporter's events per code and keeps the foreground time; builds error records. */
public class EventRecorder {
    private static EventRecorder instance;
    static final String KEY_FOREGROUND_TIME = "stats_foreground_time";

    final Map<String, Integer> eventCounts = new HashMap<>();

    public static synchronized EventRecorder getInstance() {
        if (instance == null) {
            instance = new EventRecorder();
        }
        return instance;
    }

    public void initialize() {
        eventCounts.clear();
    }

    public void handleEvent(String eventCode, Map<String, Object> eventParams) {
        Integer count = eventCounts.get(eventCode);
        // The first sighting of a code stores 1 and later ones add 1. A null code is counted under
        // its own key, since HashMap allows it.
        eventCounts.put(eventCode, count == null ? 1 : count + 1);
    }

    public HashMap<String, Object> buildRecord(int errorCode, String errorMessage, String webViewErrorCode) {
        HashMap<String, Object> record = new HashMap<>();
        record.put("error_code", errorCode);
        record.put("error_msg", errorMessage);
        record.put("webview_error_code", webViewErrorCode);
        return record;
    }

    /** Adds a foreground stretch (ms) to the stored total. */
    public void report(int foregroundMillis) {
        // A missing total reads as 0, so a first report of 5000 stores 5000.
        MmkvPrefs.putLong2(KEY_FOREGROUND_TIME, MmkvPrefs.getLong3(KEY_FOREGROUND_TIME, 0L) + foregroundMillis);
    }
}
