/*
 * Forwards playback progress from the page to one process-wide ProgressListener. setListener
 * stores the listener in a static weak reference shared by every handler instance, so it must be
 * set before calls arrive, and it lapses once the listener is collected. Each invocation gets a
 * new handler from the registered factory. startRequest reads a progress integer and calls
 * onProgress, or calls onComplete when the value or the request is missing.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import app.util.codec.DecryptStringKt;
import com.bytedance.sdk.component.bridge.AsyncHandler;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public final class PlayProgressHandler extends AsyncHandler<JSONObject, JSONObject> {
    /**
     * Static, so a later setListener replaces the listener for all handlers; it stays null until
     * setListener is first called.
     */
    private static WeakReference<ProgressListener> listenerRef;

    private WeakReference<AdController> coreRef;

    private PlayProgressHandler(AdController coreRef) {
        this.coreRef = new WeakReference<>(coreRef);
    }

    public static void register(Request2 request, final AdController controller) {
        request.addFactory(DecryptStringKt.decodeString(new byte[]{}, 13),
                new Factory() {
                    @Override
                    public AsyncHandler create() {
                        return new PlayProgressHandler(controller);
                    }
                });
    }

    @Override
    public void startRequest(JSONObject params, InvokeContext context) throws Exception {
        // Read once into a local so the rest of the call uses one consistent listener even if
        // setListener runs meanwhile.
        WeakReference<ProgressListener> listenerRef = PlayProgressHandler.listenerRef;
        ProgressListener listener = listenerRef != null ? listenerRef.get() : null;
        if (coreRef == null || params == null) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }

        // A missing value falls back to Integer.MIN_VALUE and is reported as completion
        int progress = params.optInt(NativeStringDecoder.decodeString(new byte[]{}, 3),
                Integer.MIN_VALUE);
        // A non-numeric value such as "abc" also produces the fallback, as does a page that really
        // sends Integer.MIN_VALUE; both end as completion.
        if (progress == Integer.MIN_VALUE) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        // Progress passes through unchanged, so 42 calls onProgress(42); with no live listener the
        // update is dropped.
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    public static void setListener(ProgressListener listener) {
        listenerRef = new WeakReference<ProgressListener>(listener);
    }

    @Override
    public void execute() {
    }

    /**
     * Both callbacks are invoked directly on whichever thread runs startRequest.
     */
    public interface ProgressListener {
        void onProgress(int progress);

        void onComplete();
    }
}
