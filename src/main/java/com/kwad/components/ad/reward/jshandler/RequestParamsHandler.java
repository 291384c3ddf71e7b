/*
 * Parses each bridge payload into TkRequestParams and passes it to a settable callback. Nothing is
 * returned to the caller, and onDestroy drops the callback.
 */
package com.kwad.components.ad.reward.jshandler;

import androidx.annotation.NonNull;

import com.text.crypt.codec.StringCipher;
import com.kwad.components.core.webview.tachikoma.model.TkRequestParams;
import com.kwad.sdk.core.webview.result.JsHandler;
import com.kwad.sdk.core.webview.result.JsResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestParamsHandler implements JsHandler {
    private RequestParamsCallback callback;

    public interface RequestParamsCallback {
        void onRequestParams(TkRequestParams tkRequestParams);
    }

    public final void setCallback(RequestParamsCallback requestParamsCallback) {
        this.callback = requestParamsCallback;
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    @NonNull
    public final String getKey() {
        return StringCipher.decrypt(new byte[]{}, 46);
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void onDestroy() {
        this.callback = null;
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void handle(String str, @NonNull JsResult jsResult) {
        // With no callback set, the payload is not parsed at all. Malformed JSON is printed and
        // skips the callback.
        if (this.callback != null) {
            TkRequestParams tkRequestParams = new TkRequestParams();
            try {
                tkRequestParams.parseJson(new JSONObject(str));
                this.callback.onRequestParams(tkRequestParams);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }
}
