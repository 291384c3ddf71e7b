/*
 * Replies to each invocation with the JSONObject produced by controller.ia(), reaching the
 * controller through a WeakReference taken at construction. When the reference is null or cleared,
 * or ia() throws, the empty JSONObject created first is returned instead, so m() never propagates
 * an exception.
 */
package com.bytedance.sdk.openadsdk.core.kk.vf;

import com.bytedance.sdk.component.bridge.cy;
import com.bytedance.sdk.component.bridge.kk;
import com.bytedance.sdk.component.bridge.x;
import com.bytedance.sdk.openadsdk.core.k_2;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class fc extends cy<JSONObject, JSONObject> {

    private WeakReference<k_2> vf;

    public fc(k_2 controller) {
        vf = new WeakReference<>(controller);
    }

    @Override
    public JSONObject vf(JSONObject jsonObject, x invokeContext) throws Exception {
        return m();
    }

    public JSONObject m() {
        JSONObject adJson = new JSONObject();
        try {
            if (vf == null) {
                return adJson;
            }
            k_2 controller = vf.get();
            if (controller == null) {
                return adJson;
            }
            // Any Throwable from ia() is swallowed and leaves adJson as the empty object created
            // above.
            adJson = controller.ia();
        } catch (Throwable ignore) {

        }
        return adJson;
    }

    public static void vf(kk request, k_2 controller) {
        request.vf(DecryptStringKt.decryptString(new byte[]{}, 127), new fc(controller));
    }
}
