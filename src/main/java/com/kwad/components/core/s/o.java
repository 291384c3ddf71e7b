/*
 * Builds, but does not start, view animations: a six-step oscillating sequence, a layout-height
 * change, a vertical translation, a fade in or out, and a single 300 ms tween. Each public method
 * returns an animator that the caller must start. The height and translation animators drive the
 * view from update listeners rather than through a property name. Height changes go through l,
 * which the anonymous listeners call, and then into k, which rewrites the view's layout params.
 */
package com.kwad.components.core.s;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class o {
    /**
     * The six children run back to back, so the total length is 300 + 8 × stepDuration; for a
     * stepDuration of 100 that is 300 + 100 + 200 + 200 + 200 + 100 = 1100 ms. The value climbs
     * from 0 to offset, swings between offset and -offset three times and returns to 0, so it
     * starts and ends at the same value.
     */
    public static Animator a(final View view, @Nullable Interpolator interpolator, long stepDuration, float offset) {
        AnimatorSet animatorSet = new AnimatorSet();
        if (interpolator == null) {
            // Only the first and third swings use this curve; the other children keep the animator
            // default.
            interpolator = PathInterpolatorCompat.create(0.22f, 0.59f, 0.36f, 1.0f);
        }
        // Running from 1.0 to 1.0 keeps the property fixed for 300 ms, so this step only delays
        // the motion that follows.
        ObjectAnimator holdAnimator = ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 216), 1.0f, 1.0f).setDuration(300L);
        ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 238), 0.0f, offset).setDuration(stepDuration);
        ObjectAnimator swingAnimator = ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 165), offset, -offset).setDuration(2 * stepDuration);
        swingAnimator.setInterpolator(interpolator);
        ObjectAnimator swingBackAnimator = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 165), -offset, offset).setDuration(2 * stepDuration);
        ObjectAnimator swingAgainAnimator = ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 201), offset, -offset).setDuration(2 * stepDuration);
        swingAgainAnimator.setInterpolator(interpolator);
        ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 158), -offset, 0.0f).setDuration(stepDuration);
        animatorSet.playSequentially(holdAnimator, enterAnimator, swingAnimator, swingBackAnimator, swingAgainAnimator, exitAnimator);
        return animatorSet;
    }

    public static ValueAnimator b(final View view, final int fromHeight, final int toHeight) {
        // The start height is applied at once, before the animator runs, so the view jumps to
        // fromHeight as soon as this is called; the view must already have layout params.
        k(view, fromHeight);
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                o.l(view, ((Integer) valueAnimator.getAnimatedValue()).intValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationCancel(Animator animation) {
                o.l(view, toHeight);
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                o.l(view, toHeight);
            }
        });
        return animator;
    }

    public static ValueAnimator c(final View view, int startY, int endY) {
        // This resolves to the static ValueAnimator.ofInt, so no target is bound and no property
        // is set by name; no duration is given, so the platform default applies.
        ValueAnimator animator = ObjectAnimator.ofInt(startY, endY);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) animator.getAnimatedValue();
                view.setTranslationY(value);
            }
        });
        return animator;
    }

    public static ValueAnimator h(final View view, final boolean isShow) {
        final ValueAnimator animator = ValueAnimator.ofFloat(isShow ? 0f : 1f, isShow ? 1f : 0f);
        animator.setInterpolator(PathInterpolatorCompat.create(0.45f, 0.0f, 0.6f, 1.0f));
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float alpha = (float) animator.getAnimatedValue();
                view.setAlpha(alpha);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When showing, the view is made visible at alpha 0 on start, so it fades in from
                // transparent rather than flashing at its old alpha.
                super.onAnimationStart(animation);
                if (isShow) {
                    view.setAlpha(0f);
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When hiding, GONE is applied only when the animator finishes; Android also calls
                // onAnimationEnd after a cancel, so a cancelled hide still removes the view.
                if (!isShow) {
                    view.setAlpha(0f);
                    view.setVisibility(View.GONE);
                }
            }
        });
        return animator;
    }

    private static void k(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Public so that the anonymous listeners in b can reach the private k.
     */
    public static void l(View view, int height) {
        k(view, height);
    }

    public static Animator a(View view, @Nullable Interpolator interpolator, float from, float to) {
        // A null view yields null, so callers must check the result before starting it.
        if (view == null) {
            return null;
        }
        Interpolator easeOut = PathInterpolatorCompat.create(0.0f, 0.0f, 0.58f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 136), from, to).setDuration(300L);
        animator.setInterpolator(easeOut);
        return animator;
    }
}
