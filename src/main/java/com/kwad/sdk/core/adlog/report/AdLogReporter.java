/*
 * Sends ad-log delivery records as commercial events. Each public reportTypeN method builds an
 * AdLogParamsBuilder with its type number and code, plus a time for types 5 and 6, and hands it to
 * sendLog. sendLog copies the entry's action type, retry count, state and send tag, and the
 * config's code and value, onto that builder. It then reports the builder with ad info taken from
 * the entry's template. Types 1, 2, 4 and 5 go through sendSampledLog at a sample rate of 0.1,
 * types 3, 6 and 7 at 1.0, and every public method catches any Throwable and forwards it to
 * ServiceProvider.reportSdkCaughtException, so callers never see a failure.
 */
package com.kwad.sdk.core.adlog.report;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.commercial.AdInfoConverter;
import com.kwad.sdk.commercial.CommercialEventBuilder;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.core.adlog.queue.AdLogConfig;
import com.kwad.sdk.core.adlog.queue.AdLogEntry;
import com.kwad.sdk.core.adlog.track.AdLogData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

public final class AdLogReporter {
    /**
     * Fixes fullSample to false, so the event carries a sample rate of 0.1 rather than 1.0.
     */
    private static void sendSampledLog(AdLogEntry adLogEntry, AdLogConfig adLogConfig, AdLogParamsBuilder adLogParamsBuilder) {
        sendLog(adLogEntry, adLogConfig, false, adLogParamsBuilder);
    }

    /**
     * Type 2 uses the reduced rate; for example reportType2(entry, config, 7) reports type 2 with
     * code 7 at rate 0.1.
     */
    public static void reportType2(AdLogEntry adLogEntry, AdLogConfig adLogConfig, int code) {
        try {
            sendSampledLog(adLogEntry, adLogConfig, AdLogParamsBuilder.create().setType(2).setCode(code));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportType3(AdLogEntry adLogEntry, AdLogConfig adLogConfig, int code) {
        try {
            sendLog(adLogEntry, adLogConfig, true, AdLogParamsBuilder.create().setType(3).setCode(code));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportType4(AdLogEntry adLogEntry, AdLogConfig adLogConfig, int code) {
        try {
            sendSampledLog(adLogEntry, adLogConfig, AdLogParamsBuilder.create().setType(4).setCode(code));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportType7(AdLogEntry adLogEntry, AdLogConfig adLogConfig, int code) {
        try {
            sendLog(adLogEntry, adLogConfig, true, AdLogParamsBuilder.create().setType(7).setCode(code));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    // fullSample picks the full sampling rate instead of the reduced one
    private static void sendLog(AdLogEntry adLogEntry, AdLogConfig adLogConfig, boolean fullSample, AdLogParamsBuilder adLogParamsBuilder) {
        // A null entry, config or entry event throws in the lines below; the exception reaches the
        // public caller's catch block and nothing is reported.
        AdLogData adLogData = adLogEntry.event;
        AdTemplate adTemplate = adLogData.adTemplate;
        // The builder passed in already holds type and code; this call adds the queue-side fields,
        // and the same builder object then becomes the event message.
        adLogParamsBuilder.setActionType(adLogData.actionType).setRetryCount(adLogEntry.retryCount).setState(adLogEntry.state).setSendTag(adLogEntry.sendTag).setConfigCode(adLogConfig.configCode).setConfigValue(adLogConfig.configValue).setAdTemplate(adTemplate);
        CommercialReporter.report(CommercialEventBuilder.create().setCategory(Oooo.ii1ILL1ILI(new byte[]{}, 199)).setSampleRate(fullSample ? 1.0d : 0.1d).setAdInfo(AdInfoConverter.fromTemplate(adTemplate)).setEventKeys(Oooo.ii1ILL1ILI(new byte[]{}, 118), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 20)).setMessage(adLogParamsBuilder));
    }

    /**
     * Unlike reportType5, which also sets a time, this type is sent at the full 1.0 rate.
     */
    public static void reportType6(AdLogEntry adLogEntry, AdLogConfig adLogConfig, int code, long time) {
        try {
            sendLog(adLogEntry, adLogConfig, true, AdLogParamsBuilder.create().setType(6).setCode(code).setTime(time));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportType1(AdLogEntry adLogEntry, AdLogConfig adLogConfig, int code) {
        try {
            sendSampledLog(adLogEntry, adLogConfig, AdLogParamsBuilder.create().setType(1).setCode(code));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportType5(AdLogEntry adLogEntry, AdLogConfig adLogConfig, int code, long time) {
        try {
            sendSampledLog(adLogEntry, adLogConfig, AdLogParamsBuilder.create().setType(5).setCode(code).setTime(time));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }
}
