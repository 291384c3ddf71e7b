/*
 * Converts a tachikoma result model (c.y) to and from JSON in the same way: the overrides cast and
 * delegate, b writes aeD, errorCode, errorReason and oh only when they are non-zero or non-empty,
 * and a reads all four back.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class lv implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((com.kwad.components.core.webview.tachikoma.c.y) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((com.kwad.components.core.webview.tachikoma.c.y) jsonModel, jSONObject);
    }

    // Writes the non-default fields into the JSON object, creating it if needed.
    private static JSONObject b(com.kwad.components.core.webview.tachikoma.c.y tKResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // An empty aeD is omitted just like a null one, so the reader cannot tell the two apart
        // and yields "" for both.
        if (tKResult.aeD != null && !tKResult.aeD.equals("")) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 255), tKResult.aeD);
        }
        // An errorCode of 0 writes no key, and optInt yields 0 for a missing key, so zero needs no
        // entry.
        if (tKResult.errorCode != 0) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 61), tKResult.errorCode);
        }
        if (tKResult.errorReason != null && !tKResult.errorReason.equals("")) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 2), tKResult.errorReason);
        }
        if (tKResult.oh != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 119), tKResult.oh);
        }
        return jSONObject;
    }

    // Fills the model from the JSON object; a "null" string becomes empty.
    private static void a(com.kwad.components.core.webview.tachikoma.c.y tKResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        tKResult.aeD = jSONObject.optString(DecryptStringKt.decodeString(new byte[0], 84));
        // This guards against optString's "null" text for a JSON null value, so an entry like
        // {key: null} leaves aeD as "" rather than "null".
        if (JSONObject.NULL.toString().equals(tKResult.aeD)) {
            tKResult.aeD = "";
        }
        tKResult.errorCode = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 69));
        tKResult.errorReason = jSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 47));
        if (JSONObject.NULL.toString().equals(tKResult.errorReason)) {
            tKResult.errorReason = "";
        }
        tKResult.oh = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 124));
    }
}
