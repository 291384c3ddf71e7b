/*
 * Proxy for a remote call that takes three strings and returns one: getSerID writes the token and
 * the three arguments, sends transaction code 1 and reads back a string, returning null on any
 * failure.
 */
package com.kwad.sdk.core.oaid3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.lorrinor.nativecodec.NativeStringDecoder;

public interface SerIdService extends IInterface {
    String getSerID(String str, String str2, String str3);

    final class SerIdServiceProxy implements SerIdService {
        private IBinder remote;

        public SerIdServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        @Override
        public final String getSerID(String str, String str2, String str3) {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();
            try {
                parcel.writeInterfaceToken(NativeStringDecoder.decode(new byte[]{}, 220));
                // The three strings are written in parameter order and must match the order in
                // which the remote side reads them; writeString also accepts null arguments.
                parcel.writeString(str);
                parcel.writeString(str2);
                parcel.writeString(str3);
                this.remote.transact(1, parcel, parcel2, 0);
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
