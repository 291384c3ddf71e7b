/*
 * Holds the k_2 controller only through a WeakReference, so this handler does not keep it
 * reachable, and on each invocation calls controller.dj() if the controller is still there. The
 * reply is always a new empty JSONObject, whether or not dj() ran.
 */
package com.bytedance.sdk.openadsdk.core.kk.vf;

import com.bytedance.sdk.component.bridge.cy;
import com.bytedance.sdk.component.bridge.kk;
import com.bytedance.sdk.component.bridge.x;
import com.bytedance.sdk.openadsdk.core.k_2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class fb extends cy<JSONObject, JSONObject> {

    private WeakReference<k_2> vf;

    public fb(k_2 controller) {
        vf = new WeakReference<>(controller);
    }

    public static void vf(kk request, k_2 controller) {
        request.vf(NativeStringDecoder.decode(new byte[]{}, 67), new fb(controller));
    }

    @Override
    public JSONObject vf(JSONObject jsonObject, x invokeContext) throws Exception {
        JSONObject result = new JSONObject();
        if (vf == null || vf.get() == null) {
            return result;
        }
        // get() is checked for null again because the referent can be cleared between the check
        // above and this line.
        k_2 controller = vf.get();
        if (controller != null) {
            controller.dj();
        }
        return result;
    }
}
