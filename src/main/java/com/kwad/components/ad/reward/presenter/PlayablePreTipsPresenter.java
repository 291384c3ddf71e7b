/*
 * Shows a clickable tip view above the reward ad's action bar; a tap hides it and asks
 * RewardPlayableManager to open the playable with the PENDANT_CLICK_NOT_AUTO source. onBind
 * inflates or finds the tip view, wires it, and positions it: at a fixed JS action bar height, or
 * from the native bar's layout params once onActionBarShown fires. showTips reports exposure once,
 * repositions from the last bar it saw, makes the tip visible, and, when playing, starts an expand
 * animation after a delay. The shared actionBarView reference links the action bar callback to
 * later repositioning, and a play-end listener hides the tip.
 */
package com.kwad.components.ad.reward.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.O.O.OOO.Oooo;
import com.kwad.components.ad.reward.RewardPlayableManager;
import com.kwad.components.ad.reward.config.RewardConfig2;
import com.kwad.components.ad.reward.listener.PlayEndListener;
import com.kwad.components.ad.reward.listener.SimplePlayEndListener;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.ActionBarListener;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.RewardActionBarControl;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.track.TrackLogBuilder;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.mvp.AdPresenterContext;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.lang.ref.WeakReference;

public final class PlayablePreTipsPresenter extends PagePresenter implements View.OnClickListener, ActionBarListener {

    private PresenterController controller;
    private boolean tipsEnabled;
    private float tipsRatio;
    private ViewGroup tipsRoot;
    private ImageView tipsIcon;
    private TextView tipsText;
    /**
     * Weak reference to the bar passed to onActionBarShown, so showTips and updateLayoutParams can
     * read its current params and height without keeping the view alive.
     */
    private WeakReference<View> actionBarView;
    /**
     * Applied to the whole AnimatorSet in createAnimator, so the slide, color change and fade all
     * run for 300 ms.
     */
    private static long animDuration = 300;
    /**
     * Read and set only inside the synchronized reportShowOnce, so exposure is logged at most once
     * even if showTips runs many times.
     */
    private boolean hasReported = false;

    public PlayablePreTipsPresenter(PresenterController controller) {
        this.controller = controller;
    }

    // Reports the tips exposure only once per presenter.
    private synchronized void reportShowOnce() {
        if (hasReported) {
            return;
        }
        // Exposure uses action type 192, the same type onClick uses for the click, and carries the
        // current video play duration.
        AdLogReporter.reportShow(((AdPresenterContext) callerContext).mAdTemplate,
                null,
                new TrackLogBuilder()
                        .setActionType(192)
                        .setDuration(callerContext.playModule.getPlayDuration())
        );
        hasReported = true;
    }

    /**
     * Builds a new AnimatorSet on each call: it slides tipsRoot to the translation dimension,
     * fades tipsText from 0 to 1 and, only when the icon background is a ColorDrawable, animates
     * its color from the tips icon color to the reward main color.
     */
    private Animator createAnimator() {
        final AnimatorSet animatorSet = new AnimatorSet();

        // getDimension yields pixels as a float; with one target value the animator runs from the
        // view's current value to transX.
        float transX = getContext().getResources().getDimension(R.dimen.ksad_reward_playable_pre_tips_transx);
        ObjectAnimator animationX = ObjectAnimator.ofFloat(
                tipsRoot, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 207), new float[]{transX});


        Drawable bg = tipsIcon.getBackground();

        ValueAnimator colorChangeAnimator = null;
        if (bg instanceof ColorDrawable) {
            final ColorDrawable colorDrawable = (ColorDrawable)bg;
            colorChangeAnimator =
                    com.kwad.sdk.widget.ColorAnimatorHelper.ofArgb(
                            getContext().getResources().getColor(R.color.ksad_playable_pre_tips_icon_bg),
                            getContext().getResources().getColor(R.color.ksad_reward_main_color));
            // Each interpolated ARGB int is written into the same drawable, so the icon background
            // changes in place rather than being replaced.
            colorChangeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int)animation.getAnimatedValue();
                    colorDrawable.setColor(animatedValue);
                }
            });

        }

        ObjectAnimator showTextAlphaAnimator = ObjectAnimator.ofFloat(
                tipsText, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 242), 0, 1);


        animatorSet.playTogether(
                animationX,
                colorChangeAnimator,
                showTextAlphaAnimator);
        // A duration set on the AnimatorSet overrides the durations of its child animators.
        animatorSet.setDuration(animDuration);

        return animatorSet;
    }

    /**
     * Returns early when no tip root was found. It looks up the icon and text inside the root,
     * resets the icon to the start color of the color animation, and makes the whole root the
     * click target.
     */
    private void initView() {
        if (null == tipsRoot) {
            return;
        }
        tipsIcon = (ImageView) tipsRoot.findViewById(R.id.ksad_playabel_pre_tips_icon);
        tipsIcon.setBackgroundColor(getContext().getResources().getColor(R.color.ksad_playable_pre_tips_icon_bg));
        tipsText = (TextView) tipsRoot.findViewById(R.id.ksad_playabel_pre_tips_text);
        tipsRoot.setOnClickListener(this);
    }

    /**
     * Does nothing when there is no tip root or it is already visible, so repeat calls neither
     * report again nor queue another animation; playing false shows the tip with no animation.
     */
    public void showTips(boolean playing) {
        if (null == tipsRoot) {
            return;
        }

        if (tipsRoot.getVisibility() == View.VISIBLE) {
            return;
        }

        reportShowOnce();

        // Repositions from the last known action bar, whose params may have changed since
        // onActionBarShown.
        if (null != actionBarView && null != actionBarView.get()) {
            updateLayoutParams(actionBarView.get().getLayoutParams());
        }

        tipsRoot.setVisibility(View.VISIBLE);
        if (playing) {
            // Start the expand animation a moment after the tips appear.
            tipsRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    createAnimator().start();
                }
            }, 2000);
        }
    }

    @Override
    public void onBind() {
        super.onBind();

        // Inflation happens once per presenter. A ViewStub removes itself when inflated, so if the
        // stub is absent the already-inflated root is looked up by id.
        if (null == tipsRoot) {
            ViewStub stub = (ViewStub) findViewById(R.id.ksad_playable_pre_tips_stub);
            if (null != stub) {
                tipsRoot = (ViewGroup) stub.inflate();
            } else {
                tipsRoot = (ViewGroup) findViewById(R.id.ksad_playable_pre_tips_root);
            }
            initView();
        }

        // A JS action bar gets synthetic params with a fixed height. These are plain LayoutParams,
        // not MarginLayoutParams, so updateLayoutParams sets the bottom margin to the bar height
        // plus the tips margin. Without a JS bar, positioning waits for the native bar callback.
        if (callerContext.hasJsActionBar()) {
            int actionBarHeight = tipsRoot.getResources().getDimensionPixelSize(R.dimen.ksad_reward_js_actionbar_height);
            updateLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight));
        } else {
            callerContext.actionBarControl.addActionBarListener(this);
        }

        // Lets the tip hide once the play-end page appears.
        callerContext.addPlayEndListener(mPlayEndPageListener);
    }

    public void hide() {
        if (null == tipsRoot) {
            return;
        }
        tipsRoot.setVisibility(View.GONE);
    }

    /**
     * Hides the tip first, then requests the playable and reports a click with action type 192 and
     * the current play duration.
     */
    @Override
    public void onClick(View view) {
        if (null != tipsRoot) {
            tipsRoot.setVisibility(View.GONE);
        }

        RewardPlayableManager.getInstance().requestPlayable(PlayableSource.PENDANT_CLICK_NOT_AUTO);
        AdLogReporter.reportClick(((AdPresenterContext)callerContext).mAdTemplate,
                null,
                new TrackLogBuilder()
                        .setActionType(192)
                        .setDuration(callerContext.playModule.getPlayDuration())
                );
    }


    private PlayEndListener mPlayEndPageListener = new SimplePlayEndListener() {
        @Override
        public void onPlayEndPageShow() {
            hide();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        tipsRatio = RewardConfig2.getPreTipsRatio();
        // Pre-tips count as enabled only when the disabled flag is off and the enabled flag is on.
        tipsEnabled = !RewardConfig2.isPreTipsDisabled() && RewardConfig2.isPreTipsEnabled();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // Both listeners added in onBind are detached so callbacks stop after unbind.
        callerContext.removePlayEndListener(mPlayEndPageListener);
        callerContext.actionBarControl.removeActionBarListener(this);
    }

    /**
     * Keeps the bar weakly for later showTips calls, logs the show reason and the bar's height and
     * width, then repositions the tip.
     */
    @Override
    public void onActionBarShown(RewardActionBarControl.ShowActionBarResult reason, View actionBarView) {

        this.actionBarView = new WeakReference<View>(actionBarView);

        ViewGroup.LayoutParams params = actionBarView.getLayoutParams();
        Logger2.debug(
                Oooo.ii1ILL1ILI(new byte[]{}, 118),
                new StringBuilder(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 3)
                ).append(reason).append(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 169))
                        .append(params.height)
                        .append(Oooo.ii1ILL1ILI(new byte[]{}, 162)).append(params.width)
                        .toString());

        updateLayoutParams(params);
    }

    // Places the tips above the action bar described by the given params.
    private void updateLayoutParams(ViewGroup.LayoutParams params) {
        if (null == params) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = tipsRoot.getLayoutParams();
        // The tip root needs margin params to take a bottom margin; with any other kind its layout
        // is left unchanged.
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams))
            return;
        ViewGroup.MarginLayoutParams wrapLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;

        // A MATCH_PARENT height is treated as having no separate bar below, so a fixed margin
        // dimension is used.
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            wrapLayoutParams.bottomMargin =
                    tipsRoot.getResources().getDimensionPixelSize(R.dimen.ksad_reward_playable_pre_tips_margin_bottom_without_actionbar);

        } else {
            int marginBottom = tipsRoot.getResources().getDimensionPixelSize(R.dimen.ksad_reward_playable_pre_tips_margin_bottom);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams wrapParams = (ViewGroup.MarginLayoutParams)params;
                View actionBarView = null == this.actionBarView ? null : this.actionBarView.get();
                // A bar height of 0 or below, such as wrap_content (-2), is replaced by the
                // measured view height when the view is still available. Example: height -2,
                // measured 150 px, bar bottomMargin 20, tips margin 16 gives bottomMargin 186.
                wrapLayoutParams.bottomMargin = (0 >= wrapParams.height && null != actionBarView ? actionBarView.getHeight() : wrapParams.height) + wrapParams.bottomMargin + marginBottom;
            } else {
                wrapLayoutParams.bottomMargin = params.height + marginBottom;
            }

        }
        // Setting the params again is what makes the changed margin take effect in layout.
        tipsRoot.setLayoutParams(wrapLayoutParams);
    }
}
