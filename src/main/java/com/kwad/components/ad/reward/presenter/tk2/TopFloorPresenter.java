/*
 * Drives a top-floor card rendered through a TK bridge into the ksad_js_topfloor container,
 * keeping its reader and visibility in step with video playback and page state. Play-status
 * callbacks set pageReady, and updateReaderState starts the reader once and later updates it, but
 * only while the bridge is set and the page is ready. The floor view is shown on page show and
 * hidden on play end or render failure. The show and hide calls act only while pageVisible is set.
 * The class also gives the script a bottom-space height and the screen size in dp, and every
 * listener added in onBind is removed in onUnbind.
 */
package com.kwad.components.ad.reward.presenter.tk2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.components.ad.reward.RewardPlayableManager;
import com.kwad.components.ad.reward.listener.PageStateListener;
import com.kwad.components.ad.reward.listener.PlayEndAdapter;
import com.kwad.components.ad.reward.listener.PlayEndListener;
import com.kwad.components.ad.reward.listener.PlayableCallback;
import com.kwad.components.ad.reward.listener.RewardPageInfo;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.ActionBarListener;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.RewardActionBarControl;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.core.webview.jshandler.ClickJsEvent;
import com.kwad.components.core.webview.jshandler.LayoutJsHandler;
import com.kwad.components.core.webview.tachikoma.TKRenderFailReason;
import com.kwad.components.core.webview.tachikoma.bridge.HeightHandler;
import com.kwad.components.core.webview.tachikoma.listener.TkRenderListener;
import com.kwad.sdk.R;
import com.kwad.sdk.components.ComponentRegistry;
import com.kwad.sdk.core.response.adinfo.AdCacheHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.ui.layout.ViewUtils;

import app.util.codec.DecryptStringKt;

public final class TopFloorPresenter extends RewardPresenterBase implements PageStateListener, ActionBarListener {
    /**
     * True from play start or resume until pause or stop; updateReaderState does nothing while it
     * is false.
     */
    private boolean pageReady;
    /**
     * Makes startReader and resumeReader run once; later calls take the updateReader path. Nothing
     * in this class sets it back to false.
     */
    private boolean readerStarted;
    @Nullable
    private View actionBarView;
    private ClickJsEvent tkBridge;
    /**
     * Set on page show and cleared on render failure, so after a failed render the show and hide
     * calls leave the floor hidden.
     */
    private boolean pageVisible = false;
    private PlayEndListener mPlayEndPageListener = new PlayEndAdapter() {
        @Override
        public final void onPlayEnd() {
            // Play end hides the floor whatever pageVisible says.
            TopFloorPresenter.this.floorView.setVisibility(8);
        }
    };
    private RewardCallerContext.PlayStatusCallback playStatusListener = new RewardCallerContext.PlayStatusCallback() {
        @Override
        public final void onPlayStart() {
            // Play start only marks the page ready; the reader starts on the next page show or
            // play resume.
            TopFloorPresenter.this.pageReady = true;
        }

        @Override
        public final void onPlayResume() {
            TopFloorPresenter.this.pageReady = true;
            TopFloorPresenter.this.updateReaderState();
        }

        @Override
        public final void onPlayPause() {
            TopFloorPresenter.this.pageReady = false;
            if (TopFloorPresenter.this.tkBridge != null) {
                // The reader is suspended but readerStarted stays true, so the next resume calls
                // updateReader instead of starting again.
                TopFloorPresenter.this.tkBridge.suspendReader();
            }
        }

        @Override
        public final void onPlayStop() {
            TopFloorPresenter.this.pageReady = false;
        }
    };

    private HeightHandler.HeightProvider createHeightProvider() {
        return new HeightHandler.HeightProvider() {
            // Height in dp taken by the bottom page or, failing that, by the action bar.
            @Override
            public final int provideHeight() {
                // The bottom page height wins when present. Otherwise the action bar height plus
                // its bottom margin is used: 150px plus a 30px margin at density 3 gives 60dp.
                RewardPageInfo rewardPageInfo = TopFloorPresenter.this.callerContext.rewardPageInfo;
                if (rewardPageInfo != null) {
                    return ViewUtils.px2dip(getContext(), rewardPageInfo.getBottomHeight());
                }
                if (TopFloorPresenter.this.actionBarView != null) {
                    ViewGroup.LayoutParams layoutParams = TopFloorPresenter.this.actionBarView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                        return ViewUtils.px2dip(getContext(), TopFloorPresenter.this.actionBarView.getHeight() + params.bottomMargin);
                    }
                    return ViewUtils.px2dip(getContext(), TopFloorPresenter.this.actionBarView.getHeight());
                }
                return 0;
            }
        };
    }

    private void updateReaderState() {
        // Called from onPageShow and onPlayResume; both the bridge and pageReady are needed before
        // the reader is touched.
        if (this.tkBridge == null || !this.pageReady) {
            return;
        }
        if (!this.readerStarted) {
            this.tkBridge.startReader();
            this.tkBridge.resumeReader();
            this.readerStarted = true;
            return;
        }
        this.tkBridge.updateReader();
    }

    @Override
    public final void onActionBarShown(RewardActionBarControl.ShowActionBarResult showActionBarResult, View view) {
        // Kept only for the height provider, which returns 0 while no action bar has been shown
        // and no page info exists.
        this.actionBarView = view;
    }

    @Override
    public final void onBind() {
        super.onBind();
        // Each registration here has a matching removal in onUnbind.
        this.callerContext.addPlayStatusListener(this.playStatusListener);
        this.callerContext.pageStateHelper.addListener(this);
        this.callerContext.addPlayEndListener(this.mPlayEndPageListener);
        RewardPlayableManager.getInstance().addListener(this);
    }

    @Override
    public final void onPageShow() {
        super.onPageShow();
        // The reader is updated before pageVisible is set and the floor is made visible (0 is
        // View.VISIBLE).
        updateReaderState();
        this.pageVisible = true;
        this.floorView.setVisibility(0);
    }

    @Override
    public final void onPlayableStart(PlayableSource playableSource, @Nullable PlayableCallback playableCallback) {
    }

    @Override
    public final void onRenderFail(TKRenderFailReason tKRenderFailReason) {
        // On render failure the reader is paused and stopped, and the floor is hidden for good
        // through pageVisible.
        ClickJsEvent clickJsEvent = this.tkBridge;
        if (clickJsEvent != null) {
            clickJsEvent.pauseReader();
            this.tkBridge.stopReader();
        }
        this.pageVisible = false;
        this.floorView.setVisibility(8);
    }

    @Override
    public final void setTkBridge(ClickJsEvent clickJsEvent) {
        super.setTkBridge(clickJsEvent);
        this.tkBridge = clickJsEvent;
    }

    @Override
    public final void showCardIfNotFailed() {
        if (this.pageVisible) {
            this.floorView.setVisibility(0);
        }
    }

    @Override
    public final void hideCardIfNotFailed() {
        if (this.pageVisible) {
            this.floorView.setVisibility(8);
        }
    }

    @Override
    public final String getTKReaderScene() {
        return DecryptStringKt.decodeString(new byte[]{}, 249);
    }

    @Override
    public final String getTkTemplateId() {
        return AdCacheHelper.getTemplateId(this.callerContext.mAdTemplate);
    }

    @Override
    public final void onLayout(LayoutJsHandler.Params params) {
        float density = ViewUtils.getDensity(getContext());
        float screenHeight = ViewUtils.getScreenHeight(getContext());
        // Pixels are divided by density and rounded to the nearest dp by adding 0.5 before
        // truncation. For example, 1080px at 2.75 gives 392.7, which becomes 393.
        params.width = (int) ((ViewUtils.getScreenWidth(getContext()) / density) + 0.5f);
        params.height = (int) ((screenHeight / density) + 0.5f);
    }

    @Override
    public final void registerComponents(ComponentRegistry componentRegistry, JsBridgeContext jsBridgeContext) {
        super.registerComponents(componentRegistry, jsBridgeContext);
        // The height handler is registered after the base components, so the script can ask for
        // the bottom space.
        componentRegistry.register(new HeightHandler(createHeightProvider()));
    }

    @Override
    public final int getContainerId() {
        return R.id.ksad_js_topfloor;
    }

    @Override
    public final void onUnbind() {
        // The reader is paused and stopped before the base unbind runs.
        ClickJsEvent clickJsEvent = this.tkBridge;
        if (clickJsEvent != null) {
            clickJsEvent.pauseReader();
            this.tkBridge.stopReader();
        }
        super.onUnbind();
        this.callerContext.removePlayStatusListener(this.playStatusListener);
        this.callerContext.pageStateHelper.removeListener(this);
        this.callerContext.removePlayEndListener(this.mPlayEndPageListener);
        RewardPlayableManager.getInstance().removeListener(this);
        // The cast picks the TkRenderListener overload so that null clears the render listener.
        this.callerContext.setTkRenderListener((TkRenderListener) null);
    }

    @Override
    public final void onTemplateUpdate(AdTemplate adTemplate) {
    }
}
