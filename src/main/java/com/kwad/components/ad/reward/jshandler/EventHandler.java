/*
 * Forwards each bridge call to one registered callback, ignoring the payload and sending no
 * result; onDestroy drops the callback so later calls do nothing.
 */
package com.kwad.components.ad.reward.jshandler;

import androidx.annotation.NonNull;

import app.util.codec.DecryptStringKt;

import com.kwad.sdk.core.webview.result.JsHandler;
import com.kwad.sdk.core.webview.result.JsResult;

public final class EventHandler implements JsHandler {
    private EventCallback callback;

    public interface EventCallback {
        void onEvent();
    }

    public final void setCallback(EventCallback eventCallback) {
        this.callback = eventCallback;
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decrypt(new byte[]{}, 200);
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void onDestroy() {
        this.callback = null;
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void handle(String str, @NonNull JsResult jsResult) {
        // Read once into a local so the null check and the call use the same callback, even if
        // setCallback or onDestroy runs in between.
        EventCallback eventCallback = this.callback;
        if (eventCallback != null) {
            eventCallback.onEvent();
        }
    }
}
