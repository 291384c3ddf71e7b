/*
 * Hosts the interactive playable page of a reward ad. onBind takes the PlayableController from the
 * shared context, binds it to the ad template, root container and download helper, reports status
 * and load, starts loading, and attaches JS-result and web listeners that report errors and load
 * time measured from the controller's load time. It then registers with RewardPlayableManager.
 * Show requests from the manager either display the playable, record its source in the context and
 * pause the video, or stop it and fall back to a callback or the download landing page. A close
 * request stops the playable and resumes the video, and onUnbind unbinds, stops and deregisters.
 */
package com.kwad.components.ad.reward.presenter;

import android.view.View;

import androidx.annotation.Nullable;

import com.O.O.OOO.Oooo;
import com.kwad.components.ad.reward.RewardPlayableManager;
import com.kwad.components.ad.reward.listener.PageStateListener;
import com.kwad.components.ad.reward.listener.PlayableCallback;
import com.kwad.components.ad.reward.listener.SimplePageStateListener;
import com.kwad.components.core.page.DownloadLandPageActivity;
import com.kwad.components.core.playable.PlayableController;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.core.webview.jshandler.WebViewJsHandler;
import com.kwad.sdk.R;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.webview.KsAdWebView;
import com.kwad.sdk.mvp.AdPresenterContext;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

public final class PlayablePresenter extends PagePresenter {
    private PlayableController playableController;
    /**
     * Source of the most recent show request; replayPlayable reuses it when called with null.
     */
    private PlayableSource lastSource;
    private final PageStateListener playableCallback = new SimplePageStateListener() {
        @Override
        public final void onShowPlayable(final PlayableSource source, @Nullable final PlayableCallback callback) {
            PlayablePresenter.this.lastSource = source;

            // True only when a controller exists and reports it can show; otherwise the fallback
            // branch runs.
            boolean whenError = playableController != null && playableController.canShow();

            if (whenError) {
                playableController.show(source);
                // Records the source and shown flag in the shared context and pauses the video so
                // it does not keep playing behind the playable.
                if (callerContext != null) {
                    callerContext.setPlayableSource(source);
                    callerContext.setPlayableShown(true);
                    if (callerContext.playModule.hasMediaPlayer()) {
                        callerContext.playModule.getMediaPlayer().pause();
                    }
                }
                // Tells the manager the playable is now shown for this source.
                RewardPlayableManager.getInstance().notifyPlayableShown(source);

            } else {
                // Fallback: stop any controller, then use the caller's callback; without one, only
                // app-download ads open the download landing page, and other ads get nothing.
                if (playableController != null) {
                    playableController.stop();
                }

                if (callback != null) {
                    callback.handle();
                    Logger2.debug(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 63), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 69));
                } else {
                    AdInfo info = AdTemplateHelper.getAdInfo(((AdPresenterContext) callerContext).mAdTemplate);
                    if (AdInfoHelper.isAppDownloadAd(info)) {
                        DownloadLandPageActivity.launch(getActivity(), ((AdPresenterContext) callerContext).mAdTemplate, true);
                    }
                }
            }
        }

        @Override
        public final void onClosePlayable() {
            // Clears the recorded source and resumes the video that onShowPlayable paused.
            playableController.stop();
            if (callerContext != null) {
                callerContext.setPlayableSource((PlayableSource) null);
                if (callerContext.playModule.hasMediaPlayer()) {
                    callerContext.playModule.getMediaPlayer().resume();
                }
            }
        }
    };

    @Override
    public final void onBind() {
        super.onBind();
        playableController = callerContext.playableController;
        // Without a controller nothing is bound, no listener is registered, and replayPlayable and
        // stopPlayable do nothing.
        if (playableController == null) {
            return;
        }

        playableController.bind(callerContext.mAdTemplate, callerContext.mRootContainer, callerContext.mApkDownloadHelper);
        com.kwad.components.ad.reward.monitor.RewardMonitor.reportPlayableStatus(
                callerContext.rewardType, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 245));

        AdInfo adInfo = AdTemplateHelper.getAdInfo(((AdPresenterContext) callerContext).mAdTemplate);
        com.kwad.components.ad.reward.monitor.RewardMonitor.reportPlayableLoad(callerContext.mAdTemplate, callerContext.rewardType,
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 185),
                AdInfoHelper.getPlayableUrl(adInfo));
        // Loading starts after the load report, so the load time the listeners below subtract from
        // is set by this call or later.
        playableController.load();

        playableController.setJsResultListener(new WebViewJsHandler.JsResultListener() {
            @Override
            public void onResult(WebViewJsHandler.JsCallResult result) {
                // Only failed JS calls are reported. A load time of -1 means none was recorded, so
                // nothing is sent; otherwise elapsed time is now minus load time (load at 1000 ms,
                // failure at 4500 ms gives 3500) with error type 3.
                if (!result.isSuccess()) {
                    AdInfo adInfo = AdTemplateHelper.getAdInfo(((AdPresenterContext) callerContext).mAdTemplate);
                    long loadTime = callerContext.playableController.getLoadTime();
                    if (loadTime == -1) {
                        return;
                    }
                    com.kwad.components.ad.reward.monitor.RewardMonitor.reportPlayableError(callerContext.mAdTemplate,
                            callerContext.rewardType,
                            Oooo.ii1ILL1ILI(new byte[]{}, 7),
                            AdInfoHelper.getPlayableUrl(adInfo),
                            System.currentTimeMillis() - loadTime,
                            3);
                }
            }
        });

        playableController.setWebListener(new KsAdWebView.WebListener() {
            @Override
            public final void onPageStart() {
            }

            @Override
            public final void onPageFinished() {
                // Reports how long the page took to finish, skipping when no load time (-1) was
                // recorded.
                AdInfo adInfo = AdTemplateHelper.getAdInfo(((AdPresenterContext) callerContext).mAdTemplate);
                long loadTime = callerContext.playableController.getLoadTime();
                if (loadTime == -1) {
                    return;
                }
                com.kwad.components.ad.reward.monitor.RewardMonitor.reportPlayableLoadTime(callerContext.rewardType,
                        Oooo.ii1ILL1ILI(new byte[]{}, 224),
                        AdInfoHelper.getPlayableUrl(adInfo),
                        System.currentTimeMillis() - loadTime);
            }

            @Override
            public final void onReceivedHttpError(int errorCode, String url, String reason) {
                // HTTP errors are reported with error type 2 and the time elapsed since load.
                com.kwad.components.ad.reward.monitor.RewardMonitor.reportPlayableError(callerContext.mAdTemplate, callerContext.rewardType,
                        Oooo.ii1ILL1ILI(new byte[]{}, 109),
                        AdInfoHelper.getPlayableUrl(AdTemplateHelper.getAdInfo(((AdPresenterContext) callerContext).mAdTemplate)),
                        System.currentTimeMillis() - callerContext.playableController.getLoadTime(), 2);
            }
        });

        // Registered last, after the controller is bound and loading, so show and close requests
        // find it ready.
        RewardPlayableManager.getInstance().addPlayableListener(playableCallback);
    }

    /**
     * Shows the given source, or the last requested one when source is null.
     */
    public final void replayPlayable(@Nullable PlayableSource source) {
        if (playableController != null) {
            if (source != null) {
                playableController.show(source);
            } else {
                playableController.show(lastSource);
            }
        }
    }

    public final void stopPlayable() {
        if (playableController != null) {
            playableController.stop();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // The playable web view starts hidden when the presenter is created, before any bind or
        // load.
        KsAdWebView ksAdWebView = (KsAdWebView) findViewById(R.id.ksad_playable_webview);
        ksAdWebView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        if (playableController == null) {
            return;
        }

        // Unbinds and stops the controller, then deregisters so the manager no longer calls this
        // presenter.
        playableController.unbind();

        playableController.stop();
        RewardPlayableManager.getInstance().removePlayableListener(playableCallback);
    }
}
