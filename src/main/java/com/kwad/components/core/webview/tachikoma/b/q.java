/*
 * Bridge handler whose call does nothing unless a subclass overrides a. Its key and its empty
 * onDestroy are final.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;

public class q implements com.kwad.sdk.core.webview.c.a {
    @Override
    public void a(String str, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {

    }

    @Override
    @NonNull
    public final String getKey() {
        return NativeStringDecoder.decodeString(new byte[]{}, 220);
    }

    @Override
    public final void onDestroy() {

    }
}
