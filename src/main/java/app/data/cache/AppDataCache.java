/*
 * Keeps the stats reporter's state in memory and writes each change to MmkvPrefs under the stats_
 * keys, so the state survives a restart. loadDataMap, loadSessionData and loadEventMap read the
 * stored copies back into memory. They should run before anything is saved: otherwise the next
 * save overwrites the stored copy with only the new data. One instance is shared through
 * getInstance.
 */
package app.data.cache;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.assets.crypt.MmkvPrefs;
import app.event.StatsReporter;

/**
 * The stats reporter's stored state: the user id, the super properties added to every event (sessionMap), the
 * events recorded before it started, counters and the report switch.
 */
public class AppDataCache {
    static final String KEY_USER_ID = "stats_user_id";
    static final String KEY_SUPER_PROPERTIES = "stats_super_properties";
    static final String KEY_PENDING_EVENTS = "stats_pending_events";
    static final String KEY_LAUNCH_TIME = "stats_launch_time";
    static final String KEY_REPORT_SWITCH = "stats_report_switch";

    private static AppDataCache instance;

    /**
     * Also holds user_id after updateDataMap, so saveSuperProperties stores the user id inside the
     * super-properties JSON as well.
     */
    public HashMap<String, Object> sessionMap = new HashMap<>();
    /**
     * Package-private and touched only by synchronized methods: recordEvent appends to it and
     * loadEventMap replaces it whole.
     */
    JSONArray pendingEvents = new JSONArray();

    public static synchronized AppDataCache getInstance() {
        if (instance == null) {
            instance = new AppDataCache();
        }
        return instance;
    }

    public void updateDataMap(String userId) {
        MmkvPrefs.putString2(KEY_USER_ID, userId);
        sessionMap.put("user_id", userId);
    }

    public void loadDataMap() {
        String userId = MmkvPrefs.getString3(KEY_USER_ID, "");
        // When nothing was stored, the default comes back, the isEmpty check fails, and sessionMap
        // stays without user_id.
        if (!userId.isEmpty()) {
            sessionMap.put("user_id", userId);
        }
    }

    public void saveSuperProperties(Map<String, Object> data) {
        sessionMap.putAll(data);
        // The whole map is written each time, so keys put earlier by updateDataMap or
        // loadSessionData are saved too.
        MmkvPrefs.putString2(KEY_SUPER_PROPERTIES, new JSONObject(sessionMap).toString());
    }

    public void loadSessionData() {
        try {
            // The "{}" default makes a first run parse to an empty object. A malformed stored
            // value is caught below and leaves sessionMap as it was.
            JSONObject stored = new JSONObject(MmkvPrefs.getString3(KEY_SUPER_PROPERTIES, "{}"));
            for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Stored entries overwrite keys already in memory, and keys that are only in
                // memory are kept.
                sessionMap.put(key, stored.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Keeps an event that came before the reporter started. */
    public synchronized void recordEvent(String eventCode, Map<String, Object> eventParams) {
        // Only the parameters are kept, in arrival order; eventCode is not part of the stored
        // entry.
        pendingEvents.put(new JSONObject(eventParams));
        // The full array is rewritten on every call, so each write grows with the number of
        // pending events.
        MmkvPrefs.putString2(KEY_PENDING_EVENTS, pendingEvents.toString());
    }

    public synchronized void loadEventMap() {
        try {
            // Replaces the in-memory array with the stored one; if parsing fails, the current
            // array is kept.
            pendingEvents = new JSONArray(MmkvPrefs.getString3(KEY_PENDING_EVENTS, "[]"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A plug-in's event with its text extras, handed to the reporter. */
    public void reportEvent(String eventCode, HashMap<String, String> extras) {
        // Copies the String map into an Object map for the reporter; null extras stay null.
        StatsReporter.getInstance().reportEvent(eventCode, extras == null ? null : new HashMap<String, Object>(extras));
    }

    public void recordLaunchTime() {
        // Stores wall-clock milliseconds, so changing the device clock shifts the recorded value.
        MmkvPrefs.putLong2(KEY_LAUNCH_TIME, System.currentTimeMillis());
    }

    public void saveInt(String key, int value) {
        MmkvPrefs.putInt2(key, value);
    }

    /** The report switch: on (1) unless set off. */
    public int getIntValue() {
        return MmkvPrefs.getInt3(KEY_REPORT_SWITCH, 1);
    }

    /**
     * The read, add and write run under one lock, so concurrent calls on this instance lose no
     * steps. Example: stored 4 with step 3 stores and returns 7. A missing key counts from 0.
     */
    public synchronized int incrementCounter(String key, int step) {
        int value = MmkvPrefs.getInt3(key, 0) + step;
        MmkvPrefs.putInt2(key, value);
        return value;
    }
}
