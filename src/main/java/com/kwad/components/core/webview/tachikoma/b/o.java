/*
 * Pushes tachikoma.c.n data to the page through c. On a bridge call it runs the base handling and
 * then answers with the mute state from a provider set through a(a). The answer is a new c.n whose
 * aew is read at call time.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import app.util.codec.DecryptStringKt;

public final class o extends w {

    public interface a {
        boolean isMuted();
    }

    private a adU;

    public final void a(a provider) {
        this.adU = provider;
    }

    public final void c(com.kwad.components.core.webview.tachikoma.c.n tKData) {
        super.b(tKData);
    }

    @Override
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decodeString(new byte[]{}, 66);
    }

    @Override
    public final void a(String params, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        super.a(params, jsCallback);
        // Without a provider nothing beyond the base handling is sent.
        a muteProvider = this.adU;
        if (muteProvider != null) {
            com.kwad.components.core.webview.tachikoma.c.n data = new com.kwad.components.core.webview.tachikoma.c.n();
            data.aew = muteProvider.isMuted();
            jsCallback.a(data);
        }
    }
}
