/*
 * Moves the string name of a reward parameter model to and from a JSONObject, with the d_2
 * overrides casting b_2 and calling the private static reader a or writer b.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class bt implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((com.kwad.components.ad.reward.k.m.a) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((com.kwad.components.ad.reward.k.m.a) jsonModel, jSONObject);
    }

    private static void a(com.kwad.components.ad.reward.k.m.a nameParams, JSONObject jSONObject) {
        if (jSONObject != null) {
            nameParams.name = jSONObject.optString(DecryptStringKt.decodeString(new byte[0], 127));
            // optString turns a JSON null into the text "null", so that text is mapped to an empty
            // string, the same value a missing key gives.
            if (JSONObject.NULL.toString().equals(nameParams.name)) {
                nameParams.name = "";
            }
        }
    }

    private static JSONObject b(com.kwad.components.ad.reward.k.m.a nameParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = nameParams.name;
        // Null or empty names are not written, which matches the empty string the reader produces
        // when the key is absent.
        if (str != null && !str.equals("")) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 101), nameParams.name);
        }
        return jSONObject;
    }
}
