/*
 * Handles one bridge message by parsing the string into a b report holding an error code, an error
 * message and a status, then passing it to the listener set through a(a). onDestroy clears the
 * listener. Delivery sits in finally, so a parse failure still reaches the listener.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import app.util.codec.DecryptStringKt;

import com.ksad.json.annotation.KsJson;

import org.json.JSONException;
import org.json.JSONObject;

public final class u implements com.kwad.sdk.core.webview.c.a {
    private a adX;

    public interface a {
        void a(b info);
    }

    @Override
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decodeString(new byte[]{}, 17);
    }

    @Override
    public final void onDestroy() {
        this.adX = null;
    }

    public final void a(a listener) {
        this.adX = listener;
    }

    @Override
    public final void a(String str, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        // With no listener the message is dropped unparsed.
        if (this.adX != null) {
            b info = new b();
            try {
                // On malformed text the constructor throws before parseJson, leaving errorCode 0,
                // errorMsg null and status 0 for the listener.
                info.parseJson(new JSONObject(str));
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The listener is notified even when parsing fails
                this.adX.a(info);
            }
        }
    }

    @KsJson
    public static class b extends com.kwad.sdk.core.response.a.a {
        public int errorCode;
        public String errorMsg;
        public int status;
    }
}
