/*
 * Keeps, per string id, a RemoteCallbackList of PendingEvent listeners and forwards download and
 * install events to them. register adds a listener under its id, and unregister removes that id's
 * whole list and releases it. dispatch either tears down a key's list or calls one listener method
 * on each entry, picked by the event type. The id-to-list map is static and wrapped by
 * Collections.synchronizedMap, so each single get, put or remove is serialized, while
 * dispatchEvent alone is synchronized as a whole.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.PendingEvent;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.CallbackWrapper;

import app.util.codec.DecryptStringKt;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * getInstance hands out one shared instance; register, unregister and dispatch override methods
 * declared by AidlStubBase.
 */
public class RemoteCallbackManager extends AidlStubBase {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile RemoteCallbackManager instance;
    /**
     * Static, so every instance shares the same id-to-list map.
     */
    private static Map<String, RemoteCallbackList<PendingEvent>> callbacks =
            Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<PendingEvent>>());

    public static RemoteCallbackManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the lock,
        // keeps two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (RemoteCallbackManager.class) {
                if (instance == null) {
                    instance = new RemoteCallbackManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void register(String callbackId, PendingEvent event) throws RemoteException {
        // A new id gets a fresh list, while a known id reuses its list, so several listeners can
        // share one id; the put that follows leaves the map unchanged in the reuse case.
        RemoteCallbackList<PendingEvent> list = callbacks.get(callbackId);
        if (list == null) {
            list = new RemoteCallbackList<>();
        }
        // RemoteCallbackList ignores a listener whose binder is already registered, so registering
        // the same listener twice adds no second entry.
        list.register(event);
        callbacks.put(callbackId, list);
        Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 79),
                NativeStringDecoder.decodeString(new byte[]{}, 183).concat(String.valueOf(callbackId)));
        Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 82),
                new StringBuilder(DecryptStringKt.decryptString(new byte[]{}, 201)).append(callbacks.size()).toString());
    }

    @Override
    public void unregister(String callbackId, PendingEvent event) throws RemoteException {
        if (callbacks == null) {
            Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 42),
                    NativeStringDecoder.decodeString(new byte[]{}, 59)
                            .concat(String.valueOf(callbackId)));
            return;
        }
        // Removes every listener under the id, not only the given event, which is not used to pick
        // one.
        RemoteCallbackList<PendingEvent> list = callbacks.remove(callbackId);
        // An unknown id has nothing to release, so the method only logs it and returns.
        if (list == null) {
            Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 167),
                    NativeStringDecoder.decodeString(new byte[]{}, 194)
                            .concat(String.valueOf(callbackId)));
            return;
        }
        releaseList(list);
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 116),
                DecryptStringKt.decryptString(new byte[]{}, 230).concat(String.valueOf(callbackId)));
        Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 164),
                new StringBuilder(DecryptStringKt.decryptString(new byte[]{}, 217)).append(callbacks.size()).toString());
    }

    @Override
    public void dispatch(String key, String eventType, long adId, long expirationTimestamp, String args1, String args2) throws RemoteException {
        dispatchEvent(key, eventType, adId, expirationTimestamp, args1, args2);
    }

    /**
     * Each item is cast to CallbackWrapper and released; a failing cast or release is caught per
     * item, so the rest are still released.
     */
    private void releaseList(RemoteCallbackList<PendingEvent> list) {
        if (list != null) {
            try {
                // beginBroadcast returns the entry count, and finishBroadcast must end the
                // broadcast before the list can be broadcast again.
                int N = list.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    try {
                        PendingEvent item = list.getBroadcastItem(i);
                        if (item != null) {
                            ((CallbackWrapper) item).release();
                        }
                    } catch (Throwable th) {
                        Logger2.error(DecryptStringKt.decryptString(new byte[]{}, 153),
                                DecryptStringKt.decryptString(new byte[]{}, 218), th);
                    }
                }
                list.finishBroadcast();
                // kill unregisters all entries and rejects later registers on this list; the list
                // is already out of the map, so a later register for the same id builds a new one.
                list.kill();
            } catch (Throwable th2) {
                Logger2.error(DecryptStringKt.decryptString(new byte[]{}, 105),
                        DecryptStringKt.decryptString(new byte[]{}, 85), th2);
            }
        }
    }

    // Either drops and releases all callbacks of the key, or broadcasts the event to each of them.
    private synchronized void dispatchEvent(String key, String eventType, long adId, long expirationTimestamp, String args1, String args2) {
        // Holds a caught exception only so it can be passed to the error log.
        Throwable th;

        int N;
        int i;
        try {
            if (callbacks == null) {
                return;
            }
            // This event type means teardown: the key's list is removed and released, and for an
            // unknown key releaseList gets null and does nothing.
            if (DecryptStringKt.decryptString(new byte[]{}, 254).equals(eventType)) {
                releaseList(callbacks.remove(key));
                Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 68),
                        DecryptStringKt.decryptString(new byte[]{}, 151).concat(String.valueOf(key)));
                Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 0),
                        new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 5)).append(callbacks.size()).toString());
            } else {
                RemoteCallbackList<PendingEvent> list = callbacks.get(key);
                if (list != null) {
                    // The event goes out only to listeners registered under this key; an unknown
                    // key sends nothing.
                    N = list.beginBroadcast();
                    for (i = 0; i < N; i++) {
                        try {
                            PendingEvent item = list.getBroadcastItem(i);
                            if (item == null) {
                                continue;
                            }
                            // Each type string selects one listener method, and a type that
                            // matches none calls nothing; the finished call drops
                            // expirationTimestamp, and the installed call passes only args1 and
                            // args2.
                            if (DecryptStringKt.decryptString(new byte[]{}, 161).equals(eventType)) {
                                item.onIdle();
                            } else if (DecryptStringKt.decryptString(new byte[]{110, 47, 71, 51, 49, 97, 114, 54,
                                            104, 69, 65, 66, 67, 88, 113, 65, 118, 74, 43, 76, 101, 81, 61, 61, 10},
                                    190).equals(eventType)) {
                                item.onDownloadActive(adId, expirationTimestamp, args1, args2);
                            } else if (NativeStringDecoder.decodeString(new byte[]{}, 64).equals(eventType)) {
                                item.onDownloadPaused(adId, expirationTimestamp, args1, args2);
                            } else if (DecryptStringKt.decryptString(new byte[]{55, 52, 72, 72, 112, 100, 113, 75,
                                            57, 68, 66, 120, 101, 81, 51, 49, 49, 80, 76, 49, 66, 103, 61, 61, 10},
                                    172).equals(eventType)) {
                                item.onDownloadFailed(adId, expirationTimestamp, args1, args2);
                            } else if (NativeStringDecoder.decodeString(new byte[]{}, 187).equals(eventType)) {
                                item.onDownloadFinished(adId, args1, args2);
                            } else if (DecryptStringKt.decryptString(new byte[]{}, 62).equals(eventType)) {
                                item.onInstalled(args1, args2);
                            }
                        } catch (Throwable th2) {
                            // A failing listener is logged with the event type and skipped, so
                            // later listeners still receive the event and finishBroadcast is still
                            // reached.
                            th = th2;
                            Logger2.error(DecryptStringKt.decryptString(new byte[]{}, 177),
                                    NativeStringDecoder.decodeString(new byte[]{}, 177) + eventType
                                            + DecryptStringKt.decryptString(new byte[]{}, 177), th);
                        }
                    }
                    list.finishBroadcast();
                }
            }
        } catch (Throwable th3) {
            // Catches failures outside the per-listener calls, such as in beginBroadcast or
            // releaseList, and logs them with the event type.
            th = th3;
            Logger2.error(DecryptStringKt.decryptString(new byte[]{}, 182),
                    DecryptStringKt.decryptString(new byte[]{}, 148) + eventType
                            + DecryptStringKt.decryptString(new byte[]{}, 23), th);
        }
    }

}
