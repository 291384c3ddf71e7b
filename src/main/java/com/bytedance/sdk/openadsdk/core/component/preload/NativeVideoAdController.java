/*
 * Runs one native feed video ad: it wraps the VideoBridge built in the constructor, chooses which
 * view to hand the app (a live web view, a video player, a lazily built layout or an image), and
 * passes player events on to an app-supplied VideoListener and CountdownListener. The constructor
 * applies a network policy to the bridge's preload and autoplay flags before any view exists.
 * Player views come from createVideoView, which stores a weak reference that the bridge also
 * holds, so click forwarding, destroy and status tracking all reach the same view. Playback
 * progress drives a countdown whose length depends on the ad's click area. An optional stats
 * listener turns player callbacks into report events timed from the first start.
 */
package com.bytedance.sdk.openadsdk.core.component.preload;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.component.video.api.controller.listener.VideoAdInteractionListener;
import com.bykv.vk.openvk.component.video.api.controller.listener.VideoAdLoadListener;
import com.bykv.vk.openvk.component.video.api.model.VdBuilder;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.view.VideoViewListener;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.bridge.VideoBridge;
import com.bytedance.sdk.openadsdk.core.click.handler.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.device.MaterialMetaUtils;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.live.EcMallWebView;
import com.bytedance.sdk.openadsdk.core.live.cache.LiveDataUtils;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdKeyValueItem;
import com.bytedance.sdk.openadsdk.core.settings.SplashConfig;
import com.bytedance.sdk.openadsdk.core.settings.VideoParams;
import com.bytedance.sdk.openadsdk.core.logging.CrashReporter;
import com.bytedance.sdk.openadsdk.core.video.live.LiveMetricsHelper;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeDrawVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.creative.AdCheckUtils;
import com.bytedance.sdk.openadsdk.yq.bridge.sender.AdInteractionSender;
import com.bytedance.sdk.openadsdk.yq.bridge.sender.EasyPlayWidgetSender;
import com.bytedance.sdk.openadsdk.listener.feed.video.callback.CountdownListener;
import com.bytedance.sdk.openadsdk.listener.feed.video.callback.VideoListener;
import com.bytedance.sdk.openadsdk.listener.feed.video.stats.PlayStatsListener;
import com.bytedance.sdk.openadsdk.mediation.MediationNativeManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.nativead.api.MediationAdBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.bridge.nativead.api.MediationNativeManager;
import com.bytedance.sdk.openadsdk.nativeapi.base.BaseNativeController;
import com.bytedance.sdk.openadsdk.nativeapi.base.bid.AdBidInfo;
import com.bytedance.sdk.openadsdk.nativeapi.base.request.AdCacheRequest;
import com.bytedance.sdk.openadsdk.report.PlaySession;
import com.bytedance.sdk.openadsdk.stats.VideoReportHelper;
import com.bytedance.sdk.openadsdk.res.layout.LazeLayout;
import com.bytedance.sdk.openadsdk.res.layout.ViewFactory;
import com.bytedance.sdk.openadsdk.upie.image.lottie.UpieImageView;
import com.bytedance.sdk.openadsdk.playback.AdTypeChecker;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own load, interaction and view listener for the players it creates, and as both the
 * view creator and the view factory handed to LazeLayout in getAdView.
 */
public class NativeVideoAdController extends BaseNativeController implements VideoAdLoadListener, VideoAdInteractionListener, VideoViewListener, ProcessState.Listener, LazeLayout.ViewCreator<NativeVideoTsView>, ViewFactory {

    /**
     * Read in createNativeVideoView: for material type 5 with autoplay locked on the bridge, its
     * isAutoPlay value decides the player's autoplay.
     */
    public AdCacheRequest cacheRequest;
    private AdInfo4 adInfo;
    /**
     * Filled by the first getVideoWidth or getVideoHeight call. If getVideoSize returns null it
     * stays null, so the lookup runs again on every later call.
     */
    private int[] cachedSize = null;
    /**
     * 5 selects the locked-autoplay branch in createNativeVideoView, and 9 makes the live web view
     * use mode 6 instead of 1.
     */
    public int materialType;
    /**
     * Returned by isAvailable. The stats listener's getPlayUrl turns it on for multi-image ads
     * that have play info.
     */
    private boolean autoPlayEnabled = false;
    private VideoListener videoListener;
    private CountdownListener countdownListener;
    /**
     * Starts at 0, which updateCountdown treats as "already reported". A first computed value of 0
     * therefore sends no callback. Volatile so that a write from the player's callback thread is
     * seen by other threads.
     */
    private volatile int lastCountdownSecond;
    /**
     * Once true, updateCountdown and onResume stop sending countdown updates for the life of this
     * controller.
     */
    private volatile boolean countdownFinished;
    /**
     * Overwritten in place by the player's status callback. copyState returns this same object
     * rather than a snapshot.
     */
    public ProcessState videoState;
    private LazeLayout lazeLayout = null;
    /**
     * Weak, so the controller does not keep a detached player alive. Each createVideoView call
     * replaces it, and a collected or never-created view makes the readers do nothing.
     */
    private volatile WeakReference<NativeVideoTsView> videoViewRef = null;
    /**
     * Holds the live web view weakly so that repeated getAdView calls reuse it while it is still
     * reachable.
     */
    private WeakReference<View> webViewRef = null;
    private PlayStatsListener playStatsListener;
    private int adSlotType;
    /**
     * Registered on the bridge in the constructor. Both click kinds go to the current player's
     * handleAdClick, and show events are ignored.
     */
    private AdInteractionSender videoAdClickListener = new AdInteractionSender(null) {

        @Override
        public void sendClick(View view, AdBidInfo clickInfo) {
            if (videoViewRef != null && videoViewRef.get() != null) {
                videoViewRef.get().handleAdClick();
            }
        }

        @Override
        public void sendShow(AdBidInfo showInfo) {
        }

        @Override
        public void sendCreativeClick(View view, AdBidInfo clickInfo) {
            if (videoViewRef != null && videoViewRef.get() != null) {
                videoViewRef.get().handleAdClick();
            }
        }

    };
    /**
     * Field initializers run after the super constructor returns, so getNativeBridge yields the
     * VideoBridge passed to super. bridge is therefore set before the constructor body first uses
     * it.
     */
    private VideoBridge bridge = (VideoBridge) getNativeBridge();

    /**
     * Builds the bridge first, then registers this controller with its click handler. It derives
     * adSlotType before applyNetworkPolicy, because that policy is looked up per slot type.
     */
    public NativeVideoAdController(Context context, AdInfo4 adInfo, int materialType, AdCacheRequest cacheRequest) {
        super(new VideoBridge(context, adInfo, materialType, cacheRequest, true));
        bridge.getClickHandler().setController(this);
        this.materialType = materialType;
        this.cacheRequest = cacheRequest;
        this.videoState = new ProcessState();
        this.adInfo = adInfo;
        // The same value later picks quiet mode for the player and is passed as the process id to
        // the crash reporter.
        this.adSlotType = AdUtils.getDeepLinkType(adInfo);
        applyNetworkPolicy(adSlotType);
        bridge.setInteractionSender(videoAdClickListener);
    }

    /**
     * True only when a countdown listener is set and the click area is 1 or 2, the two values
     * updateCountdown maps to a 15 s or 30 s threshold.
     */
    private boolean hasCountdownConfig() {
        if (bridge.getAdInfo() == null || countdownListener == null) {
            return false;
        }

        int clickArea = bridge.getAdInfo().getClickArea();
        return clickArea == 1 || clickArea == 2;
    }

    /**
     * Returns the cached web view if it has not been collected. Otherwise it builds a new one with
     * material meta from adInfo and caches it weakly.
     */
    private View getEcMallWebView() {
        if (webViewRef != null) {
            View webView = webViewRef.get();
            if (webView != null) {
                return webView;
            }
        }
        SSWebView webView = new EcMallWebView(bridge.getContext(), bridge.getAdInfo(), materialType == 9 ? 6 : 1);
        webView.setMaterialMeta(MaterialMetaUtils.buildMaterialMeta(adInfo));
        webViewRef = new WeakReference<>(webView);
        return webView;
    }

    /**
     * Static accessor that the anonymous listeners below use to reach the bridge.
     */
    public static VideoBridge getController(NativeVideoAdController controller) {
        return controller.bridge;
    }

    public static WeakReference getVideoViewRef(NativeVideoAdController video) {
        return video.videoViewRef;
    }

    /**
     * Tries three sources in order: creative type 166 with SplashConfig enabled gives {getRatio,
     * getPosition} as {width, height}; the fallback info's resolution when the video flag and deep
     * link type are both 1; then the play info's resolution. It returns null otherwise, and the
     * callers turn that into 1280x720.
     */
    private int[] getVideoSize() {
        if (bridge.getAdInfo() != null) {
            if (bridge.getAdInfo().getCreativeType() == 166 && SplashConfig.isEnabled(bridge.getAdInfo())) {
                int height = SplashConfig.getPosition(bridge.getAdInfo());
                int width = SplashConfig.getRatio(bridge.getAdInfo());

                return new int[]{width, height};
            }
            if (bridge.getAdInfo().getVideoFlag() == 1 && bridge.getAdInfo().getDeepLinkType() == 1 && VideoParams.getFallbackInfo(bridge.getAdInfo()) != null) {
                return VideoParams.getFallbackInfo(bridge.getAdInfo()).getResolution();
            } else if (VideoParams.getOrCreatePlayInfo(bridge.getAdInfo()) != null) {
                return VideoParams.getOrCreatePlayInfo(bridge.getAdInfo()).getResolution();
            }
        }
        return null;
    }

    /**
     * Notifies the video listener, then, if a countdown is configured and still running, pushes 0
     * and marks it finished. Resuming therefore ends the countdown at once.
     */
    @Override
    public void onResume() {
        if (videoListener != null) {
            videoListener.onResume(this);
        }

        if (!hasCountdownConfig() || countdownFinished) {
            return;
        }

        countdownListener.onCountdownUpdate(0);

        countdownFinished = true;
    }

    @Override
    public void onPause() {
        if (videoListener != null) {
            videoListener.onPause(this);
        }
    }

    /**
     * Starts from the bridge's extra info. Only for creative type 166 with live reporting enabled
     * does it add the SplashConfig interval and maximum count under two keys, creating a map if
     * the bridge gave none.
     */
    @Override
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> mediaExtraInfo = bridge.getExtraInfo();
        if (bridge.getAdInfo() == null) {
            return mediaExtraInfo;
        }
        if (bridge.getAdInfo().getCreativeType() != 166) {
            return mediaExtraInfo;
        }
        if (LiveMetricsHelper.shouldReport(bridge.getAdInfo())) {
            int checkProgressInterval = SplashConfig.getInterval(bridge.getAdInfo());
            int maxReportCount = SplashConfig.getMaxCount(bridge.getAdInfo());
            if (mediaExtraInfo == null) {
                mediaExtraInfo = new HashMap<>();
            }
            mediaExtraInfo.put(DecryptStringKt.decodeString(new byte[]{}, 200), checkProgressInterval);
            mediaExtraInfo.put(DecryptStringKt.decodeString(new byte[]{}, 78), maxReportCount);

        }
        return mediaExtraInfo;
    }


    public int getAdSlotType() {
        return adSlotType;
    }

    /**
     * Returns null when stats are not supported. Otherwise it builds the listener once and reuses
     * it, so its startTime is shared by every callback; a startTime of 0 means "not started", and
     * each timing callback sets it lazily.
     */
    @Override
    public PlayStatsListener createPlayStatsListener() {
        if (!AdInfo4.isStatsSupported(bridge.getAdInfo())) {
            return null;
        } else if (playStatsListener == null) {
            playStatsListener = new PlayStatsListener() {
                private long startTime = 0;

                @Override
                public void onVideoLoaded() {
                    // Sends a composite event, then, when play info exists, opens a video report
                    // session from a type-4 default request carrying the ad info and the video
                    // source's slot type (0 if there is no source).
                    EventReporter.reportCompositeEvent(getController(NativeVideoAdController.this).getAdInfo(), AdUtils.getTypeStringOrNull(getController(NativeVideoAdController.this).getAdInfo()), DecryptStringKt.decodeString(new byte[]{}, 71), 0L, 0, null);
                    if (VideoParams.getOrCreatePlayInfo(getController(NativeVideoAdController.this).getAdInfo()) != null) {
                        VdBuilder builder = VideoParams.buildDefaultRequest(4, getController(NativeVideoAdController.this).getAdInfo());
                        builder.putExtra(NativeStringDecoder.decodeString(new byte[]{}, 167), getController(NativeVideoAdController.this).getAdInfo());
                        AdCacheRequest stub = getController(NativeVideoAdController.this).getAdInfo().getVideoSource();
                        builder.putExtra(NativeStringDecoder.decodeString(new byte[]{}, 199), stub != null ? stub.getSlotType() : 0);
                        builder.setSource(-1);
                        VideoReportHelper.startVideoSession(getController(NativeVideoAdController.this).getAdInfo(), NativeVideoAdController.this, builder, true);
                    }

                }

                @Override
                public void onVideoStart() {
                    // Marks the wall-clock start that the later callbacks measure elapsed time
                    // from.
                    startTime = SystemClock.elapsedRealtime();
                    PlaySession.Builder builder = new PlaySession.Builder();
                    builder.setStarted(true);
                    builder.setValid(true);

                    VideoReportHelper.reportVideoStart(NativeVideoAdController.this, builder);
                }

                // Gives a URL only for multi-image ads with play info, and as a side effect turns
                // autoPlayEnabled on. Every other case gives null.
                @Override
                public String getPlayUrl() {
                    if (getController(NativeVideoAdController.this).getAdInfo() != null && getController(NativeVideoAdController.this).getAdInfo().isMultiImage() == 1) {
                        VideoInfo playInfo = VideoParams.getOrCreatePlayInfo(getController(NativeVideoAdController.this).getAdInfo());
                        if (playInfo != null) {
                            if (!isAutoPlayEnabled(NativeVideoAdController.this)) {
                                setAutoPlay(NativeVideoAdController.this, true);
                            }
                            return VideoParams.getVideoUrl(getController(NativeVideoAdController.this).getAdInfo());
                        }
                    }
                    return null;
                }

                @Override
                public void onVideoProgress(long progress) {
                    // Covers a progress callback that arrives before onVideoStart, so elapsed
                    // starts at 0 instead of measuring from boot time.
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    long elapsed = SystemClock.elapsedRealtime() - startTime;
                    // Wall time minus media position, floored at 0. Example: start at 10,000 ms,
                    // now 13,500 and progress 3,000 give 500; with progress 4,000 the -500 becomes
                    // 0.
                    long delta = elapsed - progress;
                    long playElapsed = delta >= 0 ? delta : 0;

                    PlaySession.Builder builder = new PlaySession.Builder();
                    builder.setPosition(progress);
                    // The cast binds before the multiply, so the seconds are truncated first: a
                    // duration of 15.7 becomes 15 and then 15,000 ms.
                    builder.setDuration((long) getVideoDuration() * 1000L);
                    builder.setElapsed(playElapsed);
                    builder.setValid(true);
                    VideoReportHelper.reportVideoProgress(NativeVideoAdController.this, builder);
                }

                @Override
                public void onVideoPause() {
                    // Sets startTime lazily for the same reason as in onVideoProgress.
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    long duration = (long) getVideoDuration() * 1000L;
                    // Unlike onVideoProgress, this subtracts the whole duration, and it reports
                    // position equal to the duration. Example: 20,000 ms since start with a 15 s
                    // video gives an elapsed of 5,000.
                    long elapsed = SystemClock.elapsedRealtime() - startTime - duration;
                    long playElapsed = elapsed >= 0 ? elapsed : 0L;

                    PlaySession.Builder builder = new PlaySession.Builder();
                    builder.setPosition(duration);
                    builder.setDuration(duration);
                    builder.setElapsed(playElapsed);
                    builder.setReason(0);
                    builder.setValid(true);
                    VideoReportHelper.reportVideoPause(NativeVideoAdController.this, builder);
                }

                @Override
                public void onVideoSeek(long mediaProgress) {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    // Wall time since start minus the seek target, floored at 0, reported with
                    // seek type -1.
                    long elapsed = SystemClock.elapsedRealtime() - startTime - mediaProgress;
                    long playElapsed = elapsed >= 0 ? elapsed : 0;

                    PlaySession.Builder builder = new PlaySession.Builder();
                    builder.setPosition(mediaProgress);
                    builder.setDuration((long) getVideoDuration() * 1000L);
                    builder.setElapsed(playElapsed);
                    builder.setValid(true);
                    VideoReportHelper.reportVideoSeek(NativeVideoAdController.this, builder, -1);
                }

                @Override
                public void onVideoStats(long position) {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    long duration = (long) getVideoDuration() * 1000L;
                    // Same elapsed rule as a seek, using the given position. Type and reason are
                    // both 0, and no extra map is passed.
                    long elapsed = SystemClock.elapsedRealtime() - startTime - position;
                    long playElapsed = elapsed >= 0 ? elapsed : 0;

                    PlaySession.Builder builder = new PlaySession.Builder();
                    builder.setPosition(position);
                    builder.setDuration(duration);
                    builder.setElapsed(playElapsed);
                    builder.setType(0);
                    builder.setReason(0);
                    builder.setValid(true);
                    VideoReportHelper.reportVideoStats(NativeVideoAdController.this, builder, null, -1);
                }

                @Override
                public void onVideoBuffer(int bufferingTime, int bufferPercent) {
                    // Builds the event map from the ad id, the buffering time and percent, a fixed
                    // 1, and the play info's file size and hash when play info exists.
                    Map<String, Object> extraMap = new HashMap<>();
                    extraMap.put(NativeStringDecoder.decodeString(new byte[]{}, 207), getController(NativeVideoAdController.this).getAdInfo().getAdId());
                    extraMap.put(NativeStringDecoder.decodeString(new byte[]{}, 83), bufferingTime);
                    extraMap.put(DecryptStringKt.decodeString(new byte[]{}, 225), bufferPercent);
                    extraMap.put(DecryptStringKt.decodeString(new byte[]{}, 129), 1);
                    VideoInfo playInfo = VideoParams.getOrCreatePlayInfo(getController(NativeVideoAdController.this).getAdInfo());
                    if (playInfo != null) {
                        extraMap.put(DecryptStringKt.decodeString(new byte[]{}, 194), playInfo.getFileSize());
                        extraMap.put(DecryptStringKt.decodeString(new byte[]{}, 192), playInfo.getFileHash());
                    }
                    EventReporter.reportMapEvent(getController(NativeVideoAdController.this).getAdInfo(), AdUtils.getTypeStringOrNull(getController(NativeVideoAdController.this).getAdInfo()), NativeStringDecoder.decodeString(new byte[]{}, 22), extraMap);
                }

                @Override
                public void onVideoPlayback(long playbackTime, int elapsedTime, int errorCode) {
                    long currentTime = SystemClock.elapsedRealtime();
                    if (startTime == 0) {
                        startTime = currentTime;
                    }
                    // currentTime is read once, so when startTime was only just set here, elapsed
                    // is exactly 0.
                    long elapsed = currentTime - startTime;
                    long duration = (long) getVideoDuration() * 1000L;
                    long delta = elapsed - playbackTime;
                    long playElapsed = delta >= 0 ? delta : 0L;
                    // Type 1 marks a playback report with no elapsed time since start, which
                    // happens when this is the first timed callback. Any later call gives 0.
                    int type = elapsed == 0 ? 1 : 0;

                    PlaySession.Builder builder = new PlaySession.Builder();
                    builder.setElapsed(playElapsed);
                    builder.setDuration(duration);
                    builder.setPosition(playbackTime);
                    // By the code, the second and third arguments become the buffer count and
                    // buffer percent of the session.
                    builder.setBufferCount(elapsedTime);
                    builder.setBufferPercent(errorCode);
                    builder.setValid(true);
                    VideoReportHelper.reportVideoPlayback(NativeVideoAdController.this, builder, NativeStringDecoder.decodeString(new byte[]{}, 201), type, false);
                }
            };

        }
        return playStatsListener;
    }

    /**
     * Non-video ads report 0 seconds, which makes every stats duration above 0 ms.
     */
    @Override
    public double getVideoDuration() {
        if (AdTypeChecker.isNonVideo(bridge.getAdInfo())) {
            return 0;
        }

        return VideoParams.getVideoDuration(bridge.getAdInfo());
    }

    public int getMaterialType() {
        return materialType;
    }

    /**
     * Availability here is simply the autoplay flag, so it is false until setAutoPlay or
     * getPlayUrl sets it.
     */
    @Override
    public boolean isAvailable() {
        return autoPlayEnabled;
    }

    /**
     * Upie ads with ad type 5 or 15 use the first creative's width. Otherwise it uses the cached
     * video size, and falls back to 1280 when there is no size or when anything throws, which is
     * logged.
     */
    @Override
    public int getVideoWidth() {
        if (bridge != null) {
            AdInfo4 adInfo4 = bridge.getAdInfo();
            int adType = bridge.getAdType();
            if (AdCheckUtils.isUpieAd(adInfo4) && (adType == 5 || adType == 15)) {
                return ((AdKeyValueItem) adInfo4.getCreatives().get(0)).getWidth();
            }
        }

        int[] size = null;
        int width = 1280;
        try {
            if (cachedSize == null) {
                cachedSize = getVideoSize();
            }
            size = cachedSize;
            if (size != null && size.length >= 2) {
                return size[0];
            }
            return width;
        } catch (Throwable exception) {
            Logger2.error(DecryptStringKt.decodeString(new byte[]{}, 185), DecryptStringKt.decodeString(new byte[]{}, 137), exception);
            return 1280;
        }
    }

    /**
     * Mirrors getVideoWidth with index 1 and a default of 720.
     */
    @Override
    public int getVideoHeight() {
        if (bridge != null) {
            AdInfo4 adInfo4 = bridge.getAdInfo();
            int adType = bridge.getAdType();
            if (AdCheckUtils.isUpieAd(adInfo4) && (adType == 5 || adType == 15)) {
                return ((AdKeyValueItem) adInfo4.getCreatives().get(0)).getHeight();
            }
        }
        int[] size = null;
        int height = 720;
        try {
            if (cachedSize == null) {
                cachedSize = getVideoSize();
            }
            size = cachedSize;
            if (size != null && size.length >= 2) {
                return size[1];
            }
            return height;
        } catch (Throwable exception) {
            Logger2.error(NativeStringDecoder.decodeString(new byte[]{}, 157), DecryptStringKt.decodeString(new byte[]{}, 126), exception);
            return 720;
        }
    }

    /**
     * Decides in getAdView whether a player or an image path is taken.
     */
    public boolean isVideoMaterial() {
        return AdInfo4.isVideoAd(bridge.getAdInfo());
    }

    @Override
    public void onVideoPlay() {
        if (videoListener != null) {
            videoListener.onVideoPlay(this);
        }
    }

    @Override
    public void onVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause(this);
        }
    }

    @Override
    public void onVideoResume() {
        if (videoListener != null) {
            videoListener.onVideoResume(this);
        }
    }

    /**
     * Returns the live object that the status callback keeps writing, so callers see later updates
     * too.
     */
    @Override
    public ProcessState copyState() {
        return videoState;
    }

    /**
     * LazeLayout calls this when it needs its content, so the player is built only at that point.
     */
    @Override
    public View createViewWithContext(Context context) {
        return createNativeVideoView(context);
    }

    public NativeVideoTsView getVideoView() {
        if (videoViewRef != null) {
            return videoViewRef.get();
        }
        return null;
    }

    public static boolean isAutoPlayEnabled(NativeVideoAdController controller) {
        return controller.autoPlayEnabled;
    }

    /**
     * Releases the player, if still reachable, and the lazy layout before the base class tears
     * down the bridge.
     */
    @Override
    public void onDestroy() {
        if (videoViewRef != null) {
            NativeVideoTsView videoView = videoViewRef.get();
            if (videoView != null) {
                videoView.release();
            }
        }
        if (lazeLayout != null) {
            lazeLayout.release();
        }

        super.onDestroy();
    }

    /**
     * Counts down to whichever comes first, the video's end or the click-area threshold, and fires
     * only when the whole second changes. Example: area 1 (15,000 ms) at position 3,200 gives 6
     * for a 10,000 ms video and 11 for a 60,000 ms one.
     */
    private void updateCountdown(long position, long duration) {
        if (!hasCountdownConfig()) {
            return;
        }

        if (countdownFinished) {
            return;
        }

        int clickArea = bridge.getAdInfo().getClickArea();
        long skipThreshold = 0L;

        if (clickArea == 1) {
            skipThreshold = 15000L;
        } else if (clickArea == 2) {
            skipThreshold = 30000L;
        }

        // Count down to the end of the video, or to the threshold when the video runs longer
        int seconds;
        if (duration <= skipThreshold) {
            seconds = (int) ((duration - position) / 1000L);
        } else {
            seconds = (int) ((skipThreshold - position) / 1000L);
        }
        // A position past the target would give a negative count, so it is clamped to 0, which
        // also finishes the countdown.
        if (seconds < 0) {
            seconds = 0;
        }

        if (seconds == lastCountdownSecond) {
            return;
        }

        lastCountdownSecond = seconds;
        if (lastCountdownSecond == 0) {
            countdownFinished = true;
        }

        countdownListener.onCountdownUpdate(lastCountdownSecond);
    }

    /**
     * Static setter used by the stats listener. It returns the value it stored.
     */
    public static boolean setAutoPlay(NativeVideoAdController controller, boolean autoPlay) {
        controller.autoPlayEnabled = autoPlay;
        return autoPlay;
    }

    /**
     * True builds the draw variant. The new view replaces the weak reference, is handed to the
     * bridge and then attached, so any earlier player is no longer tracked here.
     */
    public NativeVideoTsView createVideoView(boolean songList) {
        NativeVideoTsView videoView;
        if (songList) {
            videoView = new NativeDrawVideoTsView(bridge.getContext(), bridge.getAdInfo());
        } else {
            videoView = new NativeVideoTsView(bridge.getContext(), bridge.getAdInfo(), false, false, AdUtils.getTypeName(materialType), false, false);
        }
        videoViewRef = new WeakReference<>(videoView);
        bridge.setVideoView(videoViewRef);
        bridge.attachVideoView();
        return videoView;
    }

    /**
     * Returns null without ad info or context, and the web view when live info is visible. For
     * video, it either builds and starts a player now (executor busy or preload off), reuses a
     * reachable player, or returns a new LazeLayout. For a non-video Upie ad it returns an image
     * view.
     */
    @Override
    public View getAdView() {
        NativeVideoTsView videoView = null;
        AdInfo4 adInfo4;
        Context context;

        adInfo4 = bridge.getAdInfo();
        if (adInfo4 != null && bridge.getContext() != null) {
            if (LiveDataUtils.isLiveInfoVisible(bridge.getAdInfo())) {
                return getEcMallWebView();
            }
            context = bridge.getContext();
            if (isVideoMaterial()) {
                // When the executor is busy or preload is turned off in settings, the lazy layout
                // is skipped and a player starts right away.
                if (!TaskExecutor.isIdle() || !SdkContext.getInstance().getSettings().preloadEnabled) {
                    try {
                        // Any failure while building is swallowed, and the method then returns
                        // null.
                        videoView = createNativeVideoView(context);
                    } catch (Throwable ignored) {
                    }
                    if (videoView != null) {
                        playFromStart(videoView);
                    }
                    return videoView;
                }

                if (videoViewRef != null) {
                    NativeVideoTsView cached = videoViewRef.get();
                    if (cached != null) {
                        return cached;
                    }
                }

                // Passes this controller as both the view creator and the factory, so the layout's
                // content comes from createViewWithContext.
                lazeLayout = new LazeLayout<>(context, this, this);
            } else {
                adInfo4 = bridge.getAdInfo();
                if (context != null && adInfo4 != null && AdCheckUtils.isUpieAd(bridge.getAdInfo())) {

                    return new UpieImageView(context, AdCheckUtils.getUpieImage(adInfo4), null);
                }
            }

            // Reached only on the lazy-layout path and the non-Upie non-video path. The latter
            // returns whatever lazeLayout holds, which is null unless an earlier call built one.
            CrashReporter.getInstance().setConfig(bridge.getAdInfo()).setVersionCode(materialType).setProcessId(adSlotType);

            return lazeLayout;
        } else {
            return null;
        }
    }

    @Override
    public MediationNativeManager createMediationManager() {
        return new MediationNativeManagerDefault();
    }

    /**
     * Creates a player through createVideoView and wires creative clicks to the bridge's click
     * handler, status changes into videoState, and load and interaction events back to this
     * controller. Then it sets autoplay and quiet mode.
     */
    public NativeVideoTsView createNativeVideoView(Context context) {
        NativeVideoTsView adNativeVideoPlayer = createVideoView(false);
        adNativeVideoPlayer.setVideoAdClickListenerTTNativeAd(this);
        adNativeVideoPlayer.setAdCreativeClickListener(new NativeVideoTsView.AdCreativeClickListener() {
            @Override
            public void onCreativeClick(View view, int clickType) {
                if (getController(NativeVideoAdController.this).getClickHandler() != null) {
                    getController(NativeVideoAdController.this).getClickHandler().onCreativeClick(view, clickType);
                }
            }
        });

        AdSdkManager.getInstance().setCurrentVideoId(-1L);
        adNativeVideoPlayer.setControllerStatusCallBack(new NativeVideoTsView.ControllerStatusCallBack() {
            @Override
            public void onStatusChanged(boolean isPlaying, long position, long duration, long mediaProgress, boolean playable, boolean buffering) {
                // Copies the six status values into videoState in argument order: cancelled,
                // expireTime, size, duration, reported and expired.
                if (videoState != null) {
                    videoState.cancelled = isPlaying;
                    videoState.expireTime = position;
                    videoState.size = duration;
                    videoState.duration = mediaProgress;
                    videoState.reported = playable;
                    videoState.expired = buffering;
                }

            }
        });

        adNativeVideoPlayer.setVideoAdLoadListener(this);
        adNativeVideoPlayer.setVideoAdInteractionListener(this);
        // Only material type 5 honours a locked autoplay, taking the value from cacheRequest;
        // every other case uses the bridge's flag.
        if (5 == materialType) {
            boolean locked = bridge.isAutoPlayLocked();
            if (locked) {
                adNativeVideoPlayer.setIsAutoPlay(cacheRequest.isAutoPlay());
            } else {
                adNativeVideoPlayer.setIsAutoPlay(bridge.isAutoPlay());
            }
        } else {
            adNativeVideoPlayer.setIsAutoPlay(bridge.isAutoPlay());
        }

        adNativeVideoPlayer.setIsQuiet(SdkContext.getInstance().isQuietMode(adSlotType));
        // Points the inner click handler, when one exists, at this controller as well as the outer
        // one set in the constructor.
        AdClickHandler adClickListener = bridge.getClickHandler().getAdClickHandler();
        if (adClickListener != null) {
            adClickListener.setController(this);
        }

        return adNativeVideoPlayer;
    }



    /**
     * Starts playback at position 0 and ignores a null view.
     */
    public void playFromStart(NativeVideoTsView nativeDrawVideoTsView) {
        if (nativeDrawVideoTsView != null) {
            nativeDrawVideoTsView.play(0L, true, false);
        }
    }

    /**
     * Policy 3 turns off preload and autoplay. Policy 1 on Wi-Fi turns preload off and autoplay
     * on. Policy 2 does the same when mobile, Wi-Fi or Ethernet is present. Policy 4 turns preload
     * on. Policy 5 on Wi-Fi or Ethernet turns autoplay on. Every other case changes nothing.
     */
    private void applyNetworkPolicy(int slotType) {
        int networkPolicy = SdkContext.getInstance().getNetworkPolicy(slotType);
        if (3 == networkPolicy) {
            bridge.setPreloadEnabled(false);
            bridge.setAutoPlay(false);
            return;
        }

        if (1 == networkPolicy && DeviceUtils.isWifi(bridge.getContext())) {
            bridge.setPreloadEnabled(false);
        } else if (2 == networkPolicy) {
            if (!DeviceUtils.isMobile(bridge.getContext()) && !DeviceUtils.isWifi(bridge.getContext()) && !DeviceUtils.isEthernet(bridge.getContext())) {
                return;
            }
            bridge.setPreloadEnabled(false);
        } else {
            if (4 == networkPolicy) {
                bridge.setPreloadEnabled(true);
                return;
            }
            // Reached for policy 1 off Wi-Fi and for unknown values, which all return. Only policy
            // 5 with Wi-Fi or Ethernet falls through to enable autoplay.
            if (5 != networkPolicy || !DeviceUtils.isWifi(bridge.getContext()) && !DeviceUtils.isEthernet(bridge.getContext())) {
                return;
            }
        }
        bridge.setAutoPlay(true);
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    @Override
    public void setCountdownListener(CountdownListener listener) {
        countdownListener = listener;
    }

    /**
     * Binds the views first. With a template it then fills the icon slot and moves the ad view
     * into the container. Any exception is only logged, so an earlier step can stay applied after
     * a later one fails.
     */
    @Override
    public void bindAdViews(Activity context, ViewGroup adView, List<View> clickableViews, List<View> creativeViews, List<View> titleViews,
                            AdInteractionSender listener, MediationAdBinder templateInfo) {
        try {
            bindViews(adView, null, clickableViews, creativeViews, titleViews, null, listener);
            if (templateInfo != null) {
                View icon = adView.findViewById(templateInfo.getIconViewId());
                // A ViewGroup icon slot is cleared and given a 38 dp ImageView that fills it,
                // while an ImageView slot just gets the bitmap.
                if (icon != null && getIconBitmap() != null) {
                    icon.setVisibility(View.VISIBLE);
                    if (icon instanceof ViewGroup) {
                        ((ViewGroup) icon).removeAllViews();
                        ImageView imageView = new ImageView(adView.getContext());
                        imageView.setImageBitmap(getIconBitmap());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
                        layoutParams.width = DisplayUtils.dpToPx(adView.getContext(), 38.0F);
                        layoutParams.height = DisplayUtils.dpToPx(adView.getContext(), 38.0F);
                        icon.setLayoutParams(layoutParams);
                        ((ViewGroup) icon).addView(imageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    } else if (icon instanceof ImageView) {
                        ((ImageView) icon).setImageBitmap(getIconBitmap());
                    }
                }
                FrameLayout videoContainer = adView.findViewById(templateInfo.getContainerViewId());
                if (videoContainer != null) {
                    // Building the view here can create a player or a lazy layout as a side
                    // effect.
                    View adViewParent = getAdView();
                    if (adViewParent != null) {
                        // An Android view may have only one parent, so it is detached before being
                        // added to the container; otherwise addView would throw.
                        DisplayUtils.removeFromParent(adViewParent);
                        videoContainer.removeAllViews();
                        videoContainer.addView(adViewParent, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.printThrowable(e);
        }
    }

    @Override
    public void setClickListener(EasyPlayWidgetSender adSender) {
        // Does nothing if the bridge is null.
        if (bridge != null) {
            bridge.setWidgetSender(adSender);
        }
    }

    /**
     * Only forwarded; buffer progress does not touch the countdown.
     */
    @Override
    public void onVideoProgressBuffer(int progress, int buffer) {
        if (videoListener != null) {
            videoListener.onVideoProgressBuffer(progress, buffer);
        }
    }

    /**
     * Forwards progress first, then advances the countdown from the same position and duration.
     */
    @Override
    public void onVideoProgress(long position, long duration) {
        if (videoListener != null) {
            videoListener.onVideoProgress(position, duration);
        }

        updateCountdown(position, duration);
    }
}
