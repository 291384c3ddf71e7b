/*
 * Parses bridge params into a tachikoma.c.g model and hands it to the abstract a(model). The page
 * is never answered through jsCallback.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class d implements com.kwad.sdk.core.webview.c.a {

    public abstract void a(com.kwad.components.core.webview.tachikoma.c.g model);

    @Override
    public final void a(String params, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        com.kwad.components.core.webview.tachikoma.c.g model = new com.kwad.components.core.webview.tachikoma.c.g();
        try {
            JSONObject object = new JSONObject(params);
            model.parseJson(object);
            a(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return NativeStringDecoder.decodeString(new byte[]{}, 181);
    }

    @Override
    public final void onDestroy() {

    }
}
