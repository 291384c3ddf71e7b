/*
 * Answers a bridge call with the controller's ad value in a one-key JSON object, reading the
 * controller through a weak reference so the handler does not keep it alive.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdController;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdValueHandler extends SyncHandler<JSONObject, JSONObject> {

    /**
     * Cleared once the controller is garbage collected; invoke then returns an empty object with
     * no key at all.
     */
    private WeakReference<AdController> adRef;

    public AdValueHandler(AdController ad) {
        adRef = new WeakReference<>(ad);
    }

    @Override
    public JSONObject invoke(JSONObject args, InvokeContext invokeContext) throws Exception {
        final JSONObject retValue = new JSONObject();
        
        if (adRef == null || adRef.get() == null) {
            return retValue;
        }
        
        // The reference is read again after the check and may have been cleared in between, so the
        // ternary falls back to 0. For example, if getAdValue returns 5, the reply holds the
        // single key set to 5.
        AdController ad = adRef.get();
        int adValue = ad != null ? ad.getAdValue() : 0;
        retValue.put(DecryptStringKt.decryptString(new byte[]{}, 167), adValue);

        return retValue;
    }

    public static void register(Request2 dispatcher, AdController ad) {
        dispatcher.addBinding(DecryptStringKt.decryptString(new byte[]{}, 155), new AdValueHandler(ad));
    }

}
