/*
 * Stores and reads cached ad entries by calling ProviderClient with the context from SdkContext,
 * so each operation is a single insert, update, delete or query. saveEntry, resetState and
 * updateFlag build ContentValues for writes. findEntry and findEntryExcluding both get their rows
 * from queryCursor, which chooses the selection, arguments and sort order from the query's mode
 * and shared flag. Each lookup turns the first acceptable row into a CacheEntry. The class has no
 * fields, so no state is kept between calls, and saveEntry keeps the row count per key near its
 * cap by deleting a row before it inserts.
 */
package com.bytedance.sdk.openadsdk.core.cache2;

import android.content.ContentValues;
import android.database.Cursor;

import com.O.O.OOO.Oooo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.provider2.ProviderClient;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.util.List;

public class AdCacheStore implements AdCache {

    /**
     * Writes the integer 0 into one column of every row that matches the selection, using the key
     * as the only selection argument.
     */
    @Override
    public void resetState(String key) {
        ContentValues values = new ContentValues();
        values.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 90), Integer.valueOf(0));
        ProviderClient.update(SdkContext.getContext(),
                Oooo.ii1ILL1ILI(new byte[]{}, 28), values,
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 234), new String[]{key});
    }

    @Override
    public void saveEntry(String key, CacheBackend.CacheEntry entry, boolean flag, long timestamp, CacheBackend.CacheQuery query) {
        // A cap of zero or less stores nothing: the method returns before any query or insert, so
        // the entry is dropped without notice.
        if (query.getMaxCount() <= 0) {
            return;
        }
        Cursor cursor = ProviderClient.query(SdkContext.getContext(),
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 251), null,
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 146), new String[]{key}, null, null,
                Oooo.ii1ILL1ILI(new byte[]{}, 213));
        // A null cursor skips the trimming step but still lets the insert below run, so the new
        // row is written without any size check.
        if (cursor != null) {
            // The key already holds the maximum number of entries: drop the first row
            if (query.getMaxCount() > 0 && cursor.getCount() >= query.getMaxCount()) {
                // The row that is deleted depends on the sort order given to the query above. Only
                // one delete is made, so with a cap of 3 and 3 rows the count goes to 2 and then
                // back to 3 after the insert. With 5 rows, for example after the cap was lowered,
                // it goes to 4 and then back to 5.
                cursor.moveToFirst();
                String string = cursor.getString(cursor.getColumnIndex(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 157)));
                // The delete is scoped by both the key and the value read from the first row, so
                // rows stored under other keys are not touched.
                ProviderClient.delete(SdkContext.getContext(),
                        Oooo.ii1ILL1ILI(new byte[]{}, 5),
                        Oooo.ii1ILL1ILI(new byte[]{}, 185), new String[]{key, string});
            }
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(Oooo.ii1ILL1ILI(new byte[]{}, 69), key);
        values.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 91), entry.content);
        values.put(Oooo.ii1ILL1ILI(new byte[]{}, 250), Long.valueOf(entry.createTime));
        values.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 116), entry.adId);
        values.put(Oooo.ii1ILL1ILI(new byte[]{}, 122), Integer.valueOf(entry.adType));
        values.put(Oooo.ii1ILL1ILI(new byte[]{}, 57), Long.valueOf(entry.expireTime));
        values.put(Oooo.ii1ILL1ILI(new byte[]{}, 74), query.getTag());
        // The boolean flag is stored as 1 or 0, and the call's timestamp is stored next to the
        // entry's own create and expire times.
        values.put(Oooo.ii1ILL1ILI(new byte[]{}, 225), Integer.valueOf(flag ? 1 : 0));
        values.put(Oooo.ii1ILL1ILI(new byte[]{}, 87), Long.valueOf(timestamp));
        ProviderClient.insert(SdkContext.getContext(),
                Oooo.ii1ILL1ILI(new byte[]{}, 33), values);
    }

    /**
     * Returns the first row, in the order queryCursor gives, whose createTime is at least minTime.
     * A minTime of zero or less accepts the first row. For example, with minTime 1000 and rows
     * created at 900 and 1200, the row created at 1200 is returned. The result is null if the
     * cursor is null or no row qualifies.
     */
    @Override
    public CacheBackend.CacheEntry findEntry(String key, CacheBackend.CacheQuery query, long minTime) {
        Cursor cursor = queryCursor(query, key);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String content = cursor.getString(cursor.getColumnIndex(Oooo.ii1ILL1ILI(new byte[]{}, 81)));
                    long createTime = cursor.getLong(cursor.getColumnIndex(Oooo.ii1ILL1ILI(new byte[]{}, 138)));
                    long expireTime = cursor.getLong(cursor.getColumnIndex(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 203)));
                    if (minTime <= 0L || createTime >= minTime) {
                        String adId = cursor.getString(cursor.getColumnIndex(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 176)));
                        // adType is not read back, so the returned entry is built from only
                        // content, createTime, expireTime and adId.
                        return new CacheBackend.CacheEntry(content, createTime, expireTime, adId);
                    }
                }
            } finally {
                // The finally block closes the cursor both after the early return inside the loop
                // and after the loop runs out.
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the first row whose adId is not in excludedIds. minTime is not applied here. For
     * example, with excludedIds ["a"] and rows "a" then "b", the row "b" is returned.
     */
    @Override
    public CacheBackend.CacheEntry findEntryExcluding(String key, CacheBackend.CacheQuery query, long minTime, List<String> excludedIds) {
        Cursor cursor = queryCursor(query, key);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String adId = cursor.getString(cursor.getColumnIndex(Oooo.ii1ILL1ILI(new byte[]{}, 207)));
                    // A row with a null adId, or any row when excludedIds is null, is accepted at
                    // once without a list lookup.
                    if (adId == null || excludedIds == null || !excludedIds.contains(adId)) {
                        String content = cursor.getString(cursor.getColumnIndex(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 48)));
                        long createTime = cursor.getLong(cursor.getColumnIndex(Oooo.ii1ILL1ILI(new byte[]{}, 250)));
                        long expireTime = cursor.getLong(cursor.getColumnIndex(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 117)));
                        return new CacheBackend.CacheEntry(content, createTime, expireTime, adId);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Deletes the rows matched by the selection, with the key as the only argument.
     */
    @Override
    public void removeEntry(String key) {
        ProviderClient.delete(SdkContext.getContext(),
                Oooo.ii1ILL1ILI(new byte[]{}, 116),
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 3), new String[]{key});
    }

    /**
     * Deletes by the query's tag alone, so the key plays no part here.
     */
    @Override
    public void removeByRequest(CacheBackend.CacheQuery query) {
        ProviderClient.delete(SdkContext.getContext(),
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 73),
                Oooo.ii1ILL1ILI(new byte[]{}, 129), new String[]{query.getTag()});
    }

    /**
     * In shared mode the delete gets no selection arguments and currentTimeMillis is not used.
     * Otherwise the key and the current time in milliseconds are bound to the selection.
     */
    @Override
    public void removeExpired(String key, CacheBackend.CacheQuery query) {
        long currentTimeMillis = System.currentTimeMillis();
        if (query.isShared()) {
            ProviderClient.delete(SdkContext.getContext(),
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 147),
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 181), new String[]{});
        } else {
            ProviderClient.delete(SdkContext.getContext(),
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 179),
                    Oooo.ii1ILL1ILI(new byte[]{}, 35), new String[]{key, String.valueOf(currentTimeMillis)});
        }
    }

    @Override
    public void removeByKeys(String key, String tag) {
        ProviderClient.delete(SdkContext.getContext(),
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 232),
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 52),
                new String[] {key, tag});
    }

    /**
     * Unlike saveEntry, which stores 1 or 0, this stores the value as a Boolean in ContentValues,
     * on the rows matched by cacheKey and tag.
     */
    @Override
    public void updateFlag(String cacheKey, String tag, boolean success) {
        ContentValues values = new ContentValues();
        values.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 48), Boolean.valueOf(success));
        ProviderClient.update(SdkContext.getContext(), Oooo.ii1ILL1ILI(new byte[]{}, 43), values,
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 151), new String[]{cacheKey, tag});
    }

    private Cursor queryCursor(CacheBackend.CacheQuery query, String key) {
        // The time is read once, so every argument built in one call uses the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        switch (query.getMode()) {
            // Shared ORDERED queries bind no arguments. Non-shared ORDERED queries bind the
            // current time and then the key, in that order, and the selection string must expect
            // them in that order.
            case ORDERED:
                return query.isShared() ? ProviderClient.query(SdkContext.getContext(),
                        ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 148), null,
                        Oooo.ii1ILL1ILI(new byte[]{}, 214), new String[]{}, null, null,
                        Oooo.ii1ILL1ILI(new byte[]{}, 71)) : ProviderClient.query(SdkContext.getContext(),
                        Oooo.ii1ILL1ILI(new byte[]{}, 34), null,
                        Oooo.ii1ILL1ILI(new byte[]{}, 162), new String[]{String.valueOf(currentTimeMillis), key},
                        null, null, Oooo.ii1ILL1ILI(new byte[]{}, 213));
            // Both BY_STATUS branches use the same sort string. The shared branch adds a third,
            // fixed argument after the time and the key.
            case BY_STATUS:
                return query.isShared()
                        ? ProviderClient.query(SdkContext.getContext(),
                        Oooo.ii1ILL1ILI(new byte[]{}, 56), null,
                        Oooo.ii1ILL1ILI(new byte[]{}, 75),
                        new String[]{String.valueOf(currentTimeMillis),
                                key, Oooo.ii1ILL1ILI(new byte[]{}, 2)}, null, null, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 32))
                        : ProviderClient.query(SdkContext.getContext(),
                        Oooo.ii1ILL1ILI(new byte[]{}, 151), null,
                        ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 52),
                        new String[]{String.valueOf(currentTimeMillis), key},
                        null, null, Oooo.ii1ILL1ILI(new byte[]{}, 32));
            // Any other mode gets a null sort order, so rows come back in whatever order the
            // provider uses, and the find methods then take the first acceptable row from that
            // order.
            default:
                return query.isShared()
                        ? ProviderClient.query(SdkContext.getContext(),
                        ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 227), null,
                        ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 184), new String[]{String.valueOf(currentTimeMillis),
                                key, Oooo.ii1ILL1ILI(new byte[]{}, 135)}, null,
                        null, null)
                        : ProviderClient.query(SdkContext.getContext(),
                        Oooo.ii1ILL1ILI(new byte[]{}, 185), null, Oooo.ii1ILL1ILI(new byte[]{}, 114),
                        new String[]{String.valueOf(currentTimeMillis),
                                key}, null, null, null);
        }
    }
}
