/*
 * Copies four fields between a model and a JSONObject: a(...) fills the model from JSON and b(...)
 * writes the model into JSON, each field under a key decoded at runtime from a byte array and an
 * index. The model arrives as the shared b_2 type and is cast to b, so a model of another type
 * throws ClassCastException.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.core.webview.jshandler.j.b;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class fe implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        b target = (b) model;
        // A null JSON leaves the model untouched instead of resetting its fields.
        if (json == null) {
            return;
        }
        // optInt gives 0 for a missing key, so absent values read as zero.
        target.Zy = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 27));
        target.Zz = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 175));
        target.Oj = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 170));
        target.ZA = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 45));
        // a JSON null comes back from optString as the text "null"
        if (JSONObject.NULL.toString().equals(target.ZA)) {
            target.ZA = "";
        }
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        b target = (b) model;
        if (json == null) {
            // With no JSON given, a new object is built and returned, so callers can pass null to
            // get fresh output.
            json = new JSONObject();
        }
        // Zero counts as unset and is not written; reading the result back gives 0 again through
        // optInt.
        if (target.Zy != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 188), target.Zy);
        }
        if (target.Zz != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 5), target.Zz);
        }
        if (target.Oj != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 137), target.Oj);
        }
        if (target.ZA != null && !target.ZA.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 80), target.ZA);
        }
        return json;
    }
}
