/*
 * Local binder base that a remote service calls back into: onTransact dispatches by transaction
 * code and forwards code 2 to the subclass's onResult. Subclasses only implement onResult;
 * registering an instance through ListenerServiceProxy gives the remote side a binder to call.
 */
package com.kwad.sdk.core.oaid3;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorrinor.nativecodec.NativeStringDecoder;

public interface ResultCallback extends IInterface {

    abstract class ResultCallbackStub extends Binder implements ResultCallback {
        public ResultCallbackStub() {
            // attachInterface lets queryLocalInterface return this object for the given descriptor
            // within the same process.
            attachInterface(this, NativeStringDecoder.decode(new byte[]{}, 60));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int stub, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (stub == 1) {
                data.enforceInterface(NativeStringDecoder.decode(new byte[]{}, 25));
                // The payload is read and discarded.
                data.readInt();
                data.readLong();
                data.readInt();
                data.readFloat();
                data.readDouble();
                data.readString();
                reply.writeNoException();
                return true;
            } else if (stub == 2) {
                data.enforceInterface(NativeStringDecoder.decode(new byte[]{}, 171));
                // Java evaluates arguments left to right, so the result code is read before the
                // presence flag; ints 7 then 1 followed by a bundle give onResult(7, bundle),
                // while 7 then 0 give onResult(7, null).
                onResult(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (stub != 1598968902) {
                return super.onTransact(stub, data, reply, flags);
            } else {
                // Interface descriptor query
                reply.writeString(NativeStringDecoder.decode(new byte[]{}, 93));
                return true;
            }
        }

        public abstract void onResult(int code, Bundle bundle);
    }
}
