/*
 * Runs a looping swap between two buttons inside a container: fadeOut animates the start button
 * from 1 to 0, the install-action button grows from zero to the container's size with its text
 * size scaling along, holds 1600 ms, then the two trade places. startTipAnimation builds this
 * sequence once from the container's measured size, caches it in animator and adds an end listener
 * that posts a restart 1600 ms later. cancelTipAnimation and markStopped stop that loop through
 * the shared cancelled flag and pendingRunnable. The three views are looked up once in the
 * constructor, so rootView must already hold them.
 */
package com.kwad.components.ad.apkinstall;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.kwad.components.ad.widget.tailframe.appbar.SimpleAnimatorListener;
import com.kwad.sdk.R;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.utils.ThreadUtils;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

public final class ButtonTipHelper {
    /**
     * Set by cancelTipAnimation and markStopped and cleared at the end of startTipAnimation; the
     * end listener reads it to decide whether to post the next loop.
     */
    private boolean cancelled = false;
    private Button installActionButton;
    @Nullable
    private Animator animator;
    private View container;
    private View rootView;
    private Button startButton;
    /**
     * One restart task, reused for every loop, so cancelTipAnimation can remove the exact instance
     * that was posted.
     */
    private Runnable pendingRunnable;

    public ButtonTipHelper(View view) {
        this.rootView = view;
        initView();
    }

    /**
     * Animates the view's float property from 1 to 0 with the cubic-bezier (0, 0, 0.58, 1)
     * ease-out curve; the caller decides when it runs.
     */
    private static Animator fadeOut(View view, long duration) {
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 36), 1.0f, 0.0f);
        fadeAnimator.setDuration(duration);
        fadeAnimator.setInterpolator(PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f));
        return fadeAnimator;
    }

    /**
     * findViewById returns null for an id missing from rootView, and startTipAnimation then fails
     * on the container lookup.
     */
    private void initView() {
        this.installActionButton = this.rootView.findViewById(R.id.ksad_reward_apk_info_install_action);
        this.startButton = this.rootView.findViewById(R.id.ksad_reward_apk_info_install_start);
        this.container = this.rootView.findViewById(R.id.ksad_reward_apk_info_install_container);
    }

    public final void startTipAnimation() {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 193),
                NativeStringDecoder.decodeString(new byte[]{}, 137));
        int height = this.container.getHeight();
        int width = this.container.getWidth();
        // A container not yet laid out reports a size of 0; returning here leaves animator null,
        // so a later call can build it with real dimensions and createTextSizeAnimator never
        // divides by a zero height.
        if (height == 0 || width == 0) {
            return;
        }
        if (this.animator == null) {
            // With a 300x100 px container, each button grows to 300x100 during its step.
            final Animator tipAnimator = createTipAnimator(this.startButton, this.installActionButton, width,
                    height, 1600L, 200L);
            this.animator = tipAnimator;
            // Restarts the animation 1600 ms after it ends, until cancelled
            tipAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public final void onAnimationEnd(final Animator animation) {
                    if (ButtonTipHelper.this.cancelled) {
                        return;
                    }
                    if (ButtonTipHelper.this.pendingRunnable == null) {
                        ButtonTipHelper.this.pendingRunnable = new Runnable() {
                            public final void run() {
                                animation.start();
                            }
                        };
                    }
                    // The delay adds a 1600 ms pause between loops, on top of the 1600 ms hold
                    // inside the sequence.
                    ThreadUtils.postDelayed(ButtonTipHelper.this.pendingRunnable, null, 1600L);
                }
            });
        }
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 6),
                new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 105))
                        .append(this.animator.isStarted()).toString());
        // Skipping start while the set is running avoids restarting it mid-sequence; since
        // cancelTipAnimation removes all listeners, a start after it plays the sequence once
        // without looping.
        if (!this.animator.isStarted()) {
            Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 242),
                    NativeStringDecoder.decodeString(new byte[]{}, 19));
            this.animator.start();
        }
        // Cleared after starting, so that after markStopped the end listener posts repeats again.
        this.cancelled = false;
    }

    public final void release() {
        cancelTipAnimation();
    }

    public final void cancelTipAnimation() {
        Animator animator = this.animator;
        if (animator != null) {
            // cancel() can fire onAnimationEnd while cancelled is still false, which posts the
            // restart; the callback removal below drops it.
            animator.cancel();
            this.animator.removeAllListeners();
            this.cancelled = true;
        }
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            ThreadUtils.removeCallbacks(runnable);
            this.pendingRunnable = null;
        }
    }

    /**
     * Only sets the flag: the running pass finishes, the listener then skips posting the next one,
     * and a restart already posted still fires.
     */
    public final void markStopped() {
        this.cancelled = true;
    }

    // Fades out the first view and grows the second one to the container size, holds, then swaps back
    private static Animator createTipAnimator(final View fadingView, final View growingView, int width, final int height, long holdDuration, long stepDuration) {
        Animator fadeOut = fadeOut(fadingView, 200L);
        final float targetWidth = width;
        final float targetHeight = height;
        Animator createTextSizeAnimator = createTextSizeAnimator(growingView, targetWidth, targetHeight, 200L);
        createTextSizeAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // Once the other view is full size, this view gets alpha 1 back but is shrunk to
                // 0x0, so it stays hidden by size until growBackAnimator enlarges it from zero.
                super.onAnimationEnd(animator);
                fadingView.setAlpha(1.0f);
                ViewGroup.LayoutParams layoutParams = fadingView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    fadingView.setLayoutParams(layoutParams);
                }
            }
        });
        // Animating from 1.0 to 1.0 changes nothing on screen; it only fills the 1600 ms pause in
        // the sequence.
        ObjectAnimator holdAnimator = ObjectAnimator.ofFloat(growingView, NativeStringDecoder.decodeString(new byte[]{}, 26),
                1.0f, 1.0f);
        holdAnimator.setDuration(1600L);
        Animator fadeOutBack = fadeOut(growingView, 200L);
        Animator growBackAnimator = createTextSizeAnimator(fadingView, targetWidth, targetHeight, 200L);
        AnimatorSet animatorSet = new AnimatorSet();
        // Each step starts only after the previous one ends: hide A, grow B, hold, hide B, grow A.
        animatorSet.playSequentially(fadeOut, createTextSizeAnimator, holdAnimator, fadeOutBack, growBackAnimator);
        return animatorSet;
    }

    // Grows the view from zero to the given size, scaling a TextView's text size along with the height
    private static Animator createTextSizeAnimator(final View view, final float width, final float height, long duration) {
        // Width follows height at a fixed ratio: for a 300x100 target the ratio is 3, so at an
        // animated height of 50 the view is 150x50.
        final float aspectRatio = width / height;
        ValueAnimator sizeAnimator = ValueAnimator.ofFloat(0.0f, height);
        sizeAnimator.setDuration(duration);
        sizeAnimator.setInterpolator(PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f));
        final float textSize = view.getResources().getDimension(R.dimen.ksad_reward_apk_info_card_actionbar_text_size);
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                float currentWidth = aspectRatio * floatValue;
                if (height != 0) {
                    // Text size is scaled by the fraction of the target height reached and set in
                    // pixels (unit 0); at 50 of 100 it is half the dimen value.
                    float currentTextSize = (floatValue / height) * textSize;
                    if (view instanceof TextView) {
                        ((TextView) view).setTextSize(0, currentTextSize);
                    }
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    // Float values are truncated to whole pixels, so 149.9 becomes 149.
                    layoutParams.height = (int) floatValue;
                    layoutParams.width = (int) currentWidth;
                    view.setLayoutParams(layoutParams);
                }
            }
        });
        return sizeAnimator;
    }
}
