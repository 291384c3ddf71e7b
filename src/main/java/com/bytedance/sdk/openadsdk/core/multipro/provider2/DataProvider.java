package com.bytedance.sdk.openadsdk.core.multipro.provider2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.DataManager;
import com.bytedance.sdk.openadsdk.core.logbridge.ProviderFactory;

import app.util.codec.DecryptStringKt;

/**
 * Provider实现
 */
public class DataProvider implements ProviderFactory.ProviderDelegate {

    private Context context;

    private Context getContext() {
        if (this.context == null) {
            return SdkContext.getContext();
        }
        return this.context;
    }

    @Override
    public void injectContext(Context context) {
        this.context = context;
    }

    /**
     * 初始化DataProvider
     */
    @Override
    public void init() {

    }

    /**
     * 获取表名
     */
    @Override
    public String getTableName() {
        return NativeStringDecoder.decodeString(new byte[]{}, 193);
    }

    /**
     * 判断Uri是否为空
     */
    private boolean isEmptyUri(Uri uri) {
        return uri == null || TextUtils.isEmpty(uri.getPath());
    }

    /**
     * 获取Type
     * <p>
     * The path segments select an action on the database; no type is ever returned.
     */
    @Override
    public String getType(Uri uri) {
        if (isEmptyUri(uri)) {
            return null;
        }
        final String[] splites = uri.getPath().split(NativeStringDecoder.decodeString(new byte[]{}, 64));
        if (splites == null || splites.length < 5) {
            return null;
        }
        if (NativeStringDecoder.decodeString(new byte[]{}, 57).equals(splites[2])) {
            if (NativeStringDecoder.decodeString(new byte[]{}, 78).equals(splites[4])) {
                final String fileName = uri.getQueryParameter(DecryptStringKt.decodeString(new byte[]{}, 197));
                if (!TextUtils.isEmpty(fileName)) {
                    DataManager.getInstance(getContext()).getDatabase().applyRemoteValue(Uri.decode(fileName));
                }
            } else if (DecryptStringKt.decodeString(new byte[]{}, 137).equals(splites[4])) {
                DataManager.getInstance(getContext()).getDatabase().resetState();
            } else if (DecryptStringKt.decodeString(new byte[]{}, 21).equals(splites[4])) {
                DataManager.getInstance(getContext()).getDatabase().clearState();
            } else if (DecryptStringKt.decodeString(new byte[]{}, 111).equals(splites[4])) {
                DataManager.getInstance(getContext()).getDatabase().refreshState();
            }
        }
        return null;
    }

    /**
     * 数据库插入
     *
     * @param uri    The URI to insert into.
     * @param values A set of column_name/value pairs to add to the database.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (isEmptyUri(uri)) {
            return null;
        }
        final String[] splites = uri.getPath().split(NativeStringDecoder.decodeString(new byte[]{}, 42));
        if (splites == null || splites.length < 4) {
            return null;
        }
        final String dbName = splites[2];
        final String tableName = splites[3];
        if (DecryptStringKt.decodeString(new byte[]{}, 84).equals(dbName)) {
            DataManager.getInstance(getContext()).getDatabase().insert(tableName, null, values);
        }
        return null;
    }

    /**
     * 删除数据
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (isEmptyUri(uri)) {
            return 0;
        }
        final String[] splites = uri.getPath().split(NativeStringDecoder.decodeString(new byte[]{}, 165));
        if (splites == null || splites.length < 4) {
            return 0;
        }

        final String dbName = splites[2];
        final String tableName = splites[3];
        if (NativeStringDecoder.decodeString(new byte[]{}, 90).equals(dbName))
        {
            return DataManager.getInstance(getContext()).getDatabase().delete(tableName, selection, selectionArgs);
        }
        return 0;
    }

    /**
     * 查询数据库
     *
     * @param uri           The URI to query.
     * @param projection    The list of columns to put into the cursor.
     * @param selection     A selection criteria to apply when filtering rows.
     * @param selectionArgs Values that replace the ?s in selection, in order.
     * @param sortOrder     How the rows in the cursor should be sorted.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isEmptyUri(uri)) {
            return null;
        }
        final String[] splites = uri.getPath().split(DecryptStringKt.decodeString(new byte[]{}, 142));
        if (splites == null || splites.length < 4) {
            return null;
        }
        final String dbName = splites[2];
        final String tableName = splites[3];

        if (NativeStringDecoder.decodeString(new byte[]{}, 36).equals(dbName)) {
            return DataManager.getInstance(getContext()).getDatabase().query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
        }
        return null;
    }

    /**
     * 更新数据库
     *
     * @param uri           The URI to update.
     * @param values        A set of column_name/value pairs to write.
     * @param selection     The optional WHERE clause to append to the UPDATE statement or {@code null}
     * @param selectionArgs Values that replace the ?s in selection, in order.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (isEmptyUri(uri)) {
            return 0;
        }

        final String[] splites = uri.getPath().split(DecryptStringKt.decodeString(new byte[]{}, 113));
        if (splites == null || splites.length < 4) {
            return 0;
        }
        final String dbName = splites[2];
        final String tableName = splites[3];

        if (NativeStringDecoder.decodeString(new byte[]{}, 13).equals(dbName))
        {
            return DataManager.getInstance(getContext()).getDatabase().update(tableName, values, selection, selectionArgs);
        }
        return 0;
    }
}
