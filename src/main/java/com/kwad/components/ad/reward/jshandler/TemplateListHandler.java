/*
 * Wraps a list of ad templates in an AdResultData, then in AdResultJs params, and sends that to
 * the script side through the base handler's send.
 */
package com.kwad.components.ad.reward.jshandler;

import androidx.annotation.NonNull;

import com.text.crypt.codec.StringCipher;
import com.kwad.components.core.webview.jshandler.AdResultJs;
import com.kwad.components.core.webview.tachikoma.bridge.TachikomaBaseHandler;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;

public final class TemplateListHandler extends TachikomaBaseHandler {
    public final void sendTemplates(@NonNull List<AdTemplate> list) {
        // A new result object is built per call, so successive sends share no state.
        AdResultData adResultData = new AdResultData();
        adResultData.setAdTemplateList(list);
        send(new AdResultJs.Params(adResultData));
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    @NonNull
    public final String getKey() {
        return StringCipher.decrypt(new byte[]{}, 142);
    }
}
