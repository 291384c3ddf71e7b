/*
 * Implements OaidApi directly, without the base class b. It first reads the identifier and a
 * boolean from two Settings.Global entries, and if that fails it binds a service package. support
 * must run first, since it picks that package into field a. A successful bind fills the result
 * from a Pair and records the package's versionCode.
 */
package com.bytedance.dr.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.util.codec.StringDecoder;
import com.bytedance.applog.log.LoggerImpl;
import com.bytedance.bdtracker.a5;
import com.bytedance.bdtracker.m5;
import com.bytedance.bdtracker.u5;
import com.bytedance.dr.OaidApi;

import app.protect.strings.cipher.runtime.StringCipher;

public final class e implements OaidApi {

    public static class b extends OaidApi.a {
        /**
         * Version of the source: a fixed constant for the settings path, the package's versionCode
         * for the bind path, and 0 otherwise.
         */
        public long c = 0L;
    }

    /**
     * Package chosen by support. While it is null or empty, getOaid skips the bind path.
     */
    public String a;
    /**
     * True when any one of the three a5.a checks passes for params[0], which must be a Context.
     */
    public static final m5<Boolean> b = new m5<Boolean>() {
        @Override
        public Boolean a(Object[] params) {
            Context context = (Context) params[0];
            return (a5.a(context, StringCipher.decrypt(new byte[]{}, 252))
                    || a5.a(context, StringDecoder.decode(new byte[]{}, 24))
                    || a5.a(context, StringCipher.decrypt(new byte[]{}, 249)));
        }
    };

    @WorkerThread
    @Nullable
    @Override
    public OaidApi.a getOaid(@NonNull Context context) {
        b info = new b();

        // The settings path is used only on API 24 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                String oaid = Settings.Global.getString(context.getContentResolver(), StringCipher.decrypt(new byte[]{}, 95));
                String trackingEnabled = Settings.Global.getString(context.getContentResolver(), StringCipher.decrypt(new byte[]{}, 209));
                if (!TextUtils.isEmpty(oaid)) {
                    info.a = oaid;
                    // parseBoolean gives true only for "true", ignoring case, so a missing setting
                    // gives false.
                    info.b = Boolean.parseBoolean(trackingEnabled);
                    info.c = 202003021704L;
                    return info;
                }
            } catch (Throwable th) {
                LoggerImpl.global().error(1, StringDecoder.decode(new byte[]{}, 143), th);
            }
        }

        Pair<String, Boolean> taken = null;
        // Without a package chosen by support there is nothing to bind.
        if (!TextUtils.isEmpty(a)) {
            Intent queryIntent = new Intent(StringDecoder.decode(new byte[]{}, 105)).setPackage(a);
            // The helper f(this) must produce a Pair of the identifier and the boolean. A null
            // result keeps the defaults.
            taken = (Pair<String, Boolean>) new u5<>(context, queryIntent, new f(this)).a();
        }
        if (taken != null) {
            info.a = taken.first;
            info.b = taken.second;
            String packageName = a;
            // Defaults to 0 when the package info is null or the lookup throws.
            long version = 0;
            try {
                PackageInfo packageInfo = a5.a(context, packageName, 0);
                if (packageInfo != null) {
                    version = packageInfo.versionCode;
                }
            } catch (Throwable th) {
                LoggerImpl.global().error(1, StringDecoder.decode(new byte[]{}, 129), th);
            }
            info.c = version;
        }
        // Never null: if both paths fail, the result keeps its default fields.
        return info;
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, 135);
    }

    @Override
    public boolean support(Context context) {
        if (context == null) {
            return false;
        } else {
            // remember which service package to bind in getOaid
            if (a5.a(context, StringCipher.decrypt(new byte[]{}, 33))) {
                a = StringDecoder.decode(new byte[]{}, 172);
            } else if (a5.a(context, StringCipher.decrypt(new byte[]{}, 91))) {
                a = StringCipher.decrypt(new byte[]{}, 109);
            } else {
                // On neither earlier match, a still gets the third package, and the result depends
                // on its own check.
                a = StringCipher.decrypt(new byte[]{}, 211);
                return a5.a(context, a);
            }
            return true;
        }
    }

    public static boolean a(Context context) {
        // A null context gives false before the m5 holder is consulted.
        return context != null && b.b(context);
    }
}
