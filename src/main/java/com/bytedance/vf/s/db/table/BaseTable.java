/*
 * Generic base for one SQLite table. Subclasses supply a map of column name to column type and a
 * conversion from a row object to ContentValues. This class builds the table-creation SQL from
 * that map and performs inserts. Failures in either step are logged and swallowed, so callers get
 * no signal that anything failed.
 */
package com.bytedance.vf.s.db.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.device.info.ErrorLog;
import com.bytedance.sdk.component.utils.n;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;

public abstract class BaseTable<T> {
    public final String idColumn = NativeStringDecoder.decodeString(new byte[]{}, 111);

    public final String tableName;

    public BaseTable(String tableName) {
        this.tableName = tableName;
    }

    public void insert(SQLiteDatabase db, T t) {
        if (db == null || t == null) {
            return;
        }
        try {
            // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing, so
            // the catch only sees exceptions such as a failing conversion.
            db.insert(tableName, null, toContentValues(t));
        } catch (Exception e) {
            ErrorLog.logException(e);
        }
    }


    public void createTable(SQLiteDatabase db) {
        try {
            StringBuilder sql = new StringBuilder();
            sql.append(NativeStringDecoder.decodeString(new byte[]{}, 114));
            sql.append(tableName);
            sql.append(DecryptStringKt.decodeString(new byte[]{}, 180));

            HashMap<String, String> columns = getColumns();
            if (columns != null) {
                // Columns come out in HashMap iteration order, not the order in which getColumns
                // put them.
                for (String key : columns.keySet()) {
                    sql.append(key).append(DecryptStringKt.decodeString(new byte[]{}, 201)).append(columns.get(key))
                            .append(NativeStringDecoder.decodeString(new byte[]{}, 101));
                }
                // drop the trailing separator after the last column
                sql.delete(sql.length() - 1, sql.length());
                // An empty but non-null map still reaches this point; the delete above has then
                // trimmed the last character of the header text instead of a separator.
                sql.append(NativeStringDecoder.decodeString(new byte[]{}, 189));
                db.execSQL(sql.toString());
            }
        } catch (Exception e) {
            n.vf(e);
        }
    }

    public abstract HashMap<String, String> getColumns();

    public abstract ContentValues toContentValues(T t);
}
