/*
 * Keeps, per ad id, a callback list holding one remote IAdCallback and delivers named actions to
 * it across process boundaries. registerListener stores a fresh RemoteCallbackList under the id,
 * and broadcastEvent hands off to dispatch. dispatch looks the list up, walks it between
 * beginBroadcast and finishBroadcast, and maps the action string to one IAdCallback method. The
 * map is static and wrapped as synchronized, and registering and dispatching also lock on the
 * instance returned by getInstance.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.IAdCallback;

import app.util.codec.DecryptStringKt;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ListenerRegistry extends AidlStubBase {

    /**
     * Static, so every instance shares the same registry; keys are ad ids, and each value is a
     * list built with a single listener.
     */
    private static Map<String, RemoteCallbackList<IAdCallback>> listeners = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<IAdCallback>>());

    @Override
    public synchronized void registerListener(String adId, IAdCallback listener) throws RemoteException {
        // A new list is created on every call, so registering again for the same ad id replaces
        // the earlier list and only the newest listener receives later events.
        RemoteCallbackList<IAdCallback> remoteCallbackList = new RemoteCallbackList<IAdCallback>();
        remoteCallbackList.register(listener);
        listeners.put(adId, remoteCallbackList);
    }

    @Override
    public void broadcastEvent(String adId, String action) throws RemoteException {
        dispatch(adId,action);
    }

    private synchronized void dispatch(String adId, String action) {
        try {
            if (listeners != null) {
                // For the action equal to this decoded constant, the entry is removed while it is
                // fetched, so this broadcast is the last one reaching that ad id; any other action
                // leaves the entry in place.
                RemoteCallbackList<IAdCallback> remoteCallbackList = NativeStringDecoder.decodeString(new byte[]{}, 116).equals(action) ?
                        listeners.remove(adId) : listeners.get(adId);
                if (remoteCallbackList != null) {
                    // beginBroadcast returns the count of live callbacks, and items may be read by
                    // index in the range 0 to N-1 only until finishBroadcast is called.
                    int N = remoteCallbackList.beginBroadcast();
                    for (int i = 0; i < N; i++) {
                        // Each callback gets its own try, so a dead or throwing process is logged
                        // while the loop goes on to the rest and still reaches finishBroadcast.
                        try {
                            IAdCallback item = remoteCallbackList.getBroadcastItem(i);
                            if (item != null) {
                                // The action is matched against decoded constants in order; an
                                // action matching none of them calls nothing on the item.
                                if (NativeStringDecoder.decodeString(new byte[]{}, 226).equals(action)) {
                                    item.onShow();
                                } else if (DecryptStringKt.decodeString(new byte[]{}, 151).equals(action)) {
                                    item.onClick();
                                } else if (DecryptStringKt.decodeString(new byte[]{}, 192).equals(action)) {
                                    item.onComplete();
                                } else if (NativeStringDecoder.decodeString(new byte[]{}, 51).equals(action)) {
                                    item.onError();
                                } else if (DecryptStringKt.decodeString(new byte[]{}, 47).equals(action)) {
                                    item.onSkip();
                                } else if (DecryptStringKt.decodeString(new byte[]{}, 221).equals(action)) {
                                    item.onClose();
                                }
                            }
                        } catch (Throwable th) {
                            Logger2.error(NativeStringDecoder.decodeString(new byte[]{}, 113), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 173)).append(action).append(NativeStringDecoder.decodeString(new byte[]{}, 131)).toString(), th);
                        }
                    }
                    // Required pairing for beginBroadcast; without it the next beginBroadcast on
                    // this list throws because a broadcast is still open.
                    remoteCallbackList.finishBroadcast();
                    // For one decoded action the list is also killed, which unregisters its
                    // callbacks and makes later register calls on that list fail.
                    if (DecryptStringKt.decodeString(new byte[]{}, 39).equals(action)) {
                        remoteCallbackList.kill();
                    }
                }
            }
        } catch (Throwable th2) {
            // Failures outside the per-item loop are logged together with the action instead of
            // being thrown back to the binder caller.
            Logger2.error(NativeStringDecoder.decodeString(new byte[]{}, 116), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 51)).append(action).append(DecryptStringKt.decodeString(new byte[]{}, 36)).toString(), th2);
        }
    }

    private static volatile ListenerRegistry mSelf = null;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from both creating one.
     */
    public static ListenerRegistry getInstance() {
        if (mSelf == null) {
            synchronized (ListenerRegistry.class) {
                if (mSelf == null) {
                    mSelf = new ListenerRegistry();
                }
            }
        }
        return mSelf;
    }
}
