/*
 * Bridge handler that ignores both params and callback and only runs the jw hook.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;

public class c implements com.kwad.sdk.core.webview.c.a {
    @Override
    public final void a(String params, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        jw();
    }

    /**
     * Empty hook run on every bridge call; subclasses override it to react.
     */
    public void jw() {

    }

    @Override
    @NonNull
    public final String getKey() {
        return NativeStringDecoder.decodeString(new byte[]{}, 4);
    }

    @Override
    public final void onDestroy() {

    }
}
