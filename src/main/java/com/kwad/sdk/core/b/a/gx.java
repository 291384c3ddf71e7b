/*
 * Moves four string fields of a commercial info model between the model and JSON, casting the
 * generic model in the interface methods and delegating to static helpers. Each read treats a
 * missing key as an empty string and a JSON null as empty too. Each write adds a key only when the
 * field is non-null and non-empty, so a parse followed by a write drops blank fields.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class gx implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        a((com.kwad.sdk.commercial.i.a) jsonModel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        return b((com.kwad.sdk.commercial.i.a) jsonModel, json);
    }

    private static void a(com.kwad.sdk.commercial.i.a commercialInfo, JSONObject json) {
        if (json != null) {
            commercialInfo.atH = json.optString(NativeStringDecoder.decodeString(new byte[0], 254));
            // optString turns a JSON null into the text null, which would otherwise be stored as a
            // real value. The same guard follows each of the other string reads.
            if (JSONObject.NULL.toString().equals(commercialInfo.atH)) {
                commercialInfo.atH = "";
            }
            commercialInfo.atI = json.optString(NativeStringDecoder.decodeString(new byte[0], 238));
            if (JSONObject.NULL.toString().equals(commercialInfo.atI)) {
                commercialInfo.atI = "";
            }
            commercialInfo.atz = json.optString(NativeStringDecoder.decodeString(new byte[0], 21));
            if (JSONObject.NULL.toString().equals(commercialInfo.atz)) {
                commercialInfo.atz = "";
            }
            commercialInfo.atJ = json.optString(DecryptStringKt.decodeString(new byte[0], 173));
            if (JSONObject.NULL.toString().equals(commercialInfo.atJ)) {
                commercialInfo.atJ = "";
            }
        }
    }

    private static JSONObject b(com.kwad.sdk.commercial.i.a commercialInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty strings are both skipped: for example, atH = "" adds no key, while atH =
        // "x" adds one.
        if (!(commercialInfo.atH == null || commercialInfo.atH.equals(""))) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 168), commercialInfo.atH);
        }
        if (!(commercialInfo.atI == null || commercialInfo.atI.equals(""))) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 209), commercialInfo.atI);
        }
        if (!(commercialInfo.atz == null || commercialInfo.atz.equals(""))) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 22), commercialInfo.atz);
        }
        if (!(commercialInfo.atJ == null || commercialInfo.atJ.equals(""))) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 215), commercialInfo.atJ);
        }
        return json;
    }
}
