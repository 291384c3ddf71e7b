/*
 * Preloads an interstitial ad's video according to the download strategy from
 * com.kwad.sdk.core.config.e.Bd() and records the size, type and status of that download on the
 * AdTemplate. A negative value caches the whole file on disk, a positive value preloads only that
 * many KB through a video cache proxy, and zero skips preloading. The returned flag tells the
 * caller whether the video is usable. Failures are reported through b.eg() and the realtime
 * report.
 */
package com.kwad.components.ad.interstitial.a;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.components.ad.interstitial.report.b;
import com.kwad.sdk.core.response.adinfo.e;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.videocache.f;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.w;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.io.File;

public final class a {

    /**
     * Returns false when the video URL is empty or the chosen download fails, and true otherwise,
     * including when preloading is switched off.
     */
    public static boolean s(@NonNull AdTemplate adTemplate) {
        // Starts as true so that the zero-strategy branch and an already cached proxy entry both
        // count as success.
        boolean result = true;
        String adUrl = com.kwad.sdk.core.response.b.a.K(e.el(adTemplate));
        if (TextUtils.isEmpty(adUrl)) {
            // Reported and returned before any download type or status is set on the template.
            b.eg().b(adTemplate, NativeStringDecoder.decodeString(new byte[]{}, 121));
            return false;
        }
        String errorMsg = "";
        b.eg().x(adTemplate);
        int allowDownloadStrategy = com.kwad.sdk.core.config.e.Bd();
        if (allowDownloadStrategy < 0) {
            // cache the whole video file
            File file = com.kwad.sdk.core.diskcache.b.a.FS().bU(adUrl);
            // When w.N(file) holds, the download is skipped and the result stays true.
            if (w.N(file)) {
                result = true;
            } else {
                com.kwad.sdk.core.network.a.a.a_2 errorHolder = new com.kwad.sdk.core.network.a.a.a_2();
                result = com.kwad.sdk.core.diskcache.b.a.FS().a(adUrl, errorHolder);
                errorMsg = errorHolder.msg;
            }
            // A null file records size 0.
            adTemplate.setDownloadSize(file != null ? file.length() : 0);
            adTemplate.setDownloadType(2);
        } else if (allowDownloadStrategy > 0) {
            // preload only the first allowDownloadStrategy KB
            com.kwad.sdk.core.network.a.a.a_2 errorHolder = new com.kwad.sdk.core.network.a.a.a_2();
            f videoCacheProxy;
            // A config value of 1 or 2 picks the proxy built with arguments (1, 0) or (1, 1), and
            // any other value falls back to bn(context).
            if (com.kwad.sdk.core.config.e.Fk() == 1) {
                videoCacheProxy = com.kwad.sdk.core.videocache.c.a.b(ServiceProvider.getContext(), 1, 0);
            } else if (com.kwad.sdk.core.config.e.Fk() == 2) {
                videoCacheProxy = com.kwad.sdk.core.videocache.c.a.b(ServiceProvider.getContext(), 1, 1);
            } else {
                videoCacheProxy = com.kwad.sdk.core.videocache.c.a.bn(ServiceProvider.getContext());
            }
            // The download runs only when eI(adUrl) is false for this proxy, so otherwise result
            // keeps its default of true.
            if (!videoCacheProxy.eI(adUrl)) {
                result = videoCacheProxy.a(adUrl, allowDownloadStrategy * 1024, errorHolder, null);
            }
            errorMsg = errorHolder.msg;
            // Records the requested amount rather than the bytes actually fetched, for example 800
            // KB becomes 819200.
            adTemplate.setDownloadSize(allowDownloadStrategy * 1024L);
            adTemplate.setDownloadType(3);
        } else {
            // no preloading
            adTemplate.setDownloadSize(0);
            adTemplate.setDownloadType(1);
        }
        // Status 2 marks a failed preload and status 1 a usable one. The error text gathered from
        // whichever download ran goes to both reports.
        if (!result) {
            adTemplate.setDownloadStatus(2);
            b.eg().b(adTemplate, errorMsg);
            com.kwad.components.ad.interstitial.report.realtime.a.em();
            com.kwad.components.ad.interstitial.report.realtime.a.b(errorMsg, adTemplate);
        } else {
            adTemplate.setDownloadStatus(1);
        }
        return result;
    }
}
