/*
 * Copies the boolean aem of a tachikoma webview model between the model and a JSONObject. The d_2
 * overrides cast the b_2 argument and delegate to private static helpers: a fills the field from
 * JSON, and b writes it out.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class br implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((com.kwad.components.core.webview.tachikoma.c.d) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((com.kwad.components.core.webview.tachikoma.c.d) jsonModel, jSONObject);
    }

    /**
     * A missing key yields false, since optBoolean defaults to false, and null input changes
     * nothing.
     */
    private static void a(com.kwad.components.core.webview.tachikoma.c.d tachikomaModel, JSONObject jSONObject) {
        if (jSONObject != null) {
            tachikomaModel.aem = jSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[0], 147));
        }
    }

    private static JSONObject b(com.kwad.components.core.webview.tachikoma.c.d tachikomaModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only true is written, so false and an absent key encode the same way.
        if (tachikomaModel.aem) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 231), tachikomaModel.aem);
        }
        return jSONObject;
    }
}
