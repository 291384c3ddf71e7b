/*
 * Maps a draw view status model (c.a) to and from JSON. The writer, b, adds status only when it is
 * non-zero and dK only when it is true, the reader, a, reads both back, and the two overrides just
 * cast the b_2 model.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class lw implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((com.kwad.components.ad.draw.view.c.a) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((com.kwad.components.ad.draw.view.c.a) jsonModel, jSONObject);
    }

    // Writes the non-default fields into the JSON object, creating it if needed.
    private static JSONObject b(com.kwad.components.ad.draw.view.c.a drawViewStatus, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (drawViewStatus.status != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 1), drawViewStatus.status);
        }
        // A false dK writes nothing, because optBoolean returns false for a missing key.
        if (drawViewStatus.dK) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 5), drawViewStatus.dK);
        }
        return jSONObject;
    }

    // Fills the model from the JSON object.
    private static void a(com.kwad.components.ad.draw.view.c.a drawViewStatus, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        drawViewStatus.status = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 14));
        // Any value that is neither a boolean nor a "true"/"false" string reads as false.
        drawViewStatus.dK = jSONObject.optBoolean(DecryptStringKt.decodeString(new byte[0], 135));
    }
}
