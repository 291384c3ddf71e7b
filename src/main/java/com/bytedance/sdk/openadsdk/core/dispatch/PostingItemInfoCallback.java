/*
 * Item-info callback that forwards error and result notifications to its base class on the main
 * thread. It calls the base directly when the calling thread's looper is the main looper, and
 * otherwise posts a Runnable to the main handler from AdSessionState. The constructor timestamps
 * the instance.
 */
package com.bytedance.sdk.openadsdk.core.dispatch;

import android.os.Looper;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.core.AdSessionState;
import com.bytedance.sdk.openadsdk.ads.model.data.AdItemInfo;

import app.util.codec.DecryptStringKt;

import java.util.List;
import java.util.function.Function;

// Hands every callback to the base implementation on the main thread.
public class PostingItemInfoCallback extends com.bytedance.sdk.openadsdk.bridge.callback.adapter.base.ItemInfoCallback implements ResponseCallback {
    private long createTime;

    public PostingItemInfoCallback(Function<SparseArray<Object>, Object> callTask) {
        super(callTask);

        createTime = System.currentTimeMillis();
    }

    @Override
    public void onError(final int code, String msg) {
        // Unlike the sibling callbacks, this one takes the default for a null message from
        // DecryptStringKt rather than StringDecoder.
        if (msg == null) {
            msg = DecryptStringKt.decodeString(new byte[]{}, 106);
        }

        // The Runnable captures this copy, because msg is not effectively final.
        final String tmpMsg = msg;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, tmpMsg);
        } else {
            AdSessionState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    PostingItemInfoCallback.super.onError(code, tmpMsg);

                }
            });
        }
    }

    @Override
    public void onResult(final List<AdItemInfo> results) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the call is direct, so the base sees the results before this
            // method returns.
            super.onResult(results);
        } else {
            AdSessionState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    PostingItemInfoCallback.super.onResult(results);
                }
            });
        }
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }
}
