/*
 * Fallback bridge handler that answers every call with error code -1 and a fixed message, ignores
 * the params, holds no state and reports an empty key.
 */
package com.kwad.sdk.core.webview.result;

import androidx.annotation.NonNull;

import app.util.codec.DecryptStringKt;

public final class EmptyHandler implements JsHandler {

    @Override
    public final void handle(String params, @NonNull ResultCallback callback) {
        callback.onError(-1, DecryptStringKt.decodeString(new byte[]{}, 242));
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    @NonNull
    public final String getKey() {
        return "";
    }
}
