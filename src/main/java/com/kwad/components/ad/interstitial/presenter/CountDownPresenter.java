/*
 * Drives the countdown badge of an interstitial ad and closes the ad when it reaches zero. onBind
 * takes the shared InterstitialPresenter from the caller context and computes countDownSeconds. It
 * then picks one source of ticks: for video material it registers itself as a video listener and
 * derives the remaining seconds from playback progress, otherwise it schedules a CountDownTask
 * that reposts itself every second. Both paths end in applyCountDown, which either redraws
 * containerView or, at zero, launches the page and closes the dialog. Page pause and resume freeze
 * the task, and onUnbind detaches the listener and cancels the task.
 */
package com.kwad.components.ad.interstitial.presenter;

import androidx.annotation.Nullable;

import com.kwad.components.ad.interstitial.support.CountDownHelper;
import com.kwad.components.core.video.listener.VideoPlayStateListener;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ThreadUtils;

import app.util.codec.DecryptStringKt;

public final class CountDownPresenter extends BasePresenter implements VideoPlayStateListener {

    /**
     * Delay between CountDownTask ticks; the first tick in onBind is posted with a literal 1000
     * instead.
     */
    private static long countDownIntervalMs = 1000;

    private InterstitialPresenter page;

    private int countDownSeconds;

    private AdTemplate mAdTemplate;

    @Nullable
    private CountDownTask countDownTask;

    /**
     * Releases the player before dismissing the dialog and only then notifies listeners that the
     * ad closed.
     */
    private void releaseAndDismiss() {
        if (page.videoView != null) {
            page.videoView.release();
        }
        page.dialog.dismiss();
        page.notifyAdClosed();
    }

    private static long getCountDownInterval() {
        return countDownIntervalMs;
    }

    /**
     * Shared sink for both tick sources; remainingSeconds 0 means time is up, any other value is
     * drawn as the badge number. Nothing happens if containerView is null, and the zero-branch is
     * skipped once the container is detached.
     */
    private void applyCountDown(int remainingSeconds) {
        if (page.containerView == null) {
            return;
        }
        if (remainingSeconds == 0) {
            if (!page.isContainerDetached()) {
                page.launchPage(getContext(), mAdTemplate);
                releaseAndDismiss();
                page.handleAdClose(true, -1, page.videoView);
            }
        } else {
            page.containerView.showCountDown(true, remainingSeconds);
        }
    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onVideoPlayCompleted() {
        // Completing the video ends the ad the same way as reaching zero, except that
        // handleAdClose is not called here.
        if (!page.isContainerDetached()) {
            page.launchPage(getContext(), mAdTemplate);
            releaseAndDismiss();
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 59),
                this + DecryptStringKt.decryptString(new byte[]{}, 54));
        page = (InterstitialPresenter) getCallerContext();
        mAdTemplate = page.mAdTemplate;
        AdInfo adInfo = AdTemplateHelper.getAdInfo(mAdTemplate);
        // The countdown is capped by autoCloseTime only when that is positive; e.g. helper 5 s and
        // autoCloseTime 3 s give 3, autoCloseTime 0 leaves 5.
        long autoCloseTimeSec = adInfo.adInsertScreenInfo.autoCloseTime;
        if (autoCloseTimeSec > 0) {
            countDownSeconds = (int) Math.min(CountDownHelper.getCountDownSeconds(adInfo), autoCloseTimeSec);
        } else {
            countDownSeconds = CountDownHelper.getCountDownSeconds(adInfo);
        }
        if (page.containerView != null) {
            page.containerView.showCountDown(true, countDownSeconds);
        }
        if (AdInfoHelper.isVideoMaterial(adInfo)) {
            //视频素材，视频播放器有回调时间，直接监听视频播放进度即可
            countDownTask = null;
            page.addVideoListener(this);
        } else {
            //其他素材，需要自己倒计时
            countDownTask = new CountDownTask();
            ThreadUtils.postDelayed(countDownTask, null, 1000);
        }
    }

    @Override
    public void onVideoPlayProgress(long playDuration) {
        // Whole elapsed seconds, truncated; with countDownSeconds 5 and 2500 ms played this
        // applies 5 - 2 = 3.
        int playTime = (int) (playDuration / 1000);
        applyCountDown(countDownSeconds - playTime);
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        if (countDownTask != null) {
            countDownTask.setPaused(false);
        }
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        if (countDownTask != null) {
            countDownTask.setPaused(true);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 87),
                this + DecryptStringKt.decryptString(new byte[]{}, 251));
        page.removeVideoListener(this);
        if (countDownTask != null) {
            // Cancelling as well as removing callbacks covers a run already dequeued, which then
            // returns at the cancelled check without reposting.
            countDownTask.cancel(true);
            ThreadUtils.removeCallbacks(countDownTask);
            countDownTask = null;
        }
    }

    public final class CountDownTask implements Runnable {

        /**
         * Integer.MIN_VALUE marks "not started" so the first run copies countDownSeconds, picking
         * up the value set in onBind.
         */
        private int remainingSeconds = Integer.MIN_VALUE;

        private boolean paused = false;
        private boolean cancelled = false;

        private CountDownTask() {
        }

        public void cancel(boolean mayInterruptIfRunning) {
            cancelled = true;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            // While paused the task keeps polling every interval without decrementing, so the
            // count resumes where it stopped.
            if (paused) {
                ThreadUtils.postDelayed(this, null, CountDownPresenter.getCountDownInterval());
                return;
            }
            if (remainingSeconds == Integer.MIN_VALUE) {
                remainingSeconds = countDownSeconds;
            }
            // After the zero tick the value drops to -1 and the task stops reposting, ending the
            // chain.
            if (remainingSeconds < 0) {
                return;
            }
            Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 125),
                    CountDownPresenter.this.toString() + DecryptStringKt.decryptString(new byte[]{}, 19)
                    + this + DecryptStringKt.decryptString(new byte[]{}, 95) + remainingSeconds);

            // With countDownSeconds 3 the runs apply 3, 2, 1, then 0, which closes the ad, each
            // one interval apart.
            applyCountDown(remainingSeconds);
            remainingSeconds--;
            ThreadUtils.postDelayed(this, null, CountDownPresenter.getCountDownInterval());
        }
    }
}
