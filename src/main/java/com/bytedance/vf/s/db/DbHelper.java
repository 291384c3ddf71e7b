/*
 * Opens a version-1 SQLite database through a wrapping context and creates the record table when
 * the database file is first created.
 */
package com.bytedance.vf.s.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.bytedance.vf.s.db.table.RecordTable;
import com.bytedance.sdk.openadsdk.api.plugin.vf_2;
import com.lorrinor.nativecodec.NativeStringDecoder;

public class DbHelper extends SQLiteOpenHelper {


    public DbHelper(@Nullable Context context) {
        // A null cursor factory selects the default one; with the version fixed at 1, onUpgrade is
        // not reached for files this helper created.
        super(new vf_2(context), NativeStringDecoder.decodeString(new byte[]{}, 127), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        new RecordTable().createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
