/*
 * Answers the page with a height taken from a provider given at construction. The nested model
 * only serializes, writing height under a decoded key. Each bridge call reads the provider afresh.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class e extends w {

    /**
     * Response-only model with a private constructor: toJson writes height, and parseJson ignores
     * its input.
     */
    public static final class a implements b_2 {
        public int height;

        private a() {
        }

        @Override
        public final void parseJson(@Nullable JSONObject json) {
        }

        @Override
        public final JSONObject toJson() {
            JSONObject jSONObject = new JSONObject();
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 118), this.height);
            return jSONObject;
        }
    }

    public interface b {
        /**
         * Marked as main-thread only; a() calls it directly, with no thread switch.
         */
        @MainThread
        int jB();
    }

    private final b adL;

    public e(b provider) {
        this.adL = provider;
    }

    @Override
    public final void a(String params, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        a model = new a();
        b heightProvider = this.adL;
        // With a null provider the callback is never invoked, so the call stays unanswered.
        if (heightProvider != null) {
            model.height = heightProvider.jB();
            jsCallback.a(model);
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decodeString(new byte[]{}, 54);
    }

    @Override
    public final void onDestroy() {

    }
}
