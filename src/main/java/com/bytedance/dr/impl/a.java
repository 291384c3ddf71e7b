/*
 * Gives the base class b three pieces of one binder-backed identifier source: a display name, an
 * explicit Intent naming the action and component to bind, and an adapter. The adapter first wraps
 * the returned IBinder as interface d, then reads a string from it with a hand-built transaction.
 */
package com.bytedance.dr.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.bytedance.bdtracker.u5;

import app.protect.strings.cipher.runtime.StringCipher;

public final class a extends b<com.bytedance.dr.aidl.d> {

    public a() {
        super(StringCipher.decrypt(new byte[]{}, 95));
    }

    @Override
    public String getName() {
        return StringCipher.decrypt(new byte[]{}, 73);
    }

    @Override
    public Intent a(Context context) {
        Intent intent = new Intent();
        intent.setAction(StringCipher.decrypt(new byte[]{}, 66));
        intent.setComponent(new ComponentName(StringCipher.decrypt(new byte[]{}, 90), StringCipher.decrypt(new byte[]{}, 187)));
        return intent;
    }

    @Override
    public u5.b<com.bytedance.dr.aidl.d, String> a() {
        return new u5.b<com.bytedance.dr.aidl.d, String>() {
            @Override
            public com.bytedance.dr.aidl.d a(IBinder binder) {
                return com.bytedance.dr.aidl.d.a.a(binder);
            }

            @Override
            public String a(com.bytedance.dr.aidl.d service) throws RemoteException {
                String result = null;
                if (service != null) {
                    android.os.Parcel data = android.os.Parcel.obtain();
                    android.os.Parcel reply = android.os.Parcel.obtain();
                    try {
                        // The token must match the interface descriptor the remote side checks.
                        // The cast assumes service is the proxy a_2, whose field a holds the
                        // remote binder.
                        data.writeInterfaceToken(StringCipher.decrypt(new byte[]{}, 44));
                        // transaction 3 sent straight to the proxy's remote binder
                        ((com.bytedance.dr.aidl.d.a.a_2) service).a.transact(3, data, reply, 0);
                        // Rethrows any exception the service wrote into the reply before the
                        // string is read.
                        reply.readException();
                        result = reply.readString();
                    } finally {
                        // Both parcels are recycled even when transact or readException throws.
                        reply.recycle();
                        data.recycle();
                    }
                }
                // Stays null when no service was provided.
                return result;
            }
        };
    }
}
