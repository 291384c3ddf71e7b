/*
 * Builds one animator for an alpha-style effect. The model gives its start and end values as
 * percentages, which are scaled to the 0–1 range, and the two are swapped for one direction value
 * when there is no start delay. The animator then goes through BaseAnimation.configureAnimator.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicModel;

import java.util.ArrayList;
import java.util.List;

public class AlphaAnimation2 extends BaseAnimation {
    public AlphaAnimation2(View view, DynamicModel settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // Percent to fraction: a model value of 50 becomes 0.5f, and the same applies to the end
        // value below.
        float startValue = settings.getStartAlpha() / 100f;
        float endValue = settings.getEndAlpha() / 100f;
        if (DecryptStringKt.decode(new byte[]{}, 234).equals(settings.getDirection())) {
            // The swap happens only when the delay is zero or negative; with a positive delay the
            // configured order is kept.
            if (settings.getDelay() <= 0.0) {
                float temp = startValue;
                startValue = endValue;
                endValue = temp;
            }
        }

        // Applying the start value directly means the view already shows it before the animator
        // produces its first frame, including during any start delay.
        view.setAlpha(startValue);
        // The model gives duration in seconds, so 1.5 becomes 1500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 192), startValue, endValue)
                .setDuration((int) (settings.getDuration() * 1000.0));
        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configureAnimator(animator));
        return list;
    }
}
