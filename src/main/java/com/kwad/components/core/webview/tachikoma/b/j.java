/*
 * Parses bridge params into a tachikoma.c.o model and passes it to the overridable a(model), which
 * does nothing here. jsCallback is never used.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class j implements com.kwad.sdk.core.webview.c.a {
    @Override
    public final void a(String params, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        com.kwad.components.core.webview.tachikoma.c.o model = new com.kwad.components.core.webview.tachikoma.c.o();
        try {
            final JSONObject object = new JSONObject(params);
            model.parseJson(object);
            a(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty by default; subclasses override it to act on the parsed model.
     */
    public void a(com.kwad.components.core.webview.tachikoma.c.o model) {

    }

    @Override
    @NonNull
    public final String getKey() {
        return NativeStringDecoder.decodeString(new byte[]{}, 239);
    }

    @Override
    public final void onDestroy() {

    }
}
