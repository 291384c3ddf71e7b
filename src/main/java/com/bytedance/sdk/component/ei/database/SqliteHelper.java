/*
 * Opens the SQLite file through a PluginContext wrapper at schema version 1 and builds the schema
 * from names supplied by a CacheSpace. onCreate runs createTables; onUpgrade reruns it, and when
 * the old version is higher it first drops every listed table except two excluded names. Errors in
 * either path are caught and discarded, so a failed build throws nothing to the caller.
 */
package com.bytedance.sdk.component.ei.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.cache.database.SqliteRecordDao;
import com.bytedance.sdk.component.cache.store.CacheStore;
import com.bytedance.sdk.component.cache.store.DefaultRecordCache;
import com.bytedance.sdk.component.cache.store.EventCache;
import com.bytedance.sdk.component.cache.store.SecondaryEventCache;
import com.bytedance.sdk.component.cache.api.CacheSpace;
import com.bytedance.sdk.openadsdk.api.plugin.PluginContext;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.Iterator;

public class SqliteHelper extends SQLiteOpenHelper {

    /**
     * Keeps the unwrapped context; the superclass was given the PluginContext wrapper.
     */
    public final Context context;

    private CacheSpace cacheSpace;

    public SqliteHelper(Context context, CacheSpace cacheSpace) {
        super(new PluginContext(context), DecryptStringKt.decodeString(new byte[]{}, 133), null, 1);
        this.context = context;
        this.cacheSpace = cacheSpace;
    }


    /**
     * Collects the first column of each row of a query, skipping two fixed names. An exception
     * returns the names gathered so far.
     */
    private ArrayList<String> queryTableNames(SQLiteDatabase db) {
        ArrayList<String> tableName = new ArrayList<>();
        try {
            String sql = DecryptStringKt.decodeString(new byte[]{}, 142);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    if (!name.equals(DecryptStringKt.decodeString(new byte[]{}, 46))
                            && !name.equals(DecryptStringKt.decodeString(new byte[]{}, 27))) {
                        tableName.add(name);
                    }
                }
                cursor.close();
            }
        } catch (Exception ignored) {

        }
        return tableName;
    }


    /**
     * Each table name is formatted into the SQL template's %s slot and executed one by one; an
     * empty list runs nothing.
     */
    private void dropTables(SQLiteDatabase db) {
        ArrayList<String> tableNames = queryTableNames(db);
        if (null != tableNames && tableNames.size() > 0) {
            String sql = NativeStringDecoder.decodeString(new byte[]{}, 0);
            Iterator<String> iterator = tableNames.iterator();
            while (iterator.hasNext()) {
                String tableName = iterator.next();
                db.execSQL(String.format(sql, tableName));
            }
        }
    }

    /**
     * Each CacheSpace name passes through a static helper of a store class, and the SQL it returns
     * is executed; the last statement comes from SqliteRecordDao. If one statement throws, the
     * remaining ones are skipped.
     */
    private void createTables(SQLiteDatabase db) {
        db.execSQL(CacheStore.quoteValue(cacheSpace.getDatabaseName()));
        db.execSQL(DefaultRecordCache.wrapValue(cacheSpace.getTriggerName()));
        db.execSQL(EventCache.wrapSelection(cacheSpace.getIndexName()));
        db.execSQL(SecondaryEventCache.quoteValue(cacheSpace.getTableName()));
        db.execSQL(SqliteRecordDao.getCreateTableSql());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Throwable throwable) {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            if (oldVersion > newVersion) {
                dropTables(db);
                createTables(db);
            } else {
                // An ordinary upgrade reruns createTables on the existing data without dropping
                // anything first.
                createTables(db);
            }
        } catch (Throwable throwable) {

        }
    }
}
