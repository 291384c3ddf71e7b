/*
 * Reports template-log events for an ad template as commercial events. Each public reportTypeN
 * method fills a TemplateLogParamsBuilder with its type, code and template, and types 3, 4 and 5
 * also carry a detail, error code and error message. sendLog adds retry data when a queue entry is
 * given, then chooses the category and two sample rates from the fullSample flag. Types 3, 4 and 5
 * pass true, while types 1 and 2 and reportType5Fallback go through sendSampledLog with false.
 * Exceptions from building or sending are caught in each public method and forwarded to
 * ServiceProvider.reportSdkCaughtException.
 */
package com.kwad.sdk.core.adlog.report;

import androidx.annotation.Nullable;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.commercial.AdInfoConverter;
import com.kwad.sdk.commercial.CommercialEventBuilder;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.core.adlog.queue.AdLogEntry;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

public final class TemplateLogReporter {
    /**
     * The entry may be null because it is only read inside sendLog's null check.
     */
    private static void sendSampledLog(AdTemplate adTemplate, @Nullable AdLogEntry adLogEntry, TemplateLogParamsBuilder builder) {
        sendLog(adTemplate, adLogEntry, false, builder);
    }

    public static void reportType2(AdTemplate adTemplate, int code, AdLogEntry adLogEntry) {
        try {
            sendSampledLog(adTemplate, adLogEntry, TemplateLogParamsBuilder.create().setType(2).setCode(code).setAdTemplate(adTemplate));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportType4(AdTemplate adTemplate, int code, String detail, int errorCode, String errorMessage, AdLogEntry adLogEntry) {
        try {
            sendLog(adTemplate, adLogEntry, true, TemplateLogParamsBuilder.create().setType(4).setCode(code).setDetail(detail).setErrorCode(errorCode).setErrorMessage(errorMessage).setAdTemplate(adTemplate));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportType3(AdTemplate adTemplate, int code, String detail, int errorCode, String errorMessage, AdLogEntry adLogEntry) {
        try {
            sendLog(adTemplate, adLogEntry, true, TemplateLogParamsBuilder.create().setType(3).setCode(code).setDetail(detail).setErrorCode(errorCode).setErrorMessage(errorMessage).setAdTemplate(adTemplate));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    // fullSample picks the error category and the higher sampling rates
    private static void sendLog(AdTemplate adTemplate, @Nullable AdLogEntry adLogEntry, boolean fullSample, TemplateLogParamsBuilder builder) {
        // With an entry present the builder gets retry flag 1 and the entry's retry count; with
        // null both setters are skipped and the builder keeps whatever it already holds.
        if (adLogEntry != null) {
            builder.setRetryFlag(1).setRetryCount(adLogEntry.retryCount);
        }
        // fullSample true gives sample rate 0.01 and secondary rate 1.0, while false gives 1.0E-4
        // and 0.01, so the sampled path is a hundred times lower on both rates.
        CommercialReporter.report(CommercialEventBuilder.create().setCategory(fullSample ? ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 74) : Oooo.ii1ILL1ILI(new byte[]{}, 211)).setSampleRate(fullSample ? 0.01d : 1.0E-4d).setSecondarySampleRate(fullSample ? 1.0d : 0.01d).setAdInfo(AdInfoConverter.fromTemplate(adTemplate)).setEventKeys(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 110), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 160)).setMessage(builder));
    }

    public static void reportType5(AdTemplate adTemplate, int code, String detail, int errorCode, String errorMessage, AdLogEntry adLogEntry) {
        try {
            sendLog(adTemplate, adLogEntry, true, TemplateLogParamsBuilder.create().setType(5).setCode(code).setDetail(detail).setErrorCode(errorCode).setErrorMessage(errorMessage).setAdTemplate(adTemplate));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportType1(AdTemplate adTemplate, int code, AdLogEntry adLogEntry) {
        try {
            sendSampledLog(adTemplate, adLogEntry, TemplateLogParamsBuilder.create().setType(1).setCode(code).setAdTemplate(adTemplate));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    // reports the fixed error code 100004 instead of the given one
    public static void reportType5Fallback(AdTemplate adTemplate, int code, String detail, int errorCode, String errorMessage, AdLogEntry adLogEntry) {
        // Same type 5 as reportType5, but it takes the sampled path, so it is sent at rates 1.0E-4
        // and 0.01 instead of 0.01 and 1.0.
        try {
            sendSampledLog(adTemplate, adLogEntry, TemplateLogParamsBuilder.create().setType(5).setCode(code).setDetail(detail).setErrorCode(100004).setErrorMessage(errorMessage).setAdTemplate(adTemplate));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }
}
