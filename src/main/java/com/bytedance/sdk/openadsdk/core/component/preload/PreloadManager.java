/*
 * Loads feed, draw and native ads through one shared ad loader, turns each response into ad
 * controllers for the caller's listener, and starts background video caching for eligible ads.
 * Each public load method records a start time and an event record, then passes the loader an
 * ad-type code (6 feed, 5 draw, 9 native) and a callback object. That callback later comes back
 * through the matching static on...Response entry point into a private handler. Every handler
 * follows the same pattern: an empty response fails with -3, each valid ad is wrapped in a
 * controller, eligible videos are queued for caching, and the listener gets either the list or -4.
 * The single instance is created lazily and keeps the loader taken from SdkContext when it is
 * built.
 */
package com.bytedance.sdk.openadsdk.core.component.preload;

import android.content.Context;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.component.video.api.request.VideoCacheRequest;
import com.bytedance.sdk.openadsdk.core.AdDownloadCallback;
import com.bytedance.sdk.openadsdk.core.ErrorMessages;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.settings.AdError2;
import com.bytedance.sdk.openadsdk.core.settings.AdEventRecord2;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdReportInfo;
import com.bytedance.sdk.openadsdk.core.settings.VideoParams;
import com.bytedance.sdk.openadsdk.core.video.preload.PluginVideoLoader;
import com.bytedance.sdk.openadsdk.ads.model.request.AdCacheRequest;
import com.bytedance.sdk.openadsdk.ads.model.result.AdRequestResult;
import com.bytedance.sdk.openadsdk.ads.model.result.AdSlotInfo;
import com.bytedance.sdk.openadsdk.playback.AdTypeChecker;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

public class PreloadManager {

    /**
     * Taken once from SdkContext in the constructor, so every load on this instance uses the same
     * loader.
     */
    private final AdDownloadCallback adLoader;
    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    private static volatile PreloadManager instance;

    private PreloadManager() {
        adLoader = SdkContext.getAdLoader();
    }

    // Entry points the load callbacks use to reach the private response handlers.
    public static void onFeedResponse(PreloadManager manager, AdError2 err, Context context, AdCacheRequest request,
                                      long startTime, com.bytedance.sdk.openadsdk.callback.ad.load.listener.AdListLoadListener callback,
                                      AdReportInfo info) {
        manager.handleFeedResponse(err, context, request, startTime, callback, info);
    }

    public static void onDrawResponse(PreloadManager manager, AdError2 err, Context context, AdCacheRequest request,
                                      long startTime, com.bytedance.sdk.openadsdk.callback.ad.load.listener.AdListLoadListener callback,
                                      AdReportInfo info) {
        manager.handleDrawResponse(err, context, request, startTime, callback, info);
    }

    public static void onNativeResponse(PreloadManager manager, AdError2 err, Context context, AdCacheRequest request,
                                        long startTime, com.bytedance.sdk.openadsdk.callback.ad.load.listener.NativeAdLoadListener callback,
                                        AdReportInfo info) {
        manager.handleNativeResponse(err, context, request, startTime, callback, info);
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two racing threads from each building one.
     */
    public static PreloadManager getInstance() {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager();
                }
            }
        }
        return instance;
    }

    public void loadFeedAds(Context context, AdCacheRequest request, com.bytedance.sdk.openadsdk.callback.ad.load.listener.AdListLoadListener callback) {
        // Captured before the network call, so the timed event sent on success covers the whole
        // round trip.
        long startTime = System.currentTimeMillis();
        AdEventRecord2 record = new AdEventRecord2();
        // Only a TimedListener contributes its update time to the record; any other listener
        // leaves the record's default.
        if (callback != null && callback instanceof com.bytedance.sdk.openadsdk.core.dispatch.TimedListener) {
            record.updateTime = ((com.bytedance.sdk.openadsdk.core.dispatch.TimedListener) callback).getUpdateTime();
        }
        // FeedLoadCallback holds this manager, the listener, context, request and start time, so
        // the loader's result can be routed back into handleFeedResponse via onFeedResponse.
        adLoader.loadAd(request, record, 6, new FeedLoadCallback(this, callback, context, request, startTime));
    }

    private void handleFeedResponse(AdError2 err, Context context, AdCacheRequest request, long startTime,
                                     com.bytedance.sdk.openadsdk.callback.ad.load.listener.AdListLoadListener callback, AdReportInfo info) {
        // A null or empty ad list fails early with -3 and is reported; no controller is built and
        // no video is cached.
        if (err.getAds() == null || err.getAds().isEmpty()) {
            callback.onError(-3, ErrorMessages.getMessage(-3));
            info.setErrorCode(-3);
            AdReportInfo.report(info);
            return;
        }
        List<AdInfo4> adInfos = err.getAds();
        List<AdRequestResult> successResult = new ArrayList<>(adInfos.size());
        // The validity check and the preload check are independent, so an invalid ad is left out
        // of the result but its video can still be cached.
        for (AdInfo4 adInfo : adInfos) {
            if (adInfo.isValid()) {
                successResult.add(new NativeVideoAdController(context, adInfo, 6, request));
            }
            // An ad qualifies for caching when it either needs no type check or passes
            // AdTypeChecker, and it also has a non-empty video URL.
            if ((!AdInfo4.needsTypeCheck(adInfo) || AdTypeChecker.isSupported(adInfo)) && !TextUtils.isEmpty(VideoParams.getVideoUrl(adInfo))) {
                int deepLinkType = AdUtils.getDeepLinkType(adInfo);
                // Both settings must agree: the ad's deep-link type, as a string (type 2 becomes
                // "2"), must be allowed, and video preload must be enabled globally.
                if (SdkContext.getSettings().isVideoPreloadAllowed(String.valueOf(deepLinkType)) && SdkContext.getSettings().isVideoPreloadEnabled()) {
                    if (VideoParams.getOrCreatePlayInfo(adInfo) != null) {
                        VideoParams.getOrCreatePlayInfo(adInfo).setPreloadType(1);
                    }
                    if (VideoParams.getOrCreatePlayInfo(adInfo) != null) {
                        VideoParams.getOrCreatePlayInfo(adInfo).setPreloadType(1);
                    }
                    // The cache request is built with code 4 and carries the ad info and the
                    // request's ad type (0 when the request is null) as extras. The listener is
                    // null, so this path never sees the caching result.
                    VideoCacheRequest preloadRequest = VideoParams.buildDefaultRequest(4, adInfo);
                    preloadRequest.putExtra(NativeStringDecoder.decode(new byte[]{}, 170), adInfo);
                    preloadRequest.putExtra(NativeStringDecoder.decode(new byte[]{}, 118), request != null ? request.getAdType() : 0);
                    PluginVideoLoader.loadVideoAsync(preloadRequest,
                            (com.bykv.vk.openvk.component.video.api.cache.VideoPreloader.PreloadListener) null);
                }
            }
        }
        // The timed event always uses the first ad in the response. For example, with three ads
        // where only the second is valid, the event still uses adInfos.get(0).
        if (!successResult.isEmpty()) {
            EventReporter.reportTimedNamedEvent(adInfos.get(0), AdUtils.getTypeName(request.getAdType()), startTime);
            callback.onAdLoaded(successResult);
        } else {
            // Code -4 means the response had ads, but none passed isValid.
            callback.onError(-4, ErrorMessages.getMessage(-4));
            info.setErrorCode(-4);
            AdReportInfo.report(info);
        }
    }

    /**
     * Same flow as loadFeedAds, but with ad-type code 5 and a DrawLoadCallback that routes back
     * through onDrawResponse.
     */
    public void loadDrawAds(Context context, AdCacheRequest request, com.bytedance.sdk.openadsdk.callback.ad.load.listener.AdListLoadListener callback) {
        long startTime = System.currentTimeMillis();
        AdEventRecord2 record = new AdEventRecord2();
        if (callback != null && callback instanceof com.bytedance.sdk.openadsdk.core.dispatch.TimedListener) {
            record.updateTime = ((com.bytedance.sdk.openadsdk.core.dispatch.TimedListener) callback).getUpdateTime();
        }
        adLoader.loadAd(request, record, 5, new DrawLoadCallback(this, callback, context, request, startTime));
    }

    /**
     * Same as the feed handler, with two differences: it builds controllers with code 5, and it
     * marks the fallback play info as well as the primary one.
     */
    private void handleDrawResponse(AdError2 err, Context context, AdCacheRequest request, long startTime,
                                     com.bytedance.sdk.openadsdk.callback.ad.load.listener.AdListLoadListener callback, AdReportInfo info) {
        if (err.getAds() == null || err.getAds().isEmpty()) {
            callback.onError(-3, ErrorMessages.getMessage(-3));
            info.setErrorCode(-3);
            AdReportInfo.report(info);
            return;
        }
        List<AdInfo4> adInfos = err.getAds();
        List<AdRequestResult> successResult = new ArrayList<>(adInfos.size());
        for (AdInfo4 adInfo : adInfos) {
            if (adInfo.isValid()) {
                successResult.add(new NativeVideoAdController(context, adInfo, 5, request));
            }
            if ((!AdInfo4.needsTypeCheck(adInfo) || AdTypeChecker.isSupported(adInfo)) && !TextUtils.isEmpty(VideoParams.getVideoUrl(adInfo))) {
                int deepLinkType = AdUtils.getDeepLinkType(adInfo);
                if (SdkContext.getSettings().isVideoPreloadAllowed(String.valueOf(deepLinkType)) && SdkContext.getSettings().isVideoPreloadEnabled()) {
                    if (VideoParams.getOrCreatePlayInfo(adInfo) != null) {
                        VideoParams.getOrCreatePlayInfo(adInfo).setPreloadType(1);
                    }
                    // The fallback play info, when present, gets the same preload type 1 as the
                    // primary info, so both sources count as preloaded.
                    if (VideoParams.getFallbackInfo(adInfo) != null) {
                        VideoParams.getFallbackInfo(adInfo).setPreloadType(1);
                    }
                    VideoCacheRequest preloadRequest = VideoParams.buildDefaultRequest(4, adInfo);
                    preloadRequest.putExtra(NativeStringDecoder.decode(new byte[]{}, 200), adInfo);
                    preloadRequest.putExtra(DecryptStringKt.decrypt(new byte[]{}, 228), request != null ? request.getAdType() : 0);
                    PluginVideoLoader.loadVideoAsync(preloadRequest,
                            (com.bykv.vk.openvk.component.video.api.cache.VideoPreloader.PreloadListener) null);
                }
            }
        }
        if (!successResult.isEmpty()) {
            EventReporter.reportTimedNamedEvent(adInfos.get(0), AdUtils.getTypeName(request.getAdType()), startTime);
            callback.onAdLoaded(successResult);
        } else {
            callback.onError(-4, ErrorMessages.getMessage(-4));
            info.setErrorCode(-4);
            AdReportInfo.report(info);
        }
    }

    /**
     * Same flow as the other loaders, but with ad-type code 9 and a NativeAdLoadListener, which
     * receives AdSlotInfo items rather than AdRequestResult.
     */
    public void loadNativeAds(Context context, AdCacheRequest request, com.bytedance.sdk.openadsdk.callback.ad.load.listener.NativeAdLoadListener callback) {
        long startTime = System.currentTimeMillis();
        AdEventRecord2 record = new AdEventRecord2();
        if (callback != null && callback instanceof com.bytedance.sdk.openadsdk.core.dispatch.TimedListener) {
            record.updateTime = ((com.bytedance.sdk.openadsdk.core.dispatch.TimedListener) callback).getUpdateTime();
        }
        adLoader.loadAd(request, record, 9, new NativeLoadCallback(this, callback, context, request, startTime));
    }

    /**
     * Differs from the feed and draw handlers in two ways: it wraps valid ads in
     * NativeAdController, and it drops the ad-type support check before caching.
     */
    private void handleNativeResponse(AdError2 err, Context context, AdCacheRequest request, long startTime,
                                       com.bytedance.sdk.openadsdk.callback.ad.load.listener.NativeAdLoadListener callback, AdReportInfo info) {
        if (err.getAds() == null || err.getAds().isEmpty()) {
            callback.onError(-3, ErrorMessages.getMessage(-3));
            info.setErrorCode(-3);
            AdReportInfo.report(info);
            return;
        }
        List<AdInfo4> adInfos = err.getAds();
        List<AdSlotInfo> successResult = new ArrayList<>(adInfos.size());
        for (AdInfo4 adInfo : adInfos) {
            if (adInfo.isValid()) {
                successResult.add(new NativeAdController(context, adInfo, 9, request));
            }
            // Here a non-empty video URL is enough to reach the settings check; AdTypeChecker is
            // not consulted.
            if (!TextUtils.isEmpty(VideoParams.getVideoUrl(adInfo))) {
                int deepLinkType = AdUtils.getDeepLinkType(adInfo);
                if (SdkContext.getSettings().isVideoPreloadAllowed(String.valueOf(deepLinkType)) && SdkContext.getSettings().isVideoPreloadEnabled()) {
                    if (VideoParams.getOrCreatePlayInfo(adInfo) != null) {
                        VideoParams.getOrCreatePlayInfo(adInfo).setPreloadType(1);
                    }
                    if (VideoParams.getFallbackInfo(adInfo) != null) {
                        VideoParams.getFallbackInfo(adInfo).setPreloadType(1);
                    }
                    VideoCacheRequest preloadRequest = VideoParams.buildDefaultRequest(4, adInfo);
                    preloadRequest.putExtra(NativeStringDecoder.decode(new byte[]{}, 218), adInfo);
                    preloadRequest.putExtra(DecryptStringKt.decrypt(new byte[]{}, 104), request != null ? request.getAdType() : 0);
                    PluginVideoLoader.loadVideoAsync(preloadRequest,
                            (com.bykv.vk.openvk.component.video.api.cache.VideoPreloader.PreloadListener) null);
                }
            }
        }
        // Code 9 was already used for each controller; here the ad type for the event name comes
        // from the request itself.
        if (!successResult.isEmpty()) {
            EventReporter.reportTimedNamedEvent(adInfos.get(0), AdUtils.getTypeName(request.getAdType()), startTime);
            callback.onAdLoaded(successResult);
        } else {
            callback.onError(-4, ErrorMessages.getMessage(-4));
            info.setErrorCode(-4);
            AdReportInfo.report(info);
        }
    }
}
