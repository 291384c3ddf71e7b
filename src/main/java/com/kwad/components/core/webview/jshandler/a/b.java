/*
 * Bridge handler that, when invoked, asks the supplied close callback to run qD, posted through
 * bw.runOnUiThread; the request data and the response callback are not used.
 */
package com.kwad.components.core.webview.jshandler.a;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.utils.bw;

public final class b implements com.kwad.sdk.core.webview.c.a {
    private c YY;

    public b(c closeCallback) {
        this.YY = closeCallback;
    }

    /**
     * Static accessor that lets the anonymous Runnable read the field.
     */
    public static c a(b handler) {
        return handler.YY;
    }

    @NonNull
    @Override
    public final String getKey() {
        return NativeStringDecoder.decodeString(new byte[]{}, 247);
    }

    @Override
    public final void onDestroy() {
        // Clearing the reference turns any later call, or one still queued, into a no-op.
        this.YY = null;
    }

    @Override
    public final void a(String data, @NonNull com.kwad.sdk.core.webview.c.c callback) {
        bw.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The check runs when the posted Runnable executes, so a destroy that lands before
                // then is respected.
                if (b.a(b.this) != null) {
                    b.a(b.this).qD();
                }
            }
        });
    }
}
