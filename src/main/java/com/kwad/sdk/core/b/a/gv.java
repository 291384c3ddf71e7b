/*
 * Converts a fullscreen-ad record with two numeric fields, hi (a long) and hj (an int), between
 * the model and JSON, with the interface methods casting and delegating to static helpers. Reading
 * uses opt getters that yield 0 for absent keys, and writing skips any field equal to 0.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import org.json.JSONObject;

public final class gv implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        a((com.kwad.components.ad.fullscreen.b.b) jsonModel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        return b((com.kwad.components.ad.fullscreen.b.b) jsonModel, json);
    }

    private static void a(com.kwad.components.ad.fullscreen.b.b showRecord, JSONObject json) {
        if (json != null) {
            showRecord.hi = json.optLong(NativeStringDecoder.decodeString(new byte[0], 51));
            showRecord.hj = json.optInt(NativeStringDecoder.decodeString(new byte[0], 206));
        }
    }

    private static JSONObject b(com.kwad.components.ad.fullscreen.b.b showRecord, JSONObject json) {
        // Passing null creates a new object. Otherwise keys are added to the caller's object,
        // which is also returned.
        if (json == null) {
            json = new JSONObject();
        }
        if (showRecord.hi != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 156), showRecord.hi);
        }
        if (showRecord.hj != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 81), showRecord.hj);
        }
        return json;
    }
}
