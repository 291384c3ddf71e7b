/*
 * ServiceConnector callback that converts the bound binder to an IAuxListener and reads a string
 * id and a boolean flag through two consecutive Binder transactions, returning both as a Pair. The
 * constructor accepts an OaidImpl but keeps no state, so every instance behaves the same.
 */
package com.bytedance.dr.impl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

import com.bytedance.bdtracker.ServiceConnector;
import com.bytedance.dr.aidl.IAuxListener;
import com.lorrinor.nativecodec.NativeStringDecoder;
import app.util.codec.DecryptStringKt;

/**
 * Reads a string id and a boolean flag from the bound service in two calls.
 */
public class PairAidlFetcher implements ServiceConnector.ConnectorCallback<IAuxListener, Pair<String, Boolean>> {
    /**
     * The OaidImpl argument is neither stored nor used.
     */
    public PairAidlFetcher(OaidImpl oaidHelper) {
    }

    @Override
    public IAuxListener getService(IBinder service) {
        return IAuxListener.Stub.asInterface(service);
    }

    @Override
    public Pair<String, Boolean> fetch(IAuxListener iAuxListener) throws
            RemoteException {
        if (iAuxListener == null) {
            return null;
        }
        // The cast assumes the binder is a remote proxy; a local Stub would throw
        // ClassCastException.
        IAuxListener.Stub.Proxy proxy = (IAuxListener.Stub.Proxy) iAuxListener;
        String param1;
        boolean param2;

        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(NativeStringDecoder.decodeString(new byte[] {9, 102, 9, 42, 87, 6, 112, -78, -31, -93, -2, 23, 58, 30, 24, -22, 28, -19, 44, 44, -54, -67, 38, -127, -51, 103, 122, 123, -106, 90, -36, -106, -32, -71, -104, 64, -127, 11, -68, 9, 93, -88, -68, -100, 49, -71, -56, 106, -104, 38, -83, -37, -10}, 109));
            // Transaction 1 returns the id string. If it throws, the exception propagates before
            // transaction 2 is sent, so no partial Pair is ever built.
            proxy.remote.transact(1, _data, _reply, 0);
            _reply.readException();
            param1 = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        _data = Parcel.obtain();
        _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DecryptStringKt.decodeString(new byte[]{}, 252));
            proxy.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            // The flag arrives as an int, and any non-zero value maps to true: 1 gives true and 0
            // gives false.
            param2 = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return new Pair<>(param1, param2);
    }
}
