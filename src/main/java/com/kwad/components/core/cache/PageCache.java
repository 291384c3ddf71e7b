/*
 * Keeps per-position cache configuration in SQLite and mirrors it in an in-memory map keyed by
 * position id. getEntry reads the map first and falls back to a query, loadAll fills the map from
 * the table, and putEntry updates the map at once and writes the row on a pool thread. Cached
 * items are written in one transaction, removed by expiry or by an activity time, and trimmed to a
 * count limit when read through getRecentItems. The singleton is created lazily, and when opening
 * the database fails it stays null, so callers must handle a null instance.
 */
package com.kwad.components.core.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.threads.GlobalThreadPools;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.service.ServiceProvider;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PageCache {

    private final SQLiteDatabase database;
    /**
     * Being volatile, the reference is only seen as non-null once the instance is fully
     * constructed, which the double-checked locking below needs.
     */
    private static volatile PageCache instance;

    @Nullable
    public static PageCache getInstance() {
        if (instance == null) {
            synchronized (PageCache.class) {
                if (instance == null) {
                    try {
                        instance = new PageCache(ServiceProvider.getAppContext());
                    } catch (SQLiteException e) {
                        Logger2.printStackTraceOnly(e);
                        instance = null;
                    }
                }
            }
        }
        return instance;
    }

    public static final class DatabaseHelper extends SQLiteOpenHelper {
        private static int version = 1;

        public DatabaseHelper(@Nullable Context context) {
            super(context, DecryptStringKt.decodeString(new byte[]{}, 22), null, version);
        }

        /**
         * These initializers run after the super constructor returns, and onCreate only runs later
         * from getWritableDatabase, so both statements are set by then.
         */
        private String createSqlFirst = NativeStringDecoder.decodeString(new byte[]{}, 136);
        private String createSqlSecond = NativeStringDecoder.decodeString(new byte[]{}, 139);

        @Override
        public final void onCreate(SQLiteDatabase db) {
            db.execSQL(createSqlFirst);
            db.execSQL(createSqlSecond);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private PageCache(Context context) {
        // Opening happens synchronously here and can throw SQLiteException, which getInstance
        // catches.
        this.database = new DatabaseHelper(context).getWritableDatabase();
    }

    /**
     * Shared across threads: putEntry writes it on the caller's thread while getEntry and loadAll
     * run on workers, and the concurrent map allows this without extra locking.
     */
    private ConcurrentHashMap<String, CacheConfig> entryMap = new ConcurrentHashMap<String, CacheConfig>();

    @WorkerThread
    public final CacheConfig getEntry(String posId) {
        if (entryMap != null) {
            CacheConfig entry = entryMap.get(posId);
            if (entry != null) {
                Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 29), DecryptStringKt.decodeString(new byte[]{}, 220) + posId);
                return entry;
            }
        }
        Cursor cursor = null;
        List<CacheConfig> configList;
        try {
            cursor = database.rawQuery(DecryptStringKt.decodeString(new byte[]{}, 147), new String[]{posId});
            configList = CacheConfig.fromCursor(cursor);
            if (configList != null && configList.size() > 0) {
                CacheConfig config = configList.get(0);
                entryMap.put(posId, config);
                return config;
            }
        } catch (Exception e) {
            Logger2.printStackTraceOnly(e);
        } finally {
            // The cursor is closed on every path, including the early return of a found config.
            IoUtils.closeQuietly(cursor);
        }
        return null;
    }

    // 在一个事务中批量插入条目
    private <T extends CacheEntity> void insertAll(List<T> cacheEntities, String tableName) {
        try {
            database.beginTransaction();
            for (T entity : cacheEntities) {
                ContentValues values = entity.toContentValues();
                try {
                    long rowId = database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 235), NativeStringDecoder.decodeString(new byte[]{}, 7) + tableName + DecryptStringKt.decodeString(new byte[]{}, 53) + rowId);
                } catch (Exception e) {
                    Logger2.printStackTrace(e);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        } finally {
            // 结束事务
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    Logger2.printStackTrace(e);
                }
            }
        }
    }

    @WorkerThread
    public final void insertItems(List<CacheItem> cacheItems) {
        insertAll(cacheItems, DecryptStringKt.decodeString(new byte[]{}, 160));
    }

    @WorkerThread
    public final void deleteExpired() {
        try {
            // Expiry is compared in seconds, e.g. 5,123 ms becomes 5, bound as the delete
            // argument.
            long now = System.currentTimeMillis() / 1000L;
            database.delete(NativeStringDecoder.decodeString(new byte[]{}, 57), DecryptStringKt.decodeString(new byte[]{}, 43), new String[]{String.valueOf(now)});
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }

    }

    /**
     * This static bridge lets the Runnable in putEntry reach the private generic insertAll; the
     * raw List is passed unchecked.
     */
    public static void insertFrom(PageCache cache, List cacheConfigs, String tableName) {
        cache.insertAll(cacheConfigs, tableName);
    }

    @WorkerThread
    public final void loadAll() {
        Cursor cursor = null;
        List<CacheConfig> configList;
        try {
            cursor = database.rawQuery(NativeStringDecoder.decodeString(new byte[]{}, 71), null);
            configList = CacheConfig.fromCursor(cursor);
            if (configList != null && !configList.isEmpty()) {
                for (CacheConfig config : configList) {
                    Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 154), NativeStringDecoder.decodeString(new byte[]{}, 255) + config.getPosId());
                    entryMap.put(config.getPosId(), config);
                }
            }
        } catch (Exception e) {
            Logger2.printStackTraceOnly(e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    @WorkerThread
    public final void deleteBefore(long disActiveTime) {
        // 删除指定条目
        try {
            String whereClause = NativeStringDecoder.decodeString(new byte[]{}, 176);
            String[] whereArgs = new String[]{String.valueOf(disActiveTime)};
            int count = database.delete(NativeStringDecoder.decodeString(new byte[]{}, 80), whereClause, whereArgs);
            Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 71), NativeStringDecoder.decodeString(new byte[]{}, 206) + count);
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
    }

    @Nullable
    @WorkerThread
    public final List<CacheItem> getRecentItems(String posId, long earliestTime, int maxCount) {
        Cursor cursor = null;
        List<CacheItem> cacheItemList;
        try {
            cursor = database.rawQuery(NativeStringDecoder.decodeString(new byte[]{}, 108), new String[]{posId});
            List<CacheItem> cacheItems = CacheItem.listFromCursor(cursor);
            if (cacheItems == null) {
                return null;
            }
            // This clause embeds posId and the template ids as text, so delete below receives an
            // empty argument array.
            String whereClause = NativeStringDecoder.decodeString(new byte[]{}, 101) + posId + DecryptStringKt.decodeString(new byte[]{}, 39);
            StringBuilder whereClauseBuilder = new StringBuilder(whereClause);

            int count = 0;
            cacheItemList = new ArrayList<>();
            for (CacheItem cacheItem : cacheItems) {
                count++;
                if (count > maxCount) {
                    // 超出数量上限的条目加入删除条件
                    whereClauseBuilder.append(DecryptStringKt.decodeString(new byte[]{}, 245));
                    whereClauseBuilder.append(cacheItem.getTemplateId());
                    // The last row gets the closing text and every earlier one gets a separator,
                    // so the clause ends exactly once.
                    if (count == cacheItems.size()) {
                        whereClauseBuilder.append(NativeStringDecoder.decodeString(new byte[]{}, 46));
                    } else {
                        whereClauseBuilder.append(NativeStringDecoder.decodeString(new byte[]{}, 119));
                    }
                } else {
                    if (cacheItem.getExpireTime() >= earliestTime) {
                        cacheItemList.add(cacheItem);
                    }
                }
            }
            // The delete runs only when rows exceeded maxCount.
            if (count > maxCount) {
                whereClause = whereClauseBuilder.toString();
                database.delete(NativeStringDecoder.decodeString(new byte[]{}, 228), whereClause, new String[]{});
            }

        } catch (Exception e) {
            Logger2.printStackTraceOnly(e);
            return null;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return cacheItemList;
    }

    /**
     * The map is updated synchronously, so a following getEntry sees the config before the pool
     * thread writes it. The write is a single-element insertAll, whose failures are only logged.
     */
    public final void putEntry(final CacheConfig config) {
        entryMap.put(config.getPosId(), config);
        GlobalThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                PageCache.insertFrom(PageCache.this, Collections.singletonList(config),
                        DecryptStringKt.decodeString(new byte[]{}, 89));
            }
        });
    }
}
