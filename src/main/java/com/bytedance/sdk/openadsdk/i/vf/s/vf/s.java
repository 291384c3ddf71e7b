/*
 * Forwards one call to a handler function by packing the type and callback into a SparseArray
 * tagged with call code 122101. A null handler is swapped for a shared default.
 */
package com.bytedance.sdk.openadsdk.i.vf.s.vf;

import android.util.SparseArray;

import app.bridge.call.handler.function.fallback.DefaultFunctions;

import java.util.function.Function;

public class s {

    private final Function<SparseArray<Object>, Object> vf;

    public s(Function<SparseArray<Object>, Object> handler) {
        if (handler == null) {
            handler = DefaultFunctions.lookupKey;
        }
        this.vf = handler;
    }

    // arguments go at keys 0..n, the call code and result type at the negative keys
    public void vf(int type, com.bytedance.sdk.openadsdk.xg.vf.vf.s.vf.vf callback) {
        SparseArray<Object> params = new SparseArray<>(4);
        params.put(0, type);
        params.put(1, callback);
        params.put(-99999987, 122101);
        params.put(-99999985, Void.class);
        // The handler's return value is discarded, matching the Void result type placed in the
        // array.
        vf.apply(params);
    }
}
