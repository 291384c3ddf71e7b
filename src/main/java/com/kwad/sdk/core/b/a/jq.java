/*
 * Copies the aez flag and the type number of a tachikoma.c.r model to and from a JSONObject. Each
 * d_2 method casts the b_2 model and hands it to a static worker. The writer adds only a true flag
 * and a nonzero type. The reader's defaults of false and 0 fill in whatever was left out.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/** Reads and writes the fields of {@link com.kwad.components.core.webview.tachikoma.c.r} from and to JSON. */
public final class jq implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        a((com.kwad.components.core.webview.tachikoma.c.r) model, json);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        return b((com.kwad.components.core.webview.tachikoma.c.r) model, json);
    }

    /**
     * A null json returns without touching viewState. Otherwise both fields are overwritten, with
     * false and 0 for missing keys.
     */
    private static void a(com.kwad.components.core.webview.tachikoma.c.r viewState, JSONObject json) {
        if (json == null) {
            return;
        }
        viewState.aez = json.optBoolean(NativeStringDecoder.decodeString(new byte[0], 211));
        viewState.type = json.optInt(DecryptStringKt.decodeString(new byte[0], 66));
    }

    /**
     * Uses the given json, or a new one when it is null, and returns it.
     */
    private static JSONObject b(com.kwad.components.core.webview.tachikoma.c.r viewState, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // For example, aez false with type 0 produces an empty object, and reading that object
        // gives false and 0 again.
        if (viewState.aez) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 173), viewState.aez);
        }
        if (viewState.type != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 169), viewState.type);
        }
        return json;
    }
}
