/*
 * Converts a com.kwad.components.core.webview.jshandler.at.a model, which holds an integer id and
 * status, to and from JSON through the d_2 interface. The public methods cast the b_2 argument and
 * delegate to private static helpers: a reads and b writes.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class bg implements d_2 {
    private static void a(com.kwad.components.core.webview.jshandler.at.a model, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt returns 0 for a missing or non-numeric key, so an absent id or status reads as 0.
        model.id = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 98));
        model.status = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 236));
    }

    private static JSONObject b(com.kwad.components.core.webview.jshandler.at.a model, JSONObject jsonObject) {
        JSONObject result;
        if (jsonObject == null) {
            result = new JSONObject();
        } else {
            result = jsonObject;
        }
        // A zero id or status is omitted on write, so after a round trip 0 cannot be told apart
        // from an absent key.
        if (model.id != 0) {
            com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 224), model.id);
        }
        if (model.status != 0) {
            com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 66), model.status);
        }
        return result;
    }

    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((com.kwad.components.core.webview.jshandler.at.a) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((com.kwad.components.core.webview.jshandler.at.a) jsonModel, jsonObject);
    }
}
