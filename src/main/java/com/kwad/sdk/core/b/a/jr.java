/*
 * Copies the single yv flag of a reward.k.t.a model to and from a JSONObject. Each d_2 method
 * casts the b_2 model and delegates to a static worker. The writer omits a false flag, and the
 * reader's optBoolean default of false restores it.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/** Reads and writes the fields of {@link com.kwad.components.ad.reward.k.t.a} from and to JSON. */
public final class jr implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        a((com.kwad.components.ad.reward.k.t.a) model, json);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        return b((com.kwad.components.ad.reward.k.t.a) model, json);
    }

    /**
     * A null json leaves yv unchanged. Otherwise yv becomes false when the key is missing or its
     * value cannot be read as a boolean.
     */
    private static void a(com.kwad.components.ad.reward.k.t.a launchData, JSONObject json) {
        if (json == null) {
            return;
        }
        launchData.yv = json.optBoolean(DecryptStringKt.decodeString(new byte[0], 44));
    }

    /**
     * Writes into the given json, or a new one when it is null, and returns it.
     */
    private static JSONObject b(com.kwad.components.ad.reward.k.t.a launchData, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only true is written, so a false yv leaves the object without this key.
        if (launchData.yv) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 224), launchData.yv);
        }
        return json;
    }
}
