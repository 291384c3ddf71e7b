/*
 * Turns each loaded ad response into a RewardFullVideoAd and returns a LoadHandler that reports
 * its life cycle. createAdCallback reads a rewarded flag and a load start time from the Bundle,
 * sets the ad's type, expiry and preload, and captures these values in the handler. The handler's
 * callbacks notify the listener's tracker and the caller's LoadCallback, and report a load event.
 * Success is finally passed back to the superclass through onAdLoaded. hasValidAd decides from the
 * first returned ad whether the result is usable.
 */
package com.bytedance.sdk.openadsdk.core.reward.load;

import android.os.Bundle;
import android.text.TextUtils;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardFullVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.util.RewardTypeUtils;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.VideoConfig;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.reward.callback.CacheStrategies;
import com.bytedance.sdk.openadsdk.core.reward.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.reward.callback.LoadHandler;
import com.bytedance.sdk.openadsdk.core.settings.AdError2;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdLoadConfig;
import com.bytedance.sdk.openadsdk.core.settings.ControlConfig;
import com.bytedance.sdk.openadsdk.core.settings.PlayConfig;
import com.bytedance.sdk.openadsdk.core.stats.LoadTimeReporter;
import com.bytedance.sdk.openadsdk.core.video.live.LiveMetricsHelper;
import com.bytedance.sdk.openadsdk.model.ad.request.AdCacheRequest;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频加载器
 */
public class RewardVideoFetcher extends RewardAdLoader {

    public RewardVideoFetcher(CacheStrategies listener) {
        super(listener);
    }

    @Override
    public LoadHandler createAdCallback(final AdInfo4 info, final AdCacheRequest request, final LoadCallback callback, Bundle bundle) {
        RewardFullVideoAd rewardFullVideo = new RewardFullVideoAd(SdkContext.getContext(), info, request);

        // The rewarded flag defaults to false when absent, and then it picks ad type 102 and the
        // full-screen failure path.
        final boolean isRewayded = bundle.getBoolean(DecryptStringKt.decodeString(new byte[]{}, 86), false);

        // Bundle.getLong returns 0 when the key is absent, in which case the reported elapsed time
        // equals the current epoch time.
        final long loadtime = bundle.getLong(NativeStringDecoder.decodeString(new byte[]{}, 136));

        rewardFullVideo.setRewarded(isRewayded);
        rewardFullVideo.setAdType(isRewayded ? 101 : 102);

        // Without a positive download time the expiry is now plus 10500 * 1000 = 10,500,000 ms
        // (175 minutes). Otherwise the download time is read as epoch seconds, e.g. 1,700,000,000
        // becomes 1,700,000,000,000 ms.
        if (info.getDownloadTime() <= 0) {
            rewardFullVideo.setExpireTime(System.currentTimeMillis() + 10500 * 1000);
        } else {
            rewardFullVideo.setExpireTime(info.getDownloadTime() * 1000L);
        }

        // Preloading is enabled only for rewarded ads that pass all three info checks.
        if (!LiveMetricsHelper.shouldReport(info)
                && !VideoConfig.isPreloadDisabled(info)
                && !ControlConfig.hasTemplate(info)
                && isRewayded) {
            rewardFullVideo.enablePreload();
        }

        return new LoadHandler() {
            @Override
            public void onLoadSuccess() {
                // The tracker and callback are told first, then the event is reported, and the
                // superclass is notified last with this handler.
                if (listener != null) {
                    listener.getTracker().onAdLoad(request, info, rewardFullVideo, isRewayded);
                }

                if (callback != null) {
                    callback.onLoaded(rewardFullVideo);
                }

                JSONObject field = new JSONObject();
                // If a put fails, the partially filled object is still reported.
                try {
                    field.put(DecryptStringKt.decodeString(new byte[]{}, 100), isRewayded);
                    field.put(DecryptStringKt.decodeString(new byte[]{}, 35), !TextUtils.isEmpty(request.getBidAdm()));
                    // Uses this loader's isRewardedAd(), which returns false here, not the Bundle
                    // flag.
                    field.put(NativeStringDecoder.decodeString(new byte[]{}, 99), RewardTypeUtils.getTypeValue(isRewardedAd()));
                    field.put(DecryptStringKt.decodeString(new byte[]{}, 169), info.getLoadType());
                    field.put(DecryptStringKt.decodeString(new byte[]{}, 27), info.isEnabled());
                    field.put(DecryptStringKt.decodeString(new byte[]{}, 17), System.currentTimeMillis() - loadtime);
                } catch (JSONException e) {
                }
                EventReporter.getInstance().reportAdJson(info, DecryptStringKt.decodeString(new byte[]{}, 255), field);

                RewardVideoFetcher.this.onAdLoaded(this, info, request);
            }

            @Override
            public void onVideoCached() {
                LoadTimeReporter.reportTimedNamedEvent(info, AdUtils.getTypeCode(request.getAdType()), loadtime);

                // The state is set before onCached, so the callback sees the ad as cached.
                rewardFullVideo.setCacheState(1);

                if (callback != null) {
                    callback.onCached(rewardFullVideo);
                }
            }

            @Override
            public void onLoadFailed() {
                // The failure is routed to the rewarded or the full-video tracker method by the
                // Bundle flag; nothing happens without a listener.
                if (isRewayded) {
                    if (RewardVideoFetcher.this.listener != null) {
                        RewardVideoFetcher.this.listener.getTracker().onRewardedLoadFail(request, info);
                    }
                } else {
                    if (RewardVideoFetcher.this.listener != null) {
                        RewardVideoFetcher.this.listener.getTracker().onFullVideoLoadFail(request, info);
                    }
                }
            }
        };
    }

    @Override
    public boolean isRewardedAd() {
        return false;
    }

    /**
     * A null result or a null ad list is invalid, and only the first ad is examined.
     */
    @Override
    public boolean hasValidAd(AdError2 result, AdCacheRequest request) {
        if (result == null) {
            return false;
        }
        List<AdInfo4> realInfos = result.getAds();
        if (realInfos == null) {
            return false;
        } else {
            AdInfo4 info = realInfos.get(0);

            // For a top-position ad, validity depends only on the render type: type 1 is rejected
            // and any other type is accepted.
            if (PlayConfig.isTopPosition(info)) {
                if (info.getRenderInfo().getRenderType() == 1) {
                    return false;
                } else {
                    return true;
                }
            }

            // Otherwise the ad must be video-cacheable and have a nonzero cache type.
            if (AdLoadConfig.isVideoCacheable(isRewardedAd(), info, false) && AdLoadConfig.getCacheType(info) != 0) {
                return true;
            } else {
                return false;
            }
        }
    }
}
