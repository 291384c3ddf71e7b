/*
 * Forwards a control command from the bridge to the weakly held video controller: type 1 calls
 * if__3(), type 2 calls be(), and any other value does nothing. Like the load handler, it is a qv
 * handler built fresh by a factory, calls b_2.kk().sw() first, and calls m() when the controller
 * has been collected. It never calls vf with a result.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.k_2;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 控制视频
 */
public class VideoControlFunction extends com.bytedance.sdk.component.vf.qv<JSONObject,JSONObject> {
    private WeakReference<k_2> controllerRef;

    public VideoControlFunction(k_2 controller){
        controllerRef = new WeakReference<>(controller);
    }

    public static void register(com.bytedance.sdk.component.vf.kk requester, k_2 controller){
        // The factory's vf() returns a new instance on each call, all sharing the same controller.
        requester.vf(NativeStringDecoder.decodeString(new byte[]{}, 73), new com.bytedance.sdk.component.vf.qv.s() {
            @Override
            public com.bytedance.sdk.component.vf.qv vf() {
                return new VideoControlFunction(controller);
            }
        });
    }


    @Override
    public void vf(JSONObject obj, com.bytedance.sdk.component.vf.x invokeContext) throws Exception {
        b_2.kk().sw();
        if(controllerRef == null){
            return;
        }
        k_2 controller = controllerRef.get();
        if(controller == null){
            // m() from the base type runs only for a collected controller, not for a null
            // reference field or null data.
            m();
            return;
        }

        if(obj == null){
            return;
        }

        // optInt yields 0 when the key is missing, so an absent type falls through without action.
        int controlType = obj.optInt(NativeStringDecoder.decodeString(new byte[]{}, 249));

        if(controlType == 1){
            controller.if__3();
        }else if(controlType == 2){
            controller.be();
        }

    }

    @Override
    public void qv() {

    }
}
