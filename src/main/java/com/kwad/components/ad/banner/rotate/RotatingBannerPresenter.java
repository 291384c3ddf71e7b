/*
 * Runs a rotating banner carousel. A repeating timer task swaps pages between two view slots
 * inside a content frame, building each page from the host's ad template list, and fetches a fresh
 * list when the index wraps. onBind records the start time, posts the timer and attaches a
 * visibility tracker. The tracker's window-focus callbacks pause the timer, or resume it with the
 * start time shifted back by the time already elapsed. The timer, the focus callbacks, the delayed
 * cleanup tasks and the error retry all share one Handler and the timing, focused and stopped
 * flags, and onDestroy clears everything pending on that Handler.
 */
package com.kwad.components.ad.banner.rotate;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.ad.banner.AdPresenterHost;
import com.kwad.components.ad.banner.BannerAdLoader;
import com.kwad.components.ad.banner.view.BannerAdView;
import com.kwad.components.core.exception.ExceptionCollector;
import com.kwad.components.core.s.AdReportManager;
import com.kwad.components.core.helper.AdShowReporter;
import com.kwad.components.core.interaction.click.AdClickListener;
import com.kwad.components.core.interaction.click.ApkDownloadHelper;
import com.kwad.components.core.request.AdRequestCallback;
import com.kwad.components.core.request.AdResultListener;
import com.kwad.components.core.request.model.AdRequest;
import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.components.core.widget.VisibilityTracker;
import com.kwad.sdk.R;
import com.kwad.sdk.commercial.play.SceneCommercialReporter;
import com.kwad.sdk.core.adlog.AdLogEvent;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.track.AdLogData;
import com.kwad.sdk.core.adlog.track.TrackLogBuilder;
import com.kwad.sdk.core.config.SdkConfigFacade;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.ToastUtil;

import com.lorrinor.nativecodec.NativeStringDecoder;
import app.util.codec.DecryptStringKt;

public final class RotatingBannerPresenter
        extends AdPresenterBase {
    /**
     * Starts false so the first page appears in place without animation; showNextPage sets it
     * after that first call.
     */
    public boolean animated;
    private FrameLayout contentView;
    /**
     * Becomes true once a retry request has been issued after an error; a later error then stops
     * rotation instead of retrying again.
     */
    private boolean exposeDone;
    /**
     * Flips on every shown page, so new pages alternate between pageViewA (when false) and
     * pageViewB (when true).
     */
    private boolean firstPageShown;
    /**
     * False until the first tick, which makes that tick show a page at once whatever the interval.
     */
    private boolean focused;
    private Handler handler = new Handler();
    private BannerAdView pageViewA;
    private BannerAdView pageViewB;
    /**
     * Makes showNextPage return early while a swap is settling (cleared by the 500 ms removal
     * task) or after a second failed request.
     */
    private boolean stopped;
    /**
     * Cleared while the window lacks focus, so ticks neither update elapsedTime nor re-post
     * themselves.
     */
    private boolean timing = true;
    /**
     * Milliseconds since startTime as of the last tick; kept while focus is lost and used to
     * rebase startTime on refocus, so the interval counts only focused time.
     */
    private long elapsedTime;
    private long startTime;
    /**
     * Index into host.adTemplateList for the next page to build; wraps to 0 after the last entry.
     */
    private int pageIndex = 0;

    /**
     * Removes only the queued tick; pending swap-cleanup tasks still run.
     */
    private void pauseTimer() {
        this.handler.removeCallbacks(this.timerTask);
    }
    /**
     * Removing before posting keeps at most one tick queued, so repeated attach or focus events do
     * not speed up the tick rate.
     */
    private void restartTimer() {
        this.handler.removeCallbacks(this.timerTask);
        this.handler.post(this.timerTask);
    }
    private void addVisibilityWidget(ViewGroup popupView) {
        // Skips tracking when the config disables it or the visible-ratio threshold is negative or
        // NaN, since the comparison is negated; the timer then never pauses on focus loss.
        if (SdkConfigFacade.isVisibilityTrackDisabled() || !(SdkConfigFacade.getVisibleRatioThreshold() >= 0.0F)) {
            return;
        }
        VisibilityTracker visibilityTracker = new VisibilityTracker(popupView.getContext(), popupView);
        popupView.addView(visibilityTracker);
        visibilityTracker.setViewCallback(new VisibilityTracker.ViewCallback() {
            @Override
            public final void onAttached(View view) {
                restartTimer();
            }

            @Override
            public final void onViewHidden() {}
            @Override
            public final void onViewDestroyed() {}
            @Override
            public final void onViewShown() {}

            @Override
            public final void onWindowFocusChanged(boolean hasWindowFocus) {
                if (hasWindowFocus) {
                    setTiming(RotatingBannerPresenter.this, true);
                    // Rebases the clock: with 3000 ms elapsed before focus was lost, regaining
                    // focus at time T sets startTime to T-3000, so the next tick continues from
                    // 3000 ms.
                    setStartTime(RotatingBannerPresenter.this, System.currentTimeMillis() - getElapsedTime(RotatingBannerPresenter.this));
                    restartTimer();
                    return;
                }
                setTiming(RotatingBannerPresenter.this, false);
                pauseTimer();
            }
        });
        visibilityTracker.startTracking();
    }
    // Ticks every second; shows the first page at once, then the next one whenever the carousel interval has passed.
    private AsyncTask2 timerTask = new AsyncTask2() {
        @Override
        public final void doTask() {
            // While timing is false nothing is re-posted; restartTimer on refocus or attach starts
            // the loop again.
            if (isTiming(RotatingBannerPresenter.this)) {
                setElapsedTime(RotatingBannerPresenter.this, System.currentTimeMillis() - getStartTime(RotatingBannerPresenter.this));
                // The first tick (focused still false) shows a page at once; later ticks show one
                // only when the elapsed time has reached the carousel interval and the host's
                // current ad supports carousel.
                if (!isFocused(RotatingBannerPresenter.this) || (getElapsedTime(RotatingBannerPresenter.this)
                        >= SdkConfigFacade.getCarouselInterval() && AdInfoHelper.isBannerSupportCarousel(
                        AdTemplateHelper.getAdInfo(
                                RotatingBannerPresenter.this.host.mAdTemplate)))) {
                    showNextPage();
                    // Blocks further swaps until the 500 ms removal task posted by showNextPage
                    // clears it.
                    setStopped(RotatingBannerPresenter.this, true);
                    setFocused(RotatingBannerPresenter.this, true);
                    // The clock restarts only when the interval really elapsed, so the immediate
                    // first tick does not move startTime away from the bind time.
                    if (getElapsedTime(RotatingBannerPresenter.this)
                            >= SdkConfigFacade.getCarouselInterval()) {
                        setStartTime(RotatingBannerPresenter.this, System.currentTimeMillis());
                    }
                }
                // Ticks repeat every 1000 ms only for carousel-capable ads; otherwise the loop
                // ends until restartTimer posts it again.
                if (AdInfoHelper.isBannerSupportCarousel(
                        AdTemplateHelper.getAdInfo(
                                RotatingBannerPresenter.this.host.mAdTemplate))) {
                    getHandler(RotatingBannerPresenter.this).postDelayed(this, 1000L);
                }
            }
        }
    };

    /**
     * Static accessors used by the anonymous inner classes; each setter returns the value it
     * stores.
     */
    static long setElapsedTime(RotatingBannerPresenter presenter, long element) {
        return presenter.elapsedTime = element;
    }

    static long getStartTime(RotatingBannerPresenter presenter) {
        return presenter.startTime;
    }
    static Handler getHandler(RotatingBannerPresenter presenter) {
        return presenter.handler;
    }
    static Context getHostContext(RotatingBannerPresenter presenter) {
        return presenter.getContext();
    }
    static FrameLayout getContentView(RotatingBannerPresenter presenter) {
        return presenter.contentView;
    }
    static BannerAdView getPageViewA(RotatingBannerPresenter presenter) {
        return presenter.pageViewA;
    }
    static BannerAdView getPageViewB(RotatingBannerPresenter presenter) {
        return presenter.pageViewB;
    }

    static boolean setTiming(RotatingBannerPresenter presenter, boolean flag) {
        return presenter.timing = flag;
    }

    static long setStartTime(RotatingBannerPresenter presenter, long time) {
        return presenter.startTime = time;
    }

    static boolean setStopped(RotatingBannerPresenter presenter, boolean stop) {
        return presenter.stopped = stop;
    }
    static boolean setFocused(RotatingBannerPresenter presenter, boolean flag) {
        return presenter.focused = true;
    }
    static boolean isTiming(RotatingBannerPresenter presenter) {
        return presenter.timing;
    }
    static boolean isFocused(RotatingBannerPresenter presenter) {
        return presenter.focused;
    }
    static long getElapsedTime(RotatingBannerPresenter presenter) {
        return presenter.elapsedTime;
    }
    static boolean setExposeDone(RotatingBannerPresenter presenter, boolean flag) {
        return presenter.exposeDone = true;
    }
    static boolean isExposeDone(RotatingBannerPresenter presenter) {
        return presenter.exposeDone;
    }

    @Override
    public final void onBind()
    {
        super.onBind();
        // The content frame must be set before the first tick, because that tick's showNextPage
        // adds page views to it.
        this.contentView = ((FrameLayout)findViewById(R.id.ksad_banner_base_content));
        this.startTime = System.currentTimeMillis();
        this.handler.removeCallbacks(this.timerTask);
        this.handler.post(this.timerTask);
        addVisibilityWidget(contentView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing null cancels every pending tick, swap cleanup and error retry on this handler.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds a page for the template at pageIndex, adds it on top of the current one, and
     * schedules removal of the other slot's view after 500 ms. It then advances the index,
     * refreshing the list on wrap, and animates every page after the first.
     */
    public final void showNextPage() {
        if (this.stopped) {
            return;
        }
        // get(pageIndex) below needs a non-empty list, so an empty list leaves the current page
        // untouched.
        if (this.host.adTemplateList.isEmpty()) {
            return;
        }
        try {
            BannerAdView bannerAdView = new BannerAdView(getContext(), host.adTemplateList.get(pageIndex), new BannerAdView.BannerViewListener()
            {
                @Override
                public final void onAdClick(int clickArea, int clickSource, AdTemplate adTemplate) {
                    ApkDownloadHelper apkDownloadHelper = new ApkDownloadHelper(adTemplate);
                    // Opens the ad without a confirmation step; the click callback logs the click
                    // area through the ad log reporter.
                    AdClickListener.handleClick(new AdClickListener.Builder(getHostContext(RotatingBannerPresenter.this)).setAdTemplate(adTemplate).setClickEnabled(true).setApkDownloadHelper(apkDownloadHelper).setNeedConfirm(false).setClickSource(clickSource).setClickArea(clickArea).setClickCallback(new AdClickListener.ClickCallback() {
                        @Override
                        public final void onAdClicked() {
                            AdLogData adLogData = new AdLogData();
                            AdLogEvent.AdLogPayloadItem payloadItem = new AdLogEvent.AdLogPayloadItem();
                            payloadItem.templateId = NativeStringDecoder.decodeString(new byte[]{}, 131);
                            adLogData.payload = payloadItem;
                            adLogData.clickArea = clickArea;
                            AdLogReporter.reportClick(adTemplate, adLogData, null);
                        }
                    }));
                    RotatingBannerPresenter.this.host.notifyAdClick();
                }
                @Override
                public final void onAdClose()
                {
                    // A close from the page is reported to the host as an error with code 0.
                    RotatingBannerPresenter.this.host.notifyError(0, DecryptStringKt.decodeString(new byte[]{}, 131));
                }
                @Override
                public final void onAdShow(AdTemplate adTemplate)
                {
                    // Only templates whose page view is not yet marked as reported are logged and
                    // forwarded to the host as shown.
                    if (!adTemplate.mPvReported) {
                        TrackLogBuilder trackLogBuilder = new TrackLogBuilder();
                        AdLogEvent.AdLogPayloadItem val = new AdLogEvent.AdLogPayloadItem();
                        val.templateId = DecryptStringKt.decodeString(new byte[]{}, 46);
                        // carouselType is 1 when the host's current ad supports carousel,
                        // otherwise 2.
                        val.carouselType = AdInfoHelper.isBannerSupportCarousel(AdTemplateHelper.getAdInfo(RotatingBannerPresenter.this.host.mAdTemplate)) ? 1 : 2;
                        trackLogBuilder.setPayload(val);
                        AdShowReporter.getInstance().reportShow(adTemplate, null, trackLogBuilder);
                        RotatingBannerPresenter.this.host.notifyAdShow();
                    }
                }
                @Override
                public final void onAdRemoved(AdTemplate adTemplate) {
                    // Removing a page tears down the whole banner: the host container is emptied,
                    // all handler work is cancelled, then onDestroy runs.
                    AdLogReporter.reportAdClose(adTemplate, null);
                    RotatingBannerPresenter.this.host.notifyAdClosed();
                    RotatingBannerPresenter.this.host.adContainer.removeAllViews();
                    RotatingBannerPresenter.getHandler(RotatingBannerPresenter.this).removeCallbacksAndMessages(null);
                    RotatingBannerPresenter.this.onDestroy();
                }
            });
            bannerAdView.setAdParams(host.adParams);
            AdPresenterHost presenterHost = host;
            // Points the host at the template just built, before the index advances.
            presenterHost.updateAdTemplate(host.adTemplateList.get(pageIndex));
            // With firstPageShown false the new view goes into slot A and B's view is removed
            // after 500 ms, otherwise into B with A removed. Both views overlap for those 500 ms.
            if (!this.firstPageShown) {
                this.pageViewA = bannerAdView;
                this.contentView.addView(bannerAdView);
                this.pageViewA.show();
                this.handler.postDelayed(new AsyncTask2() {
                    @Override
                    public final void doTask() {
                        if (getPageViewB(RotatingBannerPresenter.this) != null) {
                            getContentView(RotatingBannerPresenter.this).removeView(getPageViewB(RotatingBannerPresenter.this));
                        }
                        setStopped(RotatingBannerPresenter.this, false);
                    }
                }, 500L);
                this.firstPageShown = true;
            } else {
                this.pageViewB = bannerAdView;
                this.contentView.addView(bannerAdView);
                this.pageViewB.show();
                this.handler.postDelayed(new AsyncTask2() {
                    @Override
                    public final void doTask() {
                        if (getPageViewA(RotatingBannerPresenter.this) != null) {
                            getContentView(RotatingBannerPresenter.this).removeView(getPageViewA(RotatingBannerPresenter.this));
                        }
                        setStopped(RotatingBannerPresenter.this, false);
                    }
                }, 500L);
                this.firstPageShown = false;
            }
            this.pageIndex = this.pageIndex + 1;
            // On wrap the list is refreshed and the index reset. With 3 templates, indices 0, 1
            // and 2 are shown, the request fires after index 2, and the next page uses index 0 of
            // whatever list is present by then.
            if (this.pageIndex == this.host.adTemplateList.size()) {
                requestAds();
                this.pageIndex = 0;
            }
            // Later pages animate a float property of the view from the content width down to 0
            // over 300 ms; the first call only sets the flag.
            if (this.animated) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bannerAdView, NativeStringDecoder.decodeString(new byte[]{}, 198), new float[] { this.contentView.getWidth(), 0 });
                objectAnimator.setDuration(300L);
                objectAnimator.start();
                return;
            }
            this.animated = true;
            return;
        } catch (Exception localException)
        {
            // Any failure while building or adding a page is reported and logged, not propagated
            // to the timer.
            ExceptionCollector.reportSdkCaughtException(localException);
            Logger2.printStackTraceOnly(localException);
        }
    }

    /**
     * Requests a new ad list for the current banner scene with both bid responses cleared and ad
     * style 5. On success the host's template list is replaced; on error a retry is scheduled one
     * carousel interval later.
     */
    public final void requestAds() {
        SceneImpl iaiSceneImpl = SceneImpl.covert(BannerAdLoader.currentScene);
        iaiSceneImpl.setBidResponse(null);
        iaiSceneImpl.setBidResponseV2(null);
        SceneCommercialReporter.reportScene(iaiSceneImpl);
        boolean isUnionScene = AdReportManager.getInstance().matchScene(iaiSceneImpl, NativeStringDecoder.decodeString(new byte[]{}, 247));
        iaiSceneImpl.setAdStyle(5);
        KsAdLoadManager.getInstance().loadAd(new AdRequest.Builder().setImpInfo(new ImpInfo(iaiSceneImpl)).setUnionScene(isUnionScene).setStartCallback(new AdRequestCallback() {
            @Override
            @WorkerThread
            public final void onStartRequest() {}
        }).setResultListener(new AdResultListener() {
         @Override
         public final void onSuccess(@NonNull AdResultData dataFlowResultData, boolean fromCache) {
             // The list is replaced even when empty; an empty result is passed to onError, so it
             // gets the same delayed retry.
             host.adTemplateList = dataFlowResultData.getAdTemplateList();
             if (host.adTemplateList.isEmpty()) {
                 onError(NetworkError.RESULT_EMPTY.errorCode, TextUtils.isEmpty(dataFlowResultData.testErrorMsg) ? NetworkError.RESULT_EMPTY.msg : dataFlowResultData.testErrorMsg);
                 ToastUtil.showToast(DecryptStringKt.decodeString(new byte[]{}, 217), NativeStringDecoder.decodeString(new byte[]{}, 74));
             }
         }

         @Override
         public final void onError(int errorCode, String errorMsg) {
             // exposeDone is never reset in this class, so only the first error leads to a retry;
             // any later error sets stopped.
             getHandler(RotatingBannerPresenter.this).postDelayed(new AsyncTask2() {
                 @Override
                 public final void doTask() {
                     if (!isExposeDone(RotatingBannerPresenter.this)) {
                         requestAds();
                         setExposeDone(RotatingBannerPresenter.this, true);
                     } else {
                         setStopped(RotatingBannerPresenter.this, true);
                     }
                 }
             }, SdkConfigFacade.getCarouselInterval());
         }
     }).build());
    }
}
