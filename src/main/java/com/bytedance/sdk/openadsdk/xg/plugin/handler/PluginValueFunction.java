/*
 * Base function that takes SparseArray-keyed events, wraps them in a PluginValueSet and routes
 * them by the integer code at key -99999987. Code 123101 passes the Bundle at key 0 to the
 * subclass's onBundle. Code -99999986 returns the array of a value set that is built once and
 * reused, and any other code returns null.
 */
package com.bytedance.sdk.openadsdk.xg.plugin.handler;

import android.os.Bundle;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;

import app.bridge.plugin.values.builder.core.ValueSetBuilder;

import java.util.function.Function;

public abstract class PluginValueFunction implements Function {
    private PluginValueSet cachedValues;

    private PluginValueSet createValueSet() {
        return ValueSetBuilder.create().build();
    }

    public abstract void onBundle(Bundle bundle);

    @Override
    public Object apply(Object param) {
        // A parameter that is not a SparseArray fails this cast with ClassCastException.
        return dispatch((SparseArray) param);
    }

    public Object dispatch(SparseArray<Object> eventData) {
        if (eventData == null) {
            return null;
        }
        PluginValueSet inputValues = ValueSetBuilder.from(eventData).build();
        int eventType = inputValues.intValue(-99999987);
        inputValues.objectValue(-99999985, Class.class);
        if (eventType == 123101) {
            onBundle(inputValues.objectValue(0, Bundle.class));
            return null;
        } else if (eventType != -99999986) {
            return null;
        } else {
            // The value set is built on the first -99999986 request and reused on later ones.
            if (cachedValues != null) {
                return cachedValues.sparseArray();
            }
            cachedValues = createValueSet();
            return cachedValues.sparseArray();
        }
    }
}
