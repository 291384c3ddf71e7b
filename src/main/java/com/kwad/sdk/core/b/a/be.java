/*
 * Copies a model of type com.kwad.sdk.m.b.a.a to and from a JSONObject, one field at a time,
 * through the d_2 interface. The public a reads values from JSON into the model, and the public b
 * writes the model's non-default values into JSON. Each of them casts the generic b_2 argument and
 * passes it to a private static overload with the same name. Every JSON key is computed at call
 * time by a decodeString call rather than held as a literal.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class be implements d_2 {
    private static void a(com.kwad.sdk.m.b.a.a model, JSONObject jsonObject) {
        // A null source leaves every model field at its current value instead of resetting it.
        if (jsonObject == null) {
            return;
        }
        // optInt and optLong return 0 for a missing or non-numeric key, so absent values read as
        // zero.
        model.aUA = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 169));
        model.aUB = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 62));
        // optString returns the text "null" for a JSON null; store an empty string instead
        if (JSONObject.NULL.toString().equals(model.aUB)) {
            model.aUB = "";
        }
        model.aUC = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 119));
        model.aUD = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 148));
        model.aUE = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 77));
        model.aUF = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 56));
    }

    private static JSONObject b(com.kwad.sdk.m.b.a.a model, JSONObject jsonObject) {
        JSONObject result;
        // Writing into the caller's object lets several serializers fill one JSONObject; only a
        // null argument gets a fresh one.
        if (jsonObject == null) {
            result = new JSONObject();
        } else {
            result = jsonObject;
        }
        // Zero fields and empty strings are left out, so a value of 0 produces no key at all.
        // Reading it back still gives 0, through optInt's default.
        if (model.aUA != 0) {
            com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 206), model.aUA);
        }
        if (model.aUB != null && !model.aUB.equals("")) {
            com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 84), model.aUB);
        }
        if (model.aUC != 0) {
            com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 163), model.aUC);
        }
        if (model.aUD != 0) {
            com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 52), model.aUD);
        }
        if (model.aUE != 0) {
            com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 82), model.aUE);
        }
        if (model.aUF != 0) {
            com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 204), model.aUF);
        }
        return result;
    }

    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((com.kwad.sdk.m.b.a.a) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((com.kwad.sdk.m.b.a.a) jsonModel, jsonObject);
    }
}
