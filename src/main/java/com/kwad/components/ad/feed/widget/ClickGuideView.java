/*
 * Shows an animated tap hint in a frame layout holding a hand image and two circle images. The
 * constructor inflates the layout, and startGuideAnimation builds the animations and plays the
 * hand forward. When the forward move ends, both circles fade and grow while the hand plays back.
 * When the back move ends, the forward move starts again, until five cycles are done.
 * cancelAnimations stops whatever has been built.
 */
package com.kwad.components.ad.feed.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.R;
import com.kwad.sdk.context.ContextUtils;
import com.kwad.sdk.ui.layout.ViewUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

@SuppressWarnings("unused")
public final class ClickGuideView extends FrameLayout {

    private Animator forwardAnimator;

    private Animator backAnimator;

    private Animation insideCircleAnimation;

    private Animation outsideCircleAnimation;

    private ImageView insideCircle;

    private ImageView outsideCircle;

    private ImageView hand;

    // number of completed forward/back cycles; stops after 5
    private int count = 0;

    @SuppressWarnings("SameParameterValue")
    private Animation createFadeScaleAnimation(final View target, float alphaFrom, int size) {
        // This is the base circle size in pixels; dividing the target size by it gives the end
        // scale factor.
        int radius = ViewUtils.dip2px(getContext(), 10.0f);

        // alpha animation
        // 透明度从alphaFrom开始变换, 到完全透明
        AlphaAnimation alphaAnimation = new AlphaAnimation(alphaFrom, 0.0f);

        // scale animation
        float scale = size / (float) radius;
        // Grows from 1x to scale around the view's center: the inside circle gets about 3.4x (34dp
        // over 10dp) and the outside circle about 5x (50dp over 10dp), apart from dip2px rounding.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale,
                1.0f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // combine
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        // The duration is set on the whole set, so the fade and the growth both run for the same
        // 200 ms.
        animationSet.setDuration(200);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                target.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The circle shows only while its pulse runs, so it stays hidden between taps.
                target.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animationSet;
    }

    private Animator createForwardAnimator(final View target) {
        // Three properties of the hand move together over 250 ms from 0 to an offset: the first by
        // -10, the other two by -9.5dp converted to pixels.
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(target,
                NativeStringDecoder.decodeString(new byte[]{}, 160), 0f, -10f);
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(target,
                DecryptStringKt.decodeString(new byte[]{}, 166), 0, -ViewUtils.dip2px(getContext(), 9.5f));
        ObjectAnimator thirdAnimator = ObjectAnimator.ofFloat(target,
                NativeStringDecoder.decodeString(new byte[]{}, 118), 0, -ViewUtils.dip2px(getContext(), 9.5f));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.playTogether(firstAnimator, secondAnimator, thirdAnimator);
        return animatorSet;
    }

    private Animator createBackAnimator(final View target) {
        // Reverses the forward animator by taking the same three properties from their offsets
        // back to 0, so each cycle ends where it began.
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(target,
                DecryptStringKt.decodeString(new byte[]{}, 104), -10f, 0f);
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(target,
                NativeStringDecoder.decodeString(new byte[]{}, 133), -ViewUtils.dip2px(getContext(), 9.5f), 0);
        ObjectAnimator thirdAnimator = ObjectAnimator.ofFloat(target,
                NativeStringDecoder.decodeString(new byte[]{}, 97), -ViewUtils.dip2px(getContext(), 9.5f), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.playTogether(firstAnimator, secondAnimator, thirdAnimator);
        return animatorSet;
    }

    private void initAnimators() {
        // New animators are made on each call, so the listeners below are attached once to fresh
        // instances.
        forwardAnimator = createForwardAnimator(hand);
        backAnimator = createBackAnimator(hand);

        insideCircleAnimation = createFadeScaleAnimation(insideCircle, 0.45f, ViewUtils.dip2px(getContext(), 34.0f));
        outsideCircleAnimation = createFadeScaleAnimation(outsideCircle, 0.5f, ViewUtils.dip2px(getContext(), 50.0f));

        forwardAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The circles pulse at the moment the hand reaches its pressed position, while it
                // starts moving back.
                insideCircle.startAnimation(insideCircleAnimation);
                outsideCircle.startAnimation(outsideCircleAnimation);
                backAnimator.start();
            }
        });
        backAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // One full forward/back cycle has now finished; stopping here leaves the hand at
                // rest.
                count++;
                if (count >= 5) {
                    return;
                }
                forwardAnimator.start();
            }
        });
    }

    public final void startGuideAnimation() {
        // The views must already exist, which the constructor ensures by inflating them first.
        initAnimators();
        forwardAnimator.start();
    }

    public final void cancelAnimations() {
        // Each field stays null until startGuideAnimation has run, so each one is checked before
        // it is cancelled.
        if (forwardAnimator != null) {
            forwardAnimator.cancel();
        }
        if (backAnimator != null) {
            backAnimator.cancel();
        }
        if (insideCircleAnimation != null) {
            insideCircleAnimation.cancel();
        }
        if (outsideCircleAnimation != null) {
            outsideCircleAnimation.cancel();
        }
    }

    private void initViews(Context context) {
        // Inflates into this layout and then looks up the three images that the animations act on.
        ContextUtils.inflate(context, R.layout.ksad_promote_ad_click, this);
        insideCircle = findViewById(R.id.ksad_inside_circle);
        outsideCircle = findViewById(R.id.ksad_outside_circle);
        hand = findViewById(R.id.ksad_hand);
    }

    public ClickGuideView(@NonNull Context context) {
        // Every constructor ends in the three-argument one, so the views are always inflated
        // during construction.
        this(context, null);
    }

    @SuppressWarnings("SameParameterValue")
    private ClickGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, null, 0);
    }

    @SuppressWarnings("unused")
    private ClickGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        initViews(context);
    }

}
