/*
 * Maps a tachikoma state model (c.z) to and from JSON. oh is written when it is non-zero, and the
 * flags aeE and TE only when they are true. The reader restores all three with optInt and
 * optBoolean, whose 0 and false defaults equal the skipped values.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class lz implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((com.kwad.components.core.webview.tachikoma.c.z) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((com.kwad.components.core.webview.tachikoma.c.z) jsonModel, jSONObject);
    }

    // Writes the non-default fields into the JSON object, creating it if needed.
    private static JSONObject b(com.kwad.components.core.webview.tachikoma.c.z tachikomaState, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (tachikomaState.oh != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 211), tachikomaState.oh);
        }
        // A false flag writes no key, since the reader's optBoolean gives false for an absent key;
        // only true needs to be stored.
        if (tachikomaState.aeE) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 131), tachikomaState.aeE);
        }
        if (tachikomaState.TE) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 89), tachikomaState.TE);
        }
        return jSONObject;
    }

    // Fills the model from the JSON object.
    private static void a(com.kwad.components.core.webview.tachikoma.c.z tachikomaState, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // With a non-null object every field is overwritten, and each missing key resets its field
        // to 0 or false; only a null object leaves the fields as they were.
        tachikomaState.oh = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 29));
        tachikomaState.aeE = jSONObject.optBoolean(DecryptStringKt.decodeString(new byte[0], 179));
        tachikomaState.TE = jSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[0], 16));
    }
}
