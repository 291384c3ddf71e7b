/*
 * Opens one SQLite database holding a single events table and appends rows through three entry
 * points that differ only in the kind column. init must run first: until then writes are dropped
 * without notice and countRecords reports 0. Every use of the helper is synchronized on the shared
 * instance.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

import java.util.Map;

/**
 * The stats reporter's event store: one row per event (its code, its parameters as JSON, and whether it is a record
 * for the config's event list, a plain log row or one to send at once). The upload address is in no file, so
 * rows stay stored (a stop).
 */
public class CacheDatabaseManager {
    /**
     * Stored as-is in the kind INTEGER column, so renumbering these would reclassify rows already
     * on disk.
     */
    static final int KIND_LOG = 0;
    static final int KIND_RECORD = 1;
    static final int KIND_IMMEDIATE = 2;

    private static CacheDatabaseManager instance;
    private SQLiteOpenHelper helper;

    public static synchronized CacheDatabaseManager getInstance() {
        if (instance == null) {
            instance = new CacheDatabaseManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // A second init is ignored, so the helper keeps the first context it was given.
        if (helper != null) {
            return;
        }
        // Using the application context keeps a passed activity from being held. Raising version 1
        // would call onUpgrade, which does nothing, so the existing table would stay unchanged.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "stats_cache.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, body TEXT, kind INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Does nothing before init has created the helper.
     */
    private synchronized void insert(String eventCode, String body, int kind) {
        if (helper == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("code", eventCode);
        values.put("body", body);
        values.put("kind", kind);
        helper.getWritableDatabase().insert("events", null, values);
    }

    public void saveRecord(String eventCode, Map<String, Object> eventParams) {
        // All parameters are flattened into one JSON string stored in the body column.
        insert(eventCode, new JSONObject(eventParams).toString(), KIND_RECORD);
    }

    public void insertRowLog(String eventCode, String body) {
        insert(eventCode, body, KIND_LOG);
    }

    public void insertImmediateLog(String eventCode, String body) {
        insert(eventCode, body, KIND_IMMEDIATE);
    }

    public synchronized int countRecords() {
        if (helper == null) {
            return 0;
        }
        // Counts rows of every kind together. try-with-resources closes the cursor even if reading
        // it throws.
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM events", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** The upload address is in no file: stored rows wait (a stop). */
    public void syncCachedRecords() {
    }

    public void uploadBatch() {
        // Only delegates, so uploadBatch stores nothing new and removes no rows.
        syncCachedRecords();
    }
}
