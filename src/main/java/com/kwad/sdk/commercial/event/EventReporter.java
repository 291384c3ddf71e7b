/*
 * Builds key/value event records for an ad and hands them to CommercialReporter. Each public
 * method builds an EventData with a type code (1 for a pair, 2 for extra info, 4 for an error) and
 * funnels it through reportWithFlag. reportWithFlag binds the ad template to the event, adds ad
 * parameters from the same template, and sets a fixed category and tag pair. Error events use a
 * 0.1 sample rate and always carry error code 100006; the others use 0.01. reportWithSource is
 * reportWithError with an empty key. Every public method catches any Throwable and passes it to
 * ServiceProvider.reportSdkCaughtException, so callers never see a failed report.
 */
package com.kwad.sdk.commercial.event;

import com.kwad.sdk.commercial.CommercialAdParams;
import com.kwad.sdk.commercial.CommercialEventBuilder;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.commercial.param.CommercialEvent;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class EventReporter {
    private static void reportSimple(AdTemplate adTemplate, CommercialEvent commercialEvent) {
        reportWithFlag(adTemplate, false, commercialEvent);
    }

    public static void reportExtraInfo(AdTemplate adTemplate, String str, String str2, int i, int i2) {
        try {
            reportSimple(adTemplate, EventData.create().setType(2).setKey(str).setValue(str2).setCode(i).setSubCode(i2));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    /**
     * A true z gives a 0.1 sample rate and false gives 0.01. There is no try/catch here, so
     * exceptions propagate; each public caller wraps the call in its own catch.
     */
    private static void reportWithFlag(AdTemplate adTemplate, boolean z, CommercialEvent commercialEvent) {
        commercialEvent.setAdTemplate(adTemplate);
        CommercialReporter.report(CommercialEventBuilder.create().setCategory(DecryptStringKt.decodeString(new byte[]{}, 17)).setSampleRate(z ? 0.1d : 0.01d).setAdParams(CommercialAdParams.fromTemplate(adTemplate)).setTags(DecryptStringKt.decodeString(new byte[]{}, 25), NativeStringDecoder.decodeString(new byte[]{}, 163)).setEvent(commercialEvent));
    }

    public static void reportWithSource(AdTemplate adTemplate, String str, int i, int i2) {
        try {
            reportWithError(adTemplate, "", str, i, i2, NativeStringDecoder.decodeString(new byte[]{}, 28));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportWithPair(AdTemplate adTemplate, String str, String str2, int i, int i2) {
        try {
            reportSimple(adTemplate, EventData.create().setType(1).setKey(str).setValue(str2).setCode(i).setSubCode(i2));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportWithError(AdTemplate adTemplate, String str, String str2, int i, int i2, String str3) {
        try {
            reportWithFlag(adTemplate, true, EventData.create().setType(4).setKey(str).setValue(str2).setCode(i).setSubCode(i2).setErrorCode(100006).setErrorMsg(str3));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }
}
