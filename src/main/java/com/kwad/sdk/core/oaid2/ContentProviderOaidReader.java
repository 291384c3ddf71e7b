/*
 * Reads an identifier string from a content provider by invoking its call method with a method
 * name and reading the returned Bundle. A string field is taken only when the Bundle's integer
 * status field equals 0. Above API 17 the call goes through an explicitly acquired
 * ContentProviderClient, while older levels call through the ContentResolver directly. Any
 * exception leaves the result as the empty string.
 */
package com.kwad.sdk.core.oaid2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class ContentProviderOaidReader {
    /**
     * Used only to reach the ContentResolver, and assigned only in the constructor.
     */
    private Context mContext;

    public ContentProviderOaidReader(Context context) {
        this.mContext = context;
    }

    public final String getOAID() {
        Uri parse;
        Bundle bundle;
        String string;
        String str = "";
        try {
            parse = Uri.parse(NativeStringDecoder.decodeString(new byte[0], 161));
            if (Build.VERSION.SDK_INT > 17) {
                ContentProviderClient acquireContentProviderClient = this.mContext.getContentResolver().acquireContentProviderClient(parse);
                bundle = acquireContentProviderClient.call(NativeStringDecoder.decodeString(new byte[0], 160), null, null);
                // ContentProviderClient.close exists only from API 24, so older levels hand the
                // client back with release instead.
                if (Build.VERSION.SDK_INT >= 24) {
                    acquireContentProviderClient.close();
                } else {
                    acquireContentProviderClient.release();
                }
            } else {
                bundle = this.mContext.getContentResolver().call(parse, DecryptStringKt.decodeString(new byte[0], 254), null, null);
            }
            if (bundle != null) {
                // A missing status key reads as the default -1, so the result stays empty unless
                // the provider explicitly reports 0.
                if (bundle.getInt(DecryptStringKt.decodeString(new byte[0], 157), -1) == 0) {
                    str = bundle.getString(NativeStringDecoder.decodeString(new byte[0], 31));
                }
                // This second string is read whatever the status, but it only feeds the message
                // below and never reaches the return value.
                string = bundle.getString(NativeStringDecoder.decodeString(new byte[0], 113));
                // Debug message that is built but never logged
                StringBuilder sb = new StringBuilder(NativeStringDecoder.decodeString(new byte[0], 168));
                sb.append(str);
                sb.append(NativeStringDecoder.decodeString(new byte[0], 78));
                sb.append(string);
            }
        } catch (Exception unused) {
        }
        return str;
    }
}
