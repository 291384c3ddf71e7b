/*
 * Turns each method call into one invocation of a handler function. Each method places its
 * arguments at keys 0 upward in a SparseArray, together with a distinct call code and Void as the
 * result type. The six no-argument methods send only their codes (121101 to 121105 and 121108).
 * The two argument-taking overloads of vf send 121106 with five values or 121107 with three. The
 * handler's return value is ignored throughout.
 */
package com.bytedance.sdk.openadsdk.i.vf.s.vf;

import android.os.Bundle;
import android.util.SparseArray;

import app.bridge.call.handler.function.fallback.DefaultFunctions;

import java.util.function.Function;

public class vf {
    private final Function<SparseArray<Object>, Object> vf;

    /**
     * A null handler is replaced by the shared default, so the field is never null when the
     * methods call apply.
     */
    public vf(Function<SparseArray<Object>, Object> handler) {
        if (handler == null) {
            handler = DefaultFunctions.lookupKey;
        }
        this.vf = handler;
    }

    // each call passes its code at key -99999987 and its result type at key -99999985
    public void cy() {
        // Capacity 2 matches the two control entries; no arguments are sent.
        SparseArray<Object> params = new SparseArray<>(2);
        params.put(-99999987, 121105);
        params.put(-99999985, Void.class);
        vf.apply(params);
    }

    public void m() {
        SparseArray<Object> params = new SparseArray<>(2);
        params.put(-99999987, 121103);
        params.put(-99999985, Void.class);
        vf.apply(params);
    }

    public void qv() {
        SparseArray<Object> params = new SparseArray<>(2);
        params.put(-99999987, 121104);
        params.put(-99999985, Void.class);
        vf.apply(params);
    }

    public void s() {
        SparseArray<Object> params = new SparseArray<>(2);
        params.put(-99999987, 121102);
        params.put(-99999985, Void.class);
        vf.apply(params);
    }

    public void vf() {
        SparseArray<Object> params = new SparseArray<>(2);
        params.put(-99999987, 121101);
        params.put(-99999985, Void.class);
        vf.apply(params);
    }

    public void x() {
        SparseArray<Object> params = new SparseArray<>(2);
        params.put(-99999987, 121108);
        params.put(-99999985, Void.class);
        vf.apply(params);
    }

    public void vf(boolean success, int advertId, String scene, int current, String status) {
        // Capacity 7 holds the five arguments at keys 0 to 4 plus the two control entries.
        SparseArray<Object> params = new SparseArray<>(7);
        params.put(0, success);
        params.put(1, advertId);
        params.put(2, scene);
        params.put(3, current);
        params.put(4, status);
        params.put(-99999987, 121106);
        params.put(-99999985, Void.class);
        vf.apply(params);
    }

    public void vf(boolean success, int advertId, Bundle status) {
        // Capacity 5 holds the three arguments plus the two control entries; the Bundle is stored
        // at key 2 as passed.
        SparseArray<Object> params = new SparseArray<>(5);
        params.put(0, success);
        params.put(1, advertId);
        params.put(2, status);
        params.put(-99999987, 121107);
        params.put(-99999985, Void.class);
        vf.apply(params);
    }
}
