/*
 * Reads an OAID by calling a method on a content provider and unpacking the Bundle it returns.
 * getOaid chooses how to make the call based on the API level. It then reads an int status from
 * the Bundle: a status of 0 copies a string into an OaidResult, and any other status logs the
 * error text, if present, and returns null. support gates the whole path on the platform version.
 */
package com.bytedance.dr.impl;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.applog.log.LoggerImpl;
import com.bytedance.dr.OaidApi;
import com.lorrinor.nativecodec.NativeStringDecoder;
import app.util.codec.DecryptStringKt;

/**
 * oaid get through Bundle.
 *
 * 只在安卓10及以上生效
 */
public final class BundleCallOaidApi implements OaidApi {

    @Override
    public String getName() {
        return NativeStringDecoder.decodeString(new byte[]{}, 159);
    }

    @Override
    public OaidApi.OaidResult getOaid(@NonNull Context context) {
        Uri uri = Uri.parse(DecryptStringKt.decodeString(new byte[]{}, 213));
        try {
            int currentApiVersion = Build.VERSION.SDK_INT;
            Bundle bundle;
            // Above API 17 the call goes through a ContentProviderClient acquired for the uri. A
            // null client means no provider answers that uri, so the method returns null without
            // making any call.
            if (currentApiVersion > 17) {
                ContentResolver contentResolver = context.getContentResolver();
                ContentProviderClient client = contentResolver.acquireContentProviderClient(uri);
                if (client == null) {
                    return null;
                }
                bundle = client.call(DecryptStringKt.decodeString(new byte[]{}, 216), null, null);
                // ContentProviderClient.close() exists only from API 24, so older levels free the
                // client with release() instead.
                if (currentApiVersion >= 24) {
                    client.close();
                } else {
                    client.release();
                }
            } else {
                ContentResolver contentResolver = context.getContentResolver();
                bundle = contentResolver.call(uri, DecryptStringKt.decodeString(new byte[]{}, 196), null, null);
            }
            if (bundle == null) {
                return null;
            }
            // A Bundle without the status key yields -1, which is handled like any other non-zero
            // code: as failure.
            int code = bundle.getInt(NativeStringDecoder.decodeString(new byte[]{}, 59), -1);
            if (code == 0) {
                OaidApi.OaidResult result = new OaidApi.OaidResult();
                result.id = bundle.getString(NativeStringDecoder.decodeString(new byte[]{}, 219));
                return result;
            }
            String errorInfo = bundle.getString(NativeStringDecoder.decodeString(new byte[]{}, 135));
            if (!TextUtils.isEmpty(errorInfo)) {
                LoggerImpl.global().error(1, errorInfo, new Object[0]);
            }
            return null;
        } catch (Exception throwable) {
            LoggerImpl.global().error(1, NativeStringDecoder.decodeString(new byte[]{}, 0), throwable, new Object[0]);
            return null;
        }
    }

    @Override
    public boolean support(Context context) {
        // Returns true only for SDK_INT 29 and above, because 28 itself is excluded.
        return Build.VERSION.SDK_INT > 28;
    }

}
