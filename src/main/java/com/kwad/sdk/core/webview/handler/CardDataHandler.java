/*
 * Handles a JavaScript bridge call by parsing its JSON parameters into a CardDataRequest, passing
 * that request to a CardDataFetcher and relaying the fetcher's success or error to the caller's
 * ResultCallback. The callback is kept in a field so that the fetcher's later result can reach it.
 * onDestroy clears that field, and each relay path checks it for null, so a result that arrives
 * after onDestroy is dropped. handle must run before any result can be delivered, and a later
 * handle call replaces the stored callback.
 */
package com.kwad.sdk.core.webview.handler;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.base.BaseModel;
import com.kwad.sdk.core.webview.request.CardDataFetcher;
import com.kwad.sdk.core.webview.request.WebCardGetDataResponse;
import com.kwad.sdk.core.webview.result.JsHandler;
import com.kwad.sdk.core.webview.result.ResultCallback;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardDataHandler implements JsHandler {

    /**
     * Target of parseJson in handle; its method, params and url fields are filled from the bridge
     * call's JSON and handed unchanged to the fetcher.
     */
    @KsJson
    public final static class CardDataRequest extends BaseModel implements JsonModel {
        public String method;
        public String params;
        public String url;
    }

    /**
     * Null until handle runs, and null again after onDestroy.
     */
    private ResultCallback callback;

    @Override
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decodeString(new byte[]{}, 87);
    }

    @Override
    public final void onDestroy() {
        this.callback = null;
    }

    @Override
    public final void handle(String params, @NonNull ResultCallback callback) {
        // Stored before parsing so that the parse-error branch and the fetcher's later callbacks
        // both report to the same callback.
        this.callback = callback;
        CardDataRequest request = new CardDataRequest();
        try {
            JSONObject jsonObject = new JSONObject(params);
            request.parseJson(jsonObject);
            this.fetchCard(request);
        } catch (JSONException e) {
            if (this.callback != null) {
                this.callback.onError(-1, DecryptStringKt.decodeString(new byte[]{}, 131));
            }
            Logger2.printStackTraceOnly(e);
        }
    }

    private void fetchCard(CardDataRequest request) {
        CardDataFetcher fetcher = new CardDataFetcher();
        fetcher.fetch(request, new CardDataFetcher.Callback() {
            @Override
            public final void onSuccess(@NonNull WebCardGetDataResponse response) {
                // Reads the field when the result arrives rather than capturing the callback
                // earlier, so a result that comes after onDestroy reaches no one.
                if (CardDataHandler.getCallback(CardDataHandler.this) != null) {
                    ResultCallback callback = CardDataHandler.getCallback(CardDataHandler.this);
                    callback.onSuccess(response);
                }
            }

            @Override
            public final void onError(int code, String message) {
                if (CardDataHandler.getCallback(CardDataHandler.this) != null) {
                    ResultCallback callback = CardDataHandler.getCallback(CardDataHandler.this);
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * Static accessor through which the anonymous fetcher callback reads the private callback
     * field.
     */
    public static ResultCallback getCallback(CardDataHandler handler) {
        return handler.callback;
    }
}
