/*
 * Reads and writes a webview data model holding an int, a string and a nested model, with the
 * public methods casting to that type and delegating to static helpers. Zero and empty values are
 * left out on write, while the nested model is always handed to z.a.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class gw implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        a((com.kwad.sdk.core.webview.d.b.d) jsonModel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        return b((com.kwad.sdk.core.webview.d.b.d) jsonModel, json);
    }

    private static void a(com.kwad.sdk.core.webview.d.b.d webViewData, JSONObject json) {
        if (json != null) {
            webViewData.aeq = json.optInt(NativeStringDecoder.decodeString(new byte[0], 189));
            webViewData.MK = json.optString(NativeStringDecoder.decodeString(new byte[0], 239));
            if (JSONObject.NULL.toString().equals(webViewData.MK)) {
                webViewData.MK = "";
            }
            // A new nested model is created on every parse, replacing any earlier one.
            // optJSONObject gives null when the key is absent or not an object, and that null is
            // passed on to parseJson.
            webViewData.aLo = new com.kwad.sdk.core.webview.d.b.c();
            webViewData.aLo.parseJson(json.optJSONObject(NativeStringDecoder.decodeString(new byte[0], 166)));
        }
    }

    private static JSONObject b(com.kwad.sdk.core.webview.d.b.d webViewData, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (webViewData.aeq != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 138), webViewData.aeq);
        }
        if (!(webViewData.MK == null || webViewData.MK.equals(""))) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 61), webViewData.MK);
        }
        z.a(json, DecryptStringKt.decodeString(new byte[0], 153), webViewData.aLo);
        return json;
    }
}
