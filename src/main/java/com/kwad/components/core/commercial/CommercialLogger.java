/*
 * Reports commercial events built with CommercialEventBuilder, and each kind is set apart by the
 * status value it sets, 1 through 8. Every public method wraps its work in a try that routes any
 * Throwable to ServiceProvider.reportSdkCaughtException, so callers never see a reporting failure.
 * Every path ends in sendSampledEvent. Only reportFlaggedEvent asks for full sampling; the rest go
 * through sendEvent at the reduced rate.
 */
package com.kwad.components.core.commercial;

import com.kwad.sdk.commercial.CommercialLogMessage;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.service.ServiceProvider;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;
import com.strings.runtime.cipher.StringCipher;

import app.util.codec.DecryptStringKt;

public final class CommercialLogger {

    /**
     * Uses status 3 with a message. reportTextEvent takes the same arguments but sets status 4, so
     * the status value is the only thing that separates the two events.
     */
    public static void reportStringEvent(String tag, long id, String message) {
        try {
            sendEvent(new CommercialEventBuilder().setTag(tag).setId(id).setMessage(message).setStatus(3));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportTextEvent(String tag, long id, String message) {
        try {
            sendEvent(new CommercialEventBuilder().setTag(tag).setId(id).setMessage(message).setStatus(4));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Uses status 2 with a count. reportCountEvent also sends a count, but under status 8.
     */
    public static void reportIntEvent(String tag, long id, int count) {
        try {
            sendEvent(new CommercialEventBuilder().setTag(tag).setId(id).setCount(count).setStatus(2));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Carries only a tag and an id. reportBasicEvent does the same but sets status 6 instead of 1.
     */
    public static void reportLongEvent(String tag, long id) {
        try {
            sendEvent(new CommercialEventBuilder().setTag(tag).setId(id).setStatus(1));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Sends the same fields as reportStringEvent but under status 5.
     */
    public static void reportKeyedEvent(String tag, long id, String message) {
        try {
            sendEvent(new CommercialEventBuilder().setTag(tag).setMessage(message).setId(id).setStatus(5));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportBasicEvent(String tag, long id) {
        try {
            sendEvent(new CommercialEventBuilder().setTag(tag).setId(id).setStatus(6));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Mind the parameter order: detail comes before message here, while
     * CommercialDetailLogger.reportFlaggedEvent takes message first. Uses status 7 and full
     * sampling.
     */
    public static void reportFlaggedEvent(String tag, long id, int code, String detail, String message) {
        try {
            sendSampledEvent(new CommercialEventBuilder().setTag(tag).setId(id).setCode(code).setMessage(message).setDetail(detail).setStatus(7), true);
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportCountEvent(String tag, long id, int count) {
        try {
            sendEvent(new CommercialEventBuilder().setTag(tag).setStatus(8).setCount(count).setId(id));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Shortcut to the reduced-rate path, used by every public method except reportFlaggedEvent.
     */
    private static void sendEvent(CommercialEventBuilder commercialEventBuilder) {
        sendSampledEvent(commercialEventBuilder, false);
    }

    // Every event is kept when sampleAll is set, about one in a hundred otherwise.
    private static void sendSampledEvent(CommercialEventBuilder commercialEventBuilder, boolean sampleAll) {
        // The flag picks the event id and the sample rate together; the business type is GENERAL
        // for every event.
        CommercialReporter.report(CommercialLogMessage.create().setEventId(sampleAll ? DecryptStringKt.decodeString(new byte[]{}, 49) : StringCipher.decodeString(new byte[]{}, 226)).setSampleRate(sampleAll ? 1d : 0.01d).setBusiness(DecryptStringKt.decodeString(new byte[]{}, 126), DecryptStringKt.decodeString(new byte[]{}, 192)).setEvent(commercialEventBuilder).setBusinessType(BusinessType.GENERAL));
    }
}
