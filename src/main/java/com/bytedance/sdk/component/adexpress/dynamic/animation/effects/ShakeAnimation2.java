/*
 * Builds a one-animator shake in which the property named by a decoded string goes 0, +20 dp, 0,
 * −20 dp, 0, so the view swings both ways and ends where it started. Delay, repeats and easing
 * come from configureAnimator.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdExpressContext;
import com.bytedance.sdk.component.adexpress.qv.DisplayUtils;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicModel;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayList;
import java.util.List;

public class ShakeAnimation2 extends BaseAnimation {
    public ShakeAnimation2(View view, DynamicModel settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // The 20 dp offset is converted to pixels through DisplayUtils and the app context. The
        // five values are spaced evenly over the duration, so with a duration of 1 s each leg
        // takes 250 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.view, NativeStringDecoder.decodeString(new byte[]{}, 237), 0f,
                DisplayUtils.dpToPxRounded(AdExpressContext.getContext(), 20.0f), 0f,
                -DisplayUtils.dpToPxRounded(AdExpressContext.getContext(), 20.0f), 0f)
                .setDuration((int) (settings.getDuration() * 1000.0));
        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configureAnimator(animator));
        return list;
    }
}
