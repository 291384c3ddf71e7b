/*
 * A ViewEventSender that also keeps its own reference to the callback, using
 * Lookups.DEFAULT_FUNCTION in place of null just as the parent class does.
 */
package com.bytedance.sdk.openadsdk.f.view.event;

import android.util.SparseArray;

import app.proto.values.sparse.impl.core.Lookups;

import java.util.function.Function;

/**
 * 触发 View 相关回调方法
 */
public class ExtendedViewEventSender extends ViewEventSender {
    private final Function<SparseArray<Object>, Object> extraCallback;

    public ExtendedViewEventSender(Function<SparseArray<Object>, Object> callback) {
        super(callback);
        this.extraCallback = callback != null ? callback : Lookups.DEFAULT_FUNCTION;
    }

}
