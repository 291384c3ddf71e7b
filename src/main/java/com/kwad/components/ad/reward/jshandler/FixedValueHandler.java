/*
 * Answers every bridge call with the integer given at construction, wrapped in a TkIntParam and
 * sent through the call's result; the request payload is ignored.
 */
package com.kwad.components.ad.reward.jshandler;

import androidx.annotation.NonNull;

import com.text.crypt.codec.StringCipher;
import com.kwad.components.core.webview.tachikoma.model.TkIntParam;
import com.kwad.sdk.core.webview.result.JsHandler;
import com.kwad.sdk.core.webview.result.JsResult;

public final class FixedValueHandler implements JsHandler {
    private int value;

    public FixedValueHandler(int i3) {
        this.value = i3;
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void handle(String str, @NonNull JsResult jsResult) {
        // A fresh parameter object is built for each call, so replies share no state.
        TkIntParam tkIntParam = new TkIntParam();
        tkIntParam.value = this.value;
        jsResult.send(tkIntParam);
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    @NonNull
    public final String getKey() {
        return StringCipher.decrypt(new byte[]{}, 239);
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void onDestroy() {
    }
}
