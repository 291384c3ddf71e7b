/*
 * Pushes a TachikomaInfo2 object to the script side through the base handler's send; this class
 * adds only that outbound send and its key.
 */
package com.kwad.components.ad.reward.jshandler;

import androidx.annotation.NonNull;

import com.text.crypt.codec.StringCipher;
import com.kwad.components.core.webview.tachikoma.bridge.TachikomaBaseHandler;
import com.kwad.components.core.webview.tachikoma.model.TachikomaInfo2;

public final class InfoSendHandler extends TachikomaBaseHandler {
    public final void sendInfo(TachikomaInfo2 tachikomaInfo2) {
        super.send(tachikomaInfo2);
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    @NonNull
    public final String getKey() {
        return StringCipher.decrypt(new byte[]{}, 171);
    }
}
