/*
 * Maps the single string field data of model a to and from a JSONObject under keys decoded at
 * runtime; reading from null JSON does nothing, and writing into null JSON starts a new object.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.components.core.webview.jshandler.l.a;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ff implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        a target = (a) model;
        if (json == null) {
            return;
        }
        target.data = json.optString(DecryptStringKt.decodeString(new byte[]{}, 249));
        // a JSON null comes back from optString as the text "null"
        if (JSONObject.NULL.toString().equals(target.data)) {
            target.data = "";
        }
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        a target = (a) model;
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty strings are skipped, which matches the empty string the reader stores for
        // a JSON null.
        if (target.data != null && !target.data.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 246), target.data);
        }
        return json;
    }
}
