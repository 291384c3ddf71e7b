package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes a commercial model as JSON.
 */
public final class dl implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject object) {
        a((com.kwad.sdk.commercial.f.b) model, object);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject object) {
        return b((com.kwad.sdk.commercial.f.b) model, object);
    }

    /**
     * Takes an f.b model's int status and three strings (url, atf, atm) to and from JSON, using
     * the same cast-and-delegate pattern as the other converters here. a reads every field and
     * replaces absent or JSON-null strings with "". b writes a field only when it is non-zero or
     * non-empty.
     */
    private static void a(com.kwad.sdk.commercial.f.b model, JSONObject object) {
        if (object == null) {
            return;
        }
        // An absent or non-numeric status reads as 0, the same value that b treats as unset.
        model.status = object.optInt(NativeStringDecoder.decodeString(new byte[]{}, 20));
        model.url = object.optString(NativeStringDecoder.decodeString(new byte[]{}, 183));
        if (JSONObject.NULL.toString().equals(model.url)) {
            model.url = "";
        }
        model.atf = object.optString(DecryptStringKt.decodeString(new byte[]{}, 42));
        if (JSONObject.NULL.toString().equals(model.atf)) {
            model.atf = "";
        }
        model.atm = object.optString(NativeStringDecoder.decodeString(new byte[]{}, 247));
        if (JSONObject.NULL.toString().equals(model.atm)) {
            model.atm = "";
        }
    }

    private static JSONObject b(com.kwad.sdk.commercial.f.b model, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // A status of 0 is dropped, so after a round trip a status that really is 0 cannot be told
        // apart from a missing one.
        if (model.status != 0) {
            com.kwad.sdk.utils.z.putValue(object,
                    DecryptStringKt.decodeString(new byte[]{}, 158), model.status);
        }
        String url = model.url;
        // url, atf and atm all follow the same rule: null or "" means nothing is written for that
        // key.
        if (url != null && !url.equals("")) {
            com.kwad.sdk.utils.z.putValue(object, NativeStringDecoder.decodeString(new byte[]{}, 53), model.url);
        }
        String atf = model.atf;
        if (atf != null && !atf.equals("")) {
            com.kwad.sdk.utils.z.putValue(object,
                    DecryptStringKt.decodeString(new byte[]{}, 216),
                    model.atf);
        }
        String atm = model.atm;
        if (atm != null && !atm.equals("")) {
            com.kwad.sdk.utils.z.putValue(object,
                    DecryptStringKt.decodeString(new byte[]{}, 17), model.atm);
        }
        return object;
    }
}
