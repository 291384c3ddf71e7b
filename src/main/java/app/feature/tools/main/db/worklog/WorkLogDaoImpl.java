/*
 * Hand-written Room DAO for Record rows. insert writes through an EntityInsertionAdapter inside a
 * transaction. The two read methods each acquire a RoomSQLiteQuery, run it through DBUtil and map
 * cursor columns found by name into new Record objects. Cursor and statement are always closed and
 * released in finally blocks, so a failing read does not leak them.
 */
package app.feature.tools.main.db.worklog;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WorkLogDaoImpl implements WorkLogDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Record> insertionAdapter;

    public WorkLogDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // The adapter's insert statement text is a decoded string; bind fills placeholder 1 with
        // the id, 2 with the name and 3 with the time.
        this.insertionAdapter = new EntityInsertionAdapter<Record>(__db) {
            @Override
            public String createQuery() {
                return NativeStringDecoder.decodeString(new byte[]{}, 22);
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Record value) {
                stmt.bindLong(1, value.getId());
                // Null name or time is bound as SQL NULL, since bindString is not given a null
                // here.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTime());
                }
            }
        };
    }

    /**
     * Reports that this DAO needs no extra type converters or other dependency classes.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public void insert(Record workLog) {
        // Room's guard against calling blocking DAO code inside a suspending transaction; it runs
        // before the transaction opens.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(workLog);
            // Marks the transaction for commit only after the insert returns; if insert throws,
            // endTransaction rolls it back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Record> findWithLimit(int num) {
        final String sql = NativeStringDecoder.decodeString(new byte[]{}, 10);
        // The statement is acquired with one argument slot, which is filled with num at index 1
        // just below.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(DecryptStringKt.decodeString(new byte[]{}, 223), 1);
        int argIndex = 1;
        statement.bindLong(argIndex, num);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Column indices are looked up once by name before iterating; getColumnIndexOrThrow
            // fails fast if a column is absent.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, NativeStringDecoder.decodeString(new byte[]{}, 3));
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, DecryptStringKt.decodeString(new byte[]{}, 38));
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, DecryptStringKt.decodeString(new byte[]{}, 223));
            // Pre-sizes the list to the cursor's row count, so a 0-row result returns an empty
            // list, not null.
            final List<Record> items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Record item = new Record();
                final int id;
                id = cursor.getInt(idIndex);
                item.setId(id);
                final String name;
                // Checks isNull first so that a NULL column maps to a null field rather than
                // whatever getString returns.
                if (cursor.isNull(nameIndex)) {
                    name = null;
                } else {
                    name = cursor.getString(nameIndex);
                }
                item.setName(name);
                final String time;
                if (cursor.isNull(timeIndex)) {
                    time = null;
                } else {
                    time = cursor.getString(timeIndex);
                }
                item.setTime(time);
                items.add(item);
            }
            return items;
        } finally {
            // Closes the cursor, then returns the statement to Room's pool; both run on success
            // and on exception.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public Record findLatest() {
        final String sql = NativeStringDecoder.decodeString(new byte[]{}, 42);
        // Acquired with zero argument slots, since nothing is bound before the query runs.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(DecryptStringKt.decodeString(new byte[]{}, 1), 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, NativeStringDecoder.decodeString(new byte[]{}, 114));
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, NativeStringDecoder.decodeString(new byte[]{}, 233));
            final int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, NativeStringDecoder.decodeString(new byte[]{}, 238));
            final Record result;
            // Only the first row is read; an empty table makes this method return null.
            if (cursor.moveToFirst()) {
                final Record item = new Record();
                final int id;
                id = cursor.getInt(idIndex);
                item.setId(id);
                final String name;
                if (cursor.isNull(nameIndex)) {
                    name = null;
                } else {
                    name = cursor.getString(nameIndex);
                }
                item.setName(name);
                final String time;
                if (cursor.isNull(timeIndex)) {
                    time = null;
                } else {
                    time = cursor.getString(timeIndex);
                }
                item.setTime(time);
                result = item;
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
