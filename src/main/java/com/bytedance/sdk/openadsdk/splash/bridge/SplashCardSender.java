/*
 * Uses the same packing scheme for card events. The click and close calls send only the event code
 * under -99999987 and Void.class under -99999985, while ready-to-show also puts the ad under key
 * 0. Codes 112102, 112103 and 121201 are the ones SplashCardCallback switches on. A null
 * dispatcher falls back to FunctionDefaults.lookupKey, and each call allocates its own array, so
 * the sender keeps no mutable state.
 */
package com.bytedance.sdk.openadsdk.splash.bridge;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.adapter.host.splash.SplashAdProxy;

import support.proto.value.bridge.core.impl.FunctionDefaults;

import java.util.function.Function;

public class SplashCardSender {

    private final Function<SparseArray<Object>, Object> dispatcher;

    public SplashCardSender(Function<SparseArray<Object>, Object> dispatcher) {
        if (dispatcher == null) {
            dispatcher = FunctionDefaults.lookupKey;
        }
        this.dispatcher = dispatcher;
    }

    public void notifyCardClose() {
        // Capacity 2, because no ad object is sent for a close event.
        SparseArray<Object> input = new SparseArray<>(2);
        // -99999987 为事件类型
        input.put(-99999987, 112103);
        input.put(-99999985, Void.class);

        dispatcher.apply(input);
    }

    public void notifyCardReadyToShow(SplashAdProxy adInfo) {
        SparseArray<Object> input = new SparseArray<>(3);
        input.put(0, adInfo);
        // The ready-to-show code comes from a different number range than click and close;
        // SplashCardCallback matches it exactly.
        input.put(-99999987, 121201);
        input.put(-99999985, Void.class);

        dispatcher.apply(input);
    }

    public void notifyCardClick() {
        SparseArray<Object> input = new SparseArray<>(2);
        input.put(-99999987, 112102);
        input.put(-99999985, Void.class);

        dispatcher.apply(input);
    }
}
