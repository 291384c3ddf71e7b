/*
 * Proxy over a remote binder with two calls, getIdentifier for a string and isLimited for a flag,
 * both sent as transaction code 1 with different interface tokens. The methods share no state
 * besides the binder, can be called in any order, and each swallows failures, returning null or
 * false.
 */
package com.kwad.sdk.core.oaid3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public interface LimitService extends IInterface {

    final class LimitServiceProxy implements LimitService {
        private IBinder remote;

        public LimitServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        public final String getIdentifier() {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();
            try {
                parcel.writeInterfaceToken(NativeStringDecoder.decode(new byte[]{}, 127));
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

        /**
         * Starts from false and flips to true only when the call completes and the reply's int is
         * 0; a reply of 1, or any exception, including one rethrown by readException, leaves
         * false.
         */
        public final boolean isLimited() {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();
            boolean result = false;
            try {
                parcel.writeInterfaceToken(DecryptStringKt.decrypt(new byte[]{}, 245));
                this.remote.transact(1, parcel, parcel2, 0);
                parcel2.readException();
                if (parcel2.readInt() == 0) {
                    result = true;
                }
            } catch (Exception e) {
            } finally {
                parcel.recycle();
                parcel2.recycle();
            }
            return result;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }
    }
}
