/*
 * Web-bridge handler that reads one string field from a JSON request: aG parses the text into
 * Params and returns abX, and getKey supplies the handler name.
 */
package com.kwad.components.core.webview.jshandler.a;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class a extends com.kwad.components.core.webview.jshandler.e {
    @KsJson
    public static class Params extends com.kwad.sdk.core.response.a.a {
        public String abX;
    }

    @Override // com.kwad.components.core.webview.jshandler.e
    public final String aG(String json) {
        // Any failure, including malformed JSON, is caught and yields null, so callers must treat
        // null as no value.
        try {
            Params params = new Params();
            params.parseJson(new JSONObject(json));
            return params.abX;
        } catch (Throwable t) {
            return null;
        }
    }

    @NonNull
    @Override // com.kwad.components.core.webview.jshandler.e
    public final String getKey() {
        return DecryptStringKt.decodeString(new byte[]{}, 250);
    }
}
