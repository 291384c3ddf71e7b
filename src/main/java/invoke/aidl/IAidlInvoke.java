/*
 * Binder interface with a single call that passes an InvokeData and a callback to another process.
 */
package invoke.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAidlInvoke extends IInterface {
    void dispatchInvoke(InvokeData invokeData, IAidlCallback callback) throws RemoteException;
}
