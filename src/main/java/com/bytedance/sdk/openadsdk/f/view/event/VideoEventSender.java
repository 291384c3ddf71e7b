/*
 * Packs each video playback event into a SparseArray and passes it to one callback Function. The
 * method code is stored at -99999987 and Void.class at -99999985, with any arguments at keys 0 and
 * 1. ExpressVideoAdDispatcher reads exactly these codes and keys, so the two can be linked to
 * deliver events to a video listener.
 */
package com.bytedance.sdk.openadsdk.f.view.event;

import android.util.SparseArray;

import app.proto.values.sparse.impl.core.Lookups;

import java.util.function.Function;

/**
 * 触发视频回调相关方法
 * <p>
 * 键 -99999987 为方法编号，-99999985 为返回类型
 */
public class VideoEventSender {
    private final Function<SparseArray<Object>, Object> callback;

    public VideoEventSender(Function<SparseArray<Object>, Object> callback) {
        // Replacing null with the default function lets each notify method call apply without a
        // null check.
        this.callback = callback != null ? callback : Lookups.DEFAULT_FUNCTION;
    }

    public void notifyComplete() {
        SparseArray<Object> set = new SparseArray<>(2);
        // 152107 is the code that ExpressVideoAdDispatcher maps to onVideoAdComplete.
        set.put(-99999987, 152107);
        // Void.class marks that no return value is expected, and the result of apply is discarded.
        set.put(-99999985, Void.class);
        callback.apply(set);
    }

    public void notifyPaused() {
        SparseArray<Object> set = new SparseArray<>(2);
        set.put(-99999987, 152104);
        set.put(-99999985, Void.class);
        callback.apply(set);
    }

    public void notifyContinue() {
        SparseArray<Object> set = new SparseArray<>(2);
        set.put(-99999987, 152105);
        set.put(-99999985, Void.class);
        callback.apply(set);
    }

    public void notifyStart() {
        SparseArray<Object> set = new SparseArray<>(2);
        set.put(-99999987, 152103);
        set.put(-99999985, Void.class);
        callback.apply(set);
    }

    public void notifyLoad() {
        SparseArray<Object> set = new SparseArray<>(2);
        set.put(-99999987, 152101);
        set.put(-99999985, Void.class);
        callback.apply(set);
    }

    public void notifyError(int i, int i1) {
        // The capacity of 4 covers two arguments and two control keys. A SparseArray grows if
        // needed, so this is only a size hint.
        SparseArray<Object> set = new SparseArray<>(4);
        set.put(0, i);
        set.put(1, i1);
        set.put(-99999987, 152102);
        set.put(-99999985, Void.class);
        callback.apply(set);
    }

    public void notifyProgress(long l, long l1) {
        SparseArray<Object> set = new SparseArray<>(4);
        // Autoboxed as Long, so a reader must use longValue, as the dispatcher does.
        set.put(0, l);
        set.put(1, l1);
        set.put(-99999987, 152106);
        set.put(-99999985, Void.class);
        callback.apply(set);
    }

}
