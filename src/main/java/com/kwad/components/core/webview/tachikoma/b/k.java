/*
 * Relays creative ids to the page. A bridge call stores its callback and passes the adQ listener
 * to e.d.a.a. Each Q(creativeId) on that listener posts a task to the UI thread. The task sends
 * the id through the stored callback. onDestroy passes the same listener to e.d.a.b, and ids that
 * arrive before the first bridge call are dropped because nV is still null.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.utils.bg;
import com.kwad.sdk.utils.bw;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class k extends w {

    public interface b {
        void Q(long creativeId);
    }

    /**
     * One listener instance is given to both e.d.a.a and e.d.a.b.
     */
    public b adQ = new b() {
        @Override
        public final void Q(final long creativeId) {
            // nV is checked on the calling thread but read again inside doTask on the UI thread,
            // where it holds the callback stored most recently.
            if (nV != null) {
                bw.runOnUiThread(new bg() {
                    @Override
                    public final void doTask() {
                        a creativeParams = new a();
                        creativeParams.creativeId = creativeId;
                        nV.a(creativeParams);
                    }
                });
            }
        }
    };

    private com.kwad.sdk.core.webview.c.c nV;

    /**
     * Response-only model: toJson writes creativeId, and parseJson ignores its input.
     */
    public static final class a implements b_2 {
        public long creativeId;

        private a() {
        }

        @Override
        public final void parseJson(@Nullable JSONObject json) {
        }

        @Override
        public final JSONObject toJson() {
            JSONObject jSONObject = new JSONObject();
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 160), this.creativeId);
            return jSONObject;
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decodeString(new byte[]{}, 97);
    }

    @Override
    public final void onDestroy() {
        com.kwad.components.core.e.d.a.b(this.adQ);
    }

    @Override
    public final void a(String params, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        // A repeated call replaces the stored callback and passes adQ to e.d.a.a again.
        this.nV = jsCallback;
        com.kwad.components.core.e.d.a.a(this.adQ);
    }
}
