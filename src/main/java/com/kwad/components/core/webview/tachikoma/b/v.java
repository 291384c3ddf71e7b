/*
 * Handles one bridge message by parsing the string as JSON into a c.n object and passing it to the
 * listener set through a(a). onDestroy clears the listener again.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class v implements com.kwad.sdk.core.webview.c.a {
    private a adY;

    public interface a {
        void b(com.kwad.components.core.webview.tachikoma.c.n data);
    }

    @Override
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decodeString(new byte[]{}, 201);
    }

    @Override
    public final void onDestroy() {
        this.adY = null;
    }

    public final void a(a listener) {
        this.adY = listener;
    }

    @Override
    public final void a(String str, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        // No listener means the string is never parsed.
        if (this.adY != null) {
            com.kwad.components.core.webview.tachikoma.c.n data = new com.kwad.components.core.webview.tachikoma.c.n();
            try {
                data.parseJson(new JSONObject(str));
                // This call is inside the try, so invalid JSON means the listener is not called at
                // all.
                this.adY.b(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
