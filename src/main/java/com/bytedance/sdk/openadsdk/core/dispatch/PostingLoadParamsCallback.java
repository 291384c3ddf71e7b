/*
 * Makes every load-params notification (start, error, load and result) land on the Android main
 * thread. It either calls the base method at once or queues it on the main handler. It also keeps
 * the construction time for getCreateTime.
 */
package com.bytedance.sdk.openadsdk.core.dispatch;

import android.os.Looper;
import android.util.SparseArray;

import app.util.codec.StringDecoder;
import com.bytedance.sdk.openadsdk.core.AdSessionState;
import com.bytedance.sdk.openadsdk.ads.model.data.AdLoadParams;

import java.util.function.Function;

// Hands every callback to the base implementation on the main thread.
public class PostingLoadParamsCallback extends com.bytedance.sdk.openadsdk.bridge.callback.adapter.base.LoadParamsCallback implements ResponseCallback {
    /**
     * Milliseconds since the epoch at construction; only the constructor writes it.
     */
    private long createTime;

    public PostingLoadParamsCallback(Function<SparseArray<Object>, Object> callTask) {
        super(callTask);

        createTime = System.currentTimeMillis();
    }


    @Override
    public void onStart() {
        // Looper.myLooper() is null on a thread without a looper, and null never equals the main
        // looper, so such callers always take the posting path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onStart();
        } else {
            AdSessionState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    PostingLoadParamsCallback.super.onStart();

                }
            });
        }
    }

    @Override
    public void onError(final int code, String msg) {
        if (msg == null) {
            // Substitutes a fixed decoded default for a null message.
            msg = StringDecoder.decode(new byte[]{}, 20);
        }

        // Effectively final copy required by the anonymous Runnable.
        final String tmpMsg = msg;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, tmpMsg);
        } else {
            AdSessionState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    PostingLoadParamsCallback.super.onError(code, tmpMsg);

                }
            });
        }
    }

    @Override
    public void onLoad(final AdLoadParams params) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onLoad(params);
        } else {
            // When posted, the base receives params only once the main thread reaches the message.
            // It sees the object as it is at that moment, not as it was at this call.
            AdSessionState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    PostingLoadParamsCallback.super.onLoad(params);

                }
            });
        }
    }

    @Override
    public void onResult(final AdLoadParams info) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onResult(info);
        } else {
            AdSessionState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    PostingLoadParamsCallback.super.onResult(info);
                }
            });
        }
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }
}
