/*
 * Wires the APK info card and an optional side area into the reward page once the ad template is
 * supported. On bind it publishes the task group on the caller context, registers a reward-verify
 * listener, and sets up the area view and the card. Each of the two has a native card presenter
 * and a web presenter over the same container. The card is inflated from a ViewStub only when
 * SystemUtils.isAvailable() holds. Clicks and card actions from both views go to reportCardAction,
 * and onUnbind undoes the listener and the shared task group.
 */
package com.kwad.components.ad.reward.presenter.apkinfo;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.components.ad.reward.RewardVerifyManager;
import com.kwad.components.ad.reward.card.ApkCardWebPresenter;
import com.kwad.components.ad.reward.card.ApkInfoCardPresenter;
import com.kwad.components.ad.reward.card.AreaWebPresenter;
import com.kwad.components.ad.reward.listener.RewardVerifyListener;
import com.kwad.components.ad.reward.presenter.PagePresenter;
import com.kwad.components.ad.reward.state.RewardTaskManager;
import com.kwad.components.ad.reward.state.task.RewardTaskGroup;
import com.kwad.sdk.R;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.view.AdBaseFrameLayout;
import com.kwad.sdk.core.webview.KsAdWebView;
import com.kwad.sdk.core.webview.handler.callback.CardCallback;
import com.kwad.sdk.core.webview.handler.model.CardResponse;
import com.kwad.sdk.ui.layout.ViewUtils;
import com.kwad.sdk.utils.SystemUtils;
import com.kwad.sdk.widget.ClickHandler;
import com.kwad.sdk.widget.KSFrameLayout;
import com.kwad.sdk.widget.ViewClickListener;

import com.text.codec.cipher.StringCipher;
import app.util.codec.DecryptStringKt;

public final class ApkInfoPresenter extends PagePresenter implements ApkInfoCardPresenter.ActionListener, CardCallback, ViewClickListener {
    private ViewGroup apkCardView;
    private ApkCardWebPresenter apkCardWebPresenter;
    @Nullable
    private AreaWebPresenter areaWebPresenter;
    private ApkInfoCardPresenter apkCardPresenter;
    @Nullable
    private ViewGroup areaView;
    @Nullable
    private ApkInfoCardPresenter areaPresenter;
    private RewardTaskGroup verifyController;
    /**
     * Forwards reward verification to both card presenters; each is null-checked because the card
     * exists only after the stub is inflated and the area only when its view is in the layout.
     */
    private final RewardVerifyListener mRewardVerifyListener = new RewardVerifyListener() {
        @Override
        public final void onRewardVerify() {
            if (ApkInfoPresenter.this.apkCardPresenter != null) {
                ApkInfoPresenter.this.apkCardPresenter.onRewardVerified();
            }
            if (ApkInfoPresenter.this.areaPresenter != null) {
                ApkInfoPresenter.this.areaPresenter.onRewardVerified();
            }
        }
    };

    @Override
    public final void onCardResponse(@Nullable CardResponse cardResponse) {
    }

    /**
     * z is the double-click flag. Only the two card containers report, with type 2; clicks on any
     * other id are ignored.
     */
    private void handleCardClick(View view, boolean z) {
        int id = view.getId();
        if (id == R.id.ksad_reward_apk_info_card_native_container || id == R.id.ksad_activity_apk_info_area_native) {
            reportCardAction(z, 2);
        }
    }

    @Override
    public final void onBind() {
        super.onBind();
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 161), DecryptStringKt.decodeString(new byte[]{}, 23));
        // For an unsupported template nothing is set up and every view field stays null, which is
        // why onUnbind checks for null.
        if (!RewardCallerContext.isSupportedTemplate(this.callerContext.mAdTemplate)) {
            return;
        }
        this.verifyController = RewardTaskManager.getTaskGroup();
        // The task group is shared through the caller context so other code can read it; onUnbind
        // sets it back to null.
        this.callerContext.verifyController = this.verifyController;
        RewardVerifyManager.getInstance().addListener(this.mRewardVerifyListener);
        AdBaseFrameLayout adBaseFrameLayout = (AdBaseFrameLayout) findViewById(R.id.ksad_root_container);
        this.areaView = (ViewGroup) findViewById(R.id.ksad_activity_apk_info_area_native);
        if (this.areaView != null) {
            this.areaView.setClickable(true);
            // 8 is View.GONE, so the area starts hidden even though it is fully bound.
            this.areaView.setVisibility(8);
            // The handler is built with the area view and this presenter as its ViewClickListener;
            // the instance is not kept in a field.
            new ClickHandler(this.areaView, this);
            this.areaPresenter = new ApkInfoCardPresenter(this.areaView);
            this.areaPresenter.setActionListener(this);
            this.areaPresenter.bindTemplate(this.callerContext.mAdTemplate, false);
            ((KSFrameLayout) findViewById(R.id.ksad_right_area_webview_container)).setWidthBasedRatio(false);
            this.areaWebPresenter = new AreaWebPresenter((KsAdWebView) findViewById(R.id.ksad_right_area_webview), this.areaView, null, this);
            this.areaWebPresenter.bindTemplate(this.callerContext.mAdTemplate, adBaseFrameLayout);
        }
        initApkInfoCard(adBaseFrameLayout);
    }

    @Override
    public final void onAction(boolean z, int i) {
        reportCardAction(z, 1);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        Logger2.debug(StringCipher.decodeString(new byte[]{}, 112), DecryptStringKt.decodeString(new byte[]{}, 170));
        if (this.apkCardWebPresenter != null) {
            this.apkCardWebPresenter.release();
            this.apkCardWebPresenter = null;
        }
        if (this.areaPresenter != null) {
            this.areaPresenter.release();
        }
        RewardVerifyManager.getInstance().removeListener(this.mRewardVerifyListener);
        this.callerContext.verifyController = null;
    }

    @Override
    public final void onAdViewClick(View view) {
        // A single click reports only when the template enables the APK info card, while a double
        // click always reports.
        if (AdInfoHelper.isApkInfoCardEnabled(this.callerContext.mAdTemplate)) {
            handleCardClick(view, false);
        }
    }

    @Override
    public final void onAdViewDoubleClick(View view) {
        handleCardClick(view, true);
    }

    private void initApkInfoCard(AdBaseFrameLayout adBaseFrameLayout) {
        getContext();
        // When this check fails the stub is never inflated, so apkCardPresenter and
        // apkCardWebPresenter stay null.
        if (!SystemUtils.isAvailable()) {
            Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 91), StringCipher.decodeString(new byte[]{}, 236));
            return;
        }
        ((ViewStub) findViewById(R.id.ksad_reward_apk_info_stub)).inflate();
        KSFrameLayout kSFrameLayout = (KSFrameLayout) findViewById(R.id.ksad_reward_apk_info_card_root);
        kSFrameLayout.setRadius(getContext().getResources().getDimension(R.dimen.ksad_reward_apk_info_card_step_icon_radius));
        // The ratio is cleared so the explicit height applies: 136dp with no card items, 155dp
        // otherwise. At a density of 3, 155dp is about 465px.
        if (AdInfoHelper.getApkCardItems(this.callerContext.mAdTemplate).size() == 0) {
            kSFrameLayout.setRatio(0.0f);
            ViewUtils.setHeight(kSFrameLayout, ViewUtils.dip2px(getContext(), 136.0f));
        } else {
            kSFrameLayout.setRatio(0.0f);
            ViewUtils.setHeight(kSFrameLayout, ViewUtils.dip2px(getContext(), 155.0f));
        }
        this.apkCardView = (ViewGroup) findViewById(R.id.ksad_reward_apk_info_card_native_container);
        this.apkCardView.setClickable(true);
        new ClickHandler(this.apkCardView, this);
        this.apkCardPresenter = new ApkInfoCardPresenter(this.apkCardView);
        this.apkCardPresenter.setActionListener(this);
        this.apkCardPresenter.bindTemplate(this.callerContext.mAdTemplate, true);
        this.apkCardWebPresenter = new ApkCardWebPresenter((KsAdWebView) findViewById(R.id.ksad_reward_apk_info_card_h5), this.apkCardView, null, this);
        this.apkCardWebPresenter.bindTemplate(this.callerContext.mAdTemplate, adBaseFrameLayout);
    }

    private void reportCardAction(boolean z, int i) {
        // z picks the third argument: 1 for a double click, 153 otherwise. A single tap on the
        // card container calls reportAction(1, context, 153, 2).
        this.callerContext.reportAction(1, getContext(), z ? 1 : 153, i);
    }
}
