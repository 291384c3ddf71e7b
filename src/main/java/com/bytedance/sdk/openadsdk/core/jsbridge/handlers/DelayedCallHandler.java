/*
 * Replies to an asynchronous bridge call after a delay taken from the request, and waits for the
 * page to finish loading before that delay starts. The registered factory makes a fresh handler
 * for each call. startRequest reads the delay and stores it in delayMillis, then either runs the
 * load callback at once or queues it with the controller. The callback posts to the main looper,
 * so the empty reply is delivered on the main thread the given number of milliseconds after
 * loading ended.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.bridge.AsyncHandler;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.page.PageLoadListener;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class DelayedCallHandler extends AsyncHandler<JSONObject, JSONObject> {
    /**
     * Held weakly so a pending bridge call does not keep the controller alive; once it is
     * collected, calls complete with null.
     */
    private WeakReference<AdController> adRef;
    private PageLoadListener delayTask;
    private AdInfo4 adInfo;
    private long delayMillis;

    public DelayedCallHandler(AdController adController, AdInfo4 adInfo) {
        this.adRef = new WeakReference<>(adController);
        this.adInfo = adInfo;
    }

    @Override
    public void startRequest(JSONObject data, InvokeContext context) throws Exception {
        AdController adController = adRef.get();
        // Completes with null when the controller is gone or there is no payload, so the caller is
        // not left waiting.
        if (adController == null || data == null) {
            completeNull();
            return;
        }
        // Posts an empty result on the main thread after the requested delay.
        delayTask = new PageLoadListener() {
            @Override
            public void onLoadFinished() {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject result = new JSONObject();

                            invokeCallback(result);
                        } catch (Exception e) {
                            // Delivery failures are logged rather than thrown, because nothing
                            // above this Runnable on the main-thread stack could handle them.
                            Logger2.error(NativeStringDecoder.decodeString(new byte[]{}, 15), e.getMessage());
                        }
                    }
                }, getDelayMillis());
            }
        };
        // A missing or non-numeric value defaults to -1. Example: a value of 1500 is stored, and
        // the reply arrives 1.5 s after the load finished. A negative value makes the method
        // return here without scheduling anything.
        int millis = data.optInt(NativeStringDecoder.decodeString(new byte[]{}, 32), -1);

        if (millis < 0) {
            return;
        }
        // Must be set before onLoadFinished can run, because that callback reads it through
        // getDelayMillis at the moment it posts the Runnable.
        this.delayMillis = millis;
        // A page that has already finished loading will not notify listeners again, so the
        // callback is invoked directly; otherwise it is registered to fire on load.
        if (adController.getPage() != null && adController.getPage().isLoadFinished()) {
            delayTask.onLoadFinished();
        } else {
            adController.addPageLoadListener(delayTask);
        }
    }

    /**
     * execute has no work; all processing starts from startRequest.
     */
    @Override
    public void execute() {
    }

    public static void register(Request2 bridge, final AdController adController, final AdInfo4 adInfo) {
        // The factory builds a new handler for each call, so every request keeps its own delay and
        // load listener.
        bridge.addBinding(NativeStringDecoder.decodeString(new byte[]{}, 32), new Factory() {
            @Override
            public AsyncHandler create() {
                return new DelayedCallHandler(adController, adInfo);
            }
        });
    }

    private void invokeCallback(Object data) {
        deliverResult(data);
    }

    private long getDelayMillis() {
        return delayMillis;
    }
}
