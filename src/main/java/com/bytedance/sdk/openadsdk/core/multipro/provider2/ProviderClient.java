/*
 * Static helpers that let any process reach the provider's database through the content resolver
 * instead of opening it directly. Each method checks its arguments, gets a resolver from the given
 * context (or the SDK context when null), builds the URI as the authority prefix followed by the
 * table name, and catches every throwable, returning 0, null or nothing on failure.
 * notifyTypeChange reuses getType as a one-way signal carrying a URI-encoded value rather than
 * asking for a type.
 */
package com.bytedance.sdk.openadsdk.core.multipro.provider2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;

import app.util.codec.DecryptStringKt;

/**
 * Client-side access to the data provider
 */
public class ProviderClient {

    /**
     * 删除数据
     */
    public static int delete(Context context, String tableName, String selection, String[] selectionArgs) {
        // A null or empty table name would leave the URI without a table segment, so the call ends
        // here with 0 and the resolver is never touched.
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }
        try {
            ContentResolver contentResolver = getResolver(context);
            if (contentResolver != null) {
                // The result is the row count the provider reports; a missing resolver or any
                // exception from the resolver or provider ends in the 0 below.
                return contentResolver.delete(Uri.parse(getAuthority() + tableName), selection, selectionArgs);
            }
        } catch (Throwable throwable) {
            //ignore
        }
        return 0;
    }

    /**
     * 插入数据
     */
    public static void insert(Context context, String tableName, ContentValues values) {
        // Null values mean there is nothing to insert; the Uri the provider returns is dropped, so
        // callers get no result either way.
        if (values == null) {
            return;
        }

        if (TextUtils.isEmpty(tableName)) {
            return;
        }

        try {
            ContentResolver contentResolver = getResolver(context);
            if (contentResolver != null) {
                contentResolver.insert(Uri.parse(getAuthority() + tableName), values);
            }
        } catch (Throwable throwable) {
            //ignore
        }
    }

    /**
     * Query data
     */
    public static Cursor query(Context context, String tableName, String[] projection, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }

        try {
            ContentResolver contentResolver = getResolver(context);
            if (contentResolver != null) {
                // groupBy and having are accepted but not passed on, since the resolver query
                // takes only projection, selection, arguments and sort order; a null result covers
                // an empty table name, no resolver and any failure alike.
                return contentResolver.query(Uri.parse(getAuthority() + tableName), projection, selection,
                        selectionArgs, orderBy);
            }
        } catch (Throwable throwable) {
            //ignore
        }
        return null;
    }

    /**
     * 更新数据
     */
    public static int update(Context context, String tableName, ContentValues values, String selection,
                             String[] selectionArgs) {
        // Null values and an empty table name both return 0 before any cross-process call is made.
        if (values == null) {
            return 0;
        }

        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }

        try {
            ContentResolver contentResolver = getResolver(context);
            if (contentResolver != null) {
                return contentResolver.update(Uri.parse(getAuthority() + tableName), values, selection, selectionArgs);
            }
        } catch (Throwable throwable) {
            //ignore
        }
        return 0;
    }

    /**
     * A null context falls back to the SDK context; if that is also null, the NullPointerException
     * from getContentResolver is caught and null returned, which every caller treats as "do
     * nothing".
     */
    private static ContentResolver getResolver(Context context) {
        try {
            if (context == null) {
                context = SdkContext.getContext();
            }
            return context.getContentResolver();
        } catch (Throwable tr) {
            //ignore
        }
        return null;
    }

    private static String getAuthority() {
        // Nothing is inserted between this prefix and what callers append, so the whole shape of
        // each URI comes from this prefix plus the decoded suffix.
        return MultiProcessConfig.CONTENT_URI_PREFIX + NativeStringDecoder.decodeString(new byte[]{}, 230);
    }

    /**
     * Passes the value to the provider process through a getType call.
     */
    public static void notifyTypeChange(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        try {
            ContentResolver contentResolver = getResolver(context);
            if (contentResolver != null) {
                // The value is URI-encoded so characters such as slashes or question marks stay
                // inside one segment instead of altering the path or query the provider splits on.
                final Uri uriContent = Uri.parse(getAuthority() + DecryptStringKt.decodeString(new byte[]{}, 171)
                        + Uri.encode(fileName));
                // The returned type is ignored; the call is made only for the work the provider
                // does while handling getType.
                contentResolver.getType(uriContent);
            }
        } catch (Throwable throwable) {
            //ignore
        }
    }
}
