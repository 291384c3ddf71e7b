/*
 * Relays ad lifecycle events to listeners registered across processes through AIDL.
 * registerCallback stores each listener in its own RemoteCallbackList under a string key.
 * sendEvent hands a key, an event name and a Bundle to dispatchEvent, which looks up the list for
 * that key and calls the listener method that matches the event name. For one event name, the
 * entry for the key and the entry under its prefixed key are first removed from the shared static
 * map, so later events for that key find nothing. getInstance lazily creates the one shared
 * dispatcher.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.settings.AdPayload;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.IAdEventListener;

import app.util.codec.DecryptStringKt;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MultiProcessCallbackDispatcher extends AidlStubBase {

    /**
     * Static, so every instance shares it; the synchronized wrapper guards single map operations,
     * and dispatchEvent and registerCallback also lock on the instance.
     */
    private static Map<String, RemoteCallbackList<IAdEventListener>> callbacks = Collections.synchronizedMap(new HashMap());

    /**
     * Holds the instance lock so that a removal and the broadcast over the removed list do not
     * interleave with a registration on this dispatcher. Any throwable that escapes the
     * per-listener catch reaches the outer catch and is logged rather than returned to the caller.
     */
    private synchronized void dispatchEvent(String key, String event, Bundle bundle) {
        try {
            if (callbacks != null) {
                RemoteCallbackList<IAdEventListener> listeners;
                RemoteCallbackList<IAdEventListener> derivedListeners = null;
                // For this one event name the entries are taken out of the map rather than read,
                // so this broadcast is the last one these listeners get for the key.
                if (NativeStringDecoder.decodeString(new byte[0], 246).equals(event)) {
                    listeners = callbacks.remove(key);
                    // Listeners registered under the derived key are removed together with the primary ones
                    derivedListeners = callbacks.remove(AdPayload.withPrefix(key));
                } else {
                    // Other events leave the entry in place, so the same listener can receive
                    // repeated events.
                    listeners = callbacks.get(key);
                }
                if (listeners != null) {
                    // beginBroadcast returns the count of live callbacks and must be paired with
                    // the finishBroadcast below; items are fetched by index within that count.
                    int beginBroadcast = listeners.beginBroadcast();
                    int index = 0;
                    while (index < beginBroadcast) {
                        try {
                            IAdEventListener broadcastItem = listeners.getBroadcastItem(index);
                            if (broadcastItem != null) {
                                // Event names are compared in order and the first equal one wins;
                                // an event name that matches none is ignored without error.
                                if (NativeStringDecoder.decodeString(new byte[0], 126).equals(event)) {
                                    broadcastItem.onShow();
                                } else if (NativeStringDecoder.decodeString(new byte[0], 64).equals(event)) {
                                    broadcastItem.onClick();
                                } else if (NativeStringDecoder.decodeString(new byte[0], 212).equals(event)) {
                                    broadcastItem.onClose();
                                } else if (NativeStringDecoder.decodeString(new byte[]{127, 17, 69, 33, 77, 22, 107, -123, -41, -55, -108, 127}, 2).equals(event)) {
                                    broadcastItem.onComplete();
                                } else if (DecryptStringKt.decodeString(new byte[0], 84).equals(event)) {
                                    broadcastItem.onError();
                                } else if (DecryptStringKt.decodeString(new byte[0], 80).equals(event)) {
                                    // These two events carry their arguments in the Bundle, which
                                    // the helpers below unpack.
                                    notifyProgress(broadcastItem, bundle);
                                } else if (DecryptStringKt.decodeString(new byte[0], 223).equals(event)) {
                                    notifyWithData(broadcastItem, bundle);
                                } else if (NativeStringDecoder.decodeString(new byte[0], 32).equals(event)) {
                                    broadcastItem.onSkip();
                                } else if (NativeStringDecoder.decodeString(new byte[0], 110).equals(event)) {
                                    broadcastItem.onFinish();
                                }
                            }
                        } catch (Throwable th) {
                            // A failure in one listener is logged together with the event name,
                            // and the loop moves on to the next index, so one dead or throwing
                            // listener does not stop the rest.
                            String tag = NativeStringDecoder.decodeString(new byte[]{-13, -122, -24, -111, -16, -98, -2, 58, 121, 112, 49, -37}, 159);
                            StringBuilder sb = new StringBuilder(DecryptStringKt.decodeString(new byte[]{119, 113, 102, 83, 118, 115, 83, 101, 118, 84, 89, 120, 10}, 38));
                            sb.append(event);
                            sb.append(NativeStringDecoder.decodeString(new byte[]{119, 87, 117, 12, 108, 32, 93, -127, -46, -98, -23, 8, 35, 12, 30, -3, 20, -29, 47, 106, -104}, 90));
                            Logger2.error(tag, sb.toString(), th);
                        }
                        index++;
                    }
                    // finishBroadcast must run once for each beginBroadcast, and before kill.
                    listeners.finishBroadcast();
                    // Only this event name kills the list, which unregisters its callbacks; after
                    // other events the list stays usable.
                    if (DecryptStringKt.decodeString(new byte[]{56, 112, 102, 50, 103, 117, 109, 55, 122, 68, 86, 119, 98, 119, 61, 61, 10}, 28).equals(event)) {
                        listeners.kill();
                    }
                }
                // This list is set only in the removal branch. Its listeners get onFinish for one
                // event name and nothing else, and their errors are dropped silently.
                if (derivedListeners != null) {
                    int beginBroadcast2 = derivedListeners.beginBroadcast();
                    int index2 = 0;
                    while (index2 < beginBroadcast2) {
                        try {
                            IAdEventListener broadcastItem2 = derivedListeners.getBroadcastItem(index2);
                            if (broadcastItem2 != null && NativeStringDecoder.decodeString(new byte[0], 115).equals(event)) {
                                broadcastItem2.onFinish();
                            }
                        } catch (Throwable ignored) {
                        }
                        index2++;
                    }
                    derivedListeners.finishBroadcast();
                    if (DecryptStringKt.decodeString(new byte[]{73, 107, 99, 109, 85, 106, 108, 114, 72, 79, 87, 103, 118, 119, 61, 61, 10}, 122).equals(event)) {
                        derivedListeners.kill();
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.error(NativeStringDecoder.decodeString(new byte[0], 69), DecryptStringKt.decodeString(new byte[0], 73) + event + NativeStringDecoder.decodeString(new byte[0], 44), e);
        }
    }

    /**
     * Double-checked locking; it relies on the instance field being volatile so no thread sees a
     * partly built object.
     */
    public static MultiProcessCallbackDispatcher getInstance() {
        if (instance == null) {
            synchronized (MultiProcessCallbackDispatcher.class) {
                if (instance == null) {
                    instance = new MultiProcessCallbackDispatcher();
                }
            }
        }
        return instance;
    }

    private static volatile MultiProcessCallbackDispatcher instance;

    @Override
    public synchronized void registerCallback(String key, IAdEventListener listener) throws RemoteException {
        RemoteCallbackList<IAdEventListener> rcl = new RemoteCallbackList<>();
        rcl.register(listener);
        callbacks.put(key, rcl);
    }

    @Override
    public void sendEvent(String key, String event, Bundle bundle) throws RemoteException {
        dispatchEvent(key, event, bundle);
    }

    /**
     * Missing string entries become "" through the Objects.toString default, while missing boolean
     * and int entries fall back to the Bundle defaults of false and 0. A null bundle throws here,
     * and the per-listener catch in dispatchEvent logs it.
     */
    private void notifyProgress(IAdEventListener listener, Bundle bundle) throws RemoteException {
        listener.onProgress(
                bundle.getBoolean(DecryptStringKt.decodeString(new byte[0], 99)),
                bundle.getInt(NativeStringDecoder.decodeString(new byte[0], 78)),
                Objects.toString(bundle.getString(NativeStringDecoder.decodeString(new byte[0], 150)), ""),
                bundle.getInt(DecryptStringKt.decodeString(new byte[0], 72)),
                Objects.toString(bundle.getString(DecryptStringKt.decodeString(new byte[0], 219)), "")
        );
    }

    /**
     * The same int read from the bundle is passed to the listener and, together with the whole
     * Bundle, to AdUtils.copyBundle.
     */
    private void notifyWithData(IAdEventListener listener, Bundle bundle) throws RemoteException {
        boolean flag = bundle.getBoolean(NativeStringDecoder.decodeString(new byte[0], 148));
        int i = bundle.getInt(DecryptStringKt.decodeString(new byte[0], 114));
        listener.onDataReceived(
                flag,
                i,
                AdUtils.copyBundle(i, bundle)
        );
    }
}
