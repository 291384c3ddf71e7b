/*
 * Handles an asynchronous bridge request that opens a live item identified by audioId in the
 * parameters. startRequest validates the controller and the id. queryStatus then either opens the
 * item at once when LiveAdManager's auth state is 2, or requests authorisation and opens it from
 * the callback when the reported status is 1. Each failing branch in queryStatus and its callback
 * records a status code in the shared result object, logs and toasts through showError, and
 * delivers the result. putResult performs the open and delivers as well.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.live.LiveAdManager;
import com.bytedance.sdk.openadsdk.core.live.callback.LiveAuthCallback;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.bridge.AsyncHandler;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusQueryHandler extends AsyncHandler<JSONObject, JSONObject> {
    private WeakReference<AdController> adRef;

    public StatusQueryHandler(AdController ref) {
        adRef = new WeakReference<>(ref);
    }

    /**
     * After execute clears the reference, startRequest returns without completing at all, not even
     * with null.
     */
    @Override
    public void execute() {
        adRef = null;
    }

    public static void register(Request2 bridge, final AdController mAdController) {
        bridge.addBinding(NativeStringDecoder.decodeString(new byte[]{}, 45), new Factory() {
            @Override
            public AsyncHandler create() {
                return new StatusQueryHandler(mAdController);
            }
        });
    }

    @Override
    public void startRequest(JSONObject params, InvokeContext ic) throws Exception {
        // Runs before any check, so even rejected requests count as bridge activity.
        AdSdkManager.getInstance().notifyBridgeActivity();
        if (adRef == null) {
            return;
        }
        AdController ad = adRef.get();
        if (ad == null || params == null) {
            completeNull();
            return;
        }
        // optString yields an empty string for a missing key, so absent and empty ids both
        // complete with null.
        String audioId = params.optString(DecryptStringKt.decodeString(new byte[]{}, 100));
        if (audioId.isEmpty()) {
            completeNull();
        } else {
            queryStatus(audioId, params.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 158), false));
        }
    }

    private void queryStatus(final String audioId, boolean enableFallback) throws JSONException {
        final JSONObject result = new JSONObject();
        if (LiveAdManager.getInstance().getAuthState() == 2) {
            putResult(audioId, result);
            return;
        }
        // The returned code decides whether to wait: only 1 leaves delivery to the callback. Any
        // other code is recorded, reported and delivered immediately.
        int code = LiveAdManager.getInstance().requestAuth(new LiveAuthCallback() {
            @Override
            public void onResult(Object object) {
                // The callback reads the status as a string and parses it: "1" proceeds to open,
                // and any other number is recorded and reported. Anything else (not a Map, key
                // absent, not a String, or not numeric) falls through to -1.
                if (object instanceof Map) {
                    Map temp = (Map) object;
                    if (temp.containsKey(NativeStringDecoder.decodeString(new byte[]{}, 210))) {
                        Object obj = temp.get(NativeStringDecoder.decodeString(new byte[]{}, 176));
                        if (obj instanceof String) {
                            try {
                                int status = Integer.parseInt((String) obj);
                                switch (status) {
                                    case 1:
                                        putResult(audioId, result);
                                        return;
                                    default:
                                        try {
                                            result.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 8), status);
                                        } catch (JSONException e) {
                                        }
                                        showError(status, NativeStringDecoder.decodeString(new byte[]{}, 155));
                                        deliverResult(result);
                                        return;
                                }
                            } catch (NumberFormatException e2) {
                            }
                        }
                    }
                }
                // Missing or unparsable status: report -1
                try {
                    result.putOpt(DecryptStringKt.decodeString(new byte[]{}, 60), -1);
                } catch (JSONException e3) {
                }
                showError(-1, NativeStringDecoder.decodeString(new byte[]{}, 109));
                deliverResult(result);
            }
        }, enableFallback);
        result.putOpt(DecryptStringKt.decodeString(new byte[]{}, 25), code);
        if (code != 1) {
            showError(code, NativeStringDecoder.decodeString(new byte[]{}, 229));
            deliverResult(result);
        }
    }

    private void putResult(String audioId, JSONObject result) {
        // openLive's return is recorded as the status. 1 counts as success and any other value
        // also shows the error, but the result is delivered in both cases.
        int status = LiveAdManager.getInstance().openLive(audioId);
        try {
            result.putOpt(DecryptStringKt.decodeString(new byte[]{}, 222), status);
        } catch (JSONException e) {
        }
        if (status != 1) {
            showError(status, NativeStringDecoder.decodeString(new byte[]{}, 205));
        }
        deliverResult(result);
    }

    /**
     * Logs the status and message together, but the toast text is fixed and includes neither.
     */
    private void showError(int status, String errorMsg) {
        Logger2.log(DecryptStringKt.decodeString(new byte[]{}, 238), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 184)).append(status).append(DecryptStringKt.decodeString(new byte[]{}, 10)).append(errorMsg).toString());
        ToastUtils.show(SdkContext.getContext(), DecryptStringKt.decodeString(new byte[]{}, 124), 1);
    }
}
