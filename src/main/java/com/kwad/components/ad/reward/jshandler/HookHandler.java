/*
 * Turns each bridge call into a call to the overridable onHook method, ignoring the payload and
 * sending no result; onHook does nothing unless a subclass overrides it.
 */
package com.kwad.components.ad.reward.jshandler;

import androidx.annotation.NonNull;

import app.util.codec.DecryptStringKt;

import com.kwad.sdk.core.webview.result.JsHandler;
import com.kwad.sdk.core.webview.result.JsResult;

public class HookHandler implements JsHandler {
    private Listener listener;

    public interface Listener {
    }

    /**
     * Empty hook; handle calls it directly, on whatever thread delivers the bridge call.
     */
    public void onHook() {
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void handle(String str, @NonNull JsResult jsResult) {
        onHook();
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decrypt(new byte[]{}, 47);
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void onDestroy() {
        this.listener = null;
    }
}
