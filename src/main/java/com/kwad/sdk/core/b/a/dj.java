/*
 * Maps the single int field aeo of a c.h instance to and from one JSON key, casting the generic
 * b_2 model and delegating to private static overloads.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

/**
 * Reads and writes a tachikoma webview model as JSON.
 */
public final class dj implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject object) {
        a((com.kwad.components.core.webview.tachikoma.c.h) model, object);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject object) {
        return b((com.kwad.components.core.webview.tachikoma.c.h) model, object);
    }

    private static void a(com.kwad.components.core.webview.tachikoma.c.h model, JSONObject object) {
        if (object == null) {
            return;
        }
        // A missing key, or a value that cannot be read as a number, sets aeo to 0 and overwrites
        // any earlier value.
        model.aeo = object.optInt(NativeStringDecoder.decodeString(new byte[]{},
                42));
    }

    private static JSONObject b(com.kwad.components.core.webview.tachikoma.c.h model, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // Zero is skipped, which matches the 0 that a returns for an absent key.
        if (model.aeo != 0) {
            com.kwad.sdk.utils.z.putValue(object,
                    NativeStringDecoder.decodeString(new byte[]{}, 199), model.aeo);
        }
        return object;
    }
}
