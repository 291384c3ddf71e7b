/*
 * Maps a reward model's two numeric fields, jH and jI, to and from a JSONObject. The public d_2
 * overrides cast the generic b_2 model and pass it to private static helpers: a reads the fields
 * in, and b writes them out, skipping zero values so that an unset field leaves no key.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public final class bq implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((com.kwad.components.ad.reward.model.b) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((com.kwad.components.ad.reward.model.b) jsonModel, jSONObject);
    }

    /**
     * A null object leaves the model untouched, and missing keys read as 0 because optLong and
     * optInt default to zero.
     */
    private static void a(com.kwad.components.ad.reward.model.b rewardInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            rewardInfo.jH = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[0], 74));
            rewardInfo.jI = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 243));
        }
    }

    private static JSONObject b(com.kwad.components.ad.reward.model.b rewardInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (rewardInfo.jH != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 103), rewardInfo.jH);
        }
        if (rewardInfo.jI != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 85), rewardInfo.jI);
        }
        return jSONObject;
    }
}
