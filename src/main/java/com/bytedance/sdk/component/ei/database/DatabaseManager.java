/*
 * Shared singleton CacheSpace that supplies the cache's table, index, database and trigger names,
 * and opens one SQLiteDatabase lazily on first request; it defines no view name and no extra SQL.
 */
package com.bytedance.sdk.component.ei.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.cache.api.CacheSpace;

import app.util.codec.DecryptStringKt;

public class DatabaseManager implements CacheSpace {

    public static final DatabaseManager INSTANCE = new DatabaseManager();
    /**
     * volatile makes the double-checked lazy init in getDatabase publish a fully opened database
     * to other threads.
     */
    private volatile SQLiteDatabase database;

    @Override
    public String getTableName() {
        return DecryptStringKt.decodeString(new byte[]{}, 141);
    }

    @Override
    public String getIndexName() {
        return NativeStringDecoder.decodeString(new byte[]{}, 174);
    }

    @Override
    public String getDatabaseName() {
        return NativeStringDecoder.decodeString(new byte[]{}, 176);
    }

    @Override
    public String getViewName() {
        return null;
    }

    @Override
    public SQLiteDatabase getDatabase(Context context) {
        // Only the first caller's context is used to open the database; later contexts are
        // ignored. Opening it may run SqliteHelper's onCreate or onUpgrade.
        if (this.database == null) {
            synchronized (this) {
                if (this.database == null) {
                    this.database = new SqliteHelper(context, this).getWritableDatabase();
                }
            }
        }
        return this.database;
    }

    @Override
    public String getTriggerName() {
        return NativeStringDecoder.decodeString(new byte[]{}, 41);
    }

    @Override
    public String getExtraSql() {
        return null;
    }
}
