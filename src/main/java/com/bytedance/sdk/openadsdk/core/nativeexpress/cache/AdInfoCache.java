/*
 * Keeps ad records (creative id, checksum, url, content, group id, timestamp) in a content
 * provider, with an in-memory LruCache in front of provider reads and a map of CacheEntry objects
 * keyed by creative id. The read methods fill the LRU from provider rows. saveAdInfo writes the
 * provider row and the LRU and, unless forced, also the map and AdDataCache. deleteAdInfos clears
 * an id from the LRU, the provider, and through deleteFromCache from the map and AdDataCache.
 * Every LRU access holds one lock object, and one shared instance comes from getInstance.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.adexpress.model.CacheEntry;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache5.AdDataCache;
import com.bytedance.sdk.openadsdk.core.multipro.provider2.ProviderClient;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdInfoCache {
    private static volatile AdInfoCache instance;
    /**
     * Read and then set to true by queryAll, so only the first call sees false and seeds
     * expressCache.
     */
    private AtomicBoolean queryStarted;
    /**
     * Null until the first queryAll seeding or the first non-forced saveAdInfo creates it;
     * volatile so other threads see the new map once it is assigned.
     */
    private volatile ConcurrentHashMap<String, CacheEntry> expressCache;
    /**
     * Guards every get, put and remove on lruCache in this class; expressCache is not covered by
     * it.
     */
    private final Object lock = new Object();

    /**
     * Read only when lruCache is built, which happens when the single instance is constructed, so
     * changing it afterwards does not resize the cache.
     */
    public static int maxCacheSize = 20;
    /**
     * Capacity is counted in entries because each entry weighs 1: with a limit of 20, putting a
     * 21st distinct key evicts the least recently used one.
     */
    private final LruCache<String, AdInfo2> lruCache = new LruCache<String, AdInfo2>(maxCacheSize) {
        @Override
        protected int sizeOf(String key, AdInfo2 info) {
            return entrySize(key, info);
        }

        protected int entrySize(String key, AdInfo2 info) {
            return 1;
        }
    };

    private AdInfoCache() {
        this.queryStarted = new AtomicBoolean(false);
    }

    /**
     * The empty key and empty cache checks run before taking the lock, so those cases return
     * without locking.
     */
    private void removeLruEntry(String key) {
        if (TextUtils.isEmpty(key)) return;
        if (this.lruCache.size() <= 0) return;
        synchronized (this.lock) {
            this.lruCache.remove(key);
        }
    }

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully constructed
     * instance.
     */
    public static AdInfoCache getInstance() {
        if (instance == null) {
            synchronized (AdInfoCache.class) {
                if (instance == null) {
                    instance = new AdInfoCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns every complete provider row as an AdInfo2 and also caches each one. The result is
     * never null: a null cursor gives an empty list, and an error gives the rows read so far.
     */
    public List<AdInfo2> queryAll() {
        // The old value is captured before the flag is set, so this call still knows whether it is
        // the first one.
        boolean queried = queryStarted.get();
        queryStarted.set(true);
        List<AdInfo2> adInfos = new ArrayList<>();
        Cursor cursor = ProviderClient.query(SdkContext.getContext(), DecryptStringKt.decrypt(new byte[]{}, 229), null, null, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Column indexes are looked up again for each row, and a row missing any
                        // of these five columns is skipped, while the group id column is optional.
                        int creativeIdIndex = cursor.getColumnIndex(DecryptStringKt.decrypt(new byte[]{}, 243));
                        int checksumIndex = cursor.getColumnIndex(NativeStringDecoder.decode(new byte[]{}, 136));
                        int urlIndex = cursor.getColumnIndex(NativeStringDecoder.decode(new byte[]{}, 207));
                        int contentIndex = cursor.getColumnIndex(DecryptStringKt.decrypt(new byte[]{}, 226));
                        int timestampIndex = cursor.getColumnIndex(NativeStringDecoder.decode(new byte[]{}, 42));
                        if (creativeIdIndex != -1 && checksumIndex != -1 && urlIndex != -1 && timestampIndex != -1 && contentIndex != -1) {
                            int groupIdIndex = cursor.getColumnIndex(NativeStringDecoder.decode(new byte[]{}, 99));
                            String groupId = null;
                            if (groupIdIndex != -1) {
                                groupId = cursor.getString(groupIdIndex);
                            }
                            String creativeId = cursor.getString(creativeIdIndex);
                            String checksum = cursor.getString(checksumIndex);
                            String url = cursor.getString(urlIndex);
                            String content = cursor.getString(contentIndex);
                            Long timestamp = cursor.getLong(timestampIndex);
                            AdInfo2 adInfo2 = new AdInfo2().setId(creativeId).setChecksum(checksum).setUrl(url).setContent(content).setGroupId(groupId).setTimestamp(timestamp);
                            adInfos.add(adInfo2);
                            synchronized (this.lock) {
                                // LruCache rejects a null key with a NullPointerException, which
                                // the catch below turns into an early return of the rows collected
                                // up to that point.
                                this.lruCache.put(creativeId, adInfo2);
                            }
                            // only the first full query seeds the express cache
                            if (!queried) {
                                if (expressCache == null) {
                                    expressCache = new ConcurrentHashMap<>();
                                }
                                // Entries already in the map are kept, and a null id is skipped
                                // because ConcurrentHashMap rejects null keys.
                                if (creativeId != null && !expressCache.containsKey(creativeId)) {
                                    expressCache.put(creativeId, new CacheEntry(groupId, creativeId, checksum));
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Throwable e) {
                // Any failure is logged, the cursor is closed, and the partial list is returned.
                try {
                    Logger2.e(DecryptStringKt.decrypt(new byte[]{}, 59), NativeStringDecoder.decode(new byte[]{}, 197), e);

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return adInfos;
            }
        }
        // Closes the cursor on the normal path; the error path closes it in its own finally block.
        if (cursor != null) {
            cursor.close();
        }
        return adInfos;
    }

    public static String getName() {
        // Builds a new String from the decoded value on each call.
        return new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 73)).toString();
    }

    /**
     * Looks in the LRU first. A hit is returned only when its checksum matches checkSum, and
     * TextUtils.equals counts two nulls as equal. On a miss it queries the provider with adId and
     * checkSum. Example: cached checksum "a" and a request with "b" drops the entry and returns
     * null without querying, so the next call with "b" goes to the provider.
     */
    public AdInfo2 getAdInfo(String adId, String checkSum) {
        if (TextUtils.isEmpty(adId)) return null;
        AdInfo2 adInfo2;
        synchronized (this.lock) {
            adInfo2 = lruCache.get(adId);
        }
        if (adInfo2 != null) {
            if (!TextUtils.equals(checkSum, adInfo2.getChecksum())) {
                // a stale entry is dropped so that a later lookup reads the provider again
                removeLruEntry(adId);
                return null;
            }
            return adInfo2;
        }
        // A miss reaches here with adInfo2 still null, so a query with no rows returns null.
        Cursor cursor = ProviderClient.query(SdkContext.getContext(), NativeStringDecoder.decode(new byte[]{}, 157), null, NativeStringDecoder.decode(new byte[]{}, 208), new String[]{adId, checkSum}, null, null, null);
        if (cursor == null) return null;
        try {
            if (cursor.moveToFirst()) {
                // Each row overwrites adInfo2, so the last row is the one returned, while every
                // row read is cached.
                do {
                    int creativeIdIndex = cursor.getColumnIndex(NativeStringDecoder.decode(new byte[]{}, 83));
                    int checkSumIndex = cursor.getColumnIndex(NativeStringDecoder.decode(new byte[]{}, 43));
                    int urlIndex = cursor.getColumnIndex(NativeStringDecoder.decode(new byte[]{}, 132));
                    int contentIndex = cursor.getColumnIndex(NativeStringDecoder.decode(new byte[]{}, 80));
                    int timestampIndex = cursor.getColumnIndex(DecryptStringKt.decrypt(new byte[]{}, 7));
                    if (creativeIdIndex == -1 || checkSumIndex == -1 || urlIndex == -1 || timestampIndex == -1 || contentIndex == -1) {
                        // a row without the expected columns makes the whole lookup fail
                        adInfo2 = null;
                        // Rows read before this point stay in the LRU even though null is
                        // returned.
                        break;
                    }
                    int groupIdIndex = cursor.getColumnIndex(DecryptStringKt.decrypt(new byte[]{}, 40));
                    String creativeId = cursor.getString(creativeIdIndex);
                    String checkSumValue = cursor.getString(checkSumIndex);
                    String url = cursor.getString(urlIndex);
                    String content = cursor.getString(contentIndex);
                    String groupId = null;
                    if (groupIdIndex != -1) {
                        groupId = cursor.getString(groupIdIndex);
                    }
                    Long timestamp = cursor.getLong(timestampIndex);
                    adInfo2 = new AdInfo2().setId(creativeId).setChecksum(checkSumValue).setContent(content).setUrl(url).setGroupId(groupId).setTimestamp(timestamp);
                    synchronized (this.lock) {
                        // Cached under the creative id read from the row, not under the adId
                        // argument.
                        lruCache.put(creativeId, adInfo2);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            try {
                Logger2.e(DecryptStringKt.decrypt(new byte[]{}, 30), NativeStringDecoder.decode(new byte[]{}, 238), e);

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // An error discards any row already built and returns null.
            return null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return adInfo2;
    }

    /**
     * Does nothing unless the map holds an entry for the id. The entry is removed from AdDataCache
     * only when its group id is non-empty, and it is always removed from the map. A null id makes
     * ConcurrentHashMap.get throw, and that error, like any other here, is swallowed.
     */
    public void deleteFromCache(String creativeId) {
        try {
            if (expressCache != null && !expressCache.isEmpty()) {
                CacheEntry entry = expressCache.get(creativeId);

                if (entry == null) return;
                String type = entry.getGroupId();

                if (!TextUtils.isEmpty(type)) {
                    AdDataCache.getInstance().delete(type, creativeId, true);
                }
                expressCache.remove(creativeId);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * A null info or an empty id writes nothing. Otherwise the provider row is updated if one
     * exists for the id, or inserted if not, and the LRU is refreshed. force set to true stops
     * there, leaving the map and AdDataCache unchanged.
     */
    public void saveAdInfo(AdInfo2 info, boolean force) {
        ContentValues contentValues;
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getId())) {
            return;
        }
        boolean isExist;
        Cursor cursor = ProviderClient.query(SdkContext.getContext(), DecryptStringKt.decrypt(new byte[]{}, 74), null, NativeStringDecoder.decode(new byte[]{}, 107), new String[]{info.getId()}, null, null, null);
        String infoType = null;
        // A null cursor or zero rows both lead to an insert below.
        if (cursor == null || cursor.getCount() <= 0) {
            isExist = false;
        } else {
            isExist = true;
        }
        if (isExist) {
            try {
                if (cursor.moveToFirst()) {
                    // Reads the group stored before this write. If this lookup fails, infoType
                    // stays null and no old group is removed later.
                    infoType = cursor.getString(cursor.getColumnIndex(NativeStringDecoder.decode(new byte[]{}, 164)));
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable e) {
            }
        } else if (cursor != null) {
            cursor.close();
        }
        // All six fields are written on both the update path and the insert path, and the update
        // matches on the id.
        contentValues = new ContentValues();
        contentValues.put(DecryptStringKt.decrypt(new byte[]{}, 41), info.getId());
        contentValues.put(NativeStringDecoder.decode(new byte[]{}, 126), info.getChecksum());
        contentValues.put(DecryptStringKt.decrypt(new byte[]{}, 166), info.getUrl());
        contentValues.put(DecryptStringKt.decrypt(new byte[]{}, 248), info.getTimestamp());
        contentValues.put(NativeStringDecoder.decode(new byte[]{}, 50), info.getGroupId());
        contentValues.put(DecryptStringKt.decrypt(new byte[]{}, 124), info.getContent());
        if (isExist) {
            ProviderClient.update(SdkContext.getContext(), NativeStringDecoder.decode(new byte[]{}, 253), contentValues, DecryptStringKt.decrypt(new byte[]{}, 214), new String[]{info.getId()});
        } else {
            ProviderClient.insert(SdkContext.getContext(), DecryptStringKt.decrypt(new byte[]{}, 153), contentValues);
        }
        synchronized (this.lock) {
            lruCache.put(info.getId(), info);
        }
        if (force) return;
        try {
            if (expressCache == null) {
                expressCache = new ConcurrentHashMap<>();
            }
            // Unlike the seeding in queryAll, this replaces any map entry already held for the id.
            CacheEntry entry = new CacheEntry(info.getGroupId(), info.getId(), info.getChecksum());
            expressCache.put(info.getId(), entry);
            // the entry is moved out of the group it was stored under before
            if (infoType != null) {
                // Example: a row stored under group "x" and saved again with group "y" is deleted
                // from "x", then added under "y" by the update; with the same group the entry is
                // deleted and added back.
                AdDataCache.getInstance().delete(infoType, entry.getId(), true);
            }
            AdDataCache.getInstance().update(info.getGroupId(), entry, true);
        } catch (Throwable e) {
        }
    }

    /**
     * Returns null for an empty argument and otherwise a set, possibly empty, of the ads in
     * matching rows. Each id found in the LRU is returned as cached. On a miss an AdInfo2 is built
     * from the row, but only when its content is non-empty; checksum, url and timestamp are
     * optional. Each new AdInfo2 is also cached.
     */
    public Set<AdInfo2> getAdInfosFor(String isClickValue) {
        if (TextUtils.isEmpty(isClickValue)) return null;
        Set<AdInfo2> adInfo2s = new HashSet<>();
        Cursor cursor = ProviderClient.query(SdkContext.getContext(), NativeStringDecoder.decode(new byte[]{}, 223), null, DecryptStringKt.decrypt(new byte[]{}, 119), new String[]{isClickValue}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        int creativeIdIndex = cursor.getColumnIndex(DecryptStringKt.decrypt(new byte[]{}, 179));
                        if (creativeIdIndex != -1) {
                            String creativeId = cursor.getString(creativeIdIndex);
                            // Rows with an empty creative id are skipped without touching the
                            // cache.
                            if (!TextUtils.isEmpty(creativeId)) {
                                AdInfo2 adInfo2 = null;
                                synchronized (this.lock) {
                                    adInfo2 = lruCache.get(creativeId);
                                }
                                if (adInfo2 != null) {
                                    adInfo2s.add(adInfo2);
                                } else {
                                    adInfo2 = new AdInfo2();
                                    int contentIndex = cursor.getColumnIndex(DecryptStringKt.decrypt(new byte[]{}, 51));
                                    if (contentIndex != -1) {
                                        String content = cursor.getString(contentIndex);
                                        if (!TextUtils.isEmpty(content)) {
                                            adInfo2.setContent(content);
                                            adInfo2.setId(creativeId);
                                            // The group id comes from the query argument, not from
                                            // a column of the row.
                                            adInfo2.setGroupId(isClickValue);
                                            int checksumIndex = cursor.getColumnIndex(DecryptStringKt.decrypt(new byte[]{}, 66));
                                            int urlIndex = cursor.getColumnIndex(NativeStringDecoder.decode(new byte[]{}, 220));
                                            int timestampIndex = cursor.getColumnIndex(NativeStringDecoder.decode(new byte[]{}, 185));
                                            if (checksumIndex != -1) {
                                                adInfo2.setChecksum(cursor.getString(checksumIndex));
                                            }
                                            if (urlIndex != -1) {
                                                adInfo2.setUrl(cursor.getString(urlIndex));
                                            }
                                            if (timestampIndex != -1) {
                                                // The timestamp stays unset when its column is
                                                // absent, unlike queryAll and getAdInfo, which skip
                                                // or reject such rows.
                                                adInfo2.setTimestamp(Long.valueOf(cursor.getLong(timestampIndex)));
                                            }
                                            adInfo2s.add(adInfo2);
                                            synchronized (this.lock) {
                                                lruCache.put(creativeId, adInfo2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Throwable e) {
                // An error logs, closes the cursor, and returns the ads gathered so far.
                try {
                    Logger2.e(DecryptStringKt.decrypt(new byte[]{}, 229), DecryptStringKt.decrypt(new byte[]{}, 95), e);

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return adInfo2s;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return adInfo2s;
    }

    /**
     * Deletes each id from the LRU, then its provider row, then through deleteFromCache from the
     * map and AdDataCache. A null or empty set does nothing.
     */
    public void deleteAdInfos(Set<String> ids) {
        if (ids == null || ids.isEmpty()) return;
        String[] array = ids.toArray(new String[ids.size()]);
        if (array.length <= 0) {
            return;
        }
        for (int i = 0; i < array.length; i++) {
            removeLruEntry(array[i]);
            // The id is the only selection argument, so every provider row matching it is removed.
            ProviderClient.delete(SdkContext.getContext(), NativeStringDecoder.decode(new byte[]{}, 220), DecryptStringKt.decrypt(new byte[]{}, 235), new String[]{array[i]});
            deleteFromCache(array[i]);
        }
    }

}
