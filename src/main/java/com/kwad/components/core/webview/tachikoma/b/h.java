/*
 * Tells the page about a two-valued state through the inherited b. aX encodes the state as a
 * number. A bridge call from the page runs the base handling and then notifies the registered
 * listener with this handler. onDestroy drops the listener.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.ksad.json.annotation.KsJson;

public final class h extends w {

    @KsJson
    public static class b extends com.kwad.sdk.core.response.a.a {
        public int adO;
    }

    public interface a {
        void a(h handler);
    }

    private a adN;

    public final void a(a listener) {
        this.adN = listener;
    }

    public final void aX(boolean isResume) {
        // True maps to 1 and false to 2, so aX(false) sends adO = 2.
        int state = isResume ? 1 : 2;
        b params = new b();
        params.adO = state;
        b(params);
    }

    @Override
    @NonNull
    public final String getKey() {
        return NativeStringDecoder.decodeString(new byte[]{}, 193);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the listener after base cleanup keeps later bridge calls from reaching it.
        this.adN = null;
    }

    @Override
    public final void a(String params, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        super.a(params, jsCallback);
        a listener = this.adN;
        if (listener != null) {
            listener.a(this);
        }
    }
}
