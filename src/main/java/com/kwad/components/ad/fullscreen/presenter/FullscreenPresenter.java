/*
 * Builds the presenter tree for a fullscreen ad page and picks one rendering path from the ad
 * info: a live TK child presenter, a TK image child presenter, a TK container, or a fixed list of
 * native presenters. The three TK paths share one lazily created render listener, and for some
 * failure reasons that listener marks the result DEFAULT and adds the native presenters after the
 * fact. The shared RewardCallerContext carries the chosen render result, play control and the
 * play-end listener list. As a confirm-dialog listener the class pauses play while a dialog shows,
 * and it hands back presses to the end card, portrait and live TK presenters.
 */
package com.kwad.components.ad.fullscreen.presenter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.kwad.components.ad.fullscreen.FullscreenAdContext;
import com.kwad.components.ad.fullscreen.presenter.card.CardPresenter;
import com.kwad.components.ad.fullscreen.tachikoma.LiveTkPresenter;
import com.kwad.components.ad.fullscreen.tachikoma.TkContainerPresenter;
import com.kwad.components.ad.fullscreen.tachikoma.TkImagePresenter;
import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.components.ad.reward.RewardRenderResult;
import com.kwad.components.ad.reward.listener.PlayEndListener;
import com.kwad.components.ad.reward.monitor.RewardMonitor;
import com.kwad.components.ad.reward.page.BackPressHandleResult;
import com.kwad.components.ad.reward.presenter.BasePlayPresenter;
import com.kwad.components.ad.reward.presenter.EndCardPresenter;
import com.kwad.components.ad.reward.presenter.LiveAdPagePresenter;
import com.kwad.components.ad.reward.presenter.PageEndPresenter;
import com.kwad.components.ad.reward.presenter.PagePresenter;
import com.kwad.components.ad.reward.presenter.PlayStatePresenter;
import com.kwad.components.ad.reward.presenter.RewardCallerPresenter;
import com.kwad.components.ad.reward.presenter.RewardInfoPresenter;
import com.kwad.components.ad.reward.presenter.RootViewPresenter;
import com.kwad.components.ad.reward.presenter.TitleBarPresenter;
import com.kwad.components.ad.reward.presenter.common.CommonPresenter;
import com.kwad.components.ad.reward.presenter.live.LiveAdActionPresenter;
import com.kwad.components.ad.reward.presenter.live.LiveAdPresenter;
import com.kwad.components.ad.reward.presenter.live.LiveAdStatePresenter;
import com.kwad.components.ad.reward.presenter.platdetail.ImagePlayPresenter;
import com.kwad.components.ad.reward.presenter.platdetail.PlayDetailPresenter;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.ActionBarPresenter;
import com.kwad.components.ad.reward.presenter.portrait.PortraitPresenter;
import com.kwad.components.ad.reward.presenter.tk2.RewardCardTkPresenter;
import com.kwad.components.ad.reward.presenter.tk2.RewardTkPresenter;
import com.kwad.components.ad.reward.presenter.tk2.TopFloorPresenter;
import com.kwad.components.ad.reward.presenter.template.TemplatePresenter;
import com.kwad.components.core.dialog.confirm.ConfirmDialogListener;
import com.kwad.components.core.dialog.confirm.ConfirmDialogManager;
import com.kwad.components.core.page.CallerContext;
import com.kwad.components.core.webview.tachikoma.TKRenderFailReason;
import com.kwad.components.core.webview.tachikoma.listener.TkRenderListener;
import com.kwad.components.core.webview.tachikoma.manager.TkRenderListenerManager;
import com.kwad.sdk.R;
import com.kwad.sdk.core.config.SdkConfigFacade;
import com.kwad.sdk.core.response.adinfo.AdCacheHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.OrientationUtils;

import text.runtime.codec.cipher.impl.StringCipher;

public final class FullscreenPresenter extends PagePresenter implements PlayEndListener, ConfirmDialogListener {

    /**
     * Set only by addPrePresenters, when the ad needs it and the device is in portrait at
     * construction time.
     */
    @Nullable
    private PortraitPresenter portraitPresenter;
    /**
     * Set only when the native presenters are added, so it stays null on a TK path whose render
     * never fails over.
     */
    @Nullable
    private EndCardPresenter endCardPresenter;
    /**
     * Holds a LiveTkPresenter on the live path; onBackPressed consults it, while the TK image
     * presenter below is never consulted for back presses.
     */
    private RewardTkPresenter liveTkPresenter;
    private RewardCardTkPresenter tkImagePresenter;

    /**
     * Guards addAdPresenter so the RewardCallerPresenter is added at most once, although
     * addPrePresenters, addDefaultPresenters and the render-fail listener can each try to add it.
     */
    private boolean presenterAdded = false;

    private CallerContext callerContext;
    private FullscreenAdContext adContext;
    private ViewGroup rootView;
    /**
     * Cached in onCreate; findPlayLayout looks it up again if the render listener needs it before
     * that.
     */
    private FrameLayout playLayout;
    /**
     * Created by getTkListener only on the TK paths, so it is still null when the native path is
     * chosen directly.
     */
    private TkRenderListener tkListener;

    public FullscreenPresenter(CallerContext callerContext,
            ViewGroup rootView, FullscreenAdContext adContext, RewardCallerContext rewardCallerContext) {
        this.callerContext = callerContext;
        this.adContext = adContext;
        this.rootView = rootView;
        // Must be assigned before initPresenters, which writes the render result into this
        // context.
        this.rewardCallerContext = rewardCallerContext;
        this.initPresenters();
    }

    private void initPresenters() {
        // With no ad context, no presenters are added and no render result is set.
        if(this.adContext == null) {
            return;
        }

        // Pre presenters are added first, so they come before the presenters of whichever path is
        // chosen.
        this.addPrePresenters();
        AdInfo adInfo = this.adContext.getAdInfo();
        boolean liveAd = AdInfoHelper.shouldShowLiveAdEntry(adInfo);
        boolean tkImage = AdCacheHelper.isTkImageAd(adInfo);
        // The checks run in a fixed order, live ad before TK image before TK container, and each
        // early return stops the later paths from being added as well.
        if (liveAd) {
            this.rewardCallerContext.setRenderResult(RewardRenderResult.LIVE_TK);
            TkRenderListenerManager.getInstance().addListener(this.getTkListener());
            this.addLivePresenter();
            return;
        }

        if(tkImage) {
            TkRenderListenerManager.getInstance().addListener(this.getTkListener());
            this.rewardCallerContext.setRenderResult(RewardRenderResult.TK_IMAGE);
            this.addTkImagePresenter();
            return;
        }

        // canRenderTk reports its own failure reason before returning false, so this branch only
        // records DEFAULT.
        if (canRenderTk(this.rewardCallerContext)) {
            this.rewardCallerContext.setRenderResult(RewardRenderResult.FULLSCREEN_TK);

            this.addFullscreenTkPresenter();
            TkRenderListenerManager.getInstance().addListener(this.getTkListener());
        } else {
            this.rewardCallerContext.setRenderResult(RewardRenderResult.DEFAULT);
            this.addDefaultPresenters();
        }
    }

    private void addDefaultPresenters() {
        // Removing the render listener stops later TK callbacks from reaching this presenter,
        // which matters when this method runs from onRenderFail.
        TkRenderListenerManager.getInstance().removeListener(this.tkListener);
        // Only the native path listens for confirm dialogs, which drives show and dismiss below.
        ConfirmDialogManager.getInstance().register(this);
        AdTemplate adTemplate = this.adContext.getAdTemplate();
        AdInfo adInfo = this.adContext.getAdInfo();
        // The action bar is hidden only when the context asks for it and the device is currently
        // in landscape.
        boolean hideActionBar = this.adContext.hideActionBarInLandscape()
                && !OrientationUtils.isOrientationPortrait();
        // When this flag is set, the caller presenter is added here instead of in
        // addPrePresenters, so a TK path gets it only if a render failure later calls attachTo.
        if (this.adContext.callerPresenterForDefaultOnly) {
            this.addAdPresenter(this);
        }

        // Presenters are added in this fixed order, and the optional ones are inserted at their
        // place only when the ad info calls for them.
        this.addPresenter(new BasePlayPresenter(), true);
        if(AdInfoHelper.isTitleBarTextSwitchOn(adInfo)) {
            this.addPresenter(new TitleBarPresenter(), true);
        }

        this.addPresenter(new PlayStatePresenter(), true);
        this.addPresenter(new PlayDetailPresenter(), true);
        if(AdCacheHelper.hasTopFloor(adInfo)) {
            this.addPresenter(new TopFloorPresenter(), true);
        }

        if(!hideActionBar) {
            this.addPresenter(new ActionBarPresenter(), true);
        }

        this.addPresenter(new CommonPresenter(), true);
        if(AdCacheHelper.isCardEnabled(adTemplate)) {
            this.addPresenter(new CardPresenter(), true);
        }

        if(AdInfoHelper.isImageMaterial(adInfo)) {
            this.addPresenter(new ImagePlayPresenter(), true);
        }

        this.addPresenter(new RewardInfoPresenter(), true);
        if(AdInfoHelper.isUniverseLiveAd(adInfo)) {
            this.addPresenter(new LiveAdPresenter(), true);
            this.addPresenter(new LiveAdStatePresenter(), true);
            this.addPresenter(new LiveAdPagePresenter(), true);
            this.addPresenter(new LiveAdActionPresenter(), true);
        }

        // The reference is kept so that onBackPressed can offer the back press to the end card
        // first.
        this.addPresenter(this.endCardPresenter = new EndCardPresenter(adTemplate, false, false), true);
        this.addPresenter(new FullscreenPlayPresenter(), true);
        this.addPresenter(new FullscreenPagePresenter(), true);
        this.addPresenter(new TemplatePresenter(adTemplate, false), true);
        this.addPresenter(new RootViewPresenter(adInfo, this.rootView), true);
        this.addPresenter(new PageEndPresenter(), true);
    }

    private void addLivePresenter() {
        // These TK presenters are added as child presenters rather than through addPresenter, and
        // are kept in fields.
        this.addChildPresenter(this.liveTkPresenter = new LiveTkPresenter());
    }

    private void addTkImagePresenter() {
        this.addChildPresenter(this.tkImagePresenter = new TkImagePresenter());
    }

    private void addFullscreenTkPresenter() {
        this.addPresenter(new TkContainerPresenter(), true);
    }

    private void addPrePresenters() {
        AdInfo adInfo = this.adContext.getAdInfo();
        if(!this.adContext.callerPresenterForDefaultOnly) {
            this.addAdPresenter(this);
        }

        // The orientation is read once here, so a later rotation does not add or remove the
        // portrait presenter.
        if(AdCacheHelper.needsPortraitPresenter(adInfo) && OrientationUtils.isOrientationPortrait()) {
            this.addPresenter(this.portraitPresenter = new PortraitPresenter(), true);
        }
    }

    /**
     * The listener is created once and reused, so each add and remove call on the manager refers
     * to the same instance.
     */
    private TkRenderListener getTkListener() {
        if(this.tkListener == null) {
            this.tkListener = new TkRenderListener() {
                @Override
                public final void onRenderSuccess(String templateId, long loadCost, long renderCost, long totalCost) {
                    // Only the success flag on the shared context is recorded; the timing
                    // arguments are not used.
                    FullscreenPresenter.getRewardCaller(FullscreenPresenter.this).tkRenderSuccess = true;
                }

                // Falls back to the default presenters for the listed failure reasons.
                @Override
                public final void onRenderFail(String reason) {
                    // Two reasons lead to the else branch, which also switches to the default play
                    // layout before re-adding the native presenters; a third reason only resets
                    // the render result and re-adds them; any other reason changes nothing.
                    if(!StringCipher.decode(new byte[]{}, 184).equals(reason)
                            && !StringCipher.decode(new byte[]{}, 181).equals(reason)) {
                        if(StringCipher.decode(new byte[]{}, 180).equals(reason)) {
                            // attachTo adds the caller presenter if it is not yet present and
                            // otherwise does nothing.
                            FullscreenPresenter.attachTo(FullscreenPresenter.this, FullscreenPresenter.this);
                            FullscreenPresenter.getRewardPresenterForTk(FullscreenPresenter.this).setRenderResult(RewardRenderResult.DEFAULT);
                            FullscreenPresenter.reinitDefaultPresenters(FullscreenPresenter.this);
                        }
                    } else {
                        // The caller presenter is ensured first, then the default play layout is
                        // shown in the play container, then the native presenters are added.
                        FullscreenPresenter.attachTo(FullscreenPresenter.this, FullscreenPresenter.this);
                        RewardCallerContext.showDefaultPlayLayout(FullscreenPresenter.getAppContext(FullscreenPresenter.this),
                                FullscreenPresenter.getRewardPresenterRef(FullscreenPresenter.this),
                                FullscreenPresenter.getPlayLayout(FullscreenPresenter.this));
                        FullscreenPresenter.reinitDefaultPresenters(FullscreenPresenter.this);
                    }
                }
            };
        }

        return this.tkListener;
    }

    @Override
    public void onBind() {
        super.onBind();
        // The presenter is registered for play end only while bound; onUnbind removes it and also
        // drops the dialog and render listeners.
        this.rewardCallerContext.addPlayEndListener(this);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        this.rewardCallerContext.removePlayEndListener(this);
        ConfirmDialogManager.getInstance().unregister(this);
        TkRenderListenerManager.getInstance().removeListener(this.tkListener);
    }

    @Override
    public int getPriority() {
        // Priority 0 is what compareTo compares against another listener's priority.
        return 0;
    }

    /**
     * Short-circuit order gives the end card the first chance, then the portrait presenter, then
     * the live TK presenter; the result is false when none exists or none handles the press.
     */
    public boolean onBackPressed() {
        return this.endCardPresenter != null && this.endCardPresenter.onBackPressed()
                || this.portraitPresenter != null && this.portraitPresenter.handleBackPress() == BackPressHandleResult.HANDLED
                || this.liveTkPresenter != null && this.liveTkPresenter.handleBackPress() == BackPressHandleResult.HANDLED;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.playLayout = (FrameLayout)this.rootView.findViewById(R.id.ksad_reward_play_layout);
    }

    @Override
    public void resumePresenter() {
        // This only sets a flag on the shared context and does not resume play itself.
        this.rewardCallerContext.setResumeRequested(true);
    }

    @Override
    public void show() {
        // Play is paused before the dialog is marked as showing, and dismiss undoes these steps in
        // reverse order.
        this.rewardCallerContext.pausePlay();
        this.rewardCallerContext.setConfirmDialogShowing(true);
    }

    @Override
    public void dismiss() {
        this.rewardCallerContext.setConfirmDialogShowing(false);
        this.rewardCallerContext.resumePlay();
    }

    @Override
    public int compareTo(Object other) {
        // The argument is cast to PlayEndListener, so any other type throws ClassCastException.
        return compareByPriority((PlayEndListener) other);
    }

    /**
     * Returns true only when SdkConfigFacade.isLogEnabled() is true, the material is not an image,
     * and the page template has renderType 1. Every false case reports a reason except the image
     * case, which returns silently.
     */
    private static boolean canRenderTk(RewardCallerContext rewardContext) {
        if (!SdkConfigFacade.isLogEnabled()) {
            RewardMonitor.reportTkRenderFail(rewardContext.mAdTemplate, TKRenderFailReason.SWITCH_CLOSE);
            return false;
        }

        AdInfo adInfo = AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate);
        if (AdInfoHelper.isImageMaterial(adInfo)) {
            return false;
        }
        AdMatrixInfo.BaseMatrixTemplate forPageType = AdCacheHelper
                .getBaseMatrixTemplate(rewardContext.mAdTemplate);
        // renderType 1 is the only value accepted; a missing template or any other value is
        // reported as a TK file load error.
        if (forPageType != null && forPageType.renderType == 1) {
            return true;
        }
        RewardMonitor.reportTkRenderFail(rewardContext.mAdTemplate, TKRenderFailReason.TK_FILE_LOAD_ERROR);
        return false;
    }

    // Adds the caller presenter only once.
    private void addAdPresenter(FullscreenPresenter target) {
        if(this.presenterAdded) {
            return;
        }

        // The presenter is added to target, and every caller in this class passes this instance.
        target.addPresenter(new RewardCallerPresenter(this.rewardCallerContext), true);
        this.presenterAdded = true;
    }

    private int compareByPriority(PlayEndListener other) {
        // For example, this class returns 0 and a listener with priority 5 gives -5, so this one
        // sorts first.
        return getPriority() - other.getPriority();
    }

    /**
     * These static helpers let the anonymous render listener reach private members; three of them
     * return the same rewardCallerContext field.
     */
    public static void attachTo(FullscreenPresenter presenter, FullscreenPresenter target) {
        presenter.addAdPresenter(target);
    }

    public static RewardCallerContext getRewardCaller(FullscreenPresenter com) {
        return com.rewardCallerContext;
    }

    public static Context getAppContext(FullscreenPresenter presenter) {
        return presenter.getContext();
    }

    public static RewardCallerContext getRewardPresenterRef(FullscreenPresenter presenter) {
        return presenter.rewardCallerContext;
    }

    public static FrameLayout getPlayLayout(FullscreenPresenter presenter) {
        return presenter.findPlayLayout();
    }

    public static void reinitDefaultPresenters(FullscreenPresenter presenter) {
        presenter.addDefaultPresenters();
    }

    public static RewardCallerContext getRewardPresenterForTk(FullscreenPresenter presenter) {
        return presenter.rewardCallerContext;
    }

    private FrameLayout findPlayLayout() {
        // The lookup is repeated only while the field is still null, for instance when a render
        // callback arrives before onCreate has run.
        if(this.playLayout == null) {
            this.playLayout = (FrameLayout)this.rootView
                    .findViewById(R.id.ksad_reward_play_layout);
        }

        return this.playLayout;
    }

}
