/*
 * Builds one animator that runs a decoded property from 0 to 1 over the configured duration. If
 * the view is an ImageView inside a DynamicImageView, the container becomes the target. Both the
 * container and its parent then get child clipping turned on, so drawing stays inside their bounds
 * while it animates.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片裁剪动画实现
 * 图片位于 DynamicImageView 中时改为作用于其容器
 */
public class ImageClipAnimation extends BaseAnimation {

    public ImageClipAnimation(View view, ElementModel settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // Reassigning the inherited view field before the animator is built makes the container
        // the animated target. The container's parent is cast to ViewGroup, so it must be one.
        if (view instanceof ImageView && view.getParent() instanceof DynamicImageView) {
            view = (View) view.getParent();
            ((ViewGroup) view).setClipChildren(true);
            ((ViewGroup) view.getParent()).setClipChildren(true);
        }

        ObjectAnimator clipAnimator = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 26), 0f, 1f)
                .setDuration((int) (settings.getDuration() * 1000.0));
        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configureAnimator(clipAnimator));
        return list;
    }
}
