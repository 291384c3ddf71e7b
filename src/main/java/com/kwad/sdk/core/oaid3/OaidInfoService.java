/*
 * Declares getOAID and supplies a proxy that implements it by sending transaction code 1 to a
 * remote binder, with a token from DecryptStringKt, and reading the reply string.
 */
package com.kwad.sdk.core.oaid3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.util.codec.DecryptStringKt;

public interface OaidInfoService extends IInterface {

    final class OaidInfoServiceProxy implements OaidInfoService {
        private IBinder remote;

        public OaidInfoServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        @Override
        public final String getOAID() {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();
            try {
                parcel.writeInterfaceToken(DecryptStringKt.decrypt(new byte[]{}, 185));
                this.remote.transact(1, parcel, parcel2, 0);
                parcel2.readException();
                // Returns whatever string the remote wrote, which may itself be null; a transport
                // failure or remote exception also yields null, so callers cannot tell the cases
                // apart.
                return parcel2.readString();
            } catch (Exception e) {
                return null;
            } finally {
                parcel.recycle();
                parcel2.recycle();
            }
        }
    }

    String getOAID();
}
