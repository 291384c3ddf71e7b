/*
 * Moves a view along X and Y between its resting place and an offset given in dp in the settings.
 * By default it starts at the offset and slides back to 0. For one decoded direction it starts at
 * 0 and slides out to the offset. In right-to-left layouts the X values are negated, and the start
 * translation is applied right away.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.AdExpressContext;
import com.bytedance.sdk.component.adexpress.qv.DisplayUtils;
import com.bytedance.sdk.component.adexpress.utils.RtlUtils;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementModel;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 平移动画实现
 * 支持沿X和Y轴的平移动画
 */
public class TranslateAnimation extends BaseAnimation {

    public TranslateAnimation(View view, ElementModel settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {

        // Converted from dp to rounded pixels; for example, 20 dp at density 1.5 gives 30.
        float targetX = DisplayUtils.dpToPxRounded(AdExpressContext.getContext(), settings.getTranslateXDistance());
        float targetY = DisplayUtils.dpToPxRounded(AdExpressContext.getContext(), settings.getTranslateYDistance());

        float initX = targetX;
        float initY = targetY;
        
        float finalX = 0;
        float finalY = 0;


        // A matching direction reverses the default: the view starts at 0 and ends at the offset.
        if (DecryptStringKt.decodeString(new byte[]{}, 14).equals(settings.getDirection())) {

            initX = 0;
            initY = 0;
            finalX = targetX;
            finalY = targetY;
        }

        // RTL 布局下水平方向取反
        if (RtlUtils.isRtl(view.getContext())) {
            // Only X is mirrored, so a start of 30 becomes -30 while Y keeps its sign.
            initX = -initX;
            finalX = -finalX;
        }

        // Applied at once so the view sits at the start position before the animators begin,
        // instead of showing at rest until the first frame.
        view.setTranslationX(initX);
        view.setTranslationY(initY);

        ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 16), initX, finalX)
                .setDuration((int) (settings.getDuration() * 1000.0));

        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 116), initY, finalY)
                .setDuration((int) (settings.getDuration() * 1000.0));

        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configureAnimator(translateXAnimator));
        list.add(configureAnimator(translateYAnimator));
        return list;
    }
}
