/*
 * Static helpers send delete, insert, query, update and raw SQL calls to the single DbOperator
 * held by DbManager, after a quick check of the table name or input. Each helper catches any
 * Throwable and turns failure into a neutral result: 0 for counts, null for a cursor, nothing at
 * all for inserts. executeSql alone reports its outcome as a string: one value for an empty uri,
 * one for success, and a prefix plus the exception message on failure.
 */
package com.bytedance.sdk.component.ei.filter.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.event.api.CacheContext;
import com.bytedance.sdk.component.event.api.CacheItem;

import java.util.List;

public class ContentDelegate {

    public static int delete(Context context, String tableName, String where,
                             String[] selectionArgs, CacheContext cacheContext) {
        // A null or empty table name returns 0 without touching the database.
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }
        try {
            return DbManager.getInstance(context).getDbOperator().delete(cacheContext,
                    tableName, where, selectionArgs);
        } catch (Throwable e) {
            // no-op
        }
        return 0;
    }

    public static void insert(Context context, String tableName, ContentValues contentValues, CacheContext cacheContext) {
        // A null ContentValues is ignored as well as an empty table name, so nothing is written
        // and no error is raised.
        if (contentValues == null || TextUtils.isEmpty(tableName)) {
            return;
        }
        try {
            DbManager.getInstance(context).getDbOperator().insert(cacheContext, tableName, null,
                    contentValues);
        } catch (Throwable e) {
            // no-op
        }
    }

    public static Cursor query(Context context, String tableName, String[] projection,
                               String selection, String[] selectionArgs, String groupBy,
                               String having, String sortOrder, CacheContext cacheContext) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }

        try {
            return DbManager.getInstance(context).getDbOperator().query(cacheContext, tableName,
                    projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Throwable e) {
            // no-op
        }
        // Null comes back both for an empty table name and for a thrown error; DbOperator itself
        // may also return null when no open database is available, so callers must check for null.
        return null;
    }

    public static int update(Context context, String tableName,
                             ContentValues contentValues, String selection,
                             String[] selectionArgs, CacheContext cacheContext) {
        if (contentValues == null || TextUtils.isEmpty(tableName)) {
            return 0;
        }
        try {
            return DbManager.getInstance(context).getDbOperator().update(cacheContext, tableName,
                    contentValues, selection, selectionArgs);
        } catch (Throwable e) {
            // no-op
        }
        return 0;
    }

    public static String executeSql(Context context, String uri, CacheContext cacheContext) {
        if (TextUtils.isEmpty(uri)) {
            return NativeStringDecoder.decodeString(new byte[]{}, 55);
        }
        try {
            // The uri is percent-decoded by Uri.decode before execution, so callers pass encoded
            // SQL, e.g. %20 becomes a space.
            DbManager.getInstance(context).getDbOperator().execSql(cacheContext, Uri.decode(uri));
            // Success is reported even when no database was open, since execSql then runs nothing
            // and throws nothing.
            return NativeStringDecoder.decodeString(new byte[]{}, 49);
        } catch (Throwable e) {
            // The message is appended as is; a null message becomes the text null through
            // StringBuilder.
            return new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 4)).append(e.getMessage()).toString();
        }
    }

    /**
     * Hands the whole batch to DbOperator's synchronized transactional insert; a null list is
     * ignored, but an empty list still reaches it.
     */
    public static void insert(Context context, String tableName, List<CacheItem> cacheItems, CacheContext cacheContext) {
        if (cacheItems == null || TextUtils.isEmpty(tableName)) {
            return;
        }
        try {
            DbManager.getInstance(context).getDbOperator().insert(cacheContext, tableName, null,
                    cacheItems);
        } catch (Throwable e) {
            // no-op
        }
    }
}
