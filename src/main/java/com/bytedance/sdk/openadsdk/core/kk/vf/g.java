/*
 * Looks up a JSON object by a tag string read from the request parameters, delegating the lookup
 * to vf_2.vf. Missing parameters or an empty tag produce an error object built by the private vf,
 * with code 1, a decoded message and two further fields both set to 1. The static vf(JSONObject)
 * can also be called directly, without going through the handler.
 */
package com.bytedance.sdk.openadsdk.core.kk.vf;

import android.text.TextUtils;

import com.bytedance.sdk.component.bridge.cy;
import com.bytedance.sdk.component.bridge.kk;
import com.bytedance.sdk.component.bridge.x;
import com.bytedance.sdk.openadsdk.core.q.vf.vf_2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class g extends cy<JSONObject, JSONObject> {

    public static void vf(kk request) {
        request.vf(DecryptStringKt.decryptString(new byte[]{}, 117), new g());
    }


    @Override
    public JSONObject vf(JSONObject jsonObject, x invokeContext) throws Exception {
        return vf(jsonObject);
    }


    public static JSONObject vf(JSONObject params) {
        JSONObject obj = new JSONObject();
        if (params == null) {
            vf(obj, 1, DecryptStringKt.decryptString(new byte[]{}, 148), 1, 1);
            return obj;
        }
        try {
            String tag = params.optString(DecryptStringKt.decryptString(new byte[]{}, 107));
            if (TextUtils.isEmpty(tag)) {
                vf(obj, 1, NativeStringDecoder.decode(new byte[]{}, 170), 1, 1);
                return obj;
            }

            // If reading the tag or the lookup throws, the exception is swallowed and the empty
            // obj created at the start is returned.
            obj = vf_2.vf(tag);
        } catch (Throwable e) {

        }
        return obj;
    }

    /**
     * Writes four fields under decoded keys; a failed put is ignored, which can leave obj partly
     * filled.
     */
    private static void vf(JSONObject obj, int code, String msg, int jssdk, int controller) {
        if (obj == null) {
            return;
        }
        try {
            obj.put(NativeStringDecoder.decode(new byte[]{}, 33), code);
            obj.put(NativeStringDecoder.decode(new byte[]{}, 116), msg);
            obj.put(NativeStringDecoder.decode(new byte[]{}, 252), jssdk);
            obj.put(NativeStringDecoder.decode(new byte[]{}, 34), controller);
        } catch (Exception e) {

        }
    }
}
