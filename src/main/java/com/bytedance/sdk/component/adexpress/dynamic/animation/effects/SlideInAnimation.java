/*
 * Slide-in effect made of two animators on the same view, which start together when start is
 * called. One moves a property from the layout width down to 0 and the other moves a second
 * property from 0 to 1. Both use the model's duration and both pass through configureAnimator.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicModel;

import java.util.ArrayList;
import java.util.List;

public class SlideInAnimation extends BaseAnimation {
    public SlideInAnimation(View view, DynamicModel settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // This runs inside the base constructor, so the view needs layout params already. A
        // MATCH_PARENT or WRAP_CONTENT width is negative, which gives an offset of −1 or −2.
        int offsetX = view.getLayoutParams().width;
        // The offset is applied before playback so the view sits at its start position during any
        // start delay.
        view.setTranslationX(offsetX);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, DecryptStringKt.decode(new byte[]{}, 35), offsetX, 0f)
                .setDuration((int) (settings.getDuration() * 1000.0));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, DecryptStringKt.decode(new byte[]{}, 184), 0f, 1f)
                .setDuration((int) (settings.getDuration() * 1000.0));
        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configureAnimator(animator));
        // Each animator is configured separately, so both get the same delay and repeat settings
        // and each adds its own reveal listener.
        list.add(configureAnimator(animator2));
        return list;
    }
}
