/*
 * Shows the coupon list dialog for a reward ad at most once per presenter, anchored at the
 * on-screen centre of the coupon list view. onBind must run before showDialog, since it caches the
 * ad template that showDialog reads to decide eligibility and then passes to the dialog. The
 * presenter is also the dialog's listener, so a click inside the dialog comes back through
 * onActionClick into the caller context's click handling.
 */
package com.kwad.components.ad.reward.coupon;

import android.view.View;
import android.view.ViewGroup;

import app.util.codec.DecryptString;
import com.kwad.components.ad.reward.config.RewardConfig2;
import com.kwad.components.ad.reward.presenter.PagePresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.mvp.AdPresenterContext;
import com.kwad.sdk.ui.layout.ViewUtils;
import com.kwad.sdk.utils.AsyncTask2;
import com.lorrinor.nativecodec.NativeStringDecoder;

public final class CouponListPresenter extends PagePresenter implements CouponDialogFragment.CouponListener {
    private AdTemplate mAdTemplate;
    /**
     * Set to true only inside the posted task, after CouponDialogFragment.show has been called.
     * showDialog checks it first and skips all work once it is set.
     */
    private boolean dialogShown = false;

    /**
     * True only when the config enables coupon lists for this ad and the ad has product info whose
     * coupon list is not empty.
     */
    private static boolean hasCouponList(AdInfo adInfo) {
        AdProductInfo productInfo = AdInfoHelper.getAdProductInfo(adInfo);
        return RewardConfig2.isCouponListEnabled(adInfo) && productInfo != null && !productInfo.isCouponListEmpty();
    }

    @Override
    public final void onBind() {
        super.onBind();
        this.mAdTemplate = ((AdPresenterContext) this.callerContext).mAdTemplate;
    }

    @Override
    public final void onActionClick() {
        this.callerContext.handleAdClick(1, getContext(), 29, 1);
    }

    public final void showDialog() {
        View view;
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 110),
                DecryptString.decodeString(new byte[]{}, 232) + this.dialogShown);
        if (!this.dialogShown) {
            AdInfo adInfo = AdTemplateHelper.getAdInfo(this.mAdTemplate);
            ViewGroup viewGroup = (ViewGroup) this.callerContext.mRootContainer.findViewById(R.id.ksad_reward_order_coupon_list);
            if (viewGroup == null) {
                return;
            }
            // Anchors on the first child when the container has one, otherwise on the container
            // itself.
            if (viewGroup.getChildCount() > 0) {
                view = viewGroup.getChildAt(0);
            } else {
                view = viewGroup;
            }
            final int[] rM = ViewUtils.getCenterInWindow(view);
            // If the centre is null or the ad is not eligible, nothing is posted and dialogShown
            // stays false, so a later call can try again.
            if (hasCouponList(adInfo) && rM != null) {
                view.post(new AsyncTask2() {
                    @Override
                    public final void doTask() {
                        Logger2.debug(DecryptString.decodeString(new byte[]{}, 155),
                                DecryptString.decodeString(new byte[]{}, 69) + rM[0]
                                        + DecryptString.decodeString(new byte[]{}, 111) + rM[1]);
                        CouponDialogFragment.show(CouponListPresenter.this.getActivity(), CouponListPresenter.this.mAdTemplate, CouponListPresenter.this, rM);
                        CouponListPresenter.this.dialogShown = true;
                    }
                });
            }
        }
    }
}
