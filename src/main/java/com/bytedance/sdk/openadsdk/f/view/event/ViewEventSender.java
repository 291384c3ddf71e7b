/*
 * Packs view events (show, click, render failure, render success) into SparseArrays and passes
 * each one to a single callback. Arguments go to keys 0 to 2, the method code to -99999987, and
 * Void.class to -99999985. The two dispatcher classes for ad interactions decode this same layout.
 */
package com.bytedance.sdk.openadsdk.f.view.event;

import android.util.SparseArray;
import android.view.View;

import app.proto.values.sparse.impl.core.Lookups;

import java.util.function.Function;

/**
 * 触发 View 相关回调方法
 * <p>
 * 键 -99999987 为方法编号，-99999985 为返回类型
 */
public class ViewEventSender {
    private final Function<SparseArray<Object>, Object> callback;

    public ViewEventSender(Function<SparseArray<Object>, Object> callback) {
        // A null callback is replaced by the default function, so notify calls never dereference
        // null.
        this.callback = callback != null ? callback : Lookups.DEFAULT_FUNCTION;
    }

    public void notifyShow(View view, int i) {
        SparseArray<Object> set = new SparseArray<>(4);
        // The view sits at 0 and the int type at 1. Dispatchers read them back in this order for
        // onAdShow and onAdClicked.
        set.put(0, view);
        set.put(1, i);
        set.put(-99999987, 151102);
        set.put(-99999985, Void.class);
        callback.apply(set);
    }

    public void notifyClick(View view, int i) {
        SparseArray<Object> set = new SparseArray<>(4);
        set.put(0, view);
        set.put(1, i);
        set.put(-99999987, 151101);
        set.put(-99999985, Void.class);
        callback.apply(set);
    }

    public void notifyRenderFail(View view, String s, int i) {
        // Five slots: the view, the message and the code, plus the two control keys.
        SparseArray<Object> set = new SparseArray<>(5);
        set.put(0, view);
        set.put(1, s);
        set.put(2, i);
        set.put(-99999987, 151103);
        set.put(-99999985, Void.class);
        callback.apply(set);
    }

    public void notifyRenderSuccess(View view, float f1, float f2) {
        SparseArray<Object> set = new SparseArray<>(5);
        set.put(0, view);
        // Width and height are boxed as Float and read back with floatValue.
        set.put(1, f1);
        set.put(2, f2);
        set.put(-99999987, 151104);
        set.put(-99999985, Void.class);
        callback.apply(set);
    }
}
