/*
 * Sends a NameParams object, whose name field is preset when it is built, to the script side
 * through the base send each time requestName is called.
 */
package com.kwad.components.ad.reward.jshandler;

import androidx.annotation.NonNull;

import com.text.crypt.codec.StringCipher;
import com.ksad.json.annotation.KsJson;
import com.kwad.components.core.webview.tachikoma.bridge.TachikomaBaseHandler;
import com.kwad.sdk.core.response.json.BaseJsonModel;

import app.util.codec.DecryptStringKt;

public final class NameHandler extends TachikomaBaseHandler {

    @KsJson
    public static class NameParams extends BaseJsonModel {
        public String name = DecryptStringKt.decrypt(new byte[]{}, 25);
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    @NonNull
    public final String getKey() {
        return StringCipher.decrypt(new byte[]{}, 63);
    }

    /**
     * Each request sends a new object carrying the preset name; no reply is parsed here.
     */
    public final void requestName() {
        send(new NameParams());
    }
}
