/*
 * Tags the view with the model's tag value, then builds one animator that takes the property named
 * by a decoded string from 0 to 1 over the model's duration. The shared settings come from
 * configureAnimator.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicModel;

import java.util.ArrayList;
import java.util.List;

public class FadeInAnimation extends BaseAnimation {
    public FadeInAnimation(View view, DynamicModel settings) {
        super(view, settings);
    }

    @Override
    @SuppressLint("ObjectAnimatorBinding")
    public List<ObjectAnimator> createAnimators() {
        // The tag is stored under a fixed integer key while the base constructor is still running,
        // before the animator exists.
        view.setTag(2097610709, settings.getTagValue());
        // The duration is converted from seconds, so 2.0 becomes 2000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                DecryptStringKt.decode(new byte[]{}, 124), 0f, 1f)
                .setDuration((int) (settings.getDuration() * 1000.0));
        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configureAnimator(animator));
        return list;
    }
}
