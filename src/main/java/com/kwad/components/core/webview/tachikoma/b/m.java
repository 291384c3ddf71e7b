/*
 * Sends an integer state to the page. aQ wraps the value in the oh field of a tachikoma.c.v and
 * passes it to the inherited b. The bridge call only does the base handling.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;

public final class m extends w {

    @Override
    public final void a(String params, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        super.a(params, jsCallback);

    }

    public final void aQ(int value) {
        com.kwad.components.core.webview.tachikoma.c.v state = new com.kwad.components.core.webview.tachikoma.c.v();
        state.oh = value;
        super.b(state);
    }

    @Override
    @NonNull
    public final String getKey() {
        return NativeStringDecoder.decodeString(new byte[]{}, 167);
    }
}
