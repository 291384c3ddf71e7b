/*
 * Base for splash-ad controllers that fetch one splash ad, preload its first image creative, and
 * leave rendering and event binding to a subclass. create() picks the subclass from a bit in the
 * AdSettings threshold. Atomic flags are shared between caller threads and loader callbacks.
 * hasShown stops further shows and requests once an ad has been shown. isRequesting keeps at most
 * one request in flight; it is cleared on a loader error, on an empty response, or when the
 * creative image load finishes. A typical path runs requestSplashAd, then requestAd, then the
 * loader callback, then showWithLoader and loadFromResponse, and finally the image callbacks.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.frequency;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.openadsdk.core.AdDownloadCallback;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache2.CacheManager;
import com.bytedance.sdk.openadsdk.core.cache5.AdSettings;
import com.bytedance.sdk.openadsdk.core.component.splash.model.ad.SplashAd2;
import com.bytedance.sdk.openadsdk.core.component.splash.model.ad.SplashLoadParams;
import com.bytedance.sdk.openadsdk.core.component.splash.model.ad.SplashResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.loader.SplashLoadTask;
import com.bytedance.sdk.openadsdk.core.device.AdImageLoader;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.image.DownloadFactory;
import com.bytedance.sdk.openadsdk.core.image.AdLoadResult;
import com.bytedance.sdk.openadsdk.core.logging.LogManager;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.settings.AdError2;
import com.bytedance.sdk.openadsdk.core.settings.AdEventRecord2;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdKeyValueItem;
import com.bytedance.sdk.openadsdk.core.settings.AdReportInfo;
import com.bytedance.sdk.openadsdk.core.settings.ImageLoadSettings;
import com.bytedance.sdk.openadsdk.core.settings.SplashAdModel;
import com.bytedance.sdk.openadsdk.core.settings.VideoParams;
import com.bytedance.sdk.openadsdk.ads.model.request.AdCacheRequest;
import com.bytedance.sdk.openadsdk.playback.MediaCacheManager;
import com.bytedance.sdk.openadsdk.upload.AdSlotConfig;

import app.util.codec.DecryptStringKt;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SplashAdController {

    /**
     * Wall-clock start of the creative image load. The non-preload success path uses it to report
     * the duration in milliseconds, then resets it to 0.
     */
    public long requestStartTime = 0;
    /**
     * Monotonic start of the creative load, passed to reportCreativeLoad so the preload timing is
     * unaffected by wall-clock changes.
     */
    public long requestStartElapsed = 0;

    public interface SplashCallback {
        void onFinish();

        void onError(SplashAd2 ad);
    }

    /**
     * Bit 0x10 of the threshold selects the subclass. For example, threshold 0x12 yields
     * SplashPreloader, while 0x02 yields SplashFrequencyManager.
     */
    public static SplashAdController create() {
        if ((AdSettings.getInstance().getThreshold() & 0x10) == 16) {
            return new SplashPreloader();
        }
        return new SplashFrequencyManager();
    }

    public AtomicBoolean hasShown = new AtomicBoolean(false);
    public AtomicBoolean isRequesting = new AtomicBoolean(false);
    public AtomicBoolean isCached = new AtomicBoolean(false);

    /**
     * Does nothing unless splash preload is enabled for the value parsed from the request, and the
     * request is non-null with an empty payload.
     */
    public void requestSplashAd(AdCacheRequest request, AdEventRecord2 record) {
        if (SdkContext.getSettings().isSplashPreloadEnabled(AdUtils.parseIntResult(request))) {
            if (request != null && TextUtils.isEmpty(request.getPayload())) {
                LogManager.logVerbose(DecryptStringKt.decrypt(new byte[]{}, 91), NativeStringDecoder.decode(new byte[]{}, 243));
                // Works on record.copy() rather than the caller's record, or on a fresh record
                // when none is given, then stamps it with the creation time and the tracker's
                // result code.
                AdEventRecord2 finalRecord = record == null ? new AdEventRecord2() : record.copy();
                finalRecord.createTime = System.currentTimeMillis();
                finalRecord.resultCode = AdSdkManager.getTracker().getResultCode();
                requestAd(request, finalRecord);
            }
        }
    }

    /**
     * The gates run in order: the ad type is enabled, CacheManager allows the ad, and nothing has
     * been shown yet. Only after all three pass is hasShown set, so a rejected ad does not block a
     * later one.
     */
    public void showAd(SplashAd2 ad, AdCacheRequest request, boolean notifyFrequency, int adType) {
        if (!isAdTypeEnabled(adType))
            return;
        if (!CacheManager.isAllowed(ad.getAdInfo()))
            return;
        if (hasShown.get())
            return;
        hasShown.set(true);
        LogManager.logVerbose(DecryptStringKt.decrypt(new byte[]{}, 12), NativeStringDecoder.decode(new byte[]{}, 232));
        SplashAdModel adModel = new SplashAdModel(ad.getResponse(), ad.getAdInfo(), null);
        showWithLoader(adModel, request, false);
        // When notifyFrequency is true, the ad's first image creative is also loaded, which ends
        // by clearing isRequesting.
        if (notifyFrequency) {
            loadFromResponse(ad.getResponse(), ad.getAdInfo(), request);
        }
        LogManager.logVerbose(DecryptStringKt.decrypt(new byte[]{}, 213), NativeStringDecoder.decode(new byte[]{}, 53));
    }

    /**
     * Type 2 needs bit 2 of the threshold, and types 1 and 3 need bit 32; any other type is
     * rejected. For example, threshold 34 (32 + 2) enables all three, while threshold 2 enables
     * only type 2.
     */
    public static boolean isAdTypeEnabled(int adType) {
        int thresholdFlags = AdSettings.getInstance().getThreshold();
        if (adType == 2) {
            return (thresholdFlags & 2) == 2;
        }
        if (adType == 3 || adType == 1) {
            return (thresholdFlags & 32) == 32;
        }
        return false;
    }

    /**
     * Requires a non-null request, because getCodeId is called on it without a check.
     */
    public void requestAd(AdCacheRequest request, AdEventRecord2 record) {
        if (hasShown.get()) {
            LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 144), DecryptStringKt.decrypt(new byte[]{}, 109));
            return;
        }
        // getAndSet claims the in-flight slot atomically, so a second caller arriving before the
        // flag is released returns here without calling the loader.
        if (isRequesting.getAndSet(true)) {
            LogManager.logVerbose(DecryptStringKt.decrypt(new byte[]{}, 73), NativeStringDecoder.decode(new byte[]{}, 65));
            return;
        }
        // The attempt marker is set only when settings flag this code id and a record exists.
        if (SdkContext.getSettings().shouldMarkRequest(request.getCodeId()) && record != null) {
            record.attempt = 2;
        }
        SdkContext.getAdLoader().loadAd(request, record, 4, new AdDownloadCallback.AdRequestCallback() {
            @Override
            public void onSuccess(AdError2 err, AdReportInfo info) {
                // Only the first ad in a non-empty response is used.
                if (com.bytedance.sdk.openadsdk.core.component.splash.SplashAdHelper.hasAd(err)) {
                    AdInfo4 ad = err.getAds().get(0);
                    if (ad.isValid()) {
                        // hasShown may have been set by showAd while this request was in flight;
                        // in that case the fetched ad is dropped.
                        if (hasShown == null || !hasShown.get()) {
                            if (CacheManager.isAllowed(ad)) {
                                SplashAdModel adModel = new SplashAdModel(err, ad, null);
                                showWithLoader(adModel, request, false);
                                loadFromResponse(err, ad, request);
                            }
                        }
                    } else {
                        // An invalid first ad is reported with -4.
                        info.setErrorCode(-4);
                        AdReportInfo.report(info);
                    }
                } else {
                    // An empty response releases the in-flight flag, so a later requestAd can
                    // proceed.
                    isRequesting.set(false);
                }
            }

            @Override
            public void onError(int i, String s, AdReportInfo info) {
                // On a loader error the flag is released and the loader's own error code is
                // reported.
                isRequesting.set(false);
                info.setErrorCode(i);
                AdReportInfo.report(info);
            }
        });
    }

    /**
     * Only the first creative is loaded. When there are no creatives, nothing happens and
     * isRequesting is left as it was.
     */
    public void loadFromResponse(AdError2 err, AdInfo4 ad, AdCacheRequest request) {
        if (ad.getCreatives() != null && ad.getCreatives().size() > 0) {
            List<AdKeyValueItem> cretives = ad.getCreatives();
            AdKeyValueItem creative = cretives.get(0);
            String key = creative.getUrl();
            int width = creative.getWidth();
            int height = creative.getHeight();
            requestStartTime = System.currentTimeMillis();
            requestStartElapsed = SystemClock.elapsedRealtime();
            // The image-load settings, when present, are disabled before this load starts.
            ImageLoadSettings dbBean = DownloadFactory.getInstance().getImageConfig().getImageLoadSettings();
            if (dbBean != null)
                dbBean.setEnabled(false);
            // The presence of play info decides which report path the image callbacks take.
            boolean isPreload = VideoParams.getOrCreatePlayInfo(ad) != null;
            AdImageLoader.loadAd(new AdSlotConfig(key, creative.getKey()), width, height, new AdImageLoader.LoadCallback() {
                @Override
                public void onSuccess(AdLoadResult result, ImageResponse ec) {
                    // On success, a non-preload ad reports a user-info event with the wall-clock
                    // duration. A preload ad reports the creative load as successful with code 0.
                    com.bytedance.sdk.openadsdk.core.component.splash.SplashAdHelper.onCreativeLoadEnd(err);
                    if (!isPreload) {
                        EventReporter.reportUserInfoEvent(ad,
                                DecryptStringKt.decrypt(new byte[]{}, 246),
                                System.currentTimeMillis() - requestStartTime);
                    }
                    requestStartTime = 0;
                    if (isPreload) {
                        com.bytedance.sdk.openadsdk.core.component.splash.SplashAdHelper.reportCreativeLoad(requestStartElapsed,
                                false,
                                true,
                                ad,
                                0,
                                NativeStringDecoder.decode(new byte[]{}, 9)
                        );
                    }
                    isRequesting.set(false);
                }

                @Override
                public void onFailure() {
                    // On failure, only a preload ad is reported, with code -7. Both the success
                    // and failure paths end by releasing isRequesting.
                    com.bytedance.sdk.openadsdk.core.component.splash.SplashAdHelper.onCreativeLoadEnd(err);
                    if (isPreload) {
                        com.bytedance.sdk.openadsdk.core.component.splash.SplashAdHelper.reportCreativeLoad(requestStartElapsed,
                                false,
                                false,
                                ad,
                                -7,
                                DecryptStringKt.decrypt(new byte[]{}, 15)
                        );
                    }
                    isRequesting.set(false);
                }
            }, MediaCacheManager.getPrimarySubDir(), 4, null, false);
        }
    }

    /**
     * Both show paths in this class call this with synchronous set to false, passing a model built
     * from the response and ad info.
     */
    public abstract void showWithLoader(SplashAdModel model, AdCacheRequest request, boolean synchronous);

    public abstract void renderAd(SplashLoadTask<SplashLoadParams, SplashResult> loader, AdInfo4 ad, AdCacheRequest request, boolean waitForStart);

    public abstract void bindSplashView(SplashResult result, String event, SplashCallback callback);

    public abstract void reportEvent(String tag, String msg, boolean value, boolean commit, Object extra);

    public abstract void onSplashStart();

    public abstract void onSplashEnd();
}
