/*
 * Pushes a TachikomaSceneParams object to the script side through the base handler's send; this
 * class adds only that outbound send and its key.
 */
package com.kwad.components.ad.reward.jshandler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.bridge.TachikomaBaseHandler;
import com.kwad.components.core.webview.tachikoma.model.TachikomaSceneParams;

import app.util.codec.DecryptStringKt;

public final class SceneParamsSendHandler extends TachikomaBaseHandler {
    public final void sendSceneParams(TachikomaSceneParams tachikomaSceneParams) {
        super.send(tachikomaSceneParams);
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decrypt(new byte[]{}, 198);
    }
}
