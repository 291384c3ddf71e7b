/*
 * Supplies the statistics cache with its database, table, key and version names and with one
 * shared SQLite handle. The handle is opened lazily through the SDK data manager on the first
 * getDatabase call and reused afterwards. Path and secret names are null.
 */
package com.bytedance.sdk.openadsdk.core.stats;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.storage.cache.CacheSpace;
import com.bytedance.sdk.openadsdk.core.DataManager;
import com.bytedance.sdk.openadsdk.core.DbConfig;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.lorrinor.nativecodec.NativeStringDecoder;

/**
 * 统计缓存使用的 {@link CacheSpace} 实现。
 * <p>
 * {@link #INSTANCE} 为单例；{@link #database} 字段 {@code volatile} + 双重检查锁，
 * 第一次调用时取得数据库句柄并缓存。
 */
public class AdDatabaseProvider implements CacheSpace {

    public static final AdDatabaseProvider INSTANCE = new AdDatabaseProvider();

    /**
     * Volatile, so a thread that reads a non-null handle outside the lock sees a fully assigned
     * reference.
     */
    private volatile SQLiteDatabase database;

    @Override
    public String getDbName() {
        return NativeStringDecoder.decodeString(new byte[]{}, 183);
    }

    @Override
    public String getTableName() {
        return NativeStringDecoder.decodeString(new byte[]{}, 104);
    }

    @Override
    public String getKeyName() {
        return DecryptStringKt.decodeString(new byte[]{}, 87);
    }

    @Override
    public SQLiteDatabase getDatabase(Context context) {
        // Double-checked locking: the outer check skips the lock once the handle is set, and the
        // inner check stops two threads that both saw null from opening it twice.
        if (database == null) {
            synchronized (AdDatabaseProvider.class) {
                if (database == null) {
                    // The context argument is ignored; the helper comes from the SDK-wide context
                    // instead.
                    DbConfig.DbHelper dbConfig = DataManager.getInstance(SdkContext.getContext()).getDbHelper();
                    // The helper is opened before its database is read, so the cached handle comes
                    // from an opened helper.
                    dbConfig.open();
                    database = dbConfig.getDatabase();
                }
            }
        }
        return database;
    }

    @Override
    public String getPathName() {
        return null;
    }

    @Override
    public String getVersionName() {
        return NativeStringDecoder.decodeString(new byte[]{}, 211);
    }

    @Override
    public String getSecretName() {
        return null;
    }
}
