/*
 * Copies the message string of a tachikoma.c.t model to and from a JSONObject. Each d_2 method
 * casts the b_2 model and hands it to a static worker. The writer skips a null or empty message.
 * The reader maps a missing key or a JSON null to "", so such messages return as "".
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/** Reads and writes the fields of {@link com.kwad.components.core.webview.tachikoma.c.t} from and to JSON. */
public final class jt implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        a((com.kwad.components.core.webview.tachikoma.c.t) model, json);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        return b((com.kwad.components.core.webview.tachikoma.c.t) model, json);
    }

    /**
     * A null json keeps params.message as it was. Any other json replaces it.
     */
    private static void a(com.kwad.components.core.webview.tachikoma.c.t params, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString yields "" when the key is missing and the text "null" for a JSON null. The
        // check below turns that text, or a literal "null" message, into "".
        params.message = json.optString(DecryptStringKt.decodeString(new byte[0], 32));
        if (JSONObject.NULL.toString().equals(params.message)) {
            params.message = "";
        }
    }

    /**
     * Adds to the given json, or to a new one when it is null, and returns it.
     */
    private static JSONObject b(com.kwad.components.core.webview.tachikoma.c.t params, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String message = params.message;
        // A null or empty message adds no key.
        if (!(message == null || message.equals(""))) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 121), params.message);
        }
        return json;
    }
}
