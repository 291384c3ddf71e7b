/*
 * Same shape as OaidInfoService but with getOaid and a token from NativeStringDecoder: the proxy
 * sends transaction code 1 to the wrapped binder and returns the reply string, or null on any
 * failure.
 */
package com.kwad.sdk.core.oaid3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.lorrinor.nativecodec.NativeStringDecoder;

public interface OaidService extends IInterface {

    final class OaidServiceProxy implements OaidService {
        private IBinder remote;

        public OaidServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        @Override
        public final String getOaid() {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();
            try {
                parcel.writeInterfaceToken(NativeStringDecoder.decode(new byte[]{}, 126));
                this.remote.transact(1, parcel, parcel2, 0);
                parcel2.readException();
                return parcel2.readString();
            } catch (Exception e) {
                return null;
            } finally {
                // The reply parcel is recycled first here; the order does not matter, since both
                // are released on every exit path after the string has been read.
                parcel2.recycle();
                parcel.recycle();
            }
        }
    }

    String getOaid();
}
