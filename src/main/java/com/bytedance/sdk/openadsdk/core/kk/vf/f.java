/*
 * Forwards an incoming JSON result to the s_2 callback given at construction, and always replies
 * with an empty JSONObject. A code of 200 read from the input goes to vf.vf() with no arguments.
 * Any other code, including the 0 that optInt yields when the key is absent, goes to vf.vf(code,
 * message) with the message string from the input.
 */
package com.bytedance.sdk.openadsdk.core.kk.vf;

import com.bytedance.sdk.component.bridge.cy;
import com.bytedance.sdk.component.bridge.kk;
import com.bytedance.sdk.component.bridge.x;
import com.bytedance.sdk.openadsdk.core.ugeno.s_2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class f extends cy<JSONObject, JSONObject> {

    private s_2 vf;

    public f(s_2 cb) {
        this.vf = cb;
    }

    public static void vf(kk request, s_2 callback) {
        request.vf(DecryptStringKt.decryptString(new byte[]{}, 25), new f(callback));
    }

    @Override
    public JSONObject vf(JSONObject jsonObject, x invokeContext) throws Exception {
        vf(jsonObject);
        return m();
    }

    public JSONObject m() {
        return new JSONObject();
    }


    /**
     * A null input or a null callback makes the call a no-op, but the reply is still an empty
     * object.
     */
    private void vf(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        if (vf == null) {
            return;
        }
        int resultCode = jsonObject.optInt(NativeStringDecoder.decode(new byte[]{}, 8));
        if (resultCode == 200) {
            vf.vf();
        } else {
            String resultMsg = jsonObject.optString(NativeStringDecoder.decode(new byte[]{}, 95));
            vf.vf(resultCode, resultMsg);
        }
    }
}
