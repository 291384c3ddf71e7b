/*
 * Receives a bridge call with a JSON payload, reads its verified boolean on the UI thread and
 * passes it to the overridable onFlag hook. Subclasses supply the reaction by overriding onFlag,
 * and nothing is sent back through the result.
 */
package com.kwad.components.ad.reward.jshandler;

import androidx.annotation.NonNull;

import com.text.crypt.codec.StringCipher;
import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.json.BaseJsonModel;
import com.kwad.sdk.core.webview.result.JsHandler;
import com.kwad.sdk.core.webview.result.JsResult;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.ThreadUtils;

import org.json.JSONObject;

public class BooleanFlagHandler implements JsHandler {

    /**
     * JSON model filled by parseJson; its verified field starts false.
     */
    @KsJson
    public static class ResponseData extends BaseJsonModel {
        public boolean verified;
    }

    /**
     * Empty by default; subclasses override it to act on the parsed flag, and it is always called
     * on the UI thread.
     */
    public void onFlag(boolean z) {
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void handle(final String str, @NonNull JsResult jsResult) {
        ThreadUtils.postOnUiThread(new AsyncTask2() {
            @Override // com.kwad.sdk.utils.AsyncTask2
            public final void doTask() {
                // Starts false, so malformed JSON, a null string or any parse failure still calls
                // onFlag, with false.
                boolean z = false;
                try {
                    ResponseData responseData = new ResponseData();
                    responseData.parseJson(new JSONObject(str));
                    z = responseData.verified;
                } catch (Exception unused) {
                }
                BooleanFlagHandler.this.onFlag(z);
            }
        });
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    @NonNull
    public final String getKey() {
        return StringCipher.decrypt(new byte[]{}, 198);
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void onDestroy() {
    }
}
