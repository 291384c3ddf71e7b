/*
 * Builds a bounce effect whose form is chosen by the settings' bounce type. createAnimators maps
 * the type string to a case number through a hash switch plus equals checks. One of four helpers
 * then appends a single configured ObjectAnimator, and an unknown type falls back to the slide
 * variant. Each helper converts the bounce distance from dp to pixels, negates it, and takes its
 * duration from the settings' seconds. The linear-repeat variant also doubles the repeat count
 * stored in the settings, so it changes the shared settings object.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.AdExpressContext;
import com.bytedance.sdk.component.adexpress.qv.DisplayUtils;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementModel;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹跳动画实现
 * 根据弹跳类型选择对应的弹跳效果
 */
public class BounceAnimation extends BaseAnimation {

    public BounceAnimation(View view, ElementModel settings) {
        super(view, settings);
    }

    /**
     * 滑动弹跳效果
     * 结束后重置纵向平移
     * @param animators 动画集合
     */
    private void addSlideBounce(List<ObjectAnimator> animators) {

        // The end value is the negative pixel distance; for example, 10 dp at density 2 gives -20.
        // The duration is seconds times 1000, truncated to whole milliseconds, so 0.75 s gives 750
        // ms.
        float distance = -DisplayUtils.dpToPxRounded(AdExpressContext.getContext(), settings.getBounceDistance());
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 61), 0f, distance)
                .setDuration((int) (settings.getDuration() * 1000.0));

        // The bounce interpolator makes the value rebound several times as it settles at the end
        // value.
        moveUp.setInterpolator(new BounceInterpolator());
        moveUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Resets the vertical translation to 0 once the run ends, so the view returns to
                // its resting position.
                view.setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animators.add(configureAnimator(moveUp));
    }

    /**
     * 缩放弹跳效果
     * @param animators 动画集合
     */
    private void addScaleBounce(List<ObjectAnimator> animators) {

        // Same distance and duration as the slide variant, but there is no end listener, so
        // whatever the property holds at the end stays in place.
        float distance = -DisplayUtils.dpToPxRounded(AdExpressContext.getContext(), settings.getBounceDistance());
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 4), 0f, distance)
                .setDuration((int) (settings.getDuration() * 1000.0));

        moveUp.setInterpolator(new BounceInterpolator());

        animators.add(configureAnimator(moveUp));
    }

    /**
     * 下落弹跳效果
     * 结束后重置纵向平移
     * @param animators 动画集合
     */
    private void addFallBounce(List<ObjectAnimator> animators) {

        float distance = -DisplayUtils.dpToPxRounded(AdExpressContext.getContext(), settings.getBounceDistance());
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 219), 0f, distance)
                .setDuration((int) (settings.getDuration() * 1000.0));

        moveUp.setInterpolator(new BounceInterpolator());
        moveUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // As in the slide variant, this puts the view back at translation 0 after it
                // finishes.
                view.setTranslationY(0);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animators.add(configureAnimator(moveUp));
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        List<ObjectAnimator> animators = new ArrayList<>();

        // The bounce type must be non-null, because hashCode is called on it directly.
        String str = settings.getBounceType();
        int c = -1;
        // The hash narrows the candidates and equals then confirms the exact string, since
        // different strings can share a hash. A hash hit whose text differs leaves c at -1.
        switch (str.hashCode()) {
            case 3029889:
                if (str.equals(NativeStringDecoder.decodeString(new byte[]{}, 106))) {
                    c = 0;
                    break;
                }
                c = -1;
                break;
            case 3387192:
                if (str.equals(NativeStringDecoder.decodeString(new byte[]{}, 221))) {
                    c = 3;
                    break;
                }
                c = -1;
                break;
            case 483313230:
                if (str.equals(NativeStringDecoder.decodeString(new byte[]{}, 63))) {
                    c = 1;
                    break;
                }
                c = -1;
                break;
            case 1356771568:
                if (str.equals(DecryptStringKt.decodeString(new byte[]{}, 184))) {
                    c = 2;
                    break;
                }
                c = -1;
                break;
        }
        // Case 0 picks linear repeat, 1 picks scale, and 2 picks fall. Every other value,
        // including 3 and -1, reaches default and uses slide.
        switch (c) {
            case 0:
                addLinearRepeat(animators);
                break;
            case 1:
                addScaleBounce(animators);
                break;
            case 2:
                addFallBounce(animators);
                break;
            default:
                addSlideBounce(animators);
                break;
        }

        return animators;
    }

    /**
     * 线性重复弹跳效果
     * 往返重复移动，重复次数翻倍
     * @param animators 动画集合
     */
    private void addLinearRepeat(List<ObjectAnimator> animators) {

        float distance = -DisplayUtils.dpToPxRounded(AdExpressContext.getContext(), settings.getBounceDistance());
        // Each leg gets half the total; for example, 1.0 s gives 1000 ms and 500 ms per leg.
        // Integer division drops an odd millisecond, so 1001 ms also gives 500.
        int singleDuration = (int) (settings.getDuration() * 1000.0) / 2;
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 55), 0f, distance)
                .setDuration(singleDuration);
        moveUp.setInterpolator(new LinearInterpolator());
        // REVERSE makes every repeat run back the opposite way, so one out-and-back trip uses two
        // runs.
        moveUp.setRepeatMode(ValueAnimator.REVERSE);

        // Doubled before configureAnimator is called so each trip covers both legs; for example, 3
        // becomes 6. The value is written back into the settings, so a second call on the same
        // settings doubles it again.
        settings.setRepeatTimes(settings.getRepeatTimes() * 2);

        animators.add(configureAnimator(moveUp));
    }
}
