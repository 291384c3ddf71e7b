/*
 * Serializes a webview resource model made of an int status, three strings including the content
 * encoding, and a nested model. The interface methods cast the generic model to this type and
 * delegate. Parsing fills every field from the JSON with opt getters and rebuilds the nested
 * model. Writing emits only non-zero numbers and non-empty strings, plus the nested model through
 * z.a.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class gy implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        a((com.kwad.sdk.core.webview.b.a.b) jsonModel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        return b((com.kwad.sdk.core.webview.b.a.b) jsonModel, json);
    }

    private static void a(com.kwad.sdk.core.webview.b.a.b resourceInfo, JSONObject json) {
        if (json != null) {
            // An absent or non-numeric status reads as 0, which the writer then omits, so a status
            // of 0 never appears in the output.
            resourceInfo.status = json.optInt(DecryptStringKt.decodeString(new byte[0], 100));
            resourceInfo.contentEncoding = json.optString(DecryptStringKt.decodeString(new byte[0], 51));
            if (JSONObject.NULL.toString().equals(resourceInfo.contentEncoding)) {
                resourceInfo.contentEncoding = "";
            }
            resourceInfo.aKS = json.optString(DecryptStringKt.decodeString(new byte[0], 6));
            if (JSONObject.NULL.toString().equals(resourceInfo.aKS)) {
                resourceInfo.aKS = "";
            }
            resourceInfo.aKQ = json.optString(DecryptStringKt.decodeString(new byte[0], 2));
            if (JSONObject.NULL.toString().equals(resourceInfo.aKQ)) {
                resourceInfo.aKQ = "";
            }
            // The nested model is replaced with a fresh instance even when the key is missing, in
            // which case optJSONObject hands null to parseJson.
            resourceInfo.aKT = new com.kwad.sdk.core.webview.b.a.a();
            resourceInfo.aKT.parseJson(json.optJSONObject(NativeStringDecoder.decodeString(new byte[0], 106)));
        }
    }

    private static JSONObject b(com.kwad.sdk.core.webview.b.a.b resourceInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (resourceInfo.status != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 118), resourceInfo.status);
        }
        if (!(resourceInfo.contentEncoding == null || resourceInfo.contentEncoding.equals(""))) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 174), resourceInfo.contentEncoding);
        }
        if (!(resourceInfo.aKS == null || resourceInfo.aKS.equals(""))) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 170), resourceInfo.aKS);
        }
        if (!(resourceInfo.aKQ == null || resourceInfo.aKQ.equals(""))) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 38), resourceInfo.aKQ);
        }
        // The nested model is passed without a null or empty check, unlike the scalar fields
        // above.
        z.a(json, NativeStringDecoder.decodeString(new byte[0], 128), resourceInfo.aKT);
        return json;
    }
}
