/*
 * Handles one bridge message by logging the raw string, parsing it into a TKAdLiveShopItemInfo and
 * posting delivery to the listener onto the UI thread. The listener comes only from the
 * constructor, and onDestroy leaves it in place.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo;
import com.kwad.sdk.utils.bw;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class y implements com.kwad.sdk.core.webview.c.a {
    private a aeg;

    public interface a {
        void a(TKAdLiveShopItemInfo tKAdLiveShopItemInfo);
    }

    /**
     * The constructor is the only place the listener is set; there is no setter and no clearing.
     */
    public y(a listener) {
        this.aeg = listener;
    }

    @Override
    @NonNull
    public final String getKey() {
        return NativeStringDecoder.decodeString(new byte[]{}, 211);
    }

    @Override // com.kwad.sdk.core.webview.c.a
    public final void onDestroy() {
    }

    @Override
    public final void a(String str, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        try {
            // The raw message is logged with a decoded tag and prefix before parsing, so even
            // input that later fails is recorded.
            com.kwad.sdk.core.d.c.d(DecryptStringKt.decodeString(new byte[]{}, 56), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 131)).append(str).toString());
            TKAdLiveShopItemInfo tKAdLiveShopItemInfo = new TKAdLiveShopItemInfo();
            tKAdLiveShopItemInfo.parseJson(new JSONObject(str));
            // Because delivery is posted through bw.postOnUiThread, the listener runs later on the
            // main thread rather than on the thread that called this handler.
            bw.postOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    // The listener is checked when the runnable actually runs, not when it is
                    // posted.
                    if (y.this.aeg != null) {
                        y.this.aeg.a(tKAdLiveShopItemInfo);
                    }
                }
            });
        } catch (Exception e) {
            // Catching Exception covers JSON errors and any failure in logging, parsing or
            // posting; in each such case the listener is not called.
            com.kwad.sdk.core.d.c.printStackTraceOnly(e);
        }
    }
}
