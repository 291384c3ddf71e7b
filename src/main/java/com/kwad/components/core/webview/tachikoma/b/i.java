/*
 * Parses bridge params into a card response and passes it to the listener given at construction.
 * The page is never answered through jsCallback.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class i implements com.kwad.sdk.core.webview.c.a {

    public interface a {


        void a(com.kwad.sdk.core.webview.d.b.a cardResponse);
    }

    private a adP;

    public i(a listener) {
        this.adP = listener;
    }

    @Override
    public final void a(String params, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        com.kwad.sdk.core.webview.d.b.a response = new com.kwad.sdk.core.webview.d.b.a();
        try {
            JSONObject object = new JSONObject(params);
            response.parseJson(object);
        } catch (JSONException e) {
            com.kwad.sdk.core.d.c.printStackTrace(e);
        }
        a listener = this.adP;
        // A null listener makes the call a no-op after parsing.
        if (listener != null) {
            listener.a(response);
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return NativeStringDecoder.decodeString(new byte[]{}, 249);
    }

    @Override
    public final void onDestroy() {

    }
}
