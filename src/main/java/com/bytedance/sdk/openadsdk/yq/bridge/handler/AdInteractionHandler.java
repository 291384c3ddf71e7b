/*
 * Turns a bridge call packed in a SparseArray into calls on a TTNativeAd.AdInteractionListener.
 * dispatch rebuilds the array as a ValueSet through MemoryCache, reads the call id, and routes
 * 141101, 141102 and 141103 to the click, creative-click and show callbacks. The slot layout it
 * reads matches what AdInteractionSender writes, and it always returns null.
 */
package com.bytedance.sdk.openadsdk.yq.bridge.handler;

import android.util.SparseArray;
import android.view.View;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.kk.vf.vf.d;
import com.bytedance.sdk.openadsdk.kk.vf.vf.n;

import app.adsdk.bridge.proto.values.common.MemoryCache;

import java.util.function.Function;

public class AdInteractionHandler implements Function {
    private final TTNativeAd.AdInteractionListener listener;
    private final ValueSet defaults;

    public AdInteractionHandler(TTNativeAd.AdInteractionListener listener) {
        this.listener = listener;
        defaults = MemoryCache.DEFAULT_VALUES;
    }

    @Override
    public Object apply(Object input) {
        // Unchecked cast: an input that is not a SparseArray throws ClassCastException.
        return dispatch((SparseArray) input);
    }

    public Object dispatch(SparseArray<Object> vk) {
        // With no listener the call is dropped without reading its arguments.
        if (listener == null) {
            return null;
        }

        MemoryCache memoryCache = MemoryCache.from(vk);
        ValueSet params = memoryCache.build();

        // -99999987 carries the call id
        int cmd = params.intValue(-99999987);
        // An id not listed here falls through with no callback.
        switch (cmd) {
            case 141101:
                View clickView = params.objectValue(0, View.class);
                // Slot 0 holds the view and slot 1 the ad object, which is converted by d.vf and
                // wrapped in n before reaching the listener.
                n clickAd = new n(d.vf(params.objectValue(1, Object.class)));
                listener.onAdClicked(clickView, clickAd);
                break;
            case 141102:
                View creativeView = params.objectValue(0, View.class);
                n creativeAd = new n(d.vf(params.objectValue(1, Object.class)));
                listener.onAdCreativeClick(creativeView, creativeAd);
                break;
            case 141103:
                n shownAd = new n(d.vf(params.objectValue(0, Object.class)));
                listener.onAdShow(shownAd);
                break;
        }

        return null;
    }
}
