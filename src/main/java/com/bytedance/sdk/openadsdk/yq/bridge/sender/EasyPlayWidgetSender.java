/*
 * Sends EasyPlayWidget events over a callback function as SparseArray messages. Each message
 * carries the call id under -99999987, the expected return type under -99999985 and, for the JSON
 * events, the payload in slot 0. The ids correspond to the cases EasyPlayWidgetHandler handles,
 * and every method except requestInfo ignores the callback's result.
 */
package com.bytedance.sdk.openadsdk.yq.bridge.sender;

import android.util.SparseArray;

import app.adsdk.bridge.proto.values.common.FunctionDefaults;

import java.util.function.Function;

import org.json.JSONObject;

public class EasyPlayWidgetSender {
    private final Function<SparseArray<Object>, Object> callback;

    public EasyPlayWidgetSender(Function<SparseArray<Object>, Object> function) {
        // A null function falls back to FunctionDefaults.lookupKey.
        this.callback = function == null ? FunctionDefaults.lookupKey : function;
    }

    public void sendCanRenderFail(JSONObject data) {
        SparseArray<Object> array = new SparseArray<>(3);
        // -99999987 carries the call id, -99999985 the expected return type
        array.put(-99999987, 144104);
        array.put(-99999985, Void.class);
        array.put(0, data);

        callback.apply(array);
    }

    public void sendCanRenderSuccess(JSONObject data) {
        SparseArray<Object> array = new SparseArray<>(3);
        array.put(-99999987, 144103);
        array.put(-99999985, Void.class);
        array.put(0, data);

        callback.apply(array);
    }

    public void sendInfo(JSONObject data) {
        SparseArray<Object> array = new SparseArray<>(3);
        array.put(-99999987, 144101);
        array.put(-99999985, Void.class);
        array.put(0, data);

        callback.apply(array);
    }

    public void sendClose() {
        // Only the two header entries are needed, hence capacity 2.
        SparseArray<Object> array = new SparseArray<>(2);
        array.put(-99999987, 144105);
        array.put(-99999985, Void.class);

        callback.apply(array);
    }

    /**
     * Unlike sendInfo, this sends no payload and asks for a JSONObject. The callback's result is
     * cast, so a non-null value of another type throws ClassCastException, while a null result is
     * returned as null.
     */
    public JSONObject requestInfo() {
        SparseArray<Object> array = new SparseArray<>(2);
        array.put(-99999987, 144101);
        array.put(-99999985, JSONObject.class);

        return (JSONObject) callback.apply(array);
    }
}
