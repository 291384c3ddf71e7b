/*
 * Packs ad interaction events into SparseArray messages and passes each one to a single callback
 * function. The view sits in slot 0 and the ad in slot 1, or the ad alone in slot 0 for show; the
 * call id goes under -99999987 and Void.class under -99999985. The ids 141101 to 141103 and the
 * slots must stay in step with AdInteractionHandler, which reads them.
 */
package com.bytedance.sdk.openadsdk.yq.bridge.sender;

import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.kk.m.s.p;

import app.adsdk.bridge.proto.values.common.FunctionDefaults;

import java.util.function.Function;

public class AdInteractionSender {
    private final Function<SparseArray<Object>, Object> callback;

    public AdInteractionSender(Function<SparseArray<Object>, Object> function) {
        // A null function is replaced by FunctionDefaults.lookupKey, so sends never call a null
        // reference.
        this.callback = function == null ? FunctionDefaults.lookupKey : function;
    }

    public void sendCreativeClick(View view, p ad) {
        // Capacity 4 matches the four entries put below.
        SparseArray<Object> array = new SparseArray<>(4);
        array.put(0, view);
        array.put(1, ad);
        // -99999987 carries the call id, -99999985 the expected return type
        array.put(-99999987, 141102);
        array.put(-99999985, Void.class);

        // The callback's return value is ignored, as the Void.class entry announces.
        callback.apply(array);
    }

    public void sendClick(View view, p ad) {
        SparseArray<Object> array = new SparseArray<>(4);
        array.put(0, view);
        array.put(1, ad);
        array.put(-99999987, 141101);
        array.put(-99999985, Void.class);

        callback.apply(array);
    }

    public void sendShow(p ad) {
        SparseArray<Object> array = new SparseArray<>(3);
        array.put(0, ad);
        array.put(-99999987, 141103);
        array.put(-99999985, Void.class);

        callback.apply(array);
    }
}
