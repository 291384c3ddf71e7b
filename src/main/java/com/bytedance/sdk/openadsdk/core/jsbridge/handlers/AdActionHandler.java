/*
 * Lets the bridge make the ad controller perform its action, always replying with an empty JSON
 * object; register binds one new handler to the dispatcher under a single name.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdController;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class AdActionHandler extends SyncHandler<JSONObject, JSONObject> {

    /**
     * Held strongly, so the handler keeps the controller alive as long as the dispatcher keeps the
     * handler.
     */
    private AdController ad;

    public AdActionHandler(AdController ad) {
        this.ad = ad;
    }

    @Nullable
    @Override
    public JSONObject invoke(JSONObject args, InvokeContext invokeContext) throws Exception {

        final JSONObject retValue = new JSONObject();
        // Null arguments skip the action entirely; a null controller is also tolerated, and either
        // way the reply is empty.
        if (args == null) {
            return retValue;
        }

        if (ad != null) {
            ad.performAction();
        }

        return retValue;
    }

    public static void register(Request2 dispatcher, AdController ad) {
        dispatcher.addBinding(DecryptStringKt.decryptString(new byte[]{}, 53), new AdActionHandler(ad));
    }
}
