/*
 * Reads an OAID from a content provider's query cursor. support first rejects a null context, then
 * runs supportTask with the context, which asks the PackageManager whether a provider authority
 * resolves. getOaid queries a uri and takes one named column from the first row. Any failure is
 * logged and returns null, and the cursor is closed on every path.
 */
package com.bytedance.dr.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bytedance.applog.log.LoggerImpl;
import com.bytedance.bdtracker.AsyncTask2;
import com.bytedance.bdtracker.CloseUtils;
import com.bytedance.dr.OaidApi;
import com.lorrinor.nativecodec.NativeStringDecoder;
import app.util.codec.DecryptStringKt;

/**
 * Reads the OAID through a ContentProvider query.
 */
public final class ProviderQueryOaidApi implements OaidApi {

    /**
     * The task expects a Context as its first argument. Any Throwable, including a failed cast, or
     * a null PackageManager yields false.
     */
    public final AsyncTask2<Boolean> supportTask = new AsyncTask2<Boolean>() {
        @Override
        public Boolean create(Object[] objects) {
            try {
                Context context = (Context) objects[0];
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    return pm.resolveContentProvider(NativeStringDecoder.decodeString(new byte[]{}, 158), 0) != null;
                }
            } catch (Throwable ignore) {
            }
            return false;
        }
    };

    @Override
    public OaidApi.OaidResult getOaid(@NonNull Context context) {
        Cursor cursor = null;
        Uri OAID_URI = Uri.parse(NativeStringDecoder.decodeString(new byte[]{}, 149));
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // With a null projection and no selection the query returns all columns; the
            // selection-args array is empty.
            cursor = contentResolver.query(OAID_URI, null, null, new String[]{}, null);
            if (cursor == null) {
                return null;
            }
            OaidApi.OaidResult result = new OaidApi.OaidResult();

            String oaid = null;
            if (!cursor.isClosed()) {
                // The return value of moveToFirst is not checked. On an empty cursor the later
                // getString throws, and the catch turns that into a null result.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[]{}, 108));
                // getColumnIndex returns -1 when the column is missing. In that case the method
                // still returns a non-null result, but with a null id.
                if (columnIndex >= 0) {
                    oaid = cursor.getString(columnIndex);
                }
            }

            result.id = oaid;
            return result;
        } catch (Throwable throwable) {
            LoggerImpl.global().error(1, NativeStringDecoder.decodeString(new byte[]{}, 115), throwable, new Object[0]);
        } finally {
            // closeQuietly runs on every exit, including the early return for a null cursor.
            CloseUtils.closeQuietly(cursor);
        }
        return null;
    }

    @Override
    public String getName() {
        return DecryptStringKt.decodeString(new byte[]{}, 119);
    }

    @Override
    public boolean support(Context context) {
        // A null context is reported as unsupported without running the task.
        return context != null && supportTask.get(context);
    }
}
