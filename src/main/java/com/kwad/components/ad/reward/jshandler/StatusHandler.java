/*
 * Sends a boolean state to the script side through the base handler's send, as an integer status
 * field: 1 for true, 0 for false.
 */
package com.kwad.components.ad.reward.jshandler;

import androidx.annotation.NonNull;

import com.text.crypt.codec.StringCipher;
import com.ksad.json.annotation.KsJson;
import com.kwad.components.core.webview.tachikoma.bridge.TachikomaBaseHandler;
import com.kwad.sdk.core.response.json.BaseJsonModel;

public final class StatusHandler extends TachikomaBaseHandler {

    @KsJson
    public static class StatusData extends BaseJsonModel {
        public int status;
    }

    public final void sendStatus(boolean z) {
        StatusData statusData = new StatusData();
        // Encoded as an int, so the JSON carries 1 or 0 rather than a boolean.
        statusData.status = z ? 1 : 0;
        send(statusData);
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    @NonNull
    public final String getKey() {
        return StringCipher.decrypt(new byte[]{}, 21);
    }
}
