/*
 * Stores records in the store returned by vf.vf.vf.vf().s() and keeps each one, keyed by its
 * cacheKey, in an in-memory LRU cache of at most vf_4 entries. It also keeps a map from cacheKey
 * to a vf.m.m entry, kept in step with the store returned by vf.vf.vf.vf().x() through its delete
 * and update calls. The readers vf(String), s(String) and s() build records from cursor rows and
 * put each one in the cache; vf(String) and s(String) first reuse cached instances. vf(info,
 * skipIndex) writes a record as update-or-insert and then refreshes the cache and the map. vf(Set)
 * removes rows, cache entries and map entries one key at a time. The class is a lazily created
 * singleton, and every cache access is guarded by the single lock object qv.
 */
package com.bytedance.sdk.component.adexpress.vf.s;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.utils.n;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class x {
    /**
     * Lock object for every get, put and remove on uv, so cache access is serialized across
     * threads.
     */
    private final Object qv = new Object();
    /**
     * Cache capacity in entries, because sizeOf below weighs every entry as 1. It is read only
     * when the singleton is built, so changing it later does not resize the existing cache.
     */
    public static int vf_4 = 2000;
    private volatile static x s;
    /**
     * In-memory copy of records keyed by cacheKey. With the default capacity of 2000, adding a
     * 2001st distinct key evicts the least recently used one.
     */
    private LruCache<String, com.bytedance.sdk.component.adexpress.vf.m.s> uv;
    /**
     * Every cacheKey loaded or saved by this class is added here. Removal through qv or vf(Set)
     * does not take keys out of this set.
     */
    private Set<String> m;
    /**
     * Set to true by the first call to s(), so only that first full load fills cy.
     */
    private AtomicBoolean x = new AtomicBoolean(false);
    /**
     * Map from cacheKey to the entry last handed to the x() store. It is created lazily, and
     * volatile so that a map created on one thread is seen by the others.
     */
    private volatile ConcurrentHashMap<String, com.bytedance.sdk.component.adexpress.vf.m.m> cy;

    private x() {
        uv = new LruCache<String, com.bytedance.sdk.component.adexpress.vf.m.s>(vf_4) {
            @Override
            public int sizeOf(String key, com.bytedance.sdk.component.adexpress.vf.m.s value) {
                // Every entry weighs 1, so the LruCache limit counts entries rather than bytes.
                return vf(key, value);
            }

            public int vf(String key, com.bytedance.sdk.component.adexpress.vf.m.s value) {
                return 1;
            }
        };
        // Synchronized wrapper so the many threads calling add need no extra lock.
        m = Collections.synchronizedSet(new HashSet<>());
    }

    /**
     * Evicts one key from the cache only. An empty key, or a cache that is already empty, returns
     * before taking the lock.
     */
    private void qv(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (uv == null || uv.size() <= 0) {
            return;
        }

        synchronized (qv) {
            uv.remove(key);
        }
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the second null check stops two threads that both saw null from each building an
     * instance.
     */
    public static x vf() {
        if (s == null) {
            synchronized (x.class) {
                if (s == null) {
                    s = new x();
                }
            }
        }
        return s;
    }

    /**
     * Drops a key from cy and, when the entry carries a non-empty group key, also asks the x()
     * store to delete that group/key pair. A missing map, a missing key or any thrown error simply
     * ends the call.
     */
    public void m(String key) {
        try {
            if (cy == null || cy.isEmpty()) {
                return;
            }

            com.bytedance.sdk.component.adexpress.vf.m.m entry = cy.get(key);
            if (entry == null) {
                return;
            }
            String groupKey = entry.vf();

            if (!TextUtils.isEmpty(groupKey) && com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().x() != null) {
                com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().x().delete(groupKey, key);
            }
            // Removed even when the x() store is absent or the group key is empty, so the map
            // never keeps an entry for a deleted key.
            cy.remove(key);
        } catch (Throwable e) {
        }
    }

    /**
     * Returns null when groupKey is empty or the s() store is absent, and an empty set when the
     * cursor is null or has no rows. An exception while iterating is swallowed, and the rows
     * collected up to that point are returned.
     */
    public Set<com.bytedance.sdk.component.adexpress.vf.m.s> s(String groupKey) {
        if (!TextUtils.isEmpty(groupKey) && com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().s() != null) {
            Set<com.bytedance.sdk.component.adexpress.vf.m.s> resultSet = new HashSet<>();
            Cursor cursor = com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().s().query(DecryptStringKt.decodeString(new byte[]{}, 6), null, DecryptStringKt.decodeString(new byte[]{}, 124), new String[]{groupKey}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            String cacheKey = cursor.getString(cursor.getColumnIndex(NativeStringDecoder.decodeString(new byte[]{}, 183)));
                            if (!TextUtils.isEmpty(cacheKey)) {
                                com.bytedance.sdk.component.adexpress.vf.m.s cached = null;
                                synchronized (qv) {
                                    // A cached instance is reused as is, and its other columns are
                                    // not read, so a row that changed in the store since caching
                                    // is not seen here.
                                    cached = uv.get(cacheKey);
                                }
                                if (cached != null) {
                                    resultSet.add(cached);
                                } else {
                                    String data = cursor.getString(cursor.getColumnIndex(NativeStringDecoder.decodeString(new byte[]{}, 206)));
                                    String extra = cursor.getString(cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[]{}, 40)));
                                    String config = cursor.getString(cursor.getColumnIndex(NativeStringDecoder.decodeString(new byte[]{}, 100)));
                                    String payload = cursor.getString(cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[]{}, 115)));
                                    Long time = cursor.getLong(cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[]{}, 181)));
                                    com.bytedance.sdk.component.adexpress.vf.m.s entry = new com.bytedance.sdk.component.adexpress.vf.m.s().vf(groupKey).s(cacheKey).m(data)
                                            .qv(extra).cy(config).x(payload).vf(time);
                                    resultSet.add(entry);
                                    synchronized (qv) {
                                        uv.put(cacheKey, entry);
                                    }
                                    // Only rows that were not in the cache reach this line, so
                                    // these rows are both cached and recorded in m.
                                    m.add(cacheKey);
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                } finally {
                    // Closed in finally, so the cursor is released even when reading a row throws.
                    cursor.close();
                }
            }
            return resultSet;
        }

        return null;
    }

    /**
     * The builder adds nothing to the decoded string, so this returns that string as is.
     */
    public static String m() {
        StringBuilder builder = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 24));
        return builder.toString();
    }

    /**
     * Looks a record up by key: first in the cache, then in the store. Null is returned for an
     * empty key, a missing s() store, a null cursor, no matching row or an error while reading.
     */
    public com.bytedance.sdk.component.adexpress.vf.m.s vf(String key) {
        if (!TextUtils.isEmpty(key) && com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().s() != null) {
            com.bytedance.sdk.component.adexpress.vf.m.s cached = null;
            synchronized (qv) {
                cached = uv.get(String.valueOf(key));
            }
            if (cached != null) {
                return cached;
            }
            Cursor cursor = com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().s()
                    .query(NativeStringDecoder.decodeString(new byte[]{}, 210), null, DecryptStringKt.decodeString(new byte[]{}, 132),
                            new String[]{key}, null, null, null);
            if (cursor != null) {
                try {
                    // Returning inside the try still runs the finally block, so the cursor is
                    // closed on this path too.
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    com.bytedance.sdk.component.adexpress.vf.m.s entry;
                    // every matching row is cached; the last one is returned
                    do {
                        String groupKey = cursor.getString(cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[]{}, 161)));
                        String cacheKey = cursor.getString(cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[]{}, 185)));
                        String data = cursor.getString(cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[]{}, 136)));
                        String extra = cursor.getString(cursor.getColumnIndex(NativeStringDecoder.decodeString(new byte[]{}, 131)));
                        String config = cursor.getString(cursor.getColumnIndex(NativeStringDecoder.decodeString(new byte[]{}, 160)));
                        String payload = cursor.getString(cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[]{}, 61)));
                        Long time = cursor.getLong(cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[]{}, 130)));
                        entry = new com.bytedance.sdk.component.adexpress.vf.m.s().vf(groupKey).s(cacheKey).m(data)
                                .qv(extra).cy(config).x(payload).vf(time);
                        synchronized (qv) {
                            uv.put(cacheKey, entry);
                        }
                        m.add(cacheKey);
                    } while (cursor.moveToNext());
                    // With several matching rows, the cache keeps one entry per cacheKey and the
                    // caller gets the row that the cursor reached last.
                    return entry;
                } catch (Throwable e) {
                    // The error is logged through n.m and the method then falls through to return
                    // null.
                    n.m(NativeStringDecoder.decodeString(new byte[]{}, 59),
                            NativeStringDecoder.decodeString(new byte[]{}, 66), e);
                } finally {
                    cursor.close();
                }
            }
            return null;
        }

        return null;
    }

    /**
     * Loads every row of one table into a new list and into the cache. Returns null only when the
     * s() store is absent; a null cursor or a read error gives the rows collected so far.
     */
    public List<com.bytedance.sdk.component.adexpress.vf.m.s> s() {
        if (com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().s() == null) {
            return null;
        }

        // the index is only filled on the first full load
        boolean alreadyLoaded = x.get();
        // The flag is set before the load, so a first load that fails part way still counts as
        // done, and later calls never fill cy.
        x.set(true);
        List<com.bytedance.sdk.component.adexpress.vf.m.s> list = new ArrayList<>();
        Cursor cursor = com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().s().query(DecryptStringKt.decodeString(new byte[]{}, 11), null, null, null, null, null, null);
        String groupKey;
        String cacheKey;
        String data;
        String extra;
        String config;
        String payload;
        Long time;
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    groupKey = cursor.getString(cursor.getColumnIndex(NativeStringDecoder.decodeString(new byte[]{}, 69)));
                    cacheKey = cursor.getString(cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[]{}, 192)));
                    data = cursor.getString(cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[]{}, 209)));
                    extra = cursor.getString(cursor.getColumnIndex(NativeStringDecoder.decodeString(new byte[]{}, 139)));
                    config = cursor.getString(cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[]{}, 54)));
                    payload = cursor.getString(cursor.getColumnIndex(NativeStringDecoder.decodeString(new byte[]{}, 202)));
                    time = cursor.getLong(cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[]{53, 90, 88, 122, 110, 43, 79, 52, 57, 83, 112, 106, 89, 106, 85, 61, 10}, 50)));
                    list.add(new com.bytedance.sdk.component.adexpress.vf.m.s().vf(groupKey).s(cacheKey)
                            .m(data).qv(extra).cy(config).x(payload).vf(time));
                    synchronized (qv) {
                        // The record just added to the list is the one cached, so the list and the
                        // cache hold the same instance.
                        uv.put(cacheKey, list.get(list.size() - 1));
                    }
                    m.add(cacheKey);
                    // Index entries are built only on the first full load and only when the x()
                    // store exists. This map is filled here but not handed to the x() store.
                    if (!alreadyLoaded && com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().x() != null) {
                        if (cy == null) {
                            cy = new ConcurrentHashMap<String, com.bytedance.sdk.component.adexpress.vf.m.m>();
                        }
                        if (cacheKey != null && !cy.contains(cacheKey)) {
                            cy.put(cacheKey, new com.bytedance.sdk.component.adexpress.vf.m.m(groupKey, cacheKey, data));
                        }

                    }
                }
            } catch (Throwable e) {
                n.m(DecryptStringKt.decodeString(new byte[]{}, 112), NativeStringDecoder.decodeString(new byte[]{}, 130), e);
            } finally {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Saves one record keyed by info.s(). A null info, a missing s() store or an empty key ends
     * the call with nothing written. With skipIndex false, the entry is also moved from its old
     * group to its new one in the x() store.
     */
    public void vf(com.bytedance.sdk.component.adexpress.vf.m.s info, boolean skipIndex) {
        if (info != null && com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().s() != null) {
            if (TextUtils.isEmpty(info.s())) {
                return;
            }
            String previousGroupKey = null;
            Cursor cursor = com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().s()
                    .query(NativeStringDecoder.decodeString(new byte[]{}, 82), null, NativeStringDecoder.decodeString(new byte[]{}, 203), new String[]{info.s()}, null, null, null);
            // Existence is decided by the row count, before the cursor is read, and chooses update
            // or insert below.
            boolean exists = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // The group key stored before this save, read from the first matching row,
                        // is needed later to delete the entry from that group.
                        previousGroupKey = cursor.getString(cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[]{}, 139)));
                    }
                    cursor.close();
                } catch (Throwable e) {

                }
            }

            // All seven fields of the record are written, so an update replaces every stored
            // column for this key.
            ContentValues values = new ContentValues();
            values.put(DecryptStringKt.decodeString(new byte[]{}, 163), info.vf());
            values.put(DecryptStringKt.decodeString(new byte[]{}, 245), info.s());
            values.put(NativeStringDecoder.decodeString(new byte[]{}, 59), info.m());
            values.put(DecryptStringKt.decodeString(new byte[]{}, 200), info.qv());
            values.put(DecryptStringKt.decodeString(new byte[]{}, 59), info.cy());
            values.put(NativeStringDecoder.decodeString(new byte[]{}, 194), info.x());
            values.put(NativeStringDecoder.decodeString(new byte[]{}, 205), info.uv());
            // Update and insert are outside any try block, so a failure here reaches the caller
            // before the cache or the map is touched.
            if (exists) {
                com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().s().update(NativeStringDecoder.decodeString(new byte[]{}, 5), values,
                        NativeStringDecoder.decodeString(new byte[]{}, 188)
                        , new String[]{info.s()});
            } else {
                com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().s().insert(NativeStringDecoder.decodeString(new byte[]{}, 210), values);
            }
            // The caller's instance is cached directly, so later reads of this key return that
            // same object.
            synchronized (qv) {
                uv.put(info.s(), info);
            }
            m.add(info.s());
            if (!skipIndex) {
                try {
                    if (com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().x() != null) {
                        if (cy == null) {
                            cy = new ConcurrentHashMap<String, com.bytedance.sdk.component.adexpress.vf.m.m>();
                        }
                        com.bytedance.sdk.component.adexpress.vf.m.m entry = new com.bytedance.sdk.component.adexpress.vf.m.m(info.vf(), info.s(), info.m());
                        cy.put(info.s(), entry);
                        // The delete comes before the update. When the group is unchanged, the
                        // entry is therefore removed and added again rather than left duplicated
                        // or dropped. Any error in this block is swallowed after the store write
                        // has already been done.
                        if (previousGroupKey != null) {
                            com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().x().delete(previousGroupKey, entry.s());
                        }
                        com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().x().update(info.vf(), entry);
                    }
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Deletes each key in turn: evict it from the cache, delete its row from the store, then drop
     * its map entry and its x() group entry. An empty or null set, or a missing s() store, returns
     * at once.
     */
    public void vf(Set<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        if (com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().s() == null) {
            return;
        }
        // The loop runs over an array snapshot, so changes to the caller's set during the deletes
        // do not affect which keys are processed.
        String[] keyArray = keys.toArray(new String[keys.size()]);

        if (keyArray.length <= 0) {
            return;
        }
        for (int i = 0; i < keyArray.length; i++) {
            qv(keyArray[i]);
            com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().s().delete(DecryptStringKt.decodeString(new byte[]{}, 245),
                    DecryptStringKt.decodeString(new byte[]{}, 47),
                    new String[]{keyArray[i]}
            );
            // Runs after the store delete, and it returns at once when cy was never created, for
            // example when no full load with an x() store and no indexed save has happened.
            m(keyArray[i]);
        }
    }
}
