/*
 * Applies a playback speed sent over the bridge to the weakly held controller, accepting only
 * values above 0 and up to 3. It returns an empty JSON object in every case, whether the speed was
 * applied, rejected, or the controller is gone.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.k_2;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 播放速度
 */
public class SetSpeedFunction extends com.bytedance.sdk.component.vf.cy<JSONObject,JSONObject> {
    private WeakReference<k_2> controllerRef;

    public SetSpeedFunction(k_2 controller){
        controllerRef = new WeakReference<>(controller);
    }

    public static void register(com.bytedance.sdk.component.vf.kk requester, k_2 controller){
        requester.vf(NativeStringDecoder.decodeString(new byte[]{}, 81), new SetSpeedFunction(controller));
    }


    @Nullable
    @Override
    public JSONObject vf(@NonNull JSONObject messages, @NonNull com.bytedance.sdk.component.vf.x invokeContext) throws Exception {
        JSONObject result = new JSONObject();
        // A collected controller ends the call early without an error, giving the same empty
        // answer as a rejected speed.
        if(controllerRef == null || controllerRef.get() == null){
            return result;
        }

        // optDouble yields NaN when the key is missing, and NaN fails both comparisons below, so a
        // missing speed is ignored.
        float speed = (float) messages.optDouble(DecryptStringKt.decodeString(new byte[]{}, 17));

        // For example 1.5 and 3 pass, while 0, -1 and 3.5 are rejected.
        boolean isValid = speed > 0 && speed <= 3;

        if(isValid){
            controllerRef.get().vf(speed);
        }

        return result;
    }
}
