/*
 * Packs splash ad events into a SparseArray and passes it to an injected function. Each notify
 * method builds a fresh array with the ad under key 0 (plus the close type under key 1 for close),
 * an event code under -99999987 and Void.class under -99999985. It then calls the dispatcher and
 * discards the result. SplashAdCallback reads the same keys and codes, so changing a code here
 * means changing it there.
 */
package com.bytedance.sdk.openadsdk.splash.bridge;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.adapter.host.splash.SplashAdProxy;

import support.proto.value.bridge.core.impl.FunctionDefaults;

import java.util.function.Function;

public class SplashAdSender {

    private final Function<SparseArray<Object>, Object> dispatcher;

    /**
     * A null dispatcher is replaced by FunctionDefaults.lookupKey, so the final field is never
     * null.
     */
    public SplashAdSender(Function<SparseArray<Object>, Object> dispatcher) {
        if (dispatcher == null) {
            dispatcher = FunctionDefaults.lookupKey;
        }
        this.dispatcher = dispatcher;
    }

    public void notifyAdClick(SplashAdProxy adInfo) {
        // The capacity of 3 matches the three entries put below.
        SparseArray<Object> input = new SparseArray<>(3);
        input.put(0, adInfo);
        // -99999987 为事件类型
        input.put(-99999987, 111102);
        input.put(-99999985, Void.class);

        dispatcher.apply(input);
    }

    public void notifyAdShow(SplashAdProxy adInfo) {
        SparseArray<Object> input = new SparseArray<>(3);
        input.put(0, adInfo);
        input.put(-99999987, 111101);
        input.put(-99999985, Void.class);

        dispatcher.apply(input);
    }

    public void notifyAdClose(SplashAdProxy adInfo, int closeType) {
        SparseArray<Object> input = new SparseArray<>(4);
        input.put(0, adInfo);
        // The close type goes under key 1, which is where SplashAdCallback reads it for code
        // 111103.
        input.put(1, closeType);
        input.put(-99999987, 111103);
        input.put(-99999985, Void.class);

        dispatcher.apply(input);
    }
}
