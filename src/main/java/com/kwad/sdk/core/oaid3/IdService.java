/*
 * Client-side proxy that asks a remote binder for a string identifier with transaction code 3,
 * unlike the code 1 used by the other single-string proxies in this package; failures yield null
 * rather than an exception.
 */
package com.kwad.sdk.core.oaid3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.util.codec.DecryptStringKt;

public interface IdService extends IInterface {

    final class IdServiceProxy implements IdService {
        private final IBinder remote;

        public IdServiceProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public final IBinder asBinder() {
            return remote;
        }

        public final String getID() {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();
            try {
                parcel.writeInterfaceToken(DecryptStringKt.decrypt(new byte[]{}, 71));
                remote.transact(3, parcel, parcel2, 0);
                // readException rethrows any exception the remote side wrote into the reply, so it
                // has to run before readString; the catch then turns it into null.
                parcel2.readException();
                return parcel2.readString();
            } catch (Exception e) {
                return null;
            } finally {
                parcel.recycle();
                parcel2.recycle();
            }
        }
    }
}
