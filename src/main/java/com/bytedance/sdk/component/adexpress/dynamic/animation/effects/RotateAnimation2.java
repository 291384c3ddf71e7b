/*
 * Creates one animator that moves the property named by a decoded string from 0 to 360 over the
 * model's duration. It then goes through configureAnimator for delay, repeats and easing.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicModel;

import java.util.ArrayList;
import java.util.List;

public class RotateAnimation2 extends BaseAnimation {
    public RotateAnimation2(View view, DynamicModel settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // this.view is already set at this point, because the base constructor assigns it before
        // calling createAnimators.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.view, DecryptStringKt.decode(new byte[]{}, 192), 0f, 360f)
                .setDuration((int) (settings.getDuration() * 1000.0));
        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configureAnimator(animator));
        return list;
    }
}
