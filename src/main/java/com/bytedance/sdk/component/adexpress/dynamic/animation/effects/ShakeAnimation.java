/*
 * Builds one animator that swings a decoded view property through 0, the shake amount, 0, the
 * shake amount and back to 0. The view makes two round trips and ends at rest. The keyframes are
 * spaced evenly over the configured duration, so 1 s puts one every 250 ms.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 抖动动画实现
 * 在 0 与抖动幅度之间往返两次
 */
public class ShakeAnimation extends BaseAnimation {

    public ShakeAnimation(View view, ElementModel settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {

        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 241), 0f, settings.getShakeAmount(), 0f, settings.getShakeAmount(), 0f)

                .setDuration((int) (settings.getDuration() * 1000.0));
        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configureAnimator(shakeAnimator));
        return list;
    }
}
