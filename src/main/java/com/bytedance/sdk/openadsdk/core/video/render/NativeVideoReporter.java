/*
 * Handles a click on a video ad. reportVideoEvent posts the click to the loader on the UI thread,
 * builds a map of click parameters, decides whether the video can still play and passes everything
 * to ConfigCache.sendAdRequest. The playability decision runs through canPlayVideo, isVideoAdValid
 * and containsVideoView. That decision depends on state that reportVideoEvent sets first:
 * videoController and shouldSkipReport are loaded before canPlayVideo is called. playState caches
 * the ad's style type once it is computed.
 */
package com.bytedance.sdk.openadsdk.core.video.render;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.openadsdk.core.AdProvider;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache.click.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.clickcheck.AdRequestParams;
import com.bytedance.sdk.openadsdk.core.config.cache.ConfigCache;
import com.bytedance.sdk.openadsdk.core.landing.launcher.WebPageLauncher;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.VideoController;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频广告点击上报：判定视频可播状态并组装上报参数。
 */
public class NativeVideoReporter extends BaseVideoRenderer {

	/**
	 * 为 true 时按不可播视频处理
	 */
	private boolean shouldSkipReport;

	/**
	 * 视频控制器
	 */
	private VideoController videoController;

	/**
	 * 广告样式分类
	 */
	private int playState;


	/**
	 * 当前 ad 是否按不可播视频处理
	 *
	 * @return true：按不可播视频处理，否则正常判定
	 */
	private boolean isReportSkipped() {
		return shouldSkipReport;
	}

	/**
	 * 判断 adInfo 是不是视频 ad，并且视频能够正常播放
	 *
	 * @return true：可以正常播放，否则不能正常播放
	 */
	private boolean canPlayVideo() {
		// An ad that fails the video checks cannot play, whatever views it has.
		if (!isVideoAdValid()) {
			return false;
		}

		// 判断是不是有视频 View
		if (!containsVideoView(targetView)) {
			return false;
		}

		// Even with a video view present, finished playback counts as not playable.
		return !renderContext.isPlayFinished();
	}

	/**
	 * 判断当前 ad 是不是支持直接下载的 ad
	 *
	 * @return true：支持直接下载，false：不支持
	 */
	private boolean isDirectDownloadAd() {
		// Interaction type 1 on a video ad is what this class treats as direct download.
		return adInfo != null && adInfo.getInteractionType() == 1 && AdInfo4.isVideoAd(adInfo);
	}

	/**
	 * 判断当前 view 下是不是含有视频 view
	 *
	 * @param view targetView
	 * @return true：含有视频 view，否则不含
	 */
	private boolean containsVideoView(View view) {
		if (null == view) {
			return false;
		}

		// 1. 判断本身是不是视频 view
		if (view instanceof NativeVideoTsView) {
			return true;
		}

		// 2. 判断 view id
		int vId = view.getId();
		// A view with any of these ids counts as a video view even when it is not a
		// NativeVideoTsView.
		if (vId == 2114387961 || vId == 2114387670 || vId == 2114387957 || vId == 2114387770
				|| vId == 2114387692) {
			return true;
		}

		if (vId == 2114387632) {
			return true;
		}

		// 3. 递归判断子 view 中是否包含视频 view
		if (view instanceof ViewGroup) {
			final ViewGroup viewGroup = (ViewGroup) view;
			// Depth-first search: the first matching descendant ends the walk, and a leaf that
			// does not match returns false.
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				if (containsVideoView(viewGroup.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断当前 ad 是不是有效的视频 ad
	 *
	 * @return true：有效视频 ad，否则无效
	 */
	private boolean isVideoAdValid() {
		if (adInfo == null) {
			return false;
		}

		// 1. 是否按不可播视频处理
		if (isReportSkipped()) {
			return false;
		}

		// 2. 判断是不是视频 ad
		if (!AdInfo4.isVideoAd(adInfo)) {
			return false;
		}

		// 3. 首次使用时计算样式类型
		if (playState == 0) {
			// Computed on first use; because 0 marks "not yet set", a style type of 0 is
			// recomputed on every call.
			playState = AdUtils.getStyleType(adInfo);
		}

		this.isVideoPaused();
		this.checkDownloadPermission();
		this.isVideoEnded();

		// A style-5 direct-download ad is rejected only while the network policy allows it and the
		// video is neither paused nor completed. For example, style 5 with a Wi-Fi-only policy on
		// mobile data falls through and passes.
		if (playState == 5 && isDirectDownloadAd() && checkDownloadPermission() && !isVideoPaused() && !isVideoEnded()) {
			return false;
		}

		// Only styles 1, 2 and 5 count as valid video; for example, style 3 returns false.
		return playState == 1 || playState == 2 || playState == 5;
	}

	public static View getTargetView(NativeVideoReporter reporter) {
		return reporter.targetView;
	}

	/**
	 * 判断视频是否暂停
	 *
	 * @return true：已暂停，否则未暂停
	 */
	public boolean isVideoPaused() {
		// With no controller the video reads as not paused.
		return videoController == null ? false : videoController.isPaused();
	}

	/**
	 * 按云控配置的网络策略判断当前网络是否满足条件
	 *
	 * @return true：满足，否则不满足
	 */
	public boolean checkDownloadPermission() {
		if (adInfo == null) {
			return true;
		}

		int deepLink = AdUtils.getDeepLinkType(adInfo);
		// The policy for the ad's deep-link type decides the result: policy 3 never allows; policy
		// 2 allows 4G, Wi-Fi or 5G; policy 1 allows Wi-Fi only; policy 5 allows Wi-Fi or 5G; any
		// other value allows.
		switch (SdkContext.getSettings().getNetworkPolicy(deepLink)) {
			case 3:
				return false;

			case 2:
				return DeviceUtils.is4G(slotId)
						|| DeviceUtils.isWifi(slotId)
						|| DeviceUtils.is5G(slotId);

			case 1:
				return DeviceUtils.isWifi(slotId);

			case 5:
				return DeviceUtils.isWifi(slotId) || DeviceUtils.is5G(slotId);

			default:
				return true;
		}
	}

	/**
	 * 视频是否播放结束
	 *
	 * @return true：播放结束，否则未结束
	 */
	public boolean isVideoEnded() {
		return videoController == null? false : videoController.isCompleted();
	}

	/**
	 * report video ad event
	 */
	@Override
	public int reportVideoEvent(Map<String, Object> extras, AdRequestParams adRequestParams) {
		// adInfo must be non-null here because it is dereferenced without a check.
		this.containsVideoView(adInfo.getAdView());
		this.prepareVideoStats();
		AdLoader loader = renderContext.getAdLoader();
		// The loader is read once before posting, and the callback runs later on the UI thread,
		// independent of the rest of this method.
		com.bytedance.sdk.openadsdk.playback.TaskExecutor.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loader != null) {
					loader.onAdClicked(NativeVideoReporter.getTargetView(NativeVideoReporter.this), renderContext.getClickData());
				}
			}
		});

		Map<String, Object> stats = renderContext.getStats();

		String rit = adConfig.getCodeId();
		// An empty code id falls back to a fixed default. If that is also empty, nothing is built
		// or sent. The method returns 0 on every path.
		rit = TextUtils.isEmpty(rit) ? NativeStringDecoder.decodeString(new byte[]{}, 137) : rit;
		if (TextUtils.isEmpty(rit)) {
			return 0;
		}
		stats.put(NativeStringDecoder.decodeString(new byte[]{}, 250), 1);

		stats.put(DecryptStringKt.decodeString(new byte[]{}, 24), rit);
		AdUtils.registerBridgeHandlers();
		HashMap<String, Object> extra = new HashMap<>();
		extra.put(DecryptStringKt.decodeString(new byte[]{}, 50), adInfo);
		extra.put(DecryptStringKt.decodeString(new byte[]{}, 201), adRequestParams);
		extra.put(DecryptStringKt.decodeString(new byte[]{}, 184), adConfig.getSlotInfo());
		extra.put(NativeStringDecoder.decodeString(new byte[]{}, 210), slotId);
		extra.put(NativeStringDecoder.decodeString(new byte[]{}, 131), renderContext.getTag());
		extra.put(DecryptStringKt.decodeString(new byte[]{}, 87), renderContext.getAdType());
		extra.put(DecryptStringKt.decodeString(new byte[]{}, 243), targetView);
		boolean isDownloadClick = false;
		// A TextView whose text contains either of two fixed substrings counts as a download
		// click, and so does any Button; Button is a TextView, so it is only reached inside this
		// branch.
		if (targetView instanceof TextView) {
			final CharSequence text = ((TextView) targetView).getText();
			isDownloadClick = text != null && (text.toString().contains(NativeStringDecoder.decodeString(new byte[]{}, 243)) || text.toString().contains(NativeStringDecoder.decodeString(new byte[]{}, 69)));

			if (targetView instanceof Button) {
				isDownloadClick = true;
			}
		}
		// The flag is also true when the config marks the click as a button click.
		extra.put(NativeStringDecoder.decodeString(new byte[]{}, 147), isDownloadClick || adConfig.isButtonClick());
		extra.put(DecryptStringKt.decodeString(new byte[]{}, 226), extras);
		AdClickHandler clickHandler = renderContext.getClickHandler();
		if (clickHandler != null) {
			extra.put(DecryptStringKt.decodeString(new byte[]{}, 245), clickHandler);
			extra.put(NativeStringDecoder.decodeString(new byte[]{}, 35), clickHandler.getClickId());
			extra.putAll(clickHandler.getExtraParams());
		}
		// Stored extras are looked up under adInfo.hashCode() joined with the ad id.
		Map<String, Object> map = com.bytedance.sdk.component.cache.store.ExtraDataStore.getInstance().getExtras(adInfo.hashCode() + adInfo.getAdId());
		// videoController and shouldSkipReport must be set before canPlayVideo below, because
		// isVideoAdValid reads both.
		videoController = AdProvider.getService(adInfo.getServiceKey(), VideoController.class);
		// remove takes the flag out of the stored map, so putAll below does not copy it into
		// extra. A missing or non-Boolean value leaves shouldSkipReport as it was.
		Object shouldReport = map.remove(DecryptStringKt.decodeString(new byte[]{}, 74));
		if (shouldReport instanceof Boolean) {
			shouldSkipReport = (Boolean) shouldReport;
		}
		extra.put(NativeStringDecoder.decodeString(new byte[]{}, 32), this.canPlayVideo());
		// Stored extras can override the playability entry added just above, and the puts after
		// this line override the stored extras.
		extra.putAll(map);
		extra.put(DecryptStringKt.decodeString(new byte[]{}, 176), false);
		extra.put(DecryptStringKt.decodeString(new byte[]{}, 86), renderContext.isPlayFinished());
		extra.put(NativeStringDecoder.decodeString(new byte[]{}, 205), renderContext.getExtraInfo());
		WebPageLauncher activityResolver = new WebPageLauncher(adInfo, slotId, renderContext.getTag(), renderContext.getAdType());
		// The web page is forced only when the video cannot play but is ready; for example,
		// canPlayVideo false with isVideoReady true gives true, and every other combination gives
		// false.
		activityResolver.setForceWebPage(this.canPlayVideo() || !renderContext.isVideoReady() ? false : true);
		activityResolver.setVideoPreferred(renderContext.isVideoPreferred());
		extra.put(NativeStringDecoder.decodeString(new byte[]{}, 88), false);
		activityResolver.setExtras(extra);

		// The resolved activity class is recorded in extra as a type code.
		extra.put(NativeStringDecoder.decodeString(new byte[]{}, 143), AdUtils.getActivityTypeCode(activityResolver.resolveActivityClass()));
		extra.put(NativeStringDecoder.decodeString(new byte[]{}, 204), adConfig.isButtonClick());
		HashMap<String, Object> cache = new HashMap<>();
		// The request goes out with a fresh empty cache map, and reportStats runs only after it.
		ConfigCache.sendAdRequest(adInfo, stats, rit, extra, renderContext.getTag(), cache);
		this.reportStats();
		return 0;
	}
}
