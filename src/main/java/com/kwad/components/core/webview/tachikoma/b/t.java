/*
 * Handles one bridge message by parsing the string as JSON into a c.u object and handing it to the
 * listener set through a(a); onDestroy clears it. Delivery happens in finally, so the listener can
 * receive an object that was never filled.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class t implements com.kwad.sdk.core.webview.c.a {
    private a adW;

    public interface a {
        void b(com.kwad.components.core.webview.tachikoma.c.u data);
    }

    @Override
    @NonNull
    public final String getKey() {
        return NativeStringDecoder.decodeString(new byte[]{}, 197);
    }

    @Override
    public final void onDestroy() {
        this.adW = null;
    }

    public final void a(a listener) {
        this.adW = listener;
    }

    @Override
    public final void a(String str, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        // Without a listener the message is ignored before any parsing.
        if (this.adW != null) {
            com.kwad.components.core.webview.tachikoma.c.u data = new com.kwad.components.core.webview.tachikoma.c.u();
            try {
                // If the text is not valid JSON, the JSONObject constructor throws before
                // parseJson runs, so the listener gets the object with its default field values.
                data.parseJson(new JSONObject(str));
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The listener is notified even when parsing fails
                this.adW.b(data);
            }
        }
    }
}
