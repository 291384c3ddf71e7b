/*
 * Answers a synchronous bridge call with the controller's ad JSON and config JSON under two keys.
 * The request parameters are not read, so each call reflects the controller's current values.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.AdController;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;

import org.json.JSONObject;

public class PayloadHandler extends SyncHandler<JSONObject, JSONObject> {
    private AdInfo4 adInfo;
    /**
     * Held strongly, unlike the weak references in the other handlers, so this binding keeps the
     * controller reachable.
     */
    private AdController adManager;

    public PayloadHandler(AdInfo4 ad, AdController manager) {
        adInfo = ad;
        adManager = manager;
    }

    @Override
    @Nullable
    public JSONObject invoke(@NonNull JSONObject jsonObject, @NonNull InvokeContext type) throws Exception {
        JSONObject responseJson = new JSONObject();
        JSONObject adJson = adManager.getAdJson();
        // With org.json, putting a null value removes the key, so a null from the controller
        // leaves that key out of the response.
        responseJson.put(NativeStringDecoder.decodeString(new byte[]{}, 79), adJson);
        JSONObject configJson = adManager.getConfigJson();
        responseJson.put(DecryptStringKt.decodeString(new byte[]{}, 168), configJson);
        return responseJson;
    }

    public static void register(Request2 bridge, AdInfo4 adInfo, AdController adController) {
        bridge.addBinding(DecryptStringKt.decodeString(new byte[]{}, 249), new PayloadHandler(adInfo, adController));
    }
}
