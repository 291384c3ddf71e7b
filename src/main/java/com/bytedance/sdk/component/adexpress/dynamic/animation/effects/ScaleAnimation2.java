/*
 * Scales a view on both axes between the settings' from-scale values and 1. The constructor turns
 * off child and padding clipping on the parent, and on up to two more ancestors when they are
 * DynamicBaseWidgets, so the scaled view is not cut off. createAnimators chooses the direction
 * from the settings, stores a tag value on the view, and returns separate X and Y animators with
 * one shared duration.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementModel;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 缩放动画实现（ScaleAnimation2）
 * 构造时关闭父容器的裁剪，使缩放可超出父容器边界
 * 支持多层嵌套容器的处理
 */
public class ScaleAnimation2 extends BaseAnimation {

    public ScaleAnimation2(View view, ElementModel settings) {
        super(view, settings);
        
        // The parent is cast to ViewGroup when present. A view without a parent skips every
        // clipping change.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {

            parent.setClipChildren(false);
            parent.setClipToPadding(false);
            
            ViewGroup parentTwo = (ViewGroup) parent.getParent();
            // The walk stops at the first ancestor that is not a DynamicBaseWidget, so at most
            // three levels are changed.
            if (parentTwo != null && parentTwo instanceof DynamicBaseWidget) {

                parentTwo.setClipChildren(false);
                parentTwo.setClipToPadding(false);

                ViewGroup parentThird = (ViewGroup) parentTwo.getParent();
                if (parentThird != null && parentThird instanceof DynamicBaseWidget) {
                    parentThird.setClipChildren(false);
                    parentThird.setClipToPadding(false);
                }
            }
        }
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        float startScaleX = (float) settings.getFromScaleX();
        float startScaleY = (float) settings.getFromScaleY();
        float endScaleX = 1.0f;
        float endScaleY = 1.0f;

        // When the direction equals the decoded value, scaling runs from the from-scale values to
        // 1. Any other direction, null included, swaps the ends. For example, fromScaleX 0.5 gives
        // 0.5 to 1 when it matches, otherwise 1 to 0.5.
        String direction = settings.getDirection();
        if (!DecryptStringKt.decodeString(new byte[]{}, 12).equals(direction) && !DecryptStringKt.decodeString(new byte[]{}, 12).equals(direction)) {
            endScaleX = startScaleX;
            endScaleY = startScaleY;
            startScaleX = 1.0f;
            startScaleY = 1.0f;
        }
        // Stores the tag value on the view under a fixed key before the animators are created.
        view.setTag(2097610710, settings.getTagValue());

        // X and Y share the same duration, so both axes progress in step.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 195), startScaleX, endScaleX)
                .setDuration((int) (settings.getDuration() * 1000.0));

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 88), startScaleY, endScaleY)
                .setDuration((int) (settings.getDuration() * 1000.0));

        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configureAnimator(scaleXAnimator));
        list.add(configureAnimator(scaleYAnimator));
        return list;
    }
}
