/*
 * A process-wide singleton that keeps an ordered list of listeners and hands each event, with its
 * three JSON payloads, to every registered listener on the caller's thread. Registration and
 * dispatch lock on the same list, so a listener added from another thread waits until a running
 * dispatch finishes. A listener that throws is passed to x.vf and the rest still run. The class
 * also holds string keys filled by decoder calls when it is initialized, and a nested table of
 * integer codes.
 */
package com.bytedance.pangle.event;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.pangle.event.vf;
import com.bytedance.sdk.openadsdk.api.x;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CallbackManager {
    /**
     * Each key is computed once, during class initialization. The fields are public and not final,
     * so any code can reassign them afterwards.
     */
    public static String keyVf = NativeStringDecoder.decodeString(new byte[]{}, 142);
    public static String keyS = NativeStringDecoder.decodeString(new byte[]{}, 95);
    public static String keyM = NativeStringDecoder.decodeString(new byte[]{}, 50);
    public static String keyQv = DecryptStringKt.decodeString(new byte[]{}, 197);
    public static String keyCy = DecryptStringKt.decodeString(new byte[]{}, 0);
    public static String keyX3 = NativeStringDecoder.decodeString(new byte[]{}, 178);
    public static String keyUv = NativeStringDecoder.decodeString(new byte[]{}, 124);
    public static String keyEi = NativeStringDecoder.decodeString(new byte[]{}, 236);
    public static String keyV = DecryptStringKt.decodeString(new byte[]{}, 249);
    public static String keyB = DecryptStringKt.decodeString(new byte[]{}, 103);
    /**
     * Guarded by its own monitor in addListener and dispatch. Nothing removes entries, so every
     * listener stays registered as long as the singleton exists.
     */
    private final List<vf> listeners;
    /**
     * volatile is what makes the double-checked locking in getInstance sound: a thread that reads
     * a non-null value also sees the fully constructed object.
     */
    private volatile static CallbackManager instance;

    private CallbackManager() {
        listeners = new ArrayList<>();
    }

    public static CallbackManager getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (CallbackManager.class) {
                if (instance == null) {
                    instance = new CallbackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates are not filtered, so a listener added twice is called twice per dispatch.
     */
    public void addListener(@NonNull vf listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void dispatch(String eventType, JSONObject params_info, JSONObject params_monitor, JSONObject params_category) {
        // The lock is held for the whole loop, so listeners run one at a time, in the order they
        // were added.
        synchronized (listeners) {
            for (vf listener : listeners) {
                try {
                    listener.vf(eventType, params_info, params_monitor, params_category);
                } catch (Throwable e) {
                    x.vf(e);
                }
            }
        }
    }

    /**
     * Plain public static ints grouped by leading digits. Nothing in this file reads them, and
     * because they are not final, callers can change them.
     */
    public static class ErrorCode {
        public static int CODE_MINUS_1 = -1;
        public static int CODE_MINUS_2 = -2;

        public static int CODE_1 = 1;
        public static int CODE_2 = 2;

        public static int CODE_20000 = 20000;
        public static int CODE_22000 = 22000;
        public static int CODE_22001 = 22001;
        public static int CODE_22002 = 22002;
        public static int CODE_22999 = 22999;
        public static int CODE_21000 = 21000;
        public static int CODE_21001 = 21001;
        public static int CODE_21002 = 21002;
        public static int CODE_30000 = 30000;
        public static int CODE_32000 = 32000;
        public static int CODE_32001 = 32001;
        public static int CODE_32002 = 32002;
        public static int CODE_32003 = 32003;
        public static int CODE_32004 = 32004;
        public static int CODE_32005 = 32005;
        public static int CODE_32006 = 32006;
        public static int CODE_32007 = 32007;
        public static int CODE_32008 = 32008;
        public static int CODE_32999 = 32999;
        public static int CODE_31000 = 31000;
        public static int CODE_41000 = 41000;
        public static int CODE_42000 = 42000;
        public static int CODE_40000 = 40000;
        public static int CODE_50000 = 50000;
        public static int CODE_50004 = 50004;
        public static int CODE_12000 = 12000;
        public static int CODE_12001 = 12001;
        public static int CODE_12002 = 12002;
        public static int CODE_12003 = 12003;
        public static int CODE_12004 = 12004;
    }
}
