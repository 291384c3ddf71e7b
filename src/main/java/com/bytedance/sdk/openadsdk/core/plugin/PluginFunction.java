/*
 * Adapts the Function interface to request-code dispatch. apply wraps the incoming array as a
 * value set, reads the request code from key -99999987 (0 when absent) and the expected result
 * class from -99999985, and passes all three to the subclass's applyFunction.
 */
package com.bytedance.sdk.openadsdk.core.plugin;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;

import app.bridge.plugin.value.sparse.adapter.SparseArrayValues;

import java.util.function.Function;

public abstract class PluginFunction implements Function<SparseArray<Object>, Object> {
    @Override
    public Object apply(SparseArray<Object> params) {
        PluginValueSet valueSet = SparseArrayValues.wrap(params).valueSet();
        return applyFunction(
            valueSet.intValue(-99999987, 0),
            valueSet,
            valueSet.objectValue(-99999985, Class.class)
        );
    }
    public abstract <T>T applyFunction(int requestCode, PluginValueSet valueSet, Class<T> callBack);
}
