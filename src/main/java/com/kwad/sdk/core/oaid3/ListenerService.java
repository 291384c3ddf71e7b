/*
 * Proxy that registers and unregisters a ResultCallback with a remote service: each call passes
 * the callback as a strong binder, so the remote side can later reach its onResult through
 * ResultCallbackStub.onTransact. Registration uses transaction code 2 and removal code 3, and
 * every error is swallowed, so callers get no signal that either call failed.
 */
package com.kwad.sdk.core.oaid3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public interface ListenerService extends IInterface {

    final class ListenerServiceProxy extends Binder implements ListenerService {
        private IBinder remote;

        public ListenerServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        public final void registerCallback(ResultCallback resultCallback) {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();
            try {
                parcel.writeInterfaceToken(NativeStringDecoder.decode(new byte[]{}, 194));
                // A null callback is written as a null binder; a non-null one must be a
                // ResultCallbackStub, because any other implementation throws ClassCastException
                // here, which the Throwable catch absorbs before any transaction is sent.
                parcel.writeStrongBinder(resultCallback != null ? (ResultCallback.ResultCallbackStub) resultCallback : null);
                this.remote.transact(2, parcel, parcel2, 0);
                new StringBuilder(DecryptStringKt.decrypt(new byte[]{}, 154)).append(this.remote);
                parcel2.readException();
            } catch (Throwable unused) {
            } finally {
                parcel.recycle();
                parcel2.recycle();
            }
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        public final void unregisterCallback(ResultCallback resultCallback) {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();
            try {
                parcel.writeInterfaceToken(NativeStringDecoder.decode(new byte[]{}, 132));
                parcel.writeStrongBinder(resultCallback != null ? (ResultCallback.ResultCallbackStub) resultCallback : null);
                this.remote.transact(3, parcel, parcel2, 0);
                parcel2.readException();
            } catch (Throwable unused) {
            } finally {
                parcel2.recycle();
                parcel.recycle();
            }
        }
    }
}
