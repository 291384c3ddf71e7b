/*
 * Answers each bridge call with the page info given at construction. The same object is returned
 * every time.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import app.util.codec.DecryptStringKt;

public final class g implements com.kwad.sdk.core.webview.c.a {

    private com.kwad.components.core.webview.tachikoma.c.l adM;

    public g(com.kwad.components.core.webview.tachikoma.c.l tKPageInfo) {
        this.adM = tKPageInfo;
    }

    @Override
    public final void a(String params, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        // With null page info the callback is never invoked.
        if (this.adM != null) {
            jsCallback.a(this.adM);
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decodeString(new byte[]{}, 146);
    }

    @Override
    public final void onDestroy() {

    }
}
