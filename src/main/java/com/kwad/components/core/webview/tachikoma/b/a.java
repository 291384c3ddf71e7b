/*
 * Sends the ad status of one AdTemplate to the page through the inherited b. It sends once when
 * the page calls this handler. It sends again each time an observed Observable reports a non-null
 * AdStatusInfo.
 */
package com.kwad.components.core.webview.tachikoma.b;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.Observable;
import java.util.Observer;

public final class a extends w implements Observer {

    private AdTemplate mAdTemplate;

    public a(AdTemplate adTemplate) {
        mAdTemplate = adTemplate;
    }

    @Override
    public final void a(String params, @NonNull com.kwad.sdk.core.webview.c.c jsCallback) {
        super.a(params, jsCallback);
        // After the base handling, the current status of the stored template is pushed right away,
        // not only on later updates.
        b(mAdTemplate.mAdStatusInfo);
    }

    @Override
    @NonNull
    public final String getKey() {
        return NativeStringDecoder.decodeString(new byte[]{}, 19);
    }

    @Override
    public final void update(Observable obj, Object param) {
        // The cast throws ClassCastException if an Observable passes any other type, and a null
        // status is ignored.
        final AdStatusInfo adStatusInfo = (AdStatusInfo) param;
        if (adStatusInfo != null) {
            b(adStatusInfo);
        }
    }
}
