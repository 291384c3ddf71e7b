/*
 * Maps a com.kwad.sdk.core.webview.d.b.a model to and from a JSONObject through the d_2 reader a
 * and writer b, which cast the b_2 argument. Unlike the sibling converters, several fields carry
 * defaults. When reading, aLj, MI, creativeId and adStyle fall back to values parsed from decoded
 * strings. When writing, those four and the nested abe object are emitted whatever their value,
 * while the rest appear only when true, non-zero or non-empty.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class e implements d_2 {

    private static void a(com.kwad.sdk.core.webview.d.b.a model, JSONObject json) {
        if (json == null) {
            return;
        }
        model.abb = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 10));
        model.abd = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 3));
        model.kr = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 59));
        // The fallback comes from parsing a decoded string, so this constructor runs on every call
        // even when the key is present; a non-numeric string makes the Integer or Long constructor
        // throw NumberFormatException.
        model.aLj = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 208), new Integer(DecryptStringKt.decodeString(new byte[]{}, 159)).intValue());
        // On each non-null call, abe is replaced by a new object and then filled from the nested
        // JSON object, which is null when the key is missing.
        model.abe = new com.kwad.sdk.core.webview.d.b.d();
        model.abe.parseJson(json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 55)));
        model.MI = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 108), new Boolean(DecryptStringKt.decodeString(new byte[]{}, 138)).booleanValue());
        model.creativeId = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 235), new Long(DecryptStringKt.decodeString(new byte[]{}, 37)).longValue());
        model.MW = json.optString(DecryptStringKt.decodeString(new byte[]{}, 69));
        if (JSONObject.NULL.toString().equals(model.MW)) {
            model.MW = "";
        }
        model.aLk = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 225));
        model.adStyle = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 100), new Integer(DecryptStringKt.decodeString(new byte[]{}, 127)).intValue());
        model.aLl = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 133));
        model.aLm = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 128));
    }

    /**
     * Starts a new object when json is null; abb, aLl and aLm are written only when true, and
     * false reads back as false through optBoolean's default.
     */
    private static JSONObject b(com.kwad.sdk.core.webview.d.b.a model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (model.abb) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 196), model.abb);
        }
        if (model.abd != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 173), model.abd);
        }
        if (model.kr != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 36), model.kr);
        }
        // If a zero or false value were skipped here, the reader would swap in its decoded
        // fallback, so aLj, MI, creativeId and adStyle are written with no check.
        z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 87), model.aLj);
        z.a(json, NativeStringDecoder.decodeString(new byte[]{}, 67), model.abe);
        z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 123), model.MI);
        z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 196), model.creativeId);
        String stringValue = model.MW;
        if (stringValue != null && !stringValue.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 14), model.MW);
        }
        if (model.aLk != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 102), model.aLk);
        }
        z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 140), model.adStyle);
        if (model.aLl) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 85), model.aLl);
        }
        if (model.aLm) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 145), model.aLm);
        }
        return json;
    }

    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        a((com.kwad.sdk.core.webview.d.b.a) jsonModel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        return b((com.kwad.sdk.core.webview.d.b.a) jsonModel, json);
    }
}
