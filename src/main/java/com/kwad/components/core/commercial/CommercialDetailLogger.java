/*
 * Builds detailed commercial events from a tag, an id and further fields, and hands them to
 * CommercialReporter at a sample rate chosen per event kind. Each public method fills a
 * DetailedCommercialEventBuilder with its own status value (1, 3 or 2) and passes it to sendEvent.
 * Any Throwable is routed to ServiceProvider.reportSdkCaughtException, so a logging failure never
 * reaches the caller. Only the flagged path asks for full sampling; the other two go out at the
 * reduced rate.
 */
package com.kwad.components.core.commercial;

import com.kwad.sdk.commercial.CommercialLogMessage;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.service.ServiceProvider;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;
import com.strings.runtime.cipher.StringCipher;

import app.util.codec.DecryptStringKt;

public final class CommercialDetailLogger {

    /**
     * Uses status 1 and the reduced sample rate.
     */
    public static void reportKeyedEvent(String tag, long id, String message) {
        try {
            sendEvent(new DetailedCommercialEventBuilder()
                    .setTag(tag)
                    .setMessage(message)
                    .setId(id)
                    .setStatus(1), false);
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Carries the same fields as reportKeyedEvent plus a duration, and uses status 3.
     */
    public static void reportTimedEvent(String tag, long id, long duration, String message) {
        try {
            sendEvent(new DetailedCommercialEventBuilder()
                    .setTag(tag)
                    .setId(id)
                    .setDuration(duration)
                    .setMessage(message)
                    .setStatus(3), false);
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * This is the only call here that passes true, so events with a code and detail are reported
     * at rate 1 and under the other event id.
     */
    public static void reportFlaggedEvent(String tag, long id, int code, String message, String detail) {
        try {
            sendEvent(new DetailedCommercialEventBuilder()
                    .setTag(tag)
                    .setId(id)
                    .setCode(code)
                    .setMessage(message)
                    .setDetail(detail)
                    .setStatus(2), true);
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    // Every event is kept when sampleAll is set, about one in a hundred otherwise.
    private static void sendEvent(DetailedCommercialEventBuilder detailedCommercialEventBuilder, boolean sampleAll) {
        // The flag chooses the event id and the sample rate together, so the two always change as
        // a pair; the business type is GENERAL for every event.
        CommercialReporter.report(CommercialLogMessage.create()
                .setEventId(sampleAll ? StringCipher.decodeString(new byte[]{}, 155) : StringCipher.decodeString(new byte[]{}, 231))
                .setSampleRate(sampleAll ? 1d : 0.01d)
                .setBusiness(StringCipher.decodeString(new byte[]{}, 218), DecryptStringKt.decodeString(new byte[]{}, 127))
                .setEvent(detailedCommercialEventBuilder)
                .setBusinessType(BusinessType.GENERAL));
    }
}
