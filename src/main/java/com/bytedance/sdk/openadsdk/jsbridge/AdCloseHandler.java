/*
 * Exposes a JavaScript bridge call that closes the ad held by an AdController. register adds a
 * factory, so each invocation gets a fresh handler bound to the same controller. startRequest
 * reports the invocation to the AdSdkManager singleton and writes a log line. It then closes the
 * controller, or aborts the request if the controller is gone.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import app.util.codec.DecryptStringKt;
import com.bytedance.sdk.component.bridge.AsyncHandler;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class AdCloseHandler extends AsyncHandler<JSONObject, JSONObject> {
    /**
     * Weak so a pending bridge call does not keep the controller alive; get returns null once the
     * controller has been garbage collected.
     */
    private WeakReference<AdController> coreRef;

    public AdCloseHandler(AdController controller) {
        coreRef = new WeakReference<>(controller);
    }

    public static void register(Request2 request, final AdController controller) {
        request.addFactory(NativeStringDecoder.decodeString(new byte[]{}, 221), new Factory() {
            @Override
            public AsyncHandler create() {
                return new AdCloseHandler(controller);
            }
        });
    }

    @Override
    public void startRequest(JSONObject params, InvokeContext context) throws Exception {
        AdSdkManager.getInstance().onBridgeInvoked();
        Logger2.log(DecryptStringKt.decodeString(new byte[]{}, 76),
                NativeStringDecoder.decodeString(new byte[]{}, 84));
        AdController controller = coreRef.get();
        if (controller == null) {
            Logger2.log(DecryptStringKt.decodeString(new byte[]{}, 225),
                    NativeStringDecoder.decodeString(new byte[]{}, 149));
            // Aborting ends the asynchronous request instead of leaving it pending when there is
            // no controller left to close.
            abort();
            return;
        }
        controller.close();
    }

    /**
     * Intentionally empty; all the work happens in startRequest.
     */
    @Override
    public void execute() {
    }
}
