/*
 * Serializes a com.kwad.sdk.commercial.a.b model to and from JSON through the d_2 interface; the
 * model carries a status, a URL, a download id and time, and further string, long and int fields.
 * The read side fills all eleven fields with opt* getters, defaulting missing numbers to 0 and
 * turning the string "null" into "". The write side emits only non-zero numbers and non-empty
 * strings, into the given JSONObject or a new one. The public a and b cast the b_2 argument and
 * forward to the private static helpers.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class bi implements d_2 {
    private static void a(com.kwad.sdk.commercial.a.b model, JSONObject jsonObject) {
        // A null source returns early, so the fields keep whatever values they held before the
        // call rather than being cleared.
        if (jsonObject == null) {
            return;
        }
        model.status = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 143));
        model.url = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 136));
        // optString returns the text "null" for a JSON null; store an empty string instead
        if (JSONObject.NULL.toString().equals(model.url)) {
            model.url = "";
        }
        model.atf = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 57));
        // Every string field repeats this check, so a key whose value is JSON null, or the string
        // "null", ends up as "" and is then left out by b.
        if (JSONObject.NULL.toString().equals(model.atf)) {
            model.atf = "";
        }
        model.downloadId = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 146));
        if (JSONObject.NULL.toString().equals(model.downloadId)) {
            model.downloadId = "";
        }
        model.atg = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 159));
        if (JSONObject.NULL.toString().equals(model.atg)) {
            model.atg = "";
        }
        model.ath = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 29));
        if (JSONObject.NULL.toString().equals(model.ath)) {
            model.ath = "";
        }
        // ati, downloadTime and atj are read with optLong, so values beyond the int range are kept
        // whole.
        model.ati = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 119));
        model.downloadTime = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 155));
        model.atj = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 188));
        // atk and atl are read as int; optInt returns 0 when the key is missing or the value is
        // not a number.
        model.atk = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 61));
        model.atl = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 20));
    }

    private static JSONObject b(com.kwad.sdk.commercial.a.b model, JSONObject jsonObject) {
        JSONObject result;
        // Reusing the caller's object lets other fields already in it survive; only a null
        // argument gets a fresh JSONObject.
        if (jsonObject == null) {
            result = new JSONObject();
        } else {
            result = jsonObject;
        }
        // Each numeric field below is written only when it is non-zero, so after a round trip a
        // status of 0 cannot be told apart from a missing key.
        if (model.status != 0) {
            com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 23), model.status);
        }
        if (model.url != null && !model.url.equals("")) {
            com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 37), model.url);
        }
        if (model.atf != null && !model.atf.equals("")) {
            com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 73), model.atf);
        }
        // A download id that is null or "" is skipped, the same rule as for url and the other
        // string fields.
        if (model.downloadId != null && !model.downloadId.equals("")) {
            com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 144), model.downloadId);
        }
        if (model.atg != null && !model.atg.equals("")) {
            com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 232), model.atg);
        }
        if (model.ath != null && !model.ath.equals("")) {
            com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 250), model.ath);
        }
        if (model.ati != 0) {
            com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 197), model.ati);
        }
        if (model.downloadTime != 0) {
            com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 69), model.downloadTime);
        }
        if (model.atj != 0) {
            com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 201), model.atj);
        }
        if (model.atk != 0) {
            com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 90), model.atk);
        }
        if (model.atl != 0) {
            com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 69), model.atl);
        }
        return result;
    }

    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((com.kwad.sdk.commercial.a.b) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((com.kwad.sdk.commercial.a.b) jsonModel, jsonObject);
    }
}
