/*
 * Synchronous bridge call that asks the AdController to refresh and always answers with an empty
 * JSON object. Unlike the factory-based handlers, register binds a single handler instance, so
 * every invocation shares the same weak reference to the controller.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class AdRefreshHandler extends SyncHandler<JSONObject, JSONObject> {
    private WeakReference<AdController> coreRef;

    public AdRefreshHandler(AdController controller) {
        coreRef = new WeakReference<>(controller);
    }

    public static void register(Request2 request, final AdController controller) {
        request.addBinding(NativeStringDecoder.decodeString(new byte[]{}, 181),
                new AdRefreshHandler(controller));
    }

    @Override
    public JSONObject handle(JSONObject params, InvokeContext context) throws Exception {
        JSONObject jsonObject = new JSONObject();
        if (coreRef == null || coreRef.get() == null) {
            return jsonObject;
        }
        // The reference is read again because the controller can be collected between the two get
        // calls; this second check covers that window.
        AdController controller = coreRef.get();
        if (controller == null) {
            return jsonObject;
        }
        controller.refresh();
        // The reply carries no data; it only tells the caller that the call completed.
        return jsonObject;
    }
}
