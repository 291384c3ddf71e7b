/*
 * Converts two integer fields, type and aaO, between a model and a JSON object; the public
 * overrides cast to the concrete model and delegate to the private pair.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class fn implements d_2 {
    
    @Override
    public final void a(b_2 model, JSONObject jsonObject) {
        a((com.kwad.components.core.webview.jshandler.ak.a) model, jsonObject);
    }
    
    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((com.kwad.components.core.webview.jshandler.ak.a) jsonModel, jsonObject);
    }
    
    private static void a(com.kwad.components.core.webview.jshandler.ak.a configTypeParams, JSONObject jsonObject) {
        if (jsonObject != null) {
            // On every non-null read both fields are overwritten, with 0 for a missing or
            // non-numeric value, so earlier values on the model are not kept.
            configTypeParams.type = jsonObject.optInt(
                    NativeStringDecoder.decodeString(new byte[]{}, 114));
            configTypeParams.aaO = jsonObject.optInt(
                    DecryptStringKt.decodeString(new byte[]{}, 157));
        }
    }
    
    private static JSONObject b(com.kwad.components.core.webview.jshandler.ak.a configTypeParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Each field is written only when non-zero; with type = 3 and aaO = 0, the result gains
        // just one entry.
        if (configTypeParams.type != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 177),
                    configTypeParams.type);
        }
        if (configTypeParams.aaO != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 143),
                    configTypeParams.aaO);
        }
        return jsonObject;
    }
}
