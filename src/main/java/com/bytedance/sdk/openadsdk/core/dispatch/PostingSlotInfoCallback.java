/*
 * Slot-info callback whose error and result notifications are delivered to the base
 * SlotInfoCallback on the main thread. Calls made there go straight through, and calls from other
 * threads are wrapped in a Runnable and posted to the main handler.
 */
package com.bytedance.sdk.openadsdk.core.dispatch;

import android.os.Looper;
import android.util.SparseArray;

import app.util.codec.StringDecoder;
import com.bytedance.sdk.openadsdk.core.AdSessionState;
import com.bytedance.sdk.openadsdk.ads.model.data.AdSlotInfo;

import java.util.List;
import java.util.function.Function;

// Hands every callback to the base implementation on the main thread.
public class PostingSlotInfoCallback extends com.bytedance.sdk.openadsdk.bridge.callback.adapter.base.SlotInfoCallback implements ResponseCallback{
    /**
     * Creation time in epoch milliseconds, written only by the constructor.
     */
    private long createTime;

    public PostingSlotInfoCallback(Function<SparseArray<Object>, Object> callTask) {
        super(callTask);

        createTime = System.currentTimeMillis();
    }

    @Override
    public void onError(final int code, String msg) {
        if (msg == null) {
            // Null messages get a fixed decoded default before dispatch.
            msg = StringDecoder.decode(new byte[]{}, 52);
        }

        // Needed because the Runnable can only capture effectively final locals.
        final String tmpMsg = msg;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, tmpMsg);
        } else {
            AdSessionState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    PostingSlotInfoCallback.super.onError(code, tmpMsg);

                }
            });
        }
    }

    @Override
    public void onResult(final List<AdSlotInfo> results) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onResult(results);
        } else {
            // Results from a worker thread reach the base only after this method has returned,
            // behind work already queued on the main thread.
            AdSessionState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    PostingSlotInfoCallback.super.onResult(results);
                }
            });
        }
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }
}
