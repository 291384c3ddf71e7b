/*
 * Reads and writes the single string field abc of the imported type a against a JSONObject, with
 * keys produced by decodeString; the public a and b cast the b_2 model and delegate to the private
 * static versions.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.components.core.webview.jshandler.ap.a;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class gh implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        a((a) jsonModel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        return b((a) jsonModel, json);
    }

    private static void a(a params, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key yields "" and a JSON null yields the text "null", which the check below
        // turns into "".
        params.abc = json.optString(DecryptStringKt.decodeString(new byte[]{}, 233));
        if (JSONObject.NULL.toString().equals(params.abc)) {
            params.abc = "";
        }
    }

    private static JSONObject b(a params, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // abc is left out when it is null or empty, so the output then holds no key for it.
        if (params.abc != null && !params.abc.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 8), params.abc);
        }
        return json;
    }
}
