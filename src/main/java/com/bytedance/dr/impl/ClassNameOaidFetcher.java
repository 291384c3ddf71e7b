/*
 * Fetches an OAID from a vendor AIDL service that is bound by an explicit component name. The
 * constructor hands a decoded string to AidlServiceBase, and createIntent builds the explicit
 * intent to bind. createCallback supplies the ServiceConnector callback, which turns the bound
 * IBinder into an ICallbackMarker and makes one raw Binder transaction that returns the id string.
 */
package com.bytedance.dr.impl;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.bytedance.bdtracker.ServiceConnector;
import com.bytedance.dr.aidl.ICallbackMarker;
import com.lorrinor.nativecodec.NativeStringDecoder;
import app.util.codec.DecryptStringKt;

/**
 * Call system manufacturers' aidl service through className
 */
public final class ClassNameOaidFetcher extends AidlServiceBase<ICallbackMarker> {

    public ClassNameOaidFetcher() {
        super(NativeStringDecoder.decodeString(new byte[]{}, 96));
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        // Setting both the package and the class name makes the intent target one component
        // directly instead of resolving it by action.
        intent.setClassName(NativeStringDecoder.decodeString(new byte[]{}, 41),
                DecryptStringKt.decodeString(new byte[]{}, 248));
        return intent;
    }


    @Override
    public String getName() {
        return NativeStringDecoder.decodeString(new byte[]{}, 173);
    }

    @Override
    public ServiceConnector.ConnectorCallback<ICallbackMarker, String> createCallback() {
        return new ServiceConnector.ConnectorCallback<ICallbackMarker, String>() {
            @Override
            public ICallbackMarker getService(IBinder service) {
                return ICallbackMarker.Stub.asInterface(service);
            }

            @Override
            public String fetch(ICallbackMarker iCallbackMarker) throws RemoteException {
                if (iCallbackMarker == null) {
                    return null;
                }

                // The cast relies on asInterface returning a Stub.Proxy, which happens when the
                // binder belongs to another process; a local Stub would fail the cast with
                // ClassCastException.
                ICallbackMarker.Stub.Proxy proxy = (ICallbackMarker.Stub.Proxy) iCallbackMarker;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(NativeStringDecoder.decodeString(new byte[]{}, 127));
                    // Transaction code 1 carries only the interface token. readException rethrows
                    // any exception reported by the remote side before the reply string is read.
                    proxy.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        };
    }

}
