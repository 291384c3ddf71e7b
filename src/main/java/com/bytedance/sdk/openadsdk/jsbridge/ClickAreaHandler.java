/*
 * Synchronous bridge call that passes a click area from the page to the AdController. The request
 * holds a nested object with four numeric values plus a top-level integer. handle converts these
 * and calls setClickArea once. One instance is bound at registration and shared by all calls, and
 * the reply is an empty JSON object whether or not the update happened.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import app.util.codec.DecryptStringKt;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class ClickAreaHandler extends SyncHandler<JSONObject, JSONObject> {
    private WeakReference<AdController> coreRef;

    public ClickAreaHandler(AdController controller) {
        coreRef = new WeakReference<>(controller);
    }

    public static void register(Request2 request, final AdController controller) {
        request.addBinding(NativeStringDecoder.decodeString(new byte[]{}, 229), new ClickAreaHandler(controller));
    }

    @Override
    public JSONObject handle(JSONObject params, InvokeContext context) throws Exception {
        JSONObject jsonObject = new JSONObject();
        if (coreRef == null || coreRef.get() == null) {
            return jsonObject;
        }
        // A null request, a missing nested object or a collected controller each skip setClickArea
        // instead of raising an error.
        if (params == null) {
            return jsonObject;
        }
        AdController controller = coreRef.get();
        if (controller == null) {
            return jsonObject;
        }

        JSONObject paramObject =
                params.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 57));
        if (paramObject == null) {
            return jsonObject;
        }
        // optDouble yields NaN for a missing or non-numeric key, so an absent value reaches
        // setClickArea as Float.NaN rather than zero; a value such as 12.5 becomes 12.5f.
        float clickArea0 = (float) paramObject.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 201));
        float clickArea1 = (float) paramObject.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 32));
        float clickArea2 = (float) paramObject.optDouble(DecryptStringKt.decodeString(new byte[]{}, 196));
        float clickArea3 = (float) paramObject.optDouble(DecryptStringKt.decodeString(new byte[]{}, 24));
        // Read from the outer params, not from the nested object; optInt gives 0 when the key is
        // missing.
        int diff = params.optInt(NativeStringDecoder.decodeString(new byte[]{}, 200));

        controller.setClickArea(clickArea0, clickArea1, clickArea2, clickArea3, diff);
        return jsonObject;
    }
}
