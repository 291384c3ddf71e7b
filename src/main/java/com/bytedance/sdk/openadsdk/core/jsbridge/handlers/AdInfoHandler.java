/*
 * Answers a synchronous bridge call with ad information. When a controller is present, its own
 * JSON is returned as is; otherwise a fallback object is built in place. register binds one
 * instance under a fixed method name.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfoHandler extends SyncHandler<JSONObject, JSONObject> {
    private AdController adModel;

    public AdInfoHandler(AdController adModel) {
        this.adModel = adModel;
    }

    @Override
    public JSONObject invoke(JSONObject data, InvokeContext context) throws Exception {
        return buildInfo();
    }

    public JSONObject buildInfo() {
        JSONObject result = new JSONObject();
        // Without a controller the fallback object is built here. A JSONException from put is
        // rethrown unchecked, so the bridge call fails instead of returning a half-built object.
        if (adModel == null) {
            try {
                result.put(DecryptStringKt.decodeString(new byte[]{}, 88), -1);
                result.put(DecryptStringKt.decodeString(new byte[]{}, 88), NativeStringDecoder.decodeString(new byte[]{}, 104));
                return result;
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else {
            return adModel.getAdInfoJson();
        }
    }

    public static void register(Request2 bridge, AdController adController) {
        bridge.addBinding(DecryptStringKt.decodeString(new byte[]{}, 159), new AdInfoHandler(adController));
    }
}
