/*
 * Wraps a remote binder so a caller can fetch one string identifier over IPC: getID writes an
 * interface token, sends transaction code 1 and reads back a string, and any failure, including a
 * remote exception rethrown by readException, becomes null.
 */
package com.kwad.sdk.core.oaid3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.lorrinor.nativecodec.NativeStringDecoder;

public interface ClientIdService extends IInterface {

    final class ClientIdServiceProxy implements ClientIdService {
        private IBinder remote;

        public ClientIdServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        public final String getID() {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();
            try {
                parcel.writeInterfaceToken(NativeStringDecoder.decode(new byte[]{}, 93));
                this.remote.transact(1, parcel, parcel2, 0);
                parcel2.readException();
                return parcel2.readString();
            } catch (Exception e) {
                return null;
            } finally {
                // Both parcels come from a shared pool, so they are released here on every exit
                // path, including the early returns.
                parcel2.recycle();
                parcel.recycle();
            }
        }
    }
}
