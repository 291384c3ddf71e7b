/*
 * Handler whose only added behavior is a(status), which forwards a tachikoma.c.b status through
 * the inherited b.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;

public final class l extends w {

    public final void a(com.kwad.components.core.webview.tachikoma.c.b status) {
        super.b(status);
    }

    @Override
    @NonNull
    public final String getKey() {
        return NativeStringDecoder.decodeString(new byte[]{}, 14);
    }
}
