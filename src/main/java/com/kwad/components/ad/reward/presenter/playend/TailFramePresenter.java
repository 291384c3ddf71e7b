/*
 * Shows a native tail frame over the reward ad's video when playback ends, and tears it down on
 * unbind. onCreate finds the tail frame and video views. onBind registers play-end, reward-verify
 * and playable-result listeners on the shared caller context and builds an end card presenter. On
 * play end with no ready load tracker, it reports an end card show and displays the tail frame,
 * whose actions are logged as ad clicks. onUnbind removes the listeners and hides whatever play
 * end revealed.
 */
package com.kwad.components.ad.reward.presenter.playend;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import com.kwad.components.ad.load.LoadTracker;
import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.components.ad.reward.RewardVerifyDispatcher;
import com.kwad.components.ad.reward.apkinfo.EndCardPresenter;
import com.kwad.components.ad.reward.listener.BasePlayEndListener;
import com.kwad.components.ad.reward.listener.PlayEndListener;
import com.kwad.components.ad.reward.listener.RewardVerifyListener;
import com.kwad.components.ad.reward.monitor.RewardMonitor;
import com.kwad.components.ad.reward.presenter.PagePresenter;
import com.kwad.components.ad.reward.j.RewardEventLogger;
import com.kwad.components.ad.reward.widget.tailframe.TailFrameActionListener;
import com.kwad.components.ad.reward.widget.tailframe.TailFrameView;
import com.kwad.components.core.playable.PlayableContext;
import com.kwad.components.core.video.DetailVideoView;
import com.kwad.components.core.webview.jshandler.WebViewJsHandler;
import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.track.TrackLogBuilder;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdCacheHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.mvp.AdPresenterContext;
import com.text.protect.codec.TextDecoder;

import app.util.codec.StringDecoder;

public final class TailFramePresenter extends PagePresenter implements
        WebViewJsHandler.PlayResultListener {

    /**
     * Holds the latest playable outcome from onPlayResult and is read by the play-end listener.
     */
    private boolean playSuccess = false;
    private AdInfo mAdInfo;

    private TailFrameView tailFrameView;
    private DetailVideoView mDetailVideoView;

    /**
     * Integer.MIN_VALUE means nothing was recorded, so onUnbind only restores gravity or width
     * that differs from it.
     */
    private int savedWidth = Integer.MIN_VALUE;
    private int savedGravity = Integer.MIN_VALUE;

    /**
     * On reward verification this makes sure the tail frame is set up. It refreshes the frame's
     * reward state only when the frame exists and the template asks for a refresh on verify.
     */
    private final RewardVerifyListener mRewardVerifyListener =
            new RewardVerifyListener() {
                @Override
                public final void onRewardVerify() {
                    TailFramePresenter.this.showTailFrameOnce();
                    if (TailFramePresenter.this.tailFrameView != null
                            && RewardCallerContext.needRefreshOnVerify(TailFramePresenter.this.mAdTemplate)) {
                        TailFramePresenter.this.tailFrameView.refreshRewardState();
                    }
                }
            };

    /**
     * Copied from the caller context in onBind; a ready tracker stops the tail frame from being
     * shown at play end.
     */
    @Nullable
    private LoadTracker mLoadInfo;

    private EndCardPresenter endCardPresenter;

    /**
     * Set only by the play-end listener, and gates the cleanup in hideTailFrame.
     */
    private boolean playEndReached;

    private Drawable coverBackground;

    /**
     * Shows the tail frame once the play end page is reached.
     */
    private PlayEndListener mPlayEndPageListener =
            new BasePlayEndListener() {

                @Override
                public final void onPlayEnd() {
                    // Skips templates without a native tail frame once the playable has succeeded
                    // but is not shown. For example, no native frame, playSuccess true and
                    // playable hidden returns here.
                    if (!AdTemplateHelper.hasNativeTailFrame(mAdTemplate)
                            && playSuccess && !callerContext.isPlayableShown()) {
                        return;
                    }
                    // Does nothing if play end was already handled or ended in error.
                    if (!callerContext.isPlayEnd && !callerContext.isPlayEndError) {
                        playEndReached = true;
                        // With a ready tracker this becomes false again, so tailFrameEnabled ends
                        // up true and nothing is displayed from here.
                        if (mLoadInfo != null && mLoadInfo.isReady()) {
                            playEndReached = false;
                        }
                        callerContext.tailFrameEnabled = !playEndReached;

                        if (playEndReached) {
                            if (callerContext.loadTracker != null) {
                                // The elapsed time is now minus the tracker's load time, reported
                                // only when a tracker exists.
                                RewardMonitor.reportEndCardShow(
                                        ((AdPresenterContext) callerContext).mAdTemplate, callerContext.pageId,
                                        StringDecoder.decode(new byte[]{}, 80),
                                        AdCacheHelper.getCacheId(mAdTemplate),
                                        System.currentTimeMillis() - callerContext.loadTracker.getLoadTime(), 1);
                            }
                            displayTailFrame();
                        }
                    }
                }

                @Override
                public final int getPriority() {
                    // Priority -1 decides where this listener sits among the other play-end
                    // listeners.
                    return -1;
                }
            };

    /**
     * Does nothing when the video view has no layout params yet.
     */
    private void setVideoWidth(final int i) {
        ViewGroup.LayoutParams layoutParams = mDetailVideoView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = i;
            mDetailVideoView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onBind() {
        // Relies on onCreate having already found tailFrameView, which is used below without a
        // null check.
        super.onBind();

        final PlayableContext playable = callerContext.playable;
        if (playable != null) {
            playable.addPlayResultListener(this);
        }
        mAdInfo = AdTemplateHelper.getAdInfo(mAdTemplate);
        mLoadInfo = callerContext.loadTracker;
        callerContext.addPlayEndListener(mPlayEndPageListener);
        RewardVerifyDispatcher.getInstance().addListener(mRewardVerifyListener);

        tailFrameView.setCallerContext(callerContext);

        // Prefers the native end card stub and falls back to the already inflated end card root
        // when the stub is absent.
        ViewStub nativeEndStub =
                (ViewStub) findViewById(R.id.ksad_playend_native_jinniu);
        if (nativeEndStub != null) {
            endCardPresenter = new EndCardPresenter(callerContext, nativeEndStub);
        } else {
            ViewGroup jinniuCard =
                    (ViewGroup) findViewById(R.id.ksad_reward_jinniu_end_card_root);
            endCardPresenter = new EndCardPresenter(callerContext, jinniuCard);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        tailFrameView = (TailFrameView) findViewById(R.id.ksad_video_tail_frame);
        mDetailVideoView = (DetailVideoView) findViewById(R.id.ksad_video_player);

        // Type 4 is LayoutTransition.CHANGING, so layout changes inside the video view animate.
        if (mDetailVideoView.getLayoutTransition() != null) {
            mDetailVideoView.getLayoutTransition().enableTransitionType(4);
        }
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        final PlayableContext playable = callerContext.playable;
        if (playable != null) {
            playable.removePlayResultListener(this);
        }

        // Listeners are removed before cleanup so the tail frame is not set up again during
        // teardown.
        RewardVerifyDispatcher.getInstance().removeListener(mRewardVerifyListener);
        // Acts only if play end actually displayed the frame.
        hideTailFrame();
        callerContext.removePlayEndListener(mPlayEndPageListener);

        // Restores only the video view state that was recorded: gravity, width and background,
        // each skipped while unset.
        if (mDetailVideoView != null) {
            if (savedGravity != Integer.MIN_VALUE) {
                this.mDetailVideoView.updateTextureViewGravity(savedGravity);
            }

            Logger2.debug(TextDecoder.decode(new byte[]{}, 141),
                    TextDecoder.decode(new byte[]{}, 23) + savedWidth);
            if (savedWidth != Integer.MIN_VALUE) {
                this.setVideoWidth(savedWidth);
            }

            if (coverBackground != null) {
                this.mDetailVideoView.setBackground(coverBackground);
            }
        }
    }

    @Override
    public final void onPlayResult(WebViewJsHandler.JsCallResult jsCallResult) {
        // Overwritten on every result, so the next play end sees the most recent outcome.
        playSuccess = jsCallResult.isSuccess();
    }

    /**
     * tailFrameShown is never reset here, so setup runs at most once for this presenter.
     */
    private void showTailFrameOnce() {
        if (!tailFrameShown) {
            showTailFrame();
        }
    }

    private void reportTailFrameAction(boolean isFinish) {
        // A finishing action is reported as type 2 and any other action as 153, together with the
        // root container's touch coordinates.
        int actionType = isFinish ? 2 : 153;
        TrackLogBuilder track = new TrackLogBuilder()
                .setKt(callerContext.mRootContainer.getTouchCoords())
                .setKr(actionType);
        RewardEventLogger.logClick(mAdTemplate,
                StringDecoder.decode(new byte[]{}, 189), null, track, callerContext.mReportExtData);
        // The reporter is told of the click after the event has been logged.
        callerContext.reporter.onAdClicked();
    }

    private void displayTailFrame() {
        showTailFrameOnce();
        // Each call replaces the previous action listener.
        tailFrameView.setActionListener(new TailFrameActionListener() {
            @Override
            public final void onAction(boolean isFinish) {
                reportTailFrameAction(isFinish);
            }
        });
        tailFrameView.setVisibility(View.VISIBLE);
    }

    /**
     * Volatile so the flag written in showTailFrame is visible to callbacks on other threads.
     */
    private volatile boolean tailFrameShown;

    private void showTailFrame() {
        Logger2.debug(TextDecoder.decode(new byte[]{}, 254),
                StringDecoder.decode(new byte[]{}, 59));

        // overlay tail frame
        tailFrameView.setup(getContext(), callerContext.mScreenOrientation == 0, isVerticalVideo());
        // Set after setup so a failing setup does not mark the frame as shown.
        tailFrameShown = true;
    }

    private void hideTailFrame() {
        if (playEndReached) {
            // Ensures setup has run before destroy, even if no listener reached it.
            showTailFrameOnce();
            tailFrameView.destroy();
            tailFrameView.setVisibility(View.GONE);
            endCardPresenter.hide();
        }
    }

    private boolean isVerticalVideo() {
        AdInfo.AdMaterialInfo.MaterialFeature materialFeature =
                AdInfoHelper.getFirstMaterialFeatureSafe(mAdInfo);
        // Vertical only when height exceeds width: 720x1280 gives true, while a square 1080x1080
        // gives false.
        return materialFeature.height > materialFeature.width;
    }
}
