/*
 * Returns the controller's getValue result to page script under a single key. Once the weakly held
 * controller has been collected, it returns an empty object instead. register binds one instance
 * under a fixed method name.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdController;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class GetValueHandler extends SyncHandler<JSONObject, JSONObject> {
    private WeakReference<AdController> adRef;

    public GetValueHandler(AdController adController) {
        adRef = new WeakReference<>(adController);
    }

    @Override
    public JSONObject invoke(JSONObject data, InvokeContext context) throws Exception {
        JSONObject result = new JSONObject();
        // The reference is read again below, and the controller may be collected between the two
        // reads, which is why there is a second null check.
        if (adRef == null || adRef.get() == null) {
            return result;
        }
        AdController adController = adRef.get();
        if (adController != null) {
            result.put(DecryptStringKt.decodeString(new byte[]{}, 207), adController.getValue());
        }
        return result;
    }

    public static void register(Request2 bridge, AdController adController) {
        bridge.addBinding(DecryptStringKt.decodeString(new byte[]{}, 211), new GetValueHandler(adController));
    }
}
