/*
 * Routes the start, error, load and result notifications of a data-info request to the base
 * callback on the Android main thread. Each override runs the base method directly when the caller
 * is already on the main looper, and otherwise posts it to the shared main handler. The creation
 * time is captured once so getCreateTime can report it.
 */
package com.bytedance.sdk.openadsdk.core.dispatch;

import android.os.Looper;
import android.util.SparseArray;

import app.util.codec.StringDecoder;
import com.bytedance.sdk.openadsdk.core.AdSessionState;
import com.bytedance.sdk.openadsdk.ads.model.data.AdDataInfo;

import java.util.function.Function;

// Hands every callback to the base implementation on the main thread.
public class PostingDataInfoCallback extends com.bytedance.sdk.openadsdk.bridge.callback.adapter.base.DataInfoCallback implements ResponseCallback {
    private long createTime;

    public PostingDataInfoCallback(Function<SparseArray<Object>, Object> callTask) {
        super(callTask);

        createTime = System.currentTimeMillis();
    }

    @Override
    public void onStart() {
        // Posting puts the call behind work already queued on the main thread, while calls made on
        // the main thread run at once. So an onStart posted from a worker can reach the base after
        // an onLoad made on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onStart();
        } else {
            AdSessionState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    PostingDataInfoCallback.super.onStart();

                }
            });
        }
    }

    @Override
    public void onError(final int code, String msg) {
        if (msg == null) {
            // Null messages get a fixed decoded default.
            msg = StringDecoder.decode(new byte[]{}, 202);
        }

        // Final copy for the anonymous Runnable, since msg itself was reassigned.
        final String tmpMsg = msg;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, tmpMsg);
        } else {
            AdSessionState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    PostingDataInfoCallback.super.onError(code, tmpMsg);

                }
            });
        }
    }

    @Override
    public void onLoad(final AdDataInfo data) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onLoad(data);
        } else {
            AdSessionState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The qualified super call targets the base onLoad; a plain onLoad would call
                    // this override again.
                    PostingDataInfoCallback.super.onLoad(data);

                }
            });
        }
    }

    @Override
    public void onResult(final AdDataInfo info) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onResult(info);
        } else {
            AdSessionState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    PostingDataInfoCallback.super.onResult(info);
                }
            });
        }
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }
}
