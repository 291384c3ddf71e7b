/*
 * Forwards model.z states through the inherited b only while enable is true, which it is from
 * construction. The bridge call only does the base handling.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.model.z;

import app.util.codec.DecryptStringKt;

public final class p extends w {

    private boolean enable = true;

    public final void a(z state) {
        if (this.enable) {
            super.b(state);
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decodeString(new byte[]{}, 85);
    }

    @Override
    public final void a(String params, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        super.a(params, jsCallback);
    }
}
