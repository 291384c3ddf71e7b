/*
 * Queries a content provider URI and returns the named column from the first row. The result is
 * the empty string when the cursor is null or empty, or when an Exception is thrown.
 */
package com.kwad.sdk.core.oaid2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.crash.utils.IoUtils;

import app.util.codec.DecryptStringKt;

public final class CursorOaidReader {
    private Context mContext;

    public CursorOaidReader(Context context) {
        this.mContext = context;
    }

    public final String getOAID() {
        String str = "";
        Cursor cursor = null;
        try {
            cursor = this.mContext.getContentResolver().query(Uri.parse(NativeStringDecoder.decodeString(new byte[0], 49)), null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                str = cursor.getString(cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[0], 49)));
                StringBuilder sb = new StringBuilder(NativeStringDecoder.decodeString(new byte[0], 225));
                sb.append(str);
            }
        } catch (Exception unused) {
        } catch (Throwable th) {
            // Only non-Exception throwables land here, and they still get the cursor closed before
            // propagating.
            IoUtils.closeQuietly(cursor);
            throw th;
        }
        // On every normal or caught-Exception path the cursor is closed here, and closeQuietly is
        // handed null when the query produced none.
        IoUtils.closeQuietly(cursor);
        return str;
    }
}
