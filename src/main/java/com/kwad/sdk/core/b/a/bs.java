/*
 * Transfers the int status of a JS-handler result model between the model and a JSONObject, with
 * the d_2 overrides casting b_2 and delegating to the private static reader a and writer b.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class bs implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((com.kwad.components.core.webview.jshandler.av.a) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((com.kwad.components.core.webview.jshandler.av.a) jsonModel, jSONObject);
    }

    /**
     * Null input leaves the model unchanged, and an absent key sets status to 0.
     */
    private static void a(com.kwad.components.core.webview.jshandler.av.a jsHandlerStatus, JSONObject jSONObject) {
        if (jSONObject != null) {
            jsHandlerStatus.status = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 55));
        }
    }

    private static JSONObject b(com.kwad.components.core.webview.jshandler.av.a jsHandlerStatus, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A status of 0 is omitted, so reading the output back still gives 0.
        if (jsHandlerStatus.status != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 157), jsHandlerStatus.status);
        }
        return jSONObject;
    }
}
