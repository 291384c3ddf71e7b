/*
 * Sends JSON payloads through the inherited cy methods. m and s pick the processed path vf when
 * their if__2 flag (vz() or cr()) is set. Otherwise they send utils.vf.vf(jsonObject) as a string
 * via m(String). vf hands the JSON to m.x.vf and branches on the returned code.
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.util.Pair;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.if__2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class mh extends com.bytedance.sdk.component.v.s.cy {

    public mh(com.bytedance.sdk.component.s.vf.n config) {
        super(config);
    }

    public void m(JSONObject jsonObject, String countParam) {
        if (if__2.s().vz()) {
            vf(jsonObject, countParam);
            return;
        }
        m(com.bytedance.sdk.component.utils.vf.vf(jsonObject).toString());
    }

    public void s(JSONObject jsonObject, String countParam) {
        if (if__2.s().cr()) {
            vf(jsonObject, countParam);
            return;
        }
        m(com.bytedance.sdk.component.utils.vf.vf(jsonObject).toString());
    }

    /**
     * If m.x.vf throws or returns a pair with a null first, this falls back to the plain string
     * send. So a failure never drops the payload.
     */
    public void vf(JSONObject jsonObject, String count) {
        Pair pair = null;
        try {
            pair = com.bytedance.sdk.openadsdk.core.m.x.vf().vf(jsonObject.toString(), count);
        }catch (Throwable th){
            com.bytedance.sdk.component.utils.n.m(th.getMessage());
        }
        if (pair != null && pair.first != null){
            // first must be an Integer for this unboxing cast. Code 4 means second holds bytes,
            // which go out with a decoded key, and the inherited flag is set. Any other code means
            // second is a JSONObject.
            if ((int)pair.first == 4){
                vf(NativeStringDecoder.decodeString(new byte[]{7,-64,-38,54,-27,110,-35,87,63,15,-4,22}, 226), (byte[]) pair.second);
                vf(true);
                // pair.first + "" here is always "4".
                s(DecryptStringKt.decodeString(new byte[]{0,119,-53,29,-119,-15,-11,-5,-58,-82,122,-103}, 138), pair.first+"");
            } else {
                vf((JSONObject) pair.second);
            }
        } else {
            m(com.bytedance.sdk.component.utils.vf.vf(jsonObject).toString());
        }
    }
}
