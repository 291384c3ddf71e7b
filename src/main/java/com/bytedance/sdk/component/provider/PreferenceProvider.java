/*
 * Answers ContentProvider-style calls by splitting the Uri path on a decoded separator. The third
 * piece selects an action and the fourth carries a key, while a query parameter names the
 * preference file. insert and update write one value through PreferenceCache. query lists every
 * entry of a file, delete clears a file or removes one key, and getType returns either a presence
 * flag or the stored value as text.
 */
package com.bytedance.sdk.component.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Map;

public class PreferenceProvider {

    public String getTag() {
        return DecryptStringKt.decryptString(new byte[]{}, 21);
    }

    /**
     * 处理插入数据消息
     */
    public Uri insert(Uri uri, ContentValues values) {
        if (values == null) {
            return null;
        }
        // At least four pieces are needed; the fourth is used as the key.
        String[] action = uri.getPath().split(DecryptStringKt.decryptString(new byte[]{}, 218));
        if (action.length < 4) {
            return null;
        }
        String key = action[3];
        // The value comes from one decoded ContentValues column; when it is absent nothing is
        // written.
        Object value = values.get(DecryptStringKt.decryptString(new byte[]{}, 41));
        if (value != null) {
            String fileName = uri.getQueryParameter(NativeStringDecoder.decode(new byte[]{}, 149));
            PreferenceCache.putValue(fileName, key, value);
        }
        // Returns null on every path; no Uri for the new row is produced.
        return null;
    }

    /**
     * 查询参数
     */
    public Cursor query(Uri uri, String[] strings, String s, String[] strings2, String s2) {
        // Only the selector at the third piece is honoured; projection, selection and sort
        // arguments are ignored.
        String[] action = uri.getPath().split(NativeStringDecoder.decode(new byte[]{}, 184));
        if (action.length < 3) {
            return null;
        }
        String method = action[2];
        if (!method.equals(DecryptStringKt.decryptString(new byte[]{}, 178))) {
            return null;
        }
        String fileName = uri.getQueryParameter(NativeStringDecoder.decode(new byte[]{}, 43));
        Map<String, ?> map = PreferenceCache.getAll2(fileName);
        if (map != null) {
            MatrixCursor cursor = new MatrixCursor(new String[]{});
            for (String key : map.keySet()) {
                // Each row is key, type tag, value; the tag stays null for types other than the
                // five listed.
                Object[] values = new Object[3];
                values[0] = key;
                values[2] = map.get(key);
                if (values[2] instanceof Boolean) {
                    values[1] = NativeStringDecoder.decode(new byte[]{}, 28);
                } else if (values[2] instanceof String) {
                    values[1] = DecryptStringKt.decryptString(new byte[]{}, 101);
                } else if (values[2] instanceof Integer) {
                    values[1] = DecryptStringKt.decryptString(new byte[]{}, 223);
                } else if (values[2] instanceof Long) {
                    values[1] = NativeStringDecoder.decode(new byte[]{}, 217);
                } else if (values[2] instanceof Float) {
                    values[1] = DecryptStringKt.decryptString(new byte[]{}, 49);
                }
                cursor.addRow(values);
            }
            return cursor;
        }
        return null;
    }

    /**
     * 数据修改和插入的逻辑是一样的
     */
    public int update(Uri uri, ContentValues values, String s, String[] strings) {
        // Shares insert's path parsing and always reports 0 rows changed.
        if (values == null) {
            return 0;
        }
        insert(uri, values);
        return 0;
    }

    /**
     * 处理删除相关的功能
     */
    public int delete(Uri uri, String selection, String[] strings) {
        //最后一位是key
        String[] action = uri.getPath().split(NativeStringDecoder.decode(new byte[]{}, 137));
        if (action.length < 3) {
            return 0;
        }
        String method = action[2];
        // When the third piece matches this decoded action, the whole file is cleared and no key
        // is needed.
        if (method.equals(DecryptStringKt.decryptString(new byte[]{}, 122))) {
            String fileName = uri.getQueryParameter(NativeStringDecoder.decode(new byte[]{}, 117));
            PreferenceCache.clearAll(fileName);
            return 0;
        } else {
            // Otherwise the fourth piece names the key, which is removed only if contains finds
            // it.
            if (action.length < 4) {
                return 0;
            }
            String typeOrKey = action[3];
            if (PreferenceCache.contains(uri.getQueryParameter(DecryptStringKt.decryptString(new byte[]{}, 145)), typeOrKey)) {
                PreferenceCache.remove(uri.getQueryParameter(DecryptStringKt.decryptString(new byte[]{}, 233)), typeOrKey);
            }
            return 0;
        }
    }

    /**
     * SP取值
     */
    public String getType(Uri uri) {
        // Needs four pieces: the third is either a decoded check action or a type tag, and the
        // fourth is the key.
        String[] action = uri.getPath().split(DecryptStringKt.decryptString(new byte[]{}, 238));
        if (action.length < 4) {
            return null;
        }
        String key = action[3];
        String action2 = action[2];
        if (action2.equals(DecryptStringKt.decryptString(new byte[]{}, 108))) {
            String name = uri.getQueryParameter(DecryptStringKt.decryptString(new byte[]{}, 24));
            boolean value = PreferenceCache.contains(name, key);
            // Yields "true" or "false" for the key's presence.
            return "" + value;
        } else {
            // The third piece is passed as the type tag, so a missing key or unknown tag comes
            // back as the text "null".
            String value = PreferenceCache.getStringOrDefault(uri.getQueryParameter(NativeStringDecoder.decode(new byte[]{}, 48)), key, action2);
            return "" + value;
        }
    }
}
