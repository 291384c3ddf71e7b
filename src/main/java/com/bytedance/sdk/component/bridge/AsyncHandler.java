package com.bytedance.sdk.component.bridge;

import com.bytedance.component.sdk.annotation.CallSuper;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public abstract class AsyncHandler<P, R> extends Handler2<P, R> {
    private InvokeContext context;
    private Callback2 callback;
    private boolean active = true;

    private boolean ensureActive() {
        if (!active) {
            BridgeLog.rethrowIfEnabled(new IllegalStateException(
                    new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 71)).append(getName()).append(DecryptStringKt.decodeString(new byte[]{}, 38)).append(hashCode()).toString()));
            return false;
        }
        return true;
    }

    public interface Callback2 {
        void onResult(Object result);

        void onError(Throwable error);
    }
    /**
     * Marks this handler inactive and drops its context.
     */
    @CallSuper
    public void reset() {
        active = false;
        context = null;
    }

    /**
     * Finishes the invocation with a null error.
     */
    public final void completeNull() {
        deliverError(null);
    }

    public interface Factory {
        AsyncHandler create();
    }

    /**
     * Cancels the invocation: runs the cancel hook, then resets.
     */
    public void cancel() {
        execute();
        reset();
    }

    /**
     * Delivers the result to the callback, then resets.
     */
    public final void deliverResult(R result) {
        if (ensureActive()) {
            callback.onResult(result);
            reset();
        }
    }

    /**
     * Delivers the error to the callback, then resets.
     */
    public final void deliverError(Throwable error) {
        if (ensureActive()) {
            callback.onError(error);
            reset();
        }
    }

    /**
     * Stores the context and callback, then starts the request.
     */
    public void start(P request, InvokeContext context, Callback2 callback) throws Exception {
        this.context = context;
        this.callback = callback;
        startRequest(request, context);
    }

    /**
     * Starts handling the request.
     */
    public abstract void startRequest(P request, InvokeContext context) throws Exception;

    /**
     * Called when the invocation is cancelled.
     */
    public abstract void execute();
}
