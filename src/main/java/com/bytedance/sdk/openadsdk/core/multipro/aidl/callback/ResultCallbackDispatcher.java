/*
 * Answers synchronous result queries across processes. registerResultCallback stores one
 * IResultCallback per key. invoke passes a key, an event name and a Bundle to queryBundle, which
 * asks the stored callback for a Bundle and returns it. For one event name the entry is removed
 * from the static map before the query, and for another the list is killed afterwards. Failures
 * are swallowed, and the caller gets an empty Bundle.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.IResultCallback;

import app.util.codec.DecryptStringKt;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ResultCallbackDispatcher extends AidlStubBase {

    /**
     * Static and final, so every instance shares it; the synchronized wrapper guards individual
     * put, get and remove calls.
     */
    private final static Map<String, RemoteCallbackList<IResultCallback>> callbacks = Collections.synchronizedMap(new HashMap());

    /**
     * Starts with an empty Bundle, so the caller gets a non-null value when the key has no
     * callback, the event does not match, or something throws.
     */
    private synchronized Bundle queryBundle(String key, String event, Bundle bundle) {
        Bundle result = new Bundle();
        try {
            Map<String, RemoteCallbackList<IResultCallback>> map = callbacks;
            if (map != null) {
                RemoteCallbackList rcl = null;
                // For this event name the entry is removed, so the key cannot be queried again.
                if (NativeStringDecoder.decodeString(new byte[0], 190).equals(event)) {
                    rcl = map.remove(key);
                } else {
                    rcl = map.get(key);
                }
                if (rcl != null) {
                    int beginBroadcast = rcl.beginBroadcast();
                    for (int i = 0; i < beginBroadcast; i++) {
                        try {
                            IResultCallback callback = (IResultCallback) rcl.getBroadcastItem(i);
                            // Only one event name triggers getResult, with an int taken from the
                            // incoming bundle (0 if absent). If the list held several callbacks,
                            // the last result would win.
                            if (callback != null && DecryptStringKt.decodeString(new byte[]{57, 53, 76, 107, 117, 100, 50, 67, 54, 81, 78, 69, 83, 82, 76, 108, 55, 115, 118, 72, 78, 78, 48, 120, 43, 118, 66, 87, 10}, 178).equals(event)) {
                                result = callback.getResult(bundle.getInt(DecryptStringKt.decodeString(new byte[]{85, 122, 74, 99, 80, 86, 99, 73, 101, 98, 110, 71, 122, 52, 86, 111, 85, 110, 108, 69, 117, 70, 50, 56, 81, 85, 114, 110, 105, 81, 43, 84, 119, 121, 115, 89, 69, 77, 99, 69, 111, 101, 43, 71, 50, 77, 85, 98, 47, 71, 102, 98, 100, 65, 61, 61, 10}, 118)));
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    rcl.finishBroadcast();
                    // The kill decision is a separate event comparison made after finishBroadcast;
                    // for other events the list stays registered.
                    if (NativeStringDecoder.decodeString(new byte[0], 203).equals(event)) {
                        rcl.kill();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    private static volatile ResultCallbackDispatcher instance;

    public static ResultCallbackDispatcher getInstance() {
        if (instance == null) {
            synchronized (ResultCallbackDispatcher.class) {
                if (instance == null) {
                    instance = new ResultCallbackDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void registerResultCallback(String key, IResultCallback callback) throws RemoteException {
        RemoteCallbackList<IResultCallback> rcl = new RemoteCallbackList<>();
        rcl.register(callback);
        callbacks.put(key, rcl);
    }

    @Override
    public Bundle invoke(String key, String event, Bundle bundle) throws RemoteException {
        return queryBundle(key, event, bundle);
    }

}
