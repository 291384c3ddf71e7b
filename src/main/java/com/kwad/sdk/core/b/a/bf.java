/*
 * Maps a com.kwad.sdk.m.a.b model to and from JSON through the d_2 interface. The public a and b
 * cast the b_2 argument and delegate to private static helpers. Parsing fills three string fields,
 * one boolean and two nested objects. Serializing writes only non-empty strings, the boolean only
 * when it is true, and the two nested objects. The nested objects parse themselves through their
 * own parseJson, so this class only picks the sub-objects out by key.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class bf implements d_2 {
    private static void a(com.kwad.sdk.m.a.b model, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        model.aUk = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 197));
        // optString returns the text "null" for a JSON null; store an empty string instead
        if (JSONObject.NULL.toString().equals(model.aUk)) {
            model.aUk = "";
        }
        model.aUl = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 134));
        if (JSONObject.NULL.toString().equals(model.aUl)) {
            model.aUl = "";
        }
        // optBoolean gives false for a missing key, which matches the write side: it omits the key
        // when the field is false.
        model.aUm = jsonObject.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 131));
        model.aUn = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 49));
        if (JSONObject.NULL.toString().equals(model.aUn)) {
            model.aUn = "";
        }
        // A fresh nested instance is assigned on every parse, even when its key is absent; in that
        // case optJSONObject yields null for a missing or non-object value and that is what
        // parseJson receives.
        model.aUo = new com.kwad.sdk.m.a.b.b_2();
        model.aUo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 67)));
        // aUp has the same type as the model being filled, so a nested structure of this shape is
        // held as another instance of it.
        model.aUp = new com.kwad.sdk.m.a.b();
        model.aUp.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 103)));
    }

    private static JSONObject b(com.kwad.sdk.m.a.b model, JSONObject jsonObject) {
        JSONObject result;
        if (jsonObject == null) {
            result = new JSONObject();
        } else {
            result = jsonObject;
        }
        if (model.aUk != null && !model.aUk.equals("")) {
            com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 32), model.aUk);
        }
        if (model.aUl != null && !model.aUl.equals("")) {
            com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 40), model.aUl);
        }
        if (model.aUm) {
            com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 47), model.aUm);
        }
        if (model.aUn != null && !model.aUn.equals("")) {
            com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 75), model.aUn);
        }
        // Unlike the scalar fields above, the nested objects go to z.a with no check here, so
        // whether they end up written is left to that helper.
        com.kwad.sdk.utils.z.a(result, NativeStringDecoder.decodeString(new byte[]{}, 9), model.aUo);
        com.kwad.sdk.utils.z.a(result, NativeStringDecoder.decodeString(new byte[]{}, 148), model.aUp);
        return result;
    }

    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((com.kwad.sdk.m.a.b) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((com.kwad.sdk.m.a.b) jsonModel, jsonObject);
    }
}
