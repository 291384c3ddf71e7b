/*
 * A reward variant with fixed values 0.75 and 2. x() decides whether it can be used. vf() returns
 * a JSON string of four entries, and showing is handed to the inherited m(callback). x() passes
 * only when af.m(uv) holds, n_3 parses to a non-zero integer, and fc is not empty.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.m;

import android.app.Activity;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.settings.af;
import com.bytedance.sdk.openadsdk.core.settings.ib;
import com.bytedance.sdk.openadsdk.core.settings.yr;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class fc extends com.bytedance.sdk.openadsdk.core.component.reward.m.vf {

    public fc(Activity activity, yr adInfo, ib adInfo2) {
        super(activity, adInfo, adInfo2);
    }

    @Override
    public float ei() {
        return 0.75f;
    }

    @Override
    public int uv() {
        return 2;
    }

    @Override
    public boolean x() {
        if (!af.m(uv)) {
            return false;
        }
        // A null, empty or non-numeric n_3 makes parseInt throw, which returns false. "0" also
        // returns false, while "10" continues.
        try {
            int rewardNameNum = Integer.parseInt(n_3);
            if (rewardNameNum == 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        // Once parsing has succeeded, n_3 cannot be empty, so only the fc check can still fail
        // here.
        return !TextUtils.isEmpty(n_3) && !TextUtils.isEmpty(fc);
    }

    @Override
    public com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf s(final b callback) {
        return m(callback);
    }

    @Override
    public String vf() {
        final JSONObject jsonObject = new JSONObject();
        try {
            // The first entry places vf between two strings. If a put throws JSONException, it is
            // logged and the partly filled object is still returned.
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 204),
                    new StringBuilder(DecryptStringKt.decryptString(new byte[]{}, 171)).append(this.vf).append(NativeStringDecoder.decodeString(new byte[]{}, 237)).toString());
            jsonObject.put(DecryptStringKt.decryptString(new byte[]{}, 188), n_3);
            jsonObject.put(DecryptStringKt.decryptString(new byte[]{}, 17), fc);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 72), vf);
        } catch (JSONException e) {
            com.bytedance.sdk.component.utils.n.vf(e);
        }
        return jsonObject.toString();
    }
}
