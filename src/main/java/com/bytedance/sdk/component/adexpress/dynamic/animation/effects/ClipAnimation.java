/*
 * Builds one clip animator that runs a decoded view property from 0 to 1 over the configured
 * duration. The clip region is handed to the view through a tag. Clipping is turned off on the
 * three nearest ancestors so the view can draw past them while it animates.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.adexpress.dynamic.model.ElementModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 裁剪动画实现
 * 动画期间关闭上三层父容器的子视图裁剪
 */
public class ClipAnimation extends BaseAnimation {

    public ClipAnimation(View view, ElementModel settings) {
        super(view, settings);
    }

    /**
     * The property is named by a runtime string, so lint cannot check that the view has a matching
     * setter.
     */
    @SuppressLint("ObjectAnimatorBinding")
    @Override
    public List<ObjectAnimator> createAnimators() {
        // The three nearest ancestors must all exist and be ViewGroups, since each is cast without
        // a null check.
        ObjectAnimator clipAnimator = ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 97), 0f, 1f)
                .setDuration((int) (settings.getDuration() * 1000.0));

        ((ViewGroup) view.getParent()).setClipChildren(false);
        ((ViewGroup) view.getParent().getParent()).setClipChildren(false);
        ((ViewGroup) view.getParent().getParent().getParent()).setClipChildren(false);
        // The clip data is stored under a fixed tag key before the animator is returned, so code
        // reading that tag during the run finds it.
        view.setTag(2097610712, settings.getClipData());

        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configureAnimator(clipAnimator));
        return list;
    }
}
