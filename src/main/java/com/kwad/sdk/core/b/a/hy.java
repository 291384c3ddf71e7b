/*
 * Converts web page parameters, namely the url, title and params strings, between a webview.a.b
 * model and a JSONObject under the d_2 contract. The overrides cast the b_2 model and call private
 * static helpers. Reading turns missing keys and JSON nulls into empty strings, and writing omits
 * null or empty strings, so the two directions agree.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class hy implements d_2 {

    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((com.kwad.components.core.webview.a.b) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((com.kwad.components.core.webview.a.b) jsonModel, jSONObject);
    }

    /**
     * Returns early for null input. Otherwise all three fields are replaced, so a key absent from
     * the object clears its field to an empty string.
     */
    private static void a(com.kwad.components.core.webview.a.b webPageParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webPageParams.url = jSONObject.optString(NativeStringDecoder.decodeString(new byte[] {
        }, 34));
        // optString gives the text "null" for a JSON null value. Mapping it to empty keeps b()
        // from writing it back.
        if (JSONObject.NULL.toString().equals(webPageParams.url)) {
            webPageParams.url = "";
        }
        webPageParams.title = jSONObject.optString(NativeStringDecoder.decodeString(new byte[] {
        }, 141));
        if (JSONObject.NULL.toString().equals(webPageParams.title)) {
            webPageParams.title = "";
        }
        webPageParams.params = jSONObject.optString(NativeStringDecoder.decodeString(new byte[] {
        }, 191));
        if (JSONObject.NULL.toString().equals(webPageParams.params)) {
            webPageParams.params = "";
        }
    }

    /**
     * Fills the given object or a new one and returns it. For example, a url of "x" with an empty
     * title and null params produces a single entry, for the url.
     */
    private static JSONObject b(com.kwad.components.core.webview.a.b webPageParams, JSONObject jSONObject) {
        JSONObject json;
        if (jSONObject == null) {
            json = new JSONObject();
        } else {
            json = jSONObject;
        }
        if (webPageParams.url != null && !webPageParams.url.equals("")) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 195), webPageParams.url);
        }
        if (webPageParams.title != null && !webPageParams.title.equals("")) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 199), webPageParams.title);
        }
        if (webPageParams.params != null && !webPageParams.params.equals("")) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 169), webPageParams.params);
        }
        return json;
    }
}
