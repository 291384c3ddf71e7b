/*
 * Reports named ad page events. Each public method builds a CommercialEventInfo whose name comes
 * from decodeString and sends it through reportDefaultEvent. reportDefaultEvent binds the ad
 * template, sets a fixed category and tags, and uses a 0.001 sample rate. Any Throwable from
 * building or sending is passed to ServiceProvider.reportSdkCaughtException instead of reaching
 * the caller.
 */
package com.kwad.sdk.commercial.play;

import com.kwad.sdk.commercial.CommercialAdParams;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.commercial.CommercialEventBuilder;
import com.kwad.sdk.commercial.param.CommercialEvent;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class PageReporter {

    /**
     * This method has no try/catch of its own; it relies on its callers' catch blocks to keep
     * failures contained.
     */
    private static void reportDefaultEvent(AdTemplate adTemplate, CommercialEvent commercialEvent) {
        commercialEvent.setAdTemplate(adTemplate);
        CommercialReporter.report(CommercialEventBuilder.create().setCategory(DecryptStringKt.decodeString(new byte[]{}, 94)).setSampleRate(0.001d).setAdParams(CommercialAdParams.fromTemplate(adTemplate)).setTags(NativeStringDecoder.decodeString(new byte[]{}, 107), DecryptStringKt.decodeString(new byte[]{}, 142)).setEvent(commercialEvent));
    }

    public static void reportEventK(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(DecryptStringKt.decodeString(new byte[]{}, 93)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventL(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(NativeStringDecoder.decodeString(new byte[]{}, 81)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }
}
