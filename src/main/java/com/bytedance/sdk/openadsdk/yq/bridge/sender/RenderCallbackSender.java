/*
 * Sends a render-success event through a callback function. sendRenderSuccess puts the view,
 * width, height and express flag into slots 0 to 3, plus call id 142101 and Void.class as the
 * return type, which RenderCallbackHandler reads back from the same slots.
 */
package com.bytedance.sdk.openadsdk.yq.bridge.sender;

import android.util.SparseArray;
import android.view.View;

import app.adsdk.bridge.proto.values.common.FunctionDefaults;

import java.util.function.Function;

public class RenderCallbackSender {
    private final Function<SparseArray<Object>, Object> callback;

    public RenderCallbackSender(Function<SparseArray<Object>, Object> function) {
        // A null function is replaced with FunctionDefaults.lookupKey.
        this.callback = function == null ? FunctionDefaults.lookupKey : function;
    }

    public void sendRenderSuccess(View view, float width, float height, boolean isExpress) {
        SparseArray<Object> array = new SparseArray<>(6);
        array.put(0, view);
        // The float and boolean arguments are autoboxed to fit the Object-typed array.
        array.put(1, width);
        array.put(2, height);
        array.put(3, isExpress);

        // -99999987 carries the call id, -99999985 the expected return type
        array.put(-99999987, 142101);
        array.put(-99999985, Void.class);

        // Any result from the callback is discarded.
        callback.apply(array);
    }
}
