/*
 * Builds the SQLite side of the key-value store. A version 2 delegate creates and drops the kvlite
 * table, Room's open helper runs that delegate when the database opens, and the invalidation
 * tracker watches that table. kvDao lazily builds one shared data access object, an ItemDao. Room
 * calls these hooks itself when the database is built and opened.
 */
package com.storage.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.ItemDao;
import app.cache.KvDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** What Room's compiler generates for {@link KeyValueDatabase}: the kvlite table as KvEntry declares it. */
public final class KeyValueDatabase_Impl extends KeyValueDatabase {
    /**
     * The field is volatile so that the double-checked creation in kvDao hands other threads a
     * fully built object.
     */
    private volatile KvDao kvDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The helper compares version 2 with the version stored in the file to choose between
        // creating and upgrading.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // keys is the primary key, so each key holds exactly one row. text1 is the only
                // column that may hold null; left out of an insert it stores an empty string, and
                // the integer and time columns store 0.
                db.execSQL("CREATE TABLE IF NOT EXISTS `kvlite` (`keys` TEXT NOT NULL, `text1` TEXT DEFAULT '',"
                        + " `int1` INTEGER NOT NULL DEFAULT 0, `int2` INTEGER NOT NULL DEFAULT 0,"
                        + " `created_at` INTEGER NOT NULL DEFAULT 0, `update_at` INTEGER NOT NULL DEFAULT 0,"
                        + " PRIMARY KEY(`keys`))");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `kvlite`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // The handle is stored for the base class before change tracking is set up on this
                // same connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Any table shape is accepted, so opening never fails schema validation.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new RoomOpenHelper(config, delegate, "kvlite-2", "kvlite-2"))
                .build();
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are listed, so kvlite is the only table watched for changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0), "kvlite");
    }

    @Override
    public void clearAllTables() {
        // The rows are deleted but the table stays, so the schema and the version are kept.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `kvlite`");
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> map = new HashMap<>();
        // The DAO's converter needs are taken from the list ItemDao reports.
        map.put(KvDao.class, ItemDao.getRequiredConverters());
        return map;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return Collections.emptySet();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return Collections.emptyList();
    }

    @Override
    public KvDao kvDao() {
        // The outer test skips the lock after the first call. The inner test stops two threads
        // that both saw null from each building an ItemDao.
        if (kvDao == null) {
            synchronized (this) {
                if (kvDao == null) {
                    kvDao = new ItemDao(this);
                }
            }
        }
        return kvDao;
    }
}
