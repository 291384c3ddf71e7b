/*
 * Parses each bridge payload into TkJsonParams and hands it to a settable callback. Nothing is
 * sent back, and onDestroy clears the callback.
 */
package com.kwad.components.ad.reward.jshandler;

import androidx.annotation.NonNull;

import app.util.codec.DecryptStringKt;

import com.kwad.components.core.webview.tachikoma.model.TkJsonParams;
import com.kwad.sdk.core.webview.result.JsHandler;
import com.kwad.sdk.core.webview.result.JsResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParsedJsonHandler implements JsHandler {
    private JsonCallback callback;

    public interface JsonCallback {
        void onParsed(TkJsonParams tkJsonParams);
    }

    public final void setCallback(JsonCallback jsonCallback) {
        this.callback = jsonCallback;
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decrypt(new byte[]{}, 81);
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void onDestroy() {
        this.callback = null;
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void handle(String str, @NonNull JsResult jsResult) {
        // Parsing runs even when no callback is set, and the parsed result is then dropped.
        // Malformed JSON is printed and the callback is not called.
        TkJsonParams tkJsonParams = new TkJsonParams();
        try {
            tkJsonParams.parseJson(new JSONObject(str));
            // Local copy so the null check and the call use the same reference.
            JsonCallback jsonCallback = this.callback;
            if (jsonCallback != null) {
                jsonCallback.onParsed(tkJsonParams);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }
}
