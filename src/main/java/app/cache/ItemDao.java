/*
 * Room data access for KvEntry rows, built on KvDao. Three adapters hold the insert, delete and
 * update statements; each takes its SQL text from a decoder and fills the placeholders from an
 * entity. The write methods wrap these adapters, or KvDao's own upsert logic, in a transaction on
 * the shared RoomDatabase. The two reads acquire a pooled RoomSQLiteQuery, run it through
 * DBUtil.query and map the cursor by hand, releasing both cursor and query in finally.
 */
package app.cache;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Collections;
import java.util.List;

public final class ItemDao extends KvDao {
    /**
     * Shared by every adapter and method here; all transactions and queries go through it.
     */
    private final RoomDatabase database;

    /**
     * Binds all six KvEntry fields; used by insert and insertAll.
     */
    private final EntityInsertionAdapter<KvEntry> insertAdapter;

    /**
     * Binds only the key at position 1, so the other fields of an entity passed to delete are
     * never sent to the database.
     */
    private final EntityDeletionOrUpdateAdapter<KvEntry> deleteAdapter;

    /**
     * Binds the six fields at positions 1 to 6 and the key again at 7; used by update and
     * updateAll.
     */
    private final EntityDeletionOrUpdateAdapter<KvEntry> updateAdapter;

    public ItemDao(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<KvEntry>(__db) {
            @Override
            public String createQuery() {
                return NativeStringDecoder.decodeString(new byte[]{},31);
            }

            @Override
            public void bind(SupportSQLiteStatement statement, KvEntry entity) {
                // Nullable strings are bound as SQL NULL rather than as text; the positions must
                // follow the placeholder order of the decoded SQL.
                if (entity.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKey());
                }
                if (entity.getText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getText());
                }
                // The int field is widened to long, since bindLong is the only integer binder.
                statement.bindLong(3, entity.getIntValue());
                statement.bindLong(4, entity.getLongValue());
                statement.bindLong(5, entity.getCreatedAt());
                statement.bindLong(6, entity.getUpdatedAt());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<KvEntry>(__db) {
            @Override
            public String createQuery() {
                return NativeStringDecoder.decodeString(new byte[]{},116);
            }

            @Override
            public void bind(SupportSQLiteStatement statement, KvEntry entity) {
                if (entity.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKey());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<KvEntry>(__db) {
            @Override
            public String createQuery() {
                return DecryptStringKt.decodeString(new byte[]{},17);
            }

            @Override
            public void bind(SupportSQLiteStatement statement, KvEntry entity) {
                if (entity.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKey());
                }
                if (entity.getText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getText());
                }
                statement.bindLong(3, entity.getIntValue());
                statement.bindLong(4, entity.getLongValue());
                statement.bindLong(5, entity.getCreatedAt());
                statement.bindLong(6, entity.getUpdatedAt());
                // The key is bound a second time here, so an entity with a null key sends NULL in
                // both places.
                if (entity.getKey() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getKey());
                }
            }
        };
    }

    /**
     * No type converters are needed because every field binds as a string or a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Runs KvDao's upsertAll in one transaction so its steps commit or roll back together; on an
     * exception setTransactionSuccessful is skipped and endTransaction rolls back.
     */
    @Override
    public List<KvEntry> upsertAll(final List<KvEntry> values) {
        this.database.beginTransaction();
        try {
            final List<KvEntry> _result = super.upsertAll(values);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateAll(final List<KvEntry> values) {
        // Fails fast if the calling thread is inside a suspending Room transaction.
        this.database.assertNotSuspendingTransaction();
        int _total = 0;
        this.database.beginTransaction();
        try {
            // handleMultiple sums the changed-row counts over the list; for example, three
            // entities of which two match a row give 2. One failure rolls back the whole batch.
            _total += this.updateAdapter.handleMultiple(values);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _total;
    }

    @Override
    public KvEntry upsert(final KvEntry value) {
        this.database.beginTransaction();
        try {
            final KvEntry _result = super.upsert(value);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(final KvEntry value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The row count from handle is dropped, so callers can't tell whether any row matched.
            this.updateAdapter.handle(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int delete(final KvEntry value) {
        this.database.assertNotSuspendingTransaction();
        int _total = 0;
        this.database.beginTransaction();
        try {
            // Gives 0 when nothing was deleted.
            _total += this.deleteAdapter.handle(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _total;
    }

    @Override
    public void insertAll(final List<KvEntry> values) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All entities go in under one transaction; if any insert throws, none of them are
            // kept.
            this.insertAdapter.insert(values);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(final KvEntry value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int count() {
        NativeStringDecoder.decodeString(new byte[]{},198);
        // Takes zero bind arguments; the single result column is read at index 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                NativeStringDecoder.decodeString(new byte[]{},18), 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // An empty cursor yields 0 instead of an error.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the query returns it to Room's pool; both
            // steps run even if reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public KvEntry findByKey(final String key) {
        NativeStringDecoder.decodeString(new byte[]{},104);
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                DecryptStringKt.decodeString(new byte[]{},122), 1);
        // A null key is bound as SQL NULL instead of being rejected.
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are looked up by name, so the result-set order doesn't matter; a
            // missing column throws IllegalArgumentException.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor,
                    NativeStringDecoder.decodeString(new byte[]{},51));
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor,
                    NativeStringDecoder.decodeString(new byte[]{},186));
            final int _cursorIndexOfIntValue = CursorUtil.getColumnIndexOrThrow(_cursor,
                    NativeStringDecoder.decodeString(new byte[]{},174));
            final int _cursorIndexOfLongValue = CursorUtil.getColumnIndexOrThrow(_cursor,
                    DecryptStringKt.decodeString(new byte[]{},103));
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor,
                    DecryptStringKt.decodeString(new byte[]{},45));
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor,
                    DecryptStringKt.decodeString(new byte[]{},21));
            final KvEntry _result;
            // Only the first row is mapped; with no row the method returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final int _tmpIntValue;
                // Numeric columns are read without null checks, unlike the two string columns.
                _tmpIntValue = _cursor.getInt(_cursorIndexOfIntValue);
                final long _tmpLongValue;
                _tmpLongValue = _cursor.getLong(_cursorIndexOfLongValue);
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _result = new KvEntry(_tmpKey,_tmpText,_tmpIntValue,_tmpLongValue,_tmpCreatedAt,_tmpUpdatedAt);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
