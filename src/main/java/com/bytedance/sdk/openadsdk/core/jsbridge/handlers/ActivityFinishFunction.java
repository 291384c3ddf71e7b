/*
 * Registers a bridge handler under a decoded method name that works on the template object held
 * through a weak reference. When the handler is invoked and that object is still reachable, it
 * calls the object's vf(). It then answers with a JSON object holding one boolean: true after that
 * call, false when the reference is null or cleared.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.core.k_2;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 关闭自己
 */
public class ActivityFinishFunction extends com.bytedance.sdk.component.vf.cy<JSONObject,JSONObject> {

    private k_2 videoController;
    /**
     * Held weakly so this handler does not keep the template alive; a cleared reference is handled
     * the same way as a null one.
     */
    private WeakReference<com.bytedance.sdk.openadsdk.core.ugeno.uv.s> templateRef;


    public ActivityFinishFunction(k_2 videoController, WeakReference<com.bytedance.sdk.openadsdk.core.ugeno.uv.s> templateRef){
        this.videoController = videoController;
        this.templateRef = templateRef;

    }

    public static void register(com.bytedance.sdk.component.vf.kk requester, k_2 videoController, WeakReference<com.bytedance.sdk.openadsdk.core.ugeno.uv.s> templateRef){
        // Builds one handler instance here and hands it to the requester's vf together with the
        // decoded method name, so later calls share this instance and its stored references.
        requester.vf(DecryptStringKt.decodeString(new byte[]{}, 155), new ActivityFinishFunction(videoController, templateRef));
    }


    @Nullable
    @Override
    public JSONObject vf(@NonNull JSONObject messages, @NonNull com.bytedance.sdk.component.vf.x invokeContext) throws Exception {
        JSONObject result = new JSONObject();
        if (templateRef != null && templateRef.get() != null){
            templateRef.get().vf();
            result.put(DecryptStringKt.decodeString(new byte[]{}, 194), true);
        }else {
            // The true and false outcomes are written under keys decoded from different indices,
            // so callers should check both keys.
            result.put(DecryptStringKt.decodeString(new byte[]{}, 221), false);
        }

        return result;
    }
}
