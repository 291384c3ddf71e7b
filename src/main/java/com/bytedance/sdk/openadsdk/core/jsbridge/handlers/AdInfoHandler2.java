/*
 * Forwards an asynchronous bridge request to the ad controller: register installs a factory that
 * builds a fresh handler for each call, and startRequest hands the request parameters to
 * handleAdInfo, or completes with null once the weakly held controller is gone.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import com.bytedance.sdk.openadsdk.core.AdController;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.bridge.AsyncHandler;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdInfoHandler2 extends AsyncHandler<JSONObject, JSONObject> {
    private WeakReference<AdController> adRef;

    @Override
    public void execute() {
    }

    public AdInfoHandler2(AdController adController) {
        adRef = new WeakReference<>(adController);
    }

    public static void register(Request2 bridge, final AdController adController) {
        // A factory rather than one shared instance, so each call gets its own handler instance.
        bridge.addBinding(DecryptStringKt.decodeString(new byte[]{}, 75), new Factory() {
            @Override
            public AsyncHandler create() {
                return new AdInfoHandler2(adController);
            }
        });
    }

    @Override
    public void startRequest(JSONObject params, InvokeContext ic) throws Exception {
        AdController ctl = adRef.get();
        if (ctl == null) {
            completeNull();
        } else {
            ctl.handleAdInfo(params);
        }
    }
}
