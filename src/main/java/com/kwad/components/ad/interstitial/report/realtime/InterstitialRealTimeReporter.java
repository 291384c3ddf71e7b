/*
 * Sends interstitial-ad real-time events through CommercialReporter. Each static method builds a
 * fresh InterstitialRealTimeInfo from its arguments and reports it with ratio 1.0,
 * BusinessType.AD_INTERSTITIAL and EventCategory.REALTIME, under its own category and event names.
 * Every method catches any Throwable and passes it to ServiceProvider.reportSdkCaughtException, so
 * a failure while building or sending drops only that event and never reaches the caller. The
 * methods keep no shared state.
 */
package com.kwad.components.ad.interstitial.report.realtime;

import com.kwad.components.ad.interstitial.report.realtime.model.InterstitialRealTimeInfo;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.commercial.CommercialEventBuilder;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;
import com.kwai.adclient.kscommerciallogger.model.EventCategory;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

public final class InterstitialRealTimeReporter {
    /**
     * Private, so the only instance is the one held in InstanceHolder.
     */
    private InterstitialRealTimeReporter() {
    }

    /**
     * Attaches only the ad template, with no error or URL fields set.
     */
    public static void reportAdTemplate(AdTemplate adTemplate) {
        try {
            InterstitialRealTimeInfo interstitialRealTimeInfo = new InterstitialRealTimeInfo();
            interstitialRealTimeInfo.setAdTemplate(adTemplate);
            CommercialReporter.report(CommercialEventBuilder.create()
                    .setCategory(DecryptStringKt.decodeString(new byte[]{}, 64))
                    .setRatio(1.0d)
                    .setEventNames(
                            NativeStringDecoder.decodeString(new byte[]{}, 109),
                            DecryptStringKt.decodeString(new byte[]{}, 184))
                    .setBusinessType(BusinessType.AD_INTERSTITIAL)
                    .setInfo(interstitialRealTimeInfo)
                    .setEventCategory(EventCategory.REALTIME));
        } catch (Throwable throwable) {
            ServiceProvider.reportSdkCaughtException(throwable);
        }
    }

    /**
     * Same shape as reportAdTemplate, adding the caller's error message to the info.
     */
    public static void reportErrorMsg(String errorMsg, AdTemplate adTemplate) {
        try {
            InterstitialRealTimeInfo interstitialRealTimeInfo = new InterstitialRealTimeInfo();
            interstitialRealTimeInfo.setAdTemplate(adTemplate);
            interstitialRealTimeInfo.setErrorMsg(errorMsg);
            CommercialReporter.report(CommercialEventBuilder.create()
                    .setCategory(NativeStringDecoder.decodeString(new byte[]{}, 208))
                    .setRatio(1.0d)
                    .setEventNames(
                            DecryptStringKt.decodeString(new byte[]{}, 170),
                            NativeStringDecoder.decodeString(new byte[]{}, 219))
                    .setBusinessType(BusinessType.AD_INTERSTITIAL)
                    .setInfo(interstitialRealTimeInfo)
                    .setEventCategory(EventCategory.REALTIME));
        } catch (Throwable throwable) {
            ServiceProvider.reportSdkCaughtException(throwable);
        }
    }

    /**
     * Only the error code is recorded and no template is attached; a null networkError throws
     * inside the try and is reported as a caught exception instead of an event.
     */
    public static void reportNetworkError(NetworkError networkError) {
        try {
            InterstitialRealTimeInfo interstitialRealTimeInfo = new InterstitialRealTimeInfo();
            interstitialRealTimeInfo.setErrorCode(networkError.errorCode);
            CommercialReporter.report(CommercialEventBuilder.create()
                    .setCategory(DecryptStringKt.decodeString(new byte[]{}, 64))
                    .setRatio(1.0d)
                    .setEventNames(
                            DecryptStringKt.decodeString(new byte[]{}, 25),
                            DecryptStringKt.decodeString(new byte[]{}, 33))
                    .setBusinessType(BusinessType.AD_INTERSTITIAL)
                    .setInfo(interstitialRealTimeInfo)
                    .setEventCategory(EventCategory.REALTIME));
        } catch (Throwable throwable) {
            ServiceProvider.reportSdkCaughtException(throwable);
        }
    }

    /**
     * Walks adMatrixInfo, adDataV2 and interstitialCardInfo without null checks; a missing link
     * throws, is caught below, and no event is sent.
     */
    public static void reportRenderType(AdTemplate adTemplate) {
        try {
            InterstitialRealTimeInfo interstitialRealTimeInfo = new InterstitialRealTimeInfo();
            interstitialRealTimeInfo.setRenderType(AdTemplateHelper.getAdInfo(adTemplate).adMatrixInfo.adDataV2.interstitialCardInfo.renderType);
            interstitialRealTimeInfo.setAdTemplate(adTemplate);
            CommercialReporter.report(CommercialEventBuilder.create()
                    .setCategory(DecryptStringKt.decodeString(new byte[]{}, 247))
                    .setRatio(1.0d)
                    .setEventNames(
                            NativeStringDecoder.decodeString(new byte[]{}, 185),
                            NativeStringDecoder.decodeString(new byte[]{}, 90))
                    .setBusinessType(BusinessType.AD_INTERSTITIAL)
                    .setInfo(interstitialRealTimeInfo)
                    .setEventCategory(EventCategory.REALTIME));
        } catch (Throwable throwable) {
            ServiceProvider.reportSdkCaughtException(throwable);
        }
    }

    /**
     * The AdInfo is resolved first so the material URL can be read from it and stored beside the
     * template and error message.
     */
    public static void reportMaterialUrl(String errorMsg, AdTemplate adTemplate) {
        try {
            AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
            InterstitialRealTimeInfo interstitialRealTimeInfo = new InterstitialRealTimeInfo();
            interstitialRealTimeInfo.setAdTemplate(adTemplate);
            interstitialRealTimeInfo.setErrorMsg(errorMsg);
            interstitialRealTimeInfo.setMaterialUrl(AdInfoHelper.getMaterialUrl(adInfo));
            CommercialReporter.report(CommercialEventBuilder.create()
                    .setCategory(DecryptStringKt.decodeString(new byte[]{}, 251))
                    .setRatio(1.0d)
                    .setEventNames(
                            NativeStringDecoder.decodeString(new byte[]{}, 219),
                            NativeStringDecoder.decodeString(new byte[]{}, 174))
                    .setBusinessType(BusinessType.AD_INTERSTITIAL)
                    .setInfo(interstitialRealTimeInfo)
                    .setEventCategory(EventCategory.REALTIME));
        } catch (Throwable throwable) {
            ServiceProvider.reportSdkCaughtException(throwable);
        }
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which the JVM does once.
         */
        private static final InterstitialRealTimeReporter INSTANCE = new InterstitialRealTimeReporter();

        public static InterstitialRealTimeReporter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Delegates to InstanceHolder, so every call returns that same object.
     */
    public static InterstitialRealTimeReporter getInstance() {
        return InstanceHolder.getInstance();
    }
}
