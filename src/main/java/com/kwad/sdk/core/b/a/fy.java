/*
 * Maps the numeric fields hi and ael of com.kwad.sdk.a.a.a.a to and from a JSONObject through the
 * d_2 interface: a reads them in and b writes them out. Each public override casts the b_2 model
 * to that concrete type, so any other model type throws ClassCastException.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class fy implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        a((com.kwad.sdk.a.a.a.a) model, json);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        return b((com.kwad.sdk.a.a.a.a) model, json);
    }

    private static void a(com.kwad.sdk.a.a.a.a record, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key yields 0, since optLong and optInt fall back to 0.
        record.hi = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 104));
        record.ael = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 42));
    }

    private static JSONObject b(com.kwad.sdk.a.a.a.a record, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is treated as unset and its key is left out, so a record with hi 0 and ael 5 gives
        // only the ael entry.
        if (record.hi != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 192), record.hi);
        }
        if (record.ael != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 35), record.ael);
        }
        return json;
    }
}
