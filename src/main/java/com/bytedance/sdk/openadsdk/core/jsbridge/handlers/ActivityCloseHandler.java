/*
 * Lets the bridge close the hosting Activity: the one registered binding carries a fixed action
 * string, and invoke finishes the stored context and reports success, or reports false when no
 * context was given.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;

import org.json.JSONObject;

public class ActivityCloseHandler extends SyncHandler<JSONObject, JSONObject> {
    private String action;
    private Context context;

    public ActivityCloseHandler(String action2, Context context2) {
        action = action2;
        context = context2;
    }

    @Override
    @Nullable
    public JSONObject invoke(JSONObject params, InvokeContext ic) throws Exception {
        JSONObject response = new JSONObject();
        boolean unmatched = true;
        // Only one action string is recognised; any other leaves unmatched true and returns an
        // empty object.
        switch (action.hashCode()) {
            case -482422595:
                if (action.equals(NativeStringDecoder.decodeString(new byte[]{}, 130))) {
                    unmatched = false;
                }
                break;
            default:
                break;
        }
        if (!unmatched) {
            // A non-null context must be an Activity, or the cast throws out of invoke before any
            // key is written.
            if (context != null) {
                ((Activity) context).finish();
                response.put(NativeStringDecoder.decodeString(new byte[]{}, 253), true);
            } else {
                response.put(DecryptStringKt.decodeString(new byte[]{}, 127), false);
            }
        }
        return response;
    }

    /**
     * The context passed here is kept for the handler's whole lifetime.
     */
    public static void register(Request2 bridge, Context ctx) {
        bridge.addBinding(DecryptStringKt.decodeString(new byte[]{}, 206), new ActivityCloseHandler(DecryptStringKt.decodeString(new byte[]{}, 116), ctx));
    }
}
