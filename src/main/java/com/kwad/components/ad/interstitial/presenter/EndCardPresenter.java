/*
 * Builds and runs the end-card view of an interstitial ad inside the shared InterstitialPresenter.
 * onCreate wires the auto-close view, and onBind fills containerView with image or video material,
 * registers a progress reporter and the tail-frame event listener, and starts a visibility
 * monitor. After the root view is laid out, it moves containerView into the native container at a
 * computed size. Touch callbacks go through handleTouch to page.handleTouch and may close the ad,
 * while closePage serves both the close buttons and auto close. onUnbind removes the progress
 * listener and stops the visibility monitor.
 */
package com.kwad.components.ad.interstitial.presenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.kwad.components.ad.interstitial.helper.CloseInterceptHelper;
import com.kwad.components.ad.interstitial.record.DailyDualCountRecord;
import com.kwad.components.ad.interstitial.report.InterstitialReporter;
import com.kwad.components.ad.interstitial.report.InterstitialShowReporter;
import com.kwad.components.ad.interstitial.strategy.InterstitialStrategy;
import com.kwad.components.ad.interstitial.view.TailFrameEventListener;
import com.kwad.components.ad.interstitial.view.TailFrameView2;
import com.kwad.components.core.show.AdShowTracker;
import com.kwad.components.core.video.listener.VideoPlayStateListener;
import com.kwad.components.core.widget.KsAutoCloseView;
import com.kwad.components.core.widget.visibility.ViewVisibleHelper;
import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.track.TrackLogBuilder;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.video.videoview.AdVideoPlayerView;
import com.kwad.sdk.core.visible.PageVisibleListener;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.OrientationUtils;
import com.kwad.sdk.widget.KSFrameLayout;

import app.util.codec.DecryptStringKt;

public final class EndCardPresenter extends BasePresenter {
    /**
     * Width factors for buildLayoutParams: 0.8 of the root width when the material is portrait,
     * the full width otherwise.
     */
    private static float LANDSCAPE_WIDTH_RATIO = 0.8f;
    private static float PORTRAIT_WIDTH_RATIO = 1.0f;
    /**
     * Static and overwritten by every onBind from the first material feature, so all instances
     * share the last bound ad's ratio.
     */
    public static float materialRatio = 1.3333334f; // 材料的比例（高宽比）
    /**
     * Height-to-width ratio used for non-portrait material and for the fixed landscape layout.
     */
    private static float fixedRatio = 0.749f;

    private AdInfo mAdInfo;
    private AdTemplate mAdTemplate;

    private KsAutoCloseView autoCloseView;
    private AdVideoPlayerView videoView;
    private InterstitialPresenter page;
    private InterstitialPresenter.ClickListener progressListener;
    private KSFrameLayout touchArea;
    /**
     * Updated from containerView through onInteractionChanged and passed as the notify flag of
     * each click.
     */
    private boolean interactionEnabled;
    private ViewVisibleHelper impressionMonitor;
    /**
     * Fed by impressionMonitor; it reports the show when the container becomes visible and pauses
     * auto close while it is hidden.
     */
    private PageVisibleListener playStateListener = new PageVisibleListener() {
        @Override
        public void onPageVisible() {
            // The listener's onAdShow and the dialog timer start only for the first show of a
            // template not yet reported or shown.
            if (!mAdTemplate.mPvReported && !page.pageShown && page.adInteractionListener != null) {
                page.adInteractionListener.onAdShow();
                page.dialog.getTimerHelper().startTiming();
                InterstitialShowReporter.getInstance().reportShowStatus(page.mAdTemplate, 1);
            }
            TrackLogBuilder builder = new TrackLogBuilder().setMn(page.playProgress);
            // The show report is guarded by mPvReported, but trackShow runs on every visible event
            // and carries the current play progress.
            if (!mAdTemplate.mPvReported) {
                InterstitialShowReporter.getInstance().reportShow(mAdTemplate);
            }
            AdShowTracker.getInstance().trackShow(mAdTemplate, null, builder);
            autoCloseView.setCountDownPaused(false);
        }

        @Override
        public void onPageInvisible() {
            autoCloseView.setCountDownPaused(true);
        }
    };

    /**
     * Width 1000 with portrait material gives 800 x (800 * materialRatio), about 1066 at the
     * default 4:3 ratio; landscape material gives 1000 x 749.
     */
    private static ViewGroup.LayoutParams buildLayoutParams(int width, boolean isPortraitMaterial) {
        float widthRatio = isPortraitMaterial ? LANDSCAPE_WIDTH_RATIO : PORTRAIT_WIDTH_RATIO;
        float heightRatio = isPortraitMaterial ? materialRatio : fixedRatio;
        int layoutWidth = (int) (width * widthRatio);
        return new ViewGroup.LayoutParams(layoutWidth, (int) (layoutWidth * heightRatio));
    }

    /**
     * Only a portrait screen showing portrait material uses materialRatio; every other combination
     * uses fixedRatio.
     */
    private static float computeRatio(boolean isPortraitScreen, boolean isPortraitMaterial) {
        float ratio = fixedRatio;
        if (isPortraitScreen) {
            if (isPortraitMaterial) {
                ratio = materialRatio;
            }
        }
        return ratio;
    }

    /**
     * Fills the tail frame from the ad material, attaches the shared video player for non-image
     * material, and sets up auto close.
     */
    private void bindTailFrame() {
        final TailFrameView2 tailFrameView = page.containerView;
        tailFrameView.setAdTemplate(mAdTemplate);
        if (AdInfoHelper.isImageMaterial(mAdInfo)) {
            // 图片素材的结尾帧展示这个
            tailFrameView.loadMaterialImage(AdInfoHelper.getImageMaterialFeature(mAdInfo).materialUrl, mAdTemplate);
            tailFrameView.showMaterialImage(true, true);
            tailFrameView.showVideoArea(false);
        } else {
            // 视频素材的结尾帧展示这个
            tailFrameView.showVideoArea(true);

            // 结尾帧图片
            String materialUrl = AdInfoHelper.buildMaterialInfo(mAdInfo).getUrl();
            if (!TextUtils.isEmpty(materialUrl)) {
                tailFrameView.loadMaterialImage(materialUrl, mAdTemplate);
                tailFrameView.showMaterialImage(true, false);
            } else {
                tailFrameView.showMaterialImage(false, false);
            }

            //把视频view添加到广告容器中
            videoView = page.videoView;
            // A view can have only one parent, so the player is detached from its old container
            // before addVideoView adds it.
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }

            // 播放器比例
            if (AdInfoHelper.isVideoMaterial(mAdInfo)) {
                // Height divided by width, e.g. 720 x 1280 material gives a ratio of 1.78.
                tailFrameView.addVideoView((float) (AdInfoHelper.getVideoMaterialFeature(mAdInfo).height)
                        / AdInfoHelper.getVideoMaterialFeature(mAdInfo).width, videoView);
            }

            tailFrameView.setSoundEnabled(page.playConfig.isVideoSoundEnable());
            // 视频播放逻辑
            final int videoDuration = AdInfoHelper.getVideoDuration(mAdInfo);
            page.addVideoListener(new VideoPlayStateListener() {
                @Override
                public void onVideoPrepared() {
                    tailFrameView.showMaterialImage(false, false);
                }

                @Override
                public void onVideoPlayStart() {
                    tailFrameView.showVideoArea(true);
                }

                @Override
                @SuppressLint("")
                public void onVideoPlayProgress(long playDuration) {
                    // Seconds left in the video; e.g. 15 s duration at 4200 ms played shows 11,
                    // and the text is hidden once progress passes the duration.
                    int countdown = videoDuration - (int) (playDuration / 1000);
                    if (countdown >= 0) {
                        tailFrameView.setCountDownText(String.valueOf(countdown));
                    } else {
                        tailFrameView.hideCountDown();
                    }
                }

                @Override
                public void onVideoPlayCompleted() {
                    getVideoView().setVisibility(View.GONE);
                    // The end frame replaces the hidden player only when the page reports the
                    // template as not valid for this context.
                    if (!page.isTemplateValid(getContext())) {
                        tailFrameView.showEndFrame();
                    }
                }
            });

            tailFrameView.bindAd(mAdTemplate, mAdInfo);
            tailFrameView.showVideoArea(true);

            // On release the end frame is hidden and the player made visible again, undoing the
            // completion handler's changes.
            page.releaseListeners.add(new InterstitialPresenter.ReleaseListener() {
                @Override
                public void onRelease() {
                    tailFrameView.hideEndFrame();
                    getVideoView().setVisibility(View.VISIBLE);
                }
            });
        }

        // Runs for image and video material alike; the first frame falls back to the cover URL
        // when it is empty.
        page.loadBlurBackground(getContext(), mAdInfo, mAdTemplate, tailFrameView.getBlurBgView());

        String firstFrameUrl = AdInfoHelper.getFirstFrame(mAdInfo);
        if (TextUtils.isEmpty(firstFrameUrl)) {
            firstFrameUrl = AdInfoHelper.getCoverUrl(mAdInfo);
        }
        KSImageLoader.loadImage(tailFrameView.getTailFrameView(), firstFrameUrl, mAdTemplate);

        // Auto close runs only when autoCloseTime is positive and playable is not enabled;
        // otherwise the view is switched off.
        if (shouldShowAutoClose(mAdInfo)) {
            autoCloseView.setAutoCloseEnabled(true);
            startAutoClose();
        } else {
            autoCloseView.setAutoCloseEnabled(false);
        }
    }

    /**
     * A manual close before the page was shown, clicked or finished may be intercepted once:
     * playFinished is set and a click recorded instead of closing, so the next close goes through.
     */
    private void closePage(boolean isAutoClose) {
        if (!page.pageShown && !isAutoClose && !page.clicked && !page.playFinished
                && CloseInterceptHelper.shouldInterceptClose(page)) {
            page.playFinished = true;
            DailyDualCountRecord.recordClick(getContext());
            return;
        }
        // Close reporting runs before dismiss, and the player is released before listeners hear
        // about the close.
        page.handleAdClose(isAutoClose, -1, videoView);
        page.dialog.dismiss();
        if (videoView != null) {
            videoView.release();
        }
        page.notifyAdClosed();
    }

    /**
     * Scales the height by fixedRatio and divides back for the width, giving a box of about the
     * input size on the width side; e.g. 1000 gives height 749 and width near 1000.
     */
    private static ViewGroup.LayoutParams computeFixedLayoutParams(int width) {
        int height = (int) (width * fixedRatio);
        return new ViewGroup.LayoutParams((int) (height / fixedRatio), height);
    }

    private static boolean shouldShowAutoClose(AdInfo info) {
        return !(info.adInsertScreenInfo.autoCloseTime <= 0 || AdInfoHelper.isPlayableEnabled(info));
    }

    private InterstitialPresenter.ClickListener createProgressListener() {
        progressListener = new InterstitialPresenter.ClickListener() {
            @Override
            public void onClick(final long totalDuration, final long curDuration) {
                InterstitialReporter.getInstance().reportPlayProgress(mAdTemplate, totalDuration, curDuration);
            }
        };
        return progressListener;
    }

    /**
     * The type and action code come from the tapped area; when the page counts it as a click and
     * the strategy asks to close after a click, the ad is closed right away.
     */
    private void handleTouch(int type, int actionCode) {
        InterstitialPresenter.ClickParams clickParams = new InterstitialPresenter.ClickParams(getContext())
                .setNotifyEnabled(interactionEnabled)
                .setTouchCoords(touchArea.getTouchCoords())
                .setType(type)
                .setActionCode(actionCode);
        boolean clicked = page.handleTouch(clickParams);
        if (clicked && InterstitialStrategy.shouldCloseAfterClick(mAdTemplate) && page.dialog != null) {
            page.handleAdClose(false, -1, page.videoView);
            page.dialog.dismiss();
            page.notifyAdClosed();
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        page = (InterstitialPresenter) getCallerContext();
        mAdTemplate = page.mAdTemplate;
        InterstitialShowReporter.getInstance().reportPageBind(page.mAdTemplate);

        AdInfo info = AdTemplateHelper.getAdInfo(mAdTemplate);
        mAdInfo = info;

        // A zero width leaves materialRatio unchanged, which avoids dividing by zero.
        AdInfo.AdMaterialInfo.MaterialFeature firstFeature = AdInfoHelper.getFirstMaterialFeatureSafe(info);
        if (firstFeature.width > 0) {
            materialRatio = firstFeature.height * 1.0f / firstFeature.width;
        }

        page.rootView.setBackgroundColor(Color.parseColor(
                DecryptStringKt.decryptString(new byte[]{}, 28)));

        // 显示结尾帧
        page.containerView.setVisibility(View.VISIBLE);
        page.containerView.initView(mAdTemplate);
        page.addClickListener(createProgressListener());
        // The tail frame is bound before the event listener is set, so it is fully filled before
        // touches are routed.
        bindTailFrame();
        page.containerView.setViewListener(new TailFrameEventListener() {
            @Override
            public void onCloseClick() {
                closePage(false);
            }

            @Override
            public void onAdAreaClick() {
                // The same ad area reports 53 while the end frame shows and 85 otherwise.
                int actionCode = page.containerView.isEndFrameShowing() ? 53 : 85;
                handleTouch(3, actionCode);
            }

            @Override
            public void onClickArea39() {
                handleTouch(1, 39);
            }

            @Override
            public void onClickArea29() {
                handleTouch(1, 29);
            }

            @Override
            public void onClickArea85() {
                handleTouch(3, 85);
            }

            @Override
            public void onExtraClickArea85() {
                handleTouch(3, 85);
            }

            @Override
            public void onClickArea53() {
                handleTouch(2, 53);
            }

            @Override
            public void onClickArea30() {
                handleTouch(2, 30);
            }

            @Override
            public void onClickArea31() {
                handleTouch(2, 31);
            }

            @Override
            public void onClickArea32() {
                handleTouch(2, 32);
            }

            @Override
            public void onClickArea15() {
                handleTouch(2, 15);
            }

            @Override
            public void onClickArea16() {
                handleTouch(2, 16);
            }

            @Override
            public void onClickArea17() {
                handleTouch(2, 17);
            }

            @Override
            public void onClickArea35() {
                handleTouch(2, 35);
            }

            @Override
            public void onVideoSoundChanged(boolean enable) {
                if (getVideoView() != null) {
                    getVideoView().setVideoSoundEnable(enable);
                }
            }

            @Override
            public void onTouchLayoutReady(KSFrameLayout container) {
                touchArea = container;
            }

            @Override
            public void onInteractionChanged(boolean enabled) {
                interactionEnabled = enabled;
            }
        });

        // Checks the container's visibility with a threshold of 100 and drives playStateListener
        // until onUnbind stops it.
        impressionMonitor = new ViewVisibleHelper(page.containerView, 100);
        impressionMonitor.addVisibleListener(playStateListener);
        impressionMonitor.startCheck();
        final boolean isPortraitMaterial = AdInfoHelper.isPortraitMaterial(mAdInfo);
        final boolean isPortraitScreen = OrientationUtils.isPortrait();
        float ratio = computeRatio(isPortraitScreen, isPortraitMaterial);
        page.containerView.setRatio(ratio);
        final ViewGroup nativeContainer = (ViewGroup) findViewById(R.id.ksad_interstitial_native);
        nativeContainer.setVisibility(View.VISIBLE);

        // Posted so the root view has been measured before its width or height is read.
        nativeContainer.post(new AsyncTask2() {
            @Override
            public void doTask() {
                ViewGroup.LayoutParams layoutParams;
                // Portrait screens size from the root width; landscape screens pass the root
                // height into the fixed-ratio builder.
                if (isPortraitScreen) {
                    layoutParams = buildLayoutParams(getRootView().getWidth(), isPortraitMaterial);
                } else {
                    layoutParams = createFixedLayoutParams(getRootView().getHeight());
                }

                // containerView already sits in the layout, so it is detached before being added
                // to the native container.
                ViewParent parent = page.containerView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(page.containerView);
                }
                nativeContainer.addView(page.containerView);
                page.containerView.setViewSize(layoutParams.width, layoutParams.height);
                nativeContainer.requestLayout();
                // 重布局后需要马上告知其中的视频组件调整信息
                nativeContainer.post(new AsyncTask2() {
                    @Override
                    public void doTask() {
                        if (getVideoView() != null) {
                            getVideoView().requestLayout();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The auto-close view exists from onCreate, before onBind can start its countdown or the
        // visibility listener pauses it.
        autoCloseView = (KsAutoCloseView) findViewById(R.id.ksad_interstitial_auto_close);
        autoCloseView.setViewListener(new KsAutoCloseView.ViewListener() {
            @Override
            public void onAutoClose() {
                closePage(true);
            }

            @Override
            public void onCloseClick() {
                closePage(false);
            }
        });
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // progressListener is null if onBind never ran.
        page.removeClickListener(progressListener);
        if (impressionMonitor != null) {
            impressionMonitor.removeVisibleListener(playStateListener);
            impressionMonitor.stopCheck();
        }
    }

    /**
     * For video the timer is capped at the video length, and the tail-frame countdown and skip
     * views are hidden so only this timer shows; e.g. autoCloseTime 10 with a 6 s video counts 6.
     */
    private void startAutoClose() {
        int autoCloseTime = mAdInfo.adInsertScreenInfo.autoCloseTime;
        if (AdInfoHelper.isVideoMaterial(mAdInfo)) {
            autoCloseTime = Math.min(autoCloseTime, AdInfoHelper.getVideoDuration(mAdInfo));
            page.containerView.hideCountDown();
            page.containerView.hideSkipView();
        }
        autoCloseView.startCountDown(autoCloseTime);
        AdLogReporter.reportAction(mAdTemplate, 165, null);
    }

    /**
     * The argument is forwarded unchanged; the landscape caller passes the root height.
     */
    private static ViewGroup.LayoutParams createFixedLayoutParams(int width) {
        return computeFixedLayoutParams(width);
    }

    private AdVideoPlayerView getVideoView() {
        return videoView;
    }
}
