/*
 * Serves an asynchronous bridge request for a list of ads. For each call the factory creates a
 * handler. startRequest builds a listener that converts the loaded ads into a JSON array and
 * delivers it, then either hands that listener to PlayableManager's cache or asks the controller
 * to load ads. After delivering, the listener notifies AdSdkManager of bridge activity.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.listener.AdListListener;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.playable.PlayableManager;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.bridge.AsyncHandler;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.utils.Logger2;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListHandler2 extends AsyncHandler<JSONObject, JSONObject> {
    /**
     * Kept in a field so the handler keeps the listener referenced while a load is pending.
     */
    private AdListListener listener;
    private WeakReference<AdController> adRef;
    private AdInfo4 adInfo;

    @Override
    public void execute() {
    }

    public AdListHandler2(AdController controller, AdInfo4 ad) {
        adRef = new WeakReference<>(controller);
        adInfo = ad;
    }

    public static void register(Request2 bridge, final AdController controller, final AdInfo4 ad) {
        bridge.addBinding(DecryptStringKt.decodeString(new byte[]{}, 33), new Factory() {
            @Override
            public AsyncHandler create() {
                return new AdListHandler2(controller, ad);
            }
        });
    }

    @Override
    public void startRequest(JSONObject params, InvokeContext ic) throws Exception {
        AdController controller = adRef.get();
        if (controller == null) {
            completeNull();
            return;
        }
        // Captured before loading begins; when the result reports a timeout, it is compared with
        // the ad's recorded load time.
        final long requestTime = System.currentTimeMillis();
        listener = new AdListListener() {
            @Override
            public void onAdsLoaded(boolean success, List<AdInfo4> infos, boolean isTimeout) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    if (success) {
                        JSONArray hybridConfig = AdController.toJsonArray(infos);
                        jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 22), hybridConfig);
                        jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 247), isTimeout);
                        if (isTimeout) {
                            // The reported value is requestTime minus the load time; for example,
                            // 10,000 minus 7,500 gives 2,500.
                            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 85), requestTime - PlayableManager.getInstance().getLoadTime(adInfo));
                        }
                        AdListHandler2.this.deliverResult(jsonObject);
                    } else {
                        // A failed load still answers the caller, with an empty object.
                        AdListHandler2.this.deliverResult(jsonObject);
                    }
                    AdSdkManager.getInstance().notifyBridgeActivity();
                } catch (Throwable tr) {
                    Logger2.error(DecryptStringKt.decodeString(new byte[]{}, 41), NativeStringDecoder.decodeString(new byte[]{}, 67), tr);
                }
            }
        };
        // Cached ads are used only when requested and available; otherwise load through the controller
        boolean instant = params != null && params.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 59), false);
        // Short-circuiting means the cache is consulted only for instant requests, and loadAds
        // runs whenever that cache call returns false.
        if (!(instant && PlayableManager.getInstance().deliverCachedAds(adInfo, listener))) {
            controller.loadAds(params, listener);
        }
    }
}
