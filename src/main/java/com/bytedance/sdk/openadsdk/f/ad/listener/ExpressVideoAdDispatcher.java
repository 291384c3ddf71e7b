/*
 * Adapts an express video listener to a Function: each call passes one video event as a
 * SparseArray, and dispatch reads the method code at key -99999987 to pick the listener callback.
 * Arguments sit at keys 0 and 1, as VideoEventSender writes them. Unknown codes and a null
 * listener lead to no call, and null is always returned.
 */
package com.bytedance.sdk.openadsdk.f.ad.listener;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.proto.values.sparse.impl.core.ValueSetFactory;

import java.util.function.Function;

/**
 * 将 {@link TTNativeExpressAd.ExpressVideoAdListener} 类型转换至 Function 类型
 *
 * @see TTNativeExpressAd.ExpressVideoAdListener
 */
public class ExpressVideoAdDispatcher implements Function {
    private final TTNativeExpressAd.ExpressVideoAdListener listener;
    private final ValueSet values;

    public ExpressVideoAdDispatcher(TTNativeExpressAd.ExpressVideoAdListener listener) {
        this.listener = listener;
        this.values = ValueSetFactory.EMPTY;
    }

    @Override
    public Object apply(Object o) {
        return dispatch((SparseArray<Object>) o);
    }

    public Object dispatch(SparseArray<Object> args) {
        if (listener == null) return null;
        // The raw array is wrapped in a ValueSet so that typed getters can read each key.
        ValueSet value = ValueSetFactory.fromSparseArray(args).build();
        int method = value.intValue(-99999987);
        switch (method) {
            case 152101:
                listener.onVideoLoad();
                break;
            case 152102:
                // Error code and extra code are ints at 0 and 1, as notifyError(i, i1) stores
                // them.
                int code = value.intValue(0);
                int extraCode = value.intValue(1);
                listener.onVideoError(code, extraCode);
                break;
            case 152103:
                listener.onVideoAdStartPlay();
                break;
            case 152104:
                listener.onVideoAdPaused();
                break;
            case 152105:
                listener.onVideoAdContinuePlay();
                break;
            case 152106:
                // Read as longs to match the Long values that notifyProgress boxes;
                // notifyProgress(5000, 30000) ends in onProgressUpdate(5000, 30000).
                long position = value.longValue(0);
                long duration = value.longValue(1);
                listener.onProgressUpdate(position, duration);
                break;
            case 152107:
                listener.onVideoAdComplete();
                break;
            // VideoEventSender has no method that sends code 152108, so only some other sender can
            // reach onClickRetry.
            case 152108:
                listener.onClickRetry();
                break;
        }
        return null;
    }
}
