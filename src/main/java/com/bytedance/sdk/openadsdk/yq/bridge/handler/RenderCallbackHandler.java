/*
 * Delivers a render-success bridge call to a TTNativeAd.ExpressRenderListener. dispatch unpacks
 * the SparseArray through MemoryCache into a ValueSet and, for id 142101 only, reads view, width,
 * height and the express flag from slots 0 to 3. Those slots match what RenderCallbackSender
 * writes, and the result is always null.
 */
package com.bytedance.sdk.openadsdk.yq.bridge.handler;

import android.util.SparseArray;
import android.view.View;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.adsdk.bridge.proto.values.common.MemoryCache;

import java.util.function.Function;

public class RenderCallbackHandler implements Function {
    private final TTNativeAd.ExpressRenderListener listener;

    public RenderCallbackHandler(TTNativeAd.ExpressRenderListener listener) {
        this.listener = listener;
    }

    @Override
    public Object apply(Object input) {
        return dispatch((SparseArray) input);
    }

    public Object dispatch(SparseArray<Object> vk) {
        // Without a listener the call is ignored.
        if (listener == null) {
            return null;
        }

        MemoryCache memoryCache = MemoryCache.from(vk);
        ValueSet params = memoryCache.build();

        // -99999987 carries the call id
        int cmd = params.intValue(-99999987);
        switch (cmd) {
            case 142101:
                View view = params.objectValue(0, View.class);
                // Slots 1 and 2 hold width and height and slot 3 the flag, in the order
                // RenderCallbackSender puts them.
                float width = params.floatValue(1);
                float height = params.floatValue(2);
                boolean expressWithin = params.booleanValue(3);
                listener.onRenderSuccess(view, width, height, expressWithin);
                break;
        }

        return null;
    }
}
