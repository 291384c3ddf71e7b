/*
 * Fetches the identifier from a bound remote service via the base class b, but its getOaid first
 * starts a companion service. The started service gets the caller's package name and a boolean
 * extra. A failure to start is logged and does not stop the lookup. The bind Intent names a class
 * and an action and also carries the caller's package name. The adapter wraps the IBinder as
 * interface h and asks its proxy for the string.
 */
package com.bytedance.dr.impl;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import app.util.codec.StringDecoder;
import com.bytedance.applog.log.LoggerImpl;
import com.bytedance.bdtracker.u5;
import com.bytedance.dr.OaidApi;

import app.protect.strings.cipher.runtime.StringCipher;

public final class c extends b<com.bytedance.dr.aidl.h> {

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, 247);
    }

    @Override
    public OaidApi.a getOaid(@NonNull Context context) {
        // The caller's package name travels as an extra, so the remote side can tell which app is
        // asking.
        String packageName = context.getPackageName();
        // 尝试拉活服务
        Intent serviceIntent = new Intent();
        serviceIntent.setClassName(StringCipher.decrypt(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 23));
        serviceIntent.setAction(StringCipher.decrypt(new byte[]{}, 167));
        serviceIntent.putExtra(StringCipher.decrypt(new byte[]{}, 255), packageName);
        try {
            serviceIntent.putExtra(StringCipher.decrypt(new byte[]{}, 121), true);
            // startService can throw, for example when background starts are restricted. The catch
            // keeps the lookup going.
            context.startService(serviceIntent);
        } catch (Exception e) {
            LoggerImpl.global().error(1, StringDecoder.decode(new byte[]{}, 98), e);
        }
        // Whether or not the start worked, the bind-and-query path of b decides the result.
        return super.getOaid(context);
    }

    public c() {
        super(StringDecoder.decode(new byte[]{}, 109));
    }

    @Override
    public Intent a(Context context) {
        Intent intent = new Intent();
        intent.setClassName(StringCipher.decrypt(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 95));
        intent.setAction(StringDecoder.decode(new byte[]{}, 240));
        String packageName = context.getPackageName();
        // The bind request carries the caller's package name as well.
        intent.putExtra(StringCipher.decrypt(new byte[]{}, 120), packageName);
        return intent;
    }

    @Override
    public u5.b<com.bytedance.dr.aidl.h, String> a() {
        return new u5.b<com.bytedance.dr.aidl.h, String>() {
            @Override
            public com.bytedance.dr.aidl.h a(IBinder binder) {
                return com.bytedance.dr.aidl.h.a.a(binder);
            }

            @Override
            public String a(com.bytedance.dr.aidl.h service) throws RemoteException {
                String result = null;
                if (service != null) {
                    // The cast assumes service is the proxy a_2. The string comes from its a().
                    result = ((com.bytedance.dr.aidl.h.a.a_2) service).a();
                }
                return result;
            }
        };
    }

}
