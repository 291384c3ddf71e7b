/*
 * Packages an event code and its parameter array into a request with a Void return type and hands
 * it to the converter function given at construction. The request's shape depends on a version
 * check. When the check passes, the request is built from the parameters themselves; otherwise the
 * whole array is nested under key -99999979. A null converter makes dispatch a no-op.
 */
package com.bytedance.sdk.openadsdk.core.plugin;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.bridge.ParamBuilder;
import com.bytedance.sdk.openadsdk.bridge.compat.PluginSupportCheck;
import com.bytedance.sdk.openadsdk.core.SdkConstants;

import app.bridge.plugin.value.sparse.adapter.SparseArrayValues;

import java.util.function.Function;

public class EventDispatcher {
    private final Function<SparseArray<Object>, Object> converter;
    private Interceptor interceptor;

    public EventDispatcher(Function<SparseArray<Object>, Object> converter) {
        this.converter = converter;
    }

    public void dispatch(int event, SparseArray<Object> params) {
        // An event is dropped only when flag -999903 is true, the event code is 8001 and an
        // interceptor is set; every other event reaches the converter.
        Boolean booleanValue = SparseArrayValues.wrap(params).valueSet().booleanValue(-999903);
        if (booleanValue) {
            boolean dispatchResult = event == 8001 && interceptor != null;
            if (dispatchResult) {
                return;
            }
        }
        if (converter != null) {
            SparseArray<Object> newValueSet = PluginSupportCheck.isSupported(SdkConstants.VERSION) ?
                    ParamBuilder.from(params)
                            .requestCode(event)
                            .returnType(Void.class)
                            .build() :
                    ParamBuilder.create()
                            .requestCode(event)
                            .returnType(Void.class)
                            .put(-99999979, params)
                            .build();
            converter.apply(newValueSet);
        }
    }
}
