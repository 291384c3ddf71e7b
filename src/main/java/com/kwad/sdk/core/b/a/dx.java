/*
 * Maps a com.kwad.components.ad.draw.a.d model (status, materialType, materialUrl and bi) to and
 * from a JSONObject using keys decoded at run time. The d_2 overrides cast the b_2 argument and
 * call the private static reader a or writer b. The writer leaves out zero numbers and empty URLs,
 * and the reader then restores them as 0 and empty.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class dx implements d_2 {

    /**
     * A null json returns at once with the model unchanged.
     */
    private static void a(com.kwad.components.ad.draw.a.d model, JSONObject json) {
        if (json == null) {
            return;
        }
        model.status = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 120));
        model.materialType = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 10));
        model.materialUrl = json.optString(DecryptStringKt.decodeString(new byte[]{}, 219));
        // A "null" text result, as optString can give for a JSON null, becomes an empty URL.
        if (JSONObject.NULL.toString().equals(model.materialUrl)) {
            model.materialUrl = "";
        }
        model.bi = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 98));
    }

    /**
     * Creates the object when json is null; bi 0 writes nothing, while bi 5 is passed to
     * z.putValue.
     */
    private static JSONObject b(com.kwad.components.ad.draw.a.d model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (model.status != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 230), model.status);
        }
        if (model.materialType != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 57), model.materialType);
        }
        String materialUrl = model.materialUrl;
        if (materialUrl != null && !materialUrl.equals("")) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 171), model.materialUrl);
        }
        if (model.bi != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 105), model.bi);
        }
        return json;
    }

    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        a((com.kwad.components.ad.draw.a.d) jsonModel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        return b((com.kwad.components.ad.draw.a.d) jsonModel, json);
    }
}
