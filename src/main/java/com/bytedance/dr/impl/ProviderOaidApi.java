/*
 * Reads an oaid from a content provider, offered only when a system property holds one expected
 * value. propertyChecker is static, shared by every instance, and backs support. getOaid queries
 * the provider URI and takes one column from the first row. It returns a Result whose oaid stays
 * null on any failure.
 */
package com.bytedance.dr.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.applog.log.LoggerImpl;
import com.bytedance.bdtracker.CloseUtils;
import com.bytedance.bdtracker.AsyncTask2;
import com.bytedance.dr.OaidApi;

import app.util.codec.DecryptStringKt;

/** @Description: 通过provider获取oaid。 */
public final class ProviderOaidApi implements OaidApi {

    /**
     * 比较系统属性与预期值，判断是否支持。
     */
    public static final AsyncTask2<Boolean> propertyChecker = new AsyncTask2<Boolean>() {
        @Override
        public Boolean compute(Object... params) {
            // A missing property yields the given default, which then goes through the same
            // equality check.
            String value = getSystemProperty(NativeStringDecoder.decode(new byte[]{}, 98), DecryptStringKt.decode(new byte[]{}, 62));
            return NativeStringDecoder.decode(new byte[]{}, 157).equals(value);
        }
    };

    /**
     * SystemProperties is a hidden platform API; any throwable from it is swallowed and the
     * default returned.
     */
    public static String getSystemProperty(String key, String def){
        String result = def;
        try {
            result = SystemProperties.get(key, def);
        } catch (Throwable ignored) {}
        return  result;
    }

    @Override
    public boolean support(Context context) {
        return propertyChecker.get();
    }

    @Override
    public String getName() {
        return DecryptStringKt.decode(new byte[]{}, 4);
    }

    @Override
    public Result getOaid(@NonNull Context context) {
        Result entity = new Result();

        Uri uri = Uri.parse(DecryptStringKt.decode(new byte[]{}, 117));
        if (uri != null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    // Only the first row is read; an empty cursor leaves oaid null.
                    if (cursor.moveToNext()) {
                        entity.oaid = cursor.getString(cursor.getColumnIndex(NativeStringDecoder.decode(new byte[]{}, 90)));
                    }
                }
            } catch (Exception e) {
                // Query or read errors are logged, and the empty Result is still returned.
                LoggerImpl.global().error(1, NativeStringDecoder.decode(new byte[]{}, 104), e, new Object[0]);
            } finally {
                // Runs on every path, including when the cursor is null.
                CloseUtils.closeQuietly(cursor);
            }
        }
        return entity;
    }
}
