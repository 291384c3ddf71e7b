/*
 * Maps four string fields, aKO through aKR, between a model and a JSON object. Reading fills every
 * field from the source, and writing adds only the non-empty ones to a supplied or new object. On
 * read, an empty string can't be told apart from a missing key. The public overrides cast to the
 * concrete model before delegating.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class fm implements d_2 {
    
    @Override
    public final void a(b_2 model, JSONObject jsonObject) {
        a((com.kwad.sdk.core.webview.b.a.a) model, jsonObject);
    }
    
    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((com.kwad.sdk.core.webview.b.a.a) jsonModel, jsonObject);
    }
    
    private static void a(com.kwad.sdk.core.webview.b.a.a webViewClientInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            // optString gives "" for a missing key but the text "null" for a JSON null value, so
            // each read is followed by a check that turns "null" into "". A real string value
            // "null" is turned into "" as well.
            webViewClientInfo.aKO = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 249));
            if (JSONObject.NULL.toString().equals(webViewClientInfo.aKO)) {
                webViewClientInfo.aKO = "";
            }
            webViewClientInfo.aKP = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 28));
            if (JSONObject.NULL.toString().equals(webViewClientInfo.aKP)) {
                webViewClientInfo.aKP = "";
            }
            webViewClientInfo.aKQ = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 36));
            if (JSONObject.NULL.toString().equals(webViewClientInfo.aKQ)) {
                webViewClientInfo.aKQ = "";
            }
            webViewClientInfo.aKR = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 26));
            if (JSONObject.NULL.toString().equals(webViewClientInfo.aKR)) {
                webViewClientInfo.aKR = "";
            }
        }
    }
    
    /**
     * A non-null argument is returned as the same instance, so keys it already holds are kept
     * alongside the new ones.
     */
    private static JSONObject b(com.kwad.sdk.core.webview.b.a.a webViewClientInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Null and "" are both skipped; aKO = "x" adds one entry, while aKO = "" adds nothing.
        if (webViewClientInfo.aKO != null && !webViewClientInfo.aKO.equals("")) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{},
                    125), webViewClientInfo.aKO);
        }
        if (webViewClientInfo.aKP != null && !webViewClientInfo.aKP.equals("")) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{},
                    148), webViewClientInfo.aKP);
        }
        if (webViewClientInfo.aKQ != null && !webViewClientInfo.aKQ.equals("")) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 58),
                    webViewClientInfo.aKQ);
        }
        if (webViewClientInfo.aKR != null && !webViewClientInfo.aKR.equals("")) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 232),
                    webViewClientInfo.aKR);
        }
        return jsonObject;
    }
}
