/*
 * Shows a tappable tips card in a reward ad layout. initView sets up the root and title views, and
 * bind fills the title from the ad template's info. playAnimation runs a three-stage animation on
 * the root after a delay and reports completion through Callback2. A tap on the root is forwarded
 * to the reward caller context.
 */
package com.kwad.components.ad.reward.apkinfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdCacheHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.AsyncTask2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class CardTipsPresenter extends BaseCardPresenter implements View.OnClickListener {
    /**
     * Looked up once by initView and reused after that; while it is null, bind leaves the title
     * unset.
     */
    private TextView titleView;
    private RewardCallerContext rewardPresenter;

    public interface Callback2 {

        void onFinish();
    }

    public CardTipsPresenter(RewardCallerContext rewardCallerContext) {
        this.rewardPresenter = rewardCallerContext;
    }

    // Slides the view in, holds it, then slides it back out.
    private static Animator createTipsAnimator(View view) {
        if (view == null) {
            return null;
        }
        // The first stage moves to the negated dimension, so a 40px resource gives a target of
        // -40.
        int dimensionPixelSize = view.getContext().getResources().getDimensionPixelSize(R.dimen.ksad_live_card_tips_animation_y);
        // An ease-out curve with control points (0,0) and (0.58,1), shared by the entry and exit
        // stages.
        Interpolator create = PathInterpolatorCompat.create(0.0f, 0.0f, 0.58f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator duration = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 238), new float[]{-dimensionPixelSize}).setDuration(500L);
        duration.setInterpolator(create);
        // This stage animates from 1 to 1, so nothing visibly changes; it only fills 2500 ms to
        // hold the card in place. The whole set lasts 500 + 2500 + 500 = 3500 ms.
        ObjectAnimator duration2 = ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 131), new float[]{1.0f, 1.0f}).setDuration(2500L);
        ObjectAnimator objectAnimator = duration;
        // The card animates back to 0 over 500 ms with the same curve as the entry.
        ObjectAnimator duration3 = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 242), new float[]{0.0f}).setDuration(500L);
        duration3.setInterpolator(create);
        animatorSet.playSequentially(objectAnimator, duration2, duration3);
        return animatorSet;
    }

    public final void playAnimation(final Callback2 callback2, long j) {
        Animator createTipsAnimator = createTipsAnimator(this.rootView);
        // Null only when rootView was never set. The caller is then told the animation finished at
        // once, without animating.
        if (createTipsAnimator == null) {
            callback2.onFinish();
            return;
        }
        // Both cancel and end notify the callback. Android's Animator.cancel() reports cancel and
        // then end, so a cancelled run reaches onFinish twice.
        createTipsAnimator.addListener(new AnimatorListenerAdapter() { // from class: com.kwad.components.ad.reward.apkinfo.CardTipsPresenter.1
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                Callback2 callback22 = callback2;
                if (callback22 != null) {
                    callback22.onFinish();
                }
            }

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                Callback2 callback22 = callback2;
                if (callback22 != null) {
                    callback22.onFinish();
                }
            }
        });
        final Animator animator = createTipsAnimator;
        // The start is deferred 500 ms on the view's message queue. A full uncancelled run
        // therefore finishes about 4000 ms after the call.
        this.rootView.postDelayed(new AsyncTask2() { // from class: com.kwad.components.ad.reward.apkinfo.CardTipsPresenter.2
            @Override // com.kwad.sdk.utils.AsyncTask2
            public final void doTask() {
                animator.start();
            }
        }, 500L);
    }

    public final void initView(ViewGroup viewGroup) {
        super.setupRootView(viewGroup, R.id.ksad_card_tips_view, R.id.ksad_card_tips_root);
        // The guard keeps an existing title reference when initView runs again.
        if (this.titleView == null) {
            this.titleView = (TextView) this.rootView.findViewById(R.id.ksad_card_tips_title);
        }
        this.rootView.setOnClickListener(this);
    }

    @Override
    public final ViewGroup getRootView() {
        return this.rootView;
    }

    @Override
    public final void onClick(View view) {
        // Only taps on the card root are forwarded; other views do nothing.
        if (view.equals(this.rootView)) {
            RewardCallerContext rewardCallerContext = this.rewardPresenter;
            rewardCallerContext.handleClick(1, rewardCallerContext.mContext, 1, 1);
        }
    }

    @Override // com.kwad.components.ad.reward.apkinfo.BaseCardPresenter
    public final void bind(ComponentContext componentContext) {
        super.bind(componentContext);
        AdTemplate adTemplate = componentContext.getAdTemplate();
        // A missing template or a missing title returns early and leaves any earlier text in
        // place.
        if (adTemplate == null) {
            return;
        }
        String str = AdCacheHelper.getAdInfo(adTemplate).title;
        if (str == null) {
            return;
        }
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(str);
        }
    }
}
