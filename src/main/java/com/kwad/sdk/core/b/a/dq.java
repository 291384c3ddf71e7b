/*
 * Reads and writes a two-field model of type com.kwad.components.core.webview.a.a.a_2 that holds a
 * url and a package name. The reader copies both strings with optString and turns the text "null"
 * into "", and the writer adds each one only when it is non-null and non-empty. The public
 * overrides cast the b_2 argument to that type and delegate.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class dq implements d_2 {
    /**
     * A null object leaves url and packageName unchanged; a missing key sets the field to "",
     * since optString defaults to empty text.
     */
    private static void a(com.kwad.components.core.webview.a.a.a_2 urlPackageModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString turns a JSON null into the text "null"; such values are stored as empty strings
        urlPackageModel.url = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 251));
        if (JSONObject.NULL.toString().equals(urlPackageModel.url)) {
            urlPackageModel.url = "";
        }
        urlPackageModel.packageName = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 164));
        if (JSONObject.NULL.toString().equals(urlPackageModel.packageName)) {
            urlPackageModel.packageName = "";
        }
    }

    /**
     * When both fields are null or empty, the result is an empty object, newly created if none was
     * passed in.
     */
    private static JSONObject b(com.kwad.components.core.webview.a.a.a_2 urlPackageModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (urlPackageModel.url != null && !urlPackageModel.url.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 215), urlPackageModel.url);
        }
        if (urlPackageModel.packageName != null && !urlPackageModel.packageName.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{},  80), urlPackageModel.packageName);
        }
        return jSONObject;
    }

    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((com.kwad.components.core.webview.a.a.a_2) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((com.kwad.components.core.webview.a.a.a_2) jsonModel, jSONObject);
    }
}
