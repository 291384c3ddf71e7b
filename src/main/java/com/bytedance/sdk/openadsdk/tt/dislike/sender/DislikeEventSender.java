/*
 * Packs dislike show, select and cancel events into SparseArrays and hands each one to a Function,
 * such as DislikeEventDispatcher, which decodes them by the same keys and ids.
 */
package com.bytedance.sdk.openadsdk.tt.dislike.sender;

import android.util.SparseArray;

import shaded.bridge.proto.value.builder.core.BridgeDefaults;

import java.util.function.Function;

/**
 * Sends dislike events as a SparseArray: key -99999987 holds the event id,
 * key -99999985 the expected result type.
 */
public class DislikeEventSender {

    private final Function<SparseArray<Object>, Object> dispatcher;

    public DislikeEventSender(Function<SparseArray<Object>, Object> function) {
        // A null function falls back to BridgeDefaults.lookupKey, so dispatcher is never null.
        if (function == null) {
            function = BridgeDefaults.lookupKey;
        }
        dispatcher = function;
    }

    public void show() {
        SparseArray<Object> container = new SparseArray<>();
        container.put(-99999987, 244101);
        // Void.class marks that no result is expected, and the dispatcher's return value is
        // discarded.
        container.put(-99999985, Void.class);
        dispatcher.apply(container);
    }

    public void select(int index, String name, boolean enforce) {
        // An initial capacity of 5 fits the three argument keys plus the two control keys.
        SparseArray<Object> container = new SparseArray<>(5);
        container.put(0, index);
        container.put(1, name);
        container.put(2, enforce);
        container.put(-99999987, 244102);
        container.put(-99999985, Void.class);
        dispatcher.apply(container);
    }

    public void cancel() {
        SparseArray<Object> container = new SparseArray<>();
        container.put(-99999987, 244103);
        container.put(-99999985, Void.class);
        dispatcher.apply(container);
    }

}
