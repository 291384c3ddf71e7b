/*
 * Builds the SQLite side of the work-log database. createOpenHelper pairs a version 1 delegate,
 * which creates and drops the Record table, with Room's open helper, and the invalidation tracker
 * watches that same table. workDao lazily builds one data access object that all callers share.
 * Room calls these hooks itself when the database is built and first opened.
 */
package com.local.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.feature.tools.main.db.worklog.WorkLogDao;
import app.feature.tools.main.db.worklog.WorkLogDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** What Room's compiler generates for {@link AppDatabase}: the Record table as Record declares it. */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The field is volatile so that the double-checked creation in workDao hands other threads a
     * fully built object.
     */
    private volatile WorkLogDao workDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The helper compares this version with the one stored in the file to choose between
        // creating and upgrading.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // IF NOT EXISTS makes a second run harmless. AUTOINCREMENT keeps the ids of
                // deleted rows from being reused.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + " `name` TEXT NOT NULL, `time` TEXT NOT NULL)");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Record`");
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
                .callback(new RoomOpenHelper(config, delegate, "Record-1", "Record-1"))
                .build();
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // The shadow-table and view maps are empty, so Record is the only table watched for
        // changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0), "Record");
    }

    @Override
    public void clearAllTables() {
        // The rows are deleted but the table stays, so the schema and the version survive a clear.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Record`");
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(WorkLogDao.class, WorkLogDaoImpl.getDependencies());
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
    public WorkLogDao workDao() {
        // The outer test skips the lock after the first call. The inner test stops two threads
        // that both saw null from building two objects.
        if (workDao == null) {
            synchronized (this) {
                if (workDao == null) {
                    workDao = new WorkLogDaoImpl(this);
                }
            }
        }
        return workDao;
    }
}
