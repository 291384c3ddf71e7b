/*
 * Copies the templateId string of a tachikoma.c.s model to and from a JSONObject. Each d_2 method
 * casts the b_2 model and delegates to a static worker. A null, empty or JSON-null id is stored as
 * no key and read back as "". A null id therefore comes back as "".
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import org.json.JSONObject;

/** Reads and writes the fields of {@link com.kwad.components.core.webview.tachikoma.c.s} from and to JSON. */
public final class js implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        a((com.kwad.components.core.webview.tachikoma.c.s) model, json);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        return b((com.kwad.components.core.webview.tachikoma.c.s) model, json);
    }

    /**
     * A null json returns and keeps the current templateId. A present json always overwrites it.
     */
    private static void a(com.kwad.components.core.webview.tachikoma.c.s template, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString gives "" for a missing key and "null" for a JSON null value. The check below
        // maps "null" to "", and a literal "null" id is mapped to "" as well.
        template.templateId = json.optString(NativeStringDecoder.decodeString(new byte[0], 62));
        if (JSONObject.NULL.toString().equals(template.templateId)) {
            template.templateId = "";
        }
    }

    /**
     * Uses the given json, or a new one when it is null, and returns that object.
     */
    private static JSONObject b(com.kwad.components.core.webview.tachikoma.c.s template, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String templateId = template.templateId;
        // A null or empty id writes no key, so the reader's "" default stands in for both.
        if (!(templateId == null || templateId.equals(""))) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 210), template.templateId);
        }
        return json;
    }
}
