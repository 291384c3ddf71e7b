/*
 * Reads and writes the single string field data of the imported type k against a JSONObject, with
 * keys from decodeString; the public a and b cast the b_2 model and delegate to the private static
 * versions.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.components.core.webview.tachikoma.model.k;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class gj implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        a((k) jsonModel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        return b((k) jsonModel, json);
    }

    private static void a(k tachikomaParams, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString gives "" for a missing key and the text "null" for a JSON null; after the
        // check below, both cases end up as "".
        tachikomaParams.data = json.optString(DecryptStringKt.decodeString(new byte[]{}, 53));
        if (JSONObject.NULL.toString().equals(tachikomaParams.data)) {
            tachikomaParams.data = "";
        }
    }

    /**
     * A null json gets a fresh object. data is written only when it is non-null and non-empty, and
     * the same json instance is returned.
     */
    private static JSONObject b(k tachikomaParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (tachikomaParams.data != null && !tachikomaParams.data.equals("")) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 144), tachikomaParams.data);
        }
        return json;
    }
}
