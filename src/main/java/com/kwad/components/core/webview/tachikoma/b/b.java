/*
 * Opens an ad's landing page when the page asks for it. If params contain a decoded key, the
 * string under a decoded key is parsed into a fresh AdTemplate. That template is used when it
 * holds ad info, and otherwise the constructor's template is used. aO marks the chosen template
 * and hands a configured builder to e.d.a.a, and success is reported afterwards.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.b_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class b implements com.kwad.sdk.core.webview.c.a {

    /**
     * Bridge context whose QM supplies the Context for the builder.
     */
    public final b_2 ZE;

    private AdTemplate mAdTemplate;

    public b(@NonNull b_2 jsBridgeContext, @NonNull AdTemplate adTemplate) {
        this.ZE = jsBridgeContext;
        this.mAdTemplate = adTemplate;
    }

    /**
     * Mutates the given template, so on the fallback path the shared mAdTemplate stays marked with
     * mIsForceJumpLandingPage for later calls too.
     */
    private void aO(AdTemplate adTemplate) {
        adTemplate.mIsForceJumpLandingPage = true;
        com.kwad.components.core.e.d.a.a(new com.kwad.components.core.e.d.a.a_2(this.ZE.QM.getContext())
                .aB(adTemplate)
                .aj(1)
                .ap(true)
                .an(true)
                .as(false)
        );
    }

    @Override
    public final void a(String params, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        try {
            AdTemplate adTemplate;
            JSONObject object = new JSONObject(params);
            AdTemplate adTemplateNew = new AdTemplate();
            if (object.has(NativeStringDecoder.decodeString(new byte[]{}, 165))) {
                String adTemplateDataStr = String.valueOf(object.getString(DecryptStringKt.decodeString(new byte[]{}, 15)));
                adTemplate = adTemplateNew;
                adTemplate.parseJson(new JSONObject(adTemplateDataStr));
            } else {
                adTemplate = adTemplateNew;
            }
            // A parsed template without ad info falls back to the template given to the
            // constructor.
            if (adTemplate.adInfoList.size() != 0) {
                aO(adTemplate);
            } else {
                aO(this.mAdTemplate);
            }
            jsCallback.a(null);
        } catch (Exception exe) {
            // On any Exception the error is logged and jsCallback is never invoked, so success is
            // reported only after aO returns normally.
            com.kwad.sdk.core.d.c.printStackTrace(exe);
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return NativeStringDecoder.decodeString(new byte[]{}, 233);
    }

    @Override
    public final void onDestroy() {

    }
}
