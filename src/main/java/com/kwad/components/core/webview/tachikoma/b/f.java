/*
 * Ignores params and answers every bridge call with the value of config.e.EC(), passed to the
 * callback unchanged.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;

public final class f implements com.kwad.sdk.core.webview.c.a {
    @Override
    public final void a(String params, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        jsCallback.a(com.kwad.sdk.core.config.e.EC());
    }

    @Override
    @NonNull
    public final String getKey() {
        return NativeStringDecoder.decodeString(new byte[]{}, 23);
    }

    @Override
    public final void onDestroy() {

    }
}
