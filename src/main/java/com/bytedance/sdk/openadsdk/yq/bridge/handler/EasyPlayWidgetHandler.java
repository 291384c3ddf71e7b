/*
 * Routes bridge calls to a TTNativeAd.EasyPlayWidgetListener. dispatch converts the SparseArray
 * into a ValueSet with MemoryCache, reads the call id and picks the callback for ids 144101 to
 * 144105. Only 144102 returns a value, the listener's estimated interaction area; every other id,
 * and a null listener, yield null.
 */
package com.bytedance.sdk.openadsdk.yq.bridge.handler;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.adsdk.bridge.proto.values.common.MemoryCache;

import java.util.function.Function;

import org.json.JSONObject;

public class EasyPlayWidgetHandler implements Function {
    private final TTNativeAd.EasyPlayWidgetListener listener;

    public EasyPlayWidgetHandler(TTNativeAd.EasyPlayWidgetListener listener) {
        this.listener = listener;
    }

    @Override
    public Object apply(Object input) {
        return dispatch((SparseArray) input);
    }

    public Object dispatch(SparseArray<Object> vk) {
        if (listener == null) {
            return null;
        }

        MemoryCache memoryCache = MemoryCache.from(vk);
        ValueSet params = memoryCache.build();

        // -99999987 carries the call id
        int cmd = params.intValue(-99999987);
        // Unknown ids return null and call nothing.
        switch (cmd) {
            case 144101:
                // Slot 0 carries the JSON payload for 144101, 144103 and 144104, as
                // EasyPlayWidgetSender places it.
                JSONObject info = params.objectValue(0, JSONObject.class);
                listener.onInfo(info);
                break;
            case 144102:
                return listener.getEstimatedInteractionArea();
            case 144103:
                JSONObject data0 = params.objectValue(0, JSONObject.class);
                listener.onCanRenderSuccess(data0);
                break;
            case 144104:
                JSONObject data1 = params.objectValue(0, JSONObject.class);
                listener.onCanRenderFail(data1);
                break;
            case 144105:
                listener.onClose();
                break;
        }

        return null;
    }
}
