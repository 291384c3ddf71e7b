/*
 * Reads one integer field from a bridge call's JSON and passes it to the callback given at
 * construction. Nothing is sent back, and onDestroy clears the callback so later calls are
 * ignored.
 */
package com.kwad.components.ad.reward.jshandler;

import androidx.annotation.NonNull;

import com.text.crypt.codec.StringCipher;
import com.kwad.sdk.core.webview.result.JsHandler;
import com.kwad.sdk.core.webview.result.JsResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class IntValueHandler implements JsHandler {
    private IntValueCallback callback;

    public interface IntValueCallback {
        void onValue(int i3);
    }

    public IntValueHandler(IntValueCallback intValueCallback) {
        this.callback = intValueCallback;
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void handle(String str, @NonNull JsResult jsResult) {
        if (this.callback != null) {
            // Defaults to 0: optInt gives 0 for a missing or non-numeric value, and malformed JSON
            // is printed and also reports 0.
            int i3 = 0;
            try {
                i3 = new JSONObject(str).optInt(StringCipher.decrypt(new byte[]{}, 76));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            this.callback.onValue(i3);
        }
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    @NonNull
    public final String getKey() {
        return StringCipher.decrypt(new byte[]{}, 254);
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void onDestroy() {
        this.callback = null;
    }
}
