/*
 * Handles one bridge message from web content by parsing the incoming string as JSON into a c.t
 * object and passing it to the listener set through a(a). The listener stays until onDestroy
 * clears it.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class s implements com.kwad.sdk.core.webview.c.a {
    private a adV;

    public interface a {
        void a(com.kwad.components.core.webview.tachikoma.c.t data);
    }

    @Override
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decodeString(new byte[]{}, 111);
    }

    @Override
    public final void onDestroy() {
        this.adV = null;
    }

    public final void a(a listener) {
        this.adV = listener;
    }

    @Override
    public final void a(String str, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        // With no listener the string is not even parsed.
        if (this.adV != null) {
            com.kwad.components.core.webview.tachikoma.c.t data = new com.kwad.components.core.webview.tachikoma.c.t();
            try {
                data.parseJson(new JSONObject(str));
                // This call sits inside the try, so malformed JSON skips the listener and only
                // prints the stack trace.
                this.adV.a(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
