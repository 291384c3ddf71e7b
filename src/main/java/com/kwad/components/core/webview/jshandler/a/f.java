/*
 * Copies text sent from a web page through the JS bridge and reports the outcome. The JSON params
 * are parsed into the nested holder. Its text goes to o.a together with the Context and a decoded
 * constant. A true result answers the page with success and null data. A false result answers with
 * error code -1 and a decoded message.
 */
package com.kwad.components.core.webview.jshandler.a;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.utils.o;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class f implements com.kwad.sdk.core.webview.c.a {
    /**
     * Held weakly so the handler does not keep the Context alive; once it is collected, a(...)
     * returns without touching the callback.
     */
    private final WeakReference<Context> abZ;

    public f(Context context) {
        this.abZ = new WeakReference<>(context);
    }

    @Override
    public final void a(String params, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        // Any Throwable, such as one from malformed JSON in params, ends the call silently, and
        // neither callback method is invoked.
        try {
            final Context context = this.abZ.get() != null ? this.abZ.get() : null;
            if (context != null) {
                a copyParams = new a();
                JSONObject jSONObject = new JSONObject(params);
                copyParams.parseJson(jSONObject);
                // The boolean from o.a alone chooses between the success answer and the error
                // answer.
                if (o.a(context, NativeStringDecoder.decodeString(new byte[]{}, 45), copyParams.text)) {
                    jsCallback.a(null);
                } else {
                    jsCallback.onError(-1, NativeStringDecoder.decodeString(new byte[]{}, 198));
                }
            }
        } catch (Throwable unused) {
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decodeString(new byte[]{}, 75);
    }

    @Override
    public final void onDestroy() {
    }

    @KsJson
    public static class a extends com.kwad.sdk.core.response.a.a {
        /**
         * Set from the incoming JSON by the inherited parseJson.
         */
        public String text;
    }
}
