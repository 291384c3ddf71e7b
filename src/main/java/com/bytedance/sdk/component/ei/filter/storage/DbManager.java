/*
 * Provides one process-wide DbManager that owns a DbOperator, through which each read and write
 * reaches an SQLiteDatabase supplied by the CacheContext's database provider rather than opened
 * here. Each DbOperator call first obtains the database through openDatabase, performs one
 * SQLiteDatabase operation, logs any error, and rethrows only when that database is inside a
 * transaction, so callers in a transaction see failures while others get a default value. The
 * batch insert stores cache items as encrypted JSON rows inside its own transaction. EmptyCursor
 * stands in for a failed query outside a transaction.
 */
package com.bytedance.sdk.component.ei.filter.storage;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.event.api.CacheContext;
import com.bytedance.sdk.component.event.api.CacheItem;
import com.bytedance.sdk.component.event.core.report.ReportLogger;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.util.List;

import org.json.JSONObject;

public class DbManager {
    @SuppressLint("StaticFieldLeak")
    private static volatile DbManager instance;
    private Context appContext;
    private DbOperator dbOperator;

    /**
     * Keeps the application context rather than the one passed in; if context is null the
     * exception is swallowed and dbOperator stays null, so every ContentDelegate call then falls
     * back to its default result.
     */
    private DbManager(Context context) {
        try {
            this.appContext = context.getApplicationContext();
            if (this.dbOperator == null) {
                this.dbOperator = new DbOperator();
            }
        } catch (Throwable e) {
            // no-op
        }
    }

    private Context getContext() {
        return appContext;
    }

    /**
     * Only the context from the first call is used; later calls return the same instance whatever
     * context they pass.
     */
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    public DbOperator getDbOperator() {
        return dbOperator;
    }

    /**
     * Inner class, so each DbOperator belongs to the DbManager that created it; it holds no
     * database handle and looks one up on every call.
     */
    public class DbOperator {
        /**
         * Fetches the database again through openDatabase and reports whether it has an open
         * transaction; a missing database counts as not in a transaction.
         */
        private boolean isInTransaction(CacheContext cacheContext) {
            SQLiteDatabase db = openDatabase(cacheContext);
            return db != null && db.inTransaction();
        }

        /**
         * Returns the provider's database only if it is open; a closed or null database gives
         * null, and the caller then skips its operation.
         */
        private SQLiteDatabase openDatabase(CacheContext cacheContext) {
            SQLiteDatabase db = null;
            try {
                db = cacheContext.getDatabaseProvider().getDatabase(cacheContext.getContext());
                if (db != null && db.isOpen()) {
                    // Each successful open turns off the object's internal locking before
                    // returning it; of the operations here, only the batch insert is synchronized.
                    db.setLockingEnabled(false);
                    return db;
                }
            } catch (Throwable e) {
                Logger2.logThrowable(e);
                if (isInTransaction(cacheContext)) {
                    throw e;
                }
            }
            return null;
        }

        /**
         * Returns the number of deleted rows, or 0 when no database is open or an error was
         * swallowed.
         */
        public int delete(CacheContext cacheContext, String table, String whereClause, String[] whereArgs) {
            int iDelete = 0;
            try {
                SQLiteDatabase db = openDatabase(cacheContext);
                if (db != null) {
                    iDelete = db.delete(table, whereClause, whereArgs);
                }
            } catch (Exception e) {
                Logger2.logThrowable(e);
                if (isInTransaction(cacheContext)) {
                    throw e;
                }
            }
            return iDelete;
        }

        public long insert(CacheContext cacheContext, String table, String nullColumnHack, ContentValues values) {
            // Starts at -1, the value SQLiteDatabase.insert returns for a failed row, so no open
            // database and a swallowed error both read as failure.
            long iReturn = -1;
            try {
                SQLiteDatabase db = openDatabase(cacheContext);
                if (db != null) {
                    iReturn = db.insert(table, nullColumnHack, values);
                }
            } catch (Exception e) {
                Logger2.logThrowable(e);
                if (isInTransaction(cacheContext)) {
                    throw e;
                }
            }
            return iReturn;
        }

        /**
         * Returns null when no open database exists; groupBy and having are handed to
         * SQLiteDatabase.query as given.
         */
        public Cursor query(CacheContext cacheContext, String table, String[] projection, String selection,
                            String[] selectionArgs, String groupBy, String having, String sortOrder) {
            Cursor cQuery = null;
            try {
                SQLiteDatabase db = openDatabase(cacheContext);
                if (db != null) {
                    cQuery = db.query(table, projection, selection, selectionArgs, groupBy, having, sortOrder);
                }
            } catch (Throwable e) {
                Logger2.logThrowable(e);
                // Set before the rethrow check, so a failure outside a transaction yields an empty
                // cursor instead of null, and callers can iterate it without a null check.
                cQuery = new EmptyCursor();
                if (isInTransaction(cacheContext)) {
                    throw e;
                }
            }
            return cQuery;
        }

        public int update(CacheContext cacheContext, String table, ContentValues values, String whereClause,
                          String[] whereArgs) {
            // Returns the number of affected rows, or 0 when no database is open or an error was
            // swallowed.
            int iUpdate = 0;
            try {
                SQLiteDatabase db = openDatabase(cacheContext);
                if (db != null) {
                    iUpdate = db.update(table, values, whereClause, whereArgs);
                }
            } catch (Exception e) {
                Logger2.logThrowable(e);
                if (isInTransaction(cacheContext)) {
                    throw e;
                }
            }
            return iUpdate;
        }

        /**
         * Synchronized on this DbOperator, so two batch inserts through it never interleave their
         * transactions; the single-row operations are not synchronized.
         */
        public synchronized void insert(CacheContext cacheContext, String table, String nullColumnHack,
                                        List<CacheItem> contentValuess) {
            SQLiteDatabase db = null;
            try {
                db = openDatabase(cacheContext);
                if (db != null) {
                    // All rows go into one transaction: they commit together once
                    // setTransactionSuccessful is reached, and endTransaction in finally rolls
                    // them all back otherwise.
                    db.beginTransaction();

                    // 创建ContentValues对象，其中存储了需要插入的数据
                    ContentValues contentValues = new ContentValues();

                    // 循环插入数据
                    for (int i = 0; i < contentValuess.size(); i++) {
                        // Null items and items whose toJson returns null are skipped but still
                        // counted in the size logged afterwards.
                        CacheItem item = contentValuess.get(i);
                        if (item != null) {
                            JSONObject itemobj = item.toJson();
                            if (itemobj != null) {
                                contentValues.put(DecryptStringKt.decodeString(new byte[]{}, 199), item.getId());
                                // The whole JSON text is encrypted with the context's encryptor
                                // and stored as a single column value.
                                String encrypt = cacheContext.getEncryptor().encrypt(itemobj.toString());

                                // The id was put before encryption; if encrypt yields an empty
                                // string the row is not inserted, and clear below discards the id.
                                if (!TextUtils.isEmpty(encrypt)) {
                                    contentValues.put(DecryptStringKt.decodeString(new byte[]{}, 48), encrypt);
                                    // Each row also gets the insertion time in milliseconds and
                                    // two fixed integers, 0 and 1, in further columns.
                                    contentValues.put(DecryptStringKt.decodeString(new byte[]{}, 131), System.currentTimeMillis());
                                    contentValues.put(DecryptStringKt.decodeString(new byte[]{}, 179), 0);
                                    contentValues.put(NativeStringDecoder.decodeString(new byte[]{}, 180), 1);
                                    db.insert(table, nullColumnHack, contentValues);
                                }
                                // One ContentValues is reused for every item, so clearing here
                                // keeps one item's columns from carrying into the next.
                                contentValues.clear();
                            }
                        }
                    }
                    // 数据全部插入完成之后，调用setTransactionSuccessful()方法设置事务成功标志
                    db.setTransactionSuccessful();
                    // The logged count is the list size, not the rows written, e.g. a list of 5
                    // with one null item logs 5 though at most 4 rows are inserted.
                    ReportLogger.log(NativeStringDecoder.decodeString(new byte[]{}, 177)
                            , table + NativeStringDecoder.decodeString(new byte[]{}, 79) + contentValuess.size()
                            , cacheContext);
                }
            } catch (Exception e) {
                ReportLogger.log(DecryptStringKt.decodeString(new byte[]{}, 178)
                        , table + NativeStringDecoder.decodeString(new byte[]{}, 46) + contentValuess.size()
                        , cacheContext);
                Logger2.logThrowable(e);
                // The transaction begun above is still open here because endTransaction runs only
                // in finally; when the provider returns the same database, the exception is
                // rethrown and the batch is rolled back.
                if (isInTransaction(cacheContext)) {
                    throw e;
                }
            } finally {
                // Ends the transaction on both paths, committing when it was marked successful and
                // rolling back otherwise.
                if (db != null) {
                    // 最后，调用endTransaction()方法结束事务
                    db.endTransaction();
                }
            }
        }

        /**
         * Catches every Throwable and rethrows only inside a transaction, and unlike the other
         * operations logs nothing; with no open database the statement is simply not run.
         */
        public void execSql(CacheContext cacheContext, String sql) throws SQLException {
            try {
                SQLiteDatabase db = openDatabase(cacheContext);
                if (db != null) {
                    db.execSQL(sql);
                }
            } catch (Throwable e) {
                if (isInTransaction(cacheContext)) {
                    throw e;
                }
            }
        }

    }

    /**
     * Cursor with no rows and no columns, returned by query after a swallowed failure; every
     * getter yields zero or null and isNull reports true.
     */
    public class EmptyCursor extends AbstractCursor {
        /**
         * Private, so only code inside DbManager, such as DbOperator.query, creates these.
         */
        private EmptyCursor() {

        }

        @Override
        public String[] getColumnNames() {
            return new String[0];
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0.0D;
        }

        @Override
        public float getFloat(int column) {
            return 0.0F;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0L;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public String getString(int column) {
            return null;
        }

        @Override
        public boolean isNull(int column) {
            return true;
        }
    }
}
