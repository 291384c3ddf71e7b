/*
 * Turns express ad interaction events, packed in a SparseArray, into calls on an express ad
 * interaction listener. apply casts its argument and passes it to dispatch, which reads the method
 * code at key -99999987 and its arguments at keys 0 to 2. The codes and key layout are the ones
 * ViewEventSender writes, so a sender wrapping this object drives the listener directly. The
 * result is always null.
 */
package com.bytedance.sdk.openadsdk.f.ad.listener;

import android.util.SparseArray;
import android.view.View;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.proto.values.sparse.impl.core.ValueSetFactory;

import java.util.function.Function;

/**
 * 将 {@link TTNativeExpressAd.ExpressAdInteractionListener} 类转换为 Function 类型
 *
 * @see TTNativeExpressAd.ExpressAdInteractionListener
 */
public class ExpressAdInteractionDispatcher implements Function {
    private final TTNativeExpressAd.ExpressAdInteractionListener listener;
    private final ValueSet values;

    public ExpressAdInteractionDispatcher(TTNativeExpressAd.ExpressAdInteractionListener listener) {
        this.listener = listener;
        this.values = ValueSetFactory.EMPTY;
    }

    @Override
    public Object apply(Object o) {
        return dispatch((SparseArray<Object>) o);
    }

    /**
     * Handles only 151101 to 151104, so a dismiss event (151105) has no effect here. With a null
     * listener the event is dropped.
     */
    public Object dispatch(SparseArray<Object> args) {
        if (listener == null) return null;
        ValueSet value = ValueSetFactory.fromSparseArray(args).build();
        // The method code selects the case. For example, notifyClick(v, 2) stores 151101 here,
        // which leads to onAdClicked(v, 2).
        int method = value.intValue(-99999987);
        switch (method) {
            case 151102:
                // Show and click both send the view at 0 and an int type at 1.
                View view1 = value.objectValue(0, View.class);
                int type1 = value.intValue(1);
                listener.onAdShow(view1, type1);
                break;
            case 151101:
                View view2 = value.objectValue(0, View.class);
                int type2 = value.intValue(1);
                listener.onAdClicked(view2, type2);
                break;
            case 151104:
                // Width and height are read as floats, matching the Float values that
                // notifyRenderSuccess boxes.
                View view3 = value.objectValue(0, View.class);
                float width = value.floatValue(1);
                float height = value.floatValue(2);
                listener.onRenderSuccess(view3, width, height);
                break;
            case 151103:
                // The message at 1 comes before the code at 2, the order notifyRenderFail uses.
                View view4 = value.objectValue(0, View.class);
                String message = value.stringValue(1);
                int code = value.intValue(2);
                listener.onRenderFail(view4, message, code);
                break;
        }
        return null;
    }
}
