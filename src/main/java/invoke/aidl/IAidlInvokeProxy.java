/*
 * Client-side binder proxy that writes a dispatchInvoke call into a Parcel and sends it one-way to
 * the remote binder. If that transaction returns false, it hands the call to the default
 * implementation from ByteCodec, when one exists.
 */
package invoke.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IAidlInvokeProxy implements IAidlInvoke {
    public IBinder remote;
    public static IAidlInvoke defaultImpl;

    public IAidlInvokeProxy(IBinder remote) {
        super();
        this.remote = remote;
    }

    @Override  // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }

    @Override  // invoke.aidl.IAidlInvoke
    public void dispatchInvoke(InvokeData invokeData, IAidlCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            // The receiving side checks this token before it reads the rest of the parcel.
            _data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
            // A presence flag of 1 or 0 comes before the parcelable, so the reader knows whether
            // an InvokeData follows.
            if(invokeData != null) {
                _data.writeInt(1);
                invokeData.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }

            // A null callback is written as a null binder.
            _data.writeStrongBinder((callback == null ? null : callback.asBinder()));
            // Transaction code 2 is sent one-way with no reply parcel. The call returns when
            // transact succeeds or when there is no default implementation to fall back on.
            if(this.remote.transact(2, _data, null, IBinder.FLAG_ONEWAY) || ByteCodec.getDefaultImpl() == null) {
                return;
            }

            ByteCodec.getDefaultImpl().dispatchInvoke(invokeData, callback);
        }
        finally {
            // Runs in finally, so the parcel is returned to the pool even when transact throws
            // RemoteException.
            _data.recycle();
        }
    }
}
