/*
 * Stores CacheRecord rows keyed by the record key, along with a time value, and skips any record
 * whose key is already present. Each new insert costs a lookup query, the base insert and one more
 * SQL statement that names the table twice. getColumns defines four name and type pairs, while a
 * row fills only two of them.
 */
package com.bytedance.vf.s.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.monitor.crash.db.record.CacheRecord;
import com.bytedance.device.info.ErrorLog;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;

public class RecordTable extends BaseTable<CacheRecord> {

    public RecordTable() {
        super(DecryptStringKt.decodeString(new byte[]{}, 136));
    }

    @Override
    public void insert(SQLiteDatabase db, CacheRecord cacheRecord) {
        // With a null db, hasRecord returns false and super.insert does nothing, so the follow-up
        // statement fails on the null reference and is caught and logged.
        if (cacheRecord != null && !hasRecord(db, cacheRecord.key)) {
            super.insert(db, cacheRecord);
            try {
                StringBuilder sql = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 104));
                sql.append(tableName).append(DecryptStringKt.decodeString(new byte[]{}, 106)).append(tableName).append(DecryptStringKt.decodeString(new byte[]{}, 11));
                db.execSQL(sql.toString());
            } catch (Exception e) {
                ErrorLog.logException(e);
            }
        }
    }


    public boolean hasRecord(SQLiteDatabase db, String key) {
        int count = 0;
        if (db == null || TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            // The key is bound as the single selection argument, and matching rows are counted,
            // not read. If the query throws, count stays 0, so the method reports no record and
            // insert goes ahead.
            Cursor cursor = db.query(tableName, null, DecryptStringKt.decodeString(new byte[]{}, 74), new String[]{key}, null,
                    null, null);
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            ErrorLog.logException(e);
        }
        return count > 0;
    }

    @Override
    public HashMap<String, String> getColumns() {
        HashMap<String, String> map = new HashMap<>();
        map.put(DecryptStringKt.decodeString(new byte[]{}, 202), NativeStringDecoder.decodeString(new byte[]{}, 29));
        map.put(DecryptStringKt.decodeString(new byte[]{}, 147), NativeStringDecoder.decodeString(new byte[]{}, 25));
        map.put(DecryptStringKt.decodeString(new byte[]{}, 195), DecryptStringKt.decodeString(new byte[]{}, 166));
        map.put(DecryptStringKt.decodeString(new byte[]{}, 58), NativeStringDecoder.decodeString(new byte[]{}, 226));
        return map;
    }

    @Override
    public ContentValues toContentValues(CacheRecord cacheRecord) {
        ContentValues cv = new ContentValues();
        // Only the key and time are set; the other two columns get their defaults or null.
        cv.put(NativeStringDecoder.decodeString(new byte[]{}, 139), cacheRecord.key);
        cv.put(DecryptStringKt.decodeString(new byte[]{}, 96), Long.valueOf(cacheRecord.time));
        return cv;
    }
}
