/*
 * Copies one integer field, visibility, between a model and a JSON object in both directions. The
 * public a and b cast the shared model type to the concrete model and delegate to the private
 * overloads, so any other model type throws ClassCastException.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class fl implements d_2 {
    
    @Override
    public final void a(b_2 model, JSONObject jsonObject) {
        a((com.kwad.components.core.webview.jshandler.bg.a) model, jsonObject);
    }
    
    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((com.kwad.components.core.webview.jshandler.bg.a) jsonModel, jsonObject);
    }
    
    private static void a(com.kwad.components.core.webview.jshandler.bg.a webViewVisibilityParams, JSONObject jsonObject) {
        // A null source leaves the model untouched, and a missing key makes optInt store 0.
        if (jsonObject != null) {
            webViewVisibilityParams.visibility = jsonObject.optInt(
                    DecryptStringKt.decodeString(new byte[]{}, 216));
        }
    }
    
    private static JSONObject b(com.kwad.components.core.webview.jshandler.bg.a webViewVisibilityParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero is left out of the output, and it still reads back as 0 through optInt's default.
        if (webViewVisibilityParams.visibility != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 135),
                    webViewVisibilityParams.visibility);
        }
        return jsonObject;
    }
}
