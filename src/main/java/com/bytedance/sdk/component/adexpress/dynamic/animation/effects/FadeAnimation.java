/*
 * Builds one animator that moves a decoded view property between 0 and 1 over the configured
 * duration. It runs from 1 to 0 instead when the view's context uses a right-to-left layout. The
 * settings' tag index is stored on the view first, under a fixed tag key.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.utils.RtlUtils;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 淡入淡出动画实现
 * 从 0 变化到 1，RTL 布局下反向
 */
public class FadeAnimation extends BaseAnimation {

    public FadeAnimation(View view, ElementModel settings) {
        super(view, settings);
    }

    @Override
    @SuppressLint("ObjectAnimatorBinding")
    public List<ObjectAnimator> createAnimators() {
        view.setTag(2097610711, settings.getTagIndex());

        float startAlpha = 0.0f;
        float endAlpha = 1.0f;
        // In right-to-left layouts the range is swapped so the value goes 1 to 0; otherwise it
        // goes 0 to 1.
        if (view != null && RtlUtils.isRtl(view.getContext())) {
            startAlpha = 1.0f;
            endAlpha = 0.0f;
        }

        // The duration is seconds times 1000, truncated; 0.4 s gives 400 ms.
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 211), startAlpha, endAlpha)
                .setDuration((int) (settings.getDuration() * 1000.0));
        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configureAnimator(fadeAnimator));
        return list;
    }
}
