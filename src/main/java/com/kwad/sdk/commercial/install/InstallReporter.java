/*
 * Reports each stage of an ad's APK download and install flow to CommercialReporter as a
 * DownloadInfo with a numeric status: 1 click, 2 duration, 3 download start, 4 download finish, 5
 * install start, 6 error, 7 user install, 8 install and open store, 9 user-install error, 10 open
 * app store. Normal stages go through reportDefault at a 0.1 sample rate. The error stages call
 * reportWithFlag with true, which selects a separate category and a 1.0 rate. reportWithFlag
 * catches any Throwable around the reporting call only, so an exception while a caller builds its
 * DownloadInfo reaches that caller.
 */
package com.kwad.sdk.commercial.install;

import com.kwad.sdk.commercial.CommercialAdParams;
import com.kwad.sdk.commercial.CommercialEventBuilder;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.commercial.param.CommercialEvent;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class InstallReporter {
    private static void reportDefault(AdTemplate adTemplate, CommercialEvent commercialEvent) {
        reportWithFlag(adTemplate, false, commercialEvent);
    }

    public static void reportApkDownloadStart(AdTemplate adTemplate) {
        reportDefault(adTemplate, DownloadInfo.create().setStatus(3).bindAdTemplate(adTemplate));
    }

    public static void reportApkDownloadFinish(AdTemplate adTemplate) {
        reportDefault(adTemplate, DownloadInfo.create().setStatus(4).bindAdTemplate(adTemplate));
    }

    public static void reportApkInstallStart(AdTemplate adTemplate) {
        reportDefault(adTemplate, DownloadInfo.create().setStatus(5).bindAdTemplate(adTemplate));
    }

    /**
     * Sends error code 100002 with an empty message through the error path at the full sample
     * rate.
     */
    public static void reportInstallError(AdTemplate adTemplate) {
        reportErrorInfo(adTemplate, 100002, "");
    }

    public static void reportInstallFromUser(AdTemplate adTemplate) {
        // The user install type is 1 when mInstallApkFormUser is set and 2 otherwise.
        reportDefault(adTemplate, DownloadInfo.create().setStatus(7).setUserInstallType(adTemplate.mInstallApkFormUser ? 1 : 2).bindAdTemplate(adTemplate));
    }

    public static void reportInstallAndOpenStore(AdTemplate adTemplate) {
        // channel: 1 = installed by the SDK, 2 = opened in the app store, 0 = other
        reportDefault(adTemplate, DownloadInfo.create().setStatus(8).setUserInstallType(adTemplate.mInstallApkFormUser ? 1 : 2).setInstallChannel(!adTemplate.mInstallApkFromSDK ? adTemplate.mClickOpenAppStore ? 2 : 0 : 1).bindAdTemplate(adTemplate));
    }

    public static void reportOpenAppStore(AdTemplate adTemplate) {
        // This is the same channel rule as reportInstallAndOpenStore, written in positive form. An
        // SDK install takes priority over a store click, so with both flags set the channel is 1.
        reportDefault(adTemplate, DownloadInfo.create().setStatus(10).setInstallChannel(adTemplate.mInstallApkFromSDK ? 1 : adTemplate.mClickOpenAppStore ? 2 : 0).bindAdTemplate(adTemplate));
    }

    public static void reportErrorInfo(AdTemplate adTemplate, int i, String str) {
        reportWithFlag(adTemplate, true, DownloadInfo.create().setStatus(6).bindAdTemplate(adTemplate).setErrorCode(i).setErrorMsg(str));
    }

    public static void reportErrorInfoForUser(AdTemplate adTemplate, int i, String str) {
        // The i argument is ignored and the error code is always 100003 with status 9; only str is
        // passed through.
        reportWithFlag(adTemplate, true, DownloadInfo.create().setStatus(9).setUserInstallType(adTemplate.mInstallApkFormUser ? 1 : 2).bindAdTemplate(adTemplate).setErrorCode(100003).setErrorMsg(str));
    }

    public static void reportWithDuration(AdTemplate adTemplate, long j) {
        reportDefault(adTemplate, DownloadInfo.create().setStatus(2).setDuration(j).bindAdTemplate(adTemplate));
    }

    public static void reportClick(AdTemplate adTemplate) {
        reportDefault(adTemplate, DownloadInfo.create().setStatus(1).bindAdTemplate(adTemplate));
    }

    private static void reportWithFlag(AdTemplate adTemplate, boolean z, CommercialEvent commercialEvent) {
        try {
            CommercialReporter.report(CommercialEventBuilder.create().setCategory(z ? DecryptStringKt.decodeString(new byte[]{}, 68) : DecryptStringKt.decodeString(new byte[]{}, 136)).setSampleRate(z ? 1.0d : 0.1d).setAdParams(CommercialAdParams.fromTemplate(adTemplate)).setTags(NativeStringDecoder.decodeString(new byte[]{}, 144), NativeStringDecoder.decodeString(new byte[]{}, 227)).setEvent(commercialEvent));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }
}
