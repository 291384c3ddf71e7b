/*
 * Receives the render result for a RenderTask. On success it stores the view in the task's
 * InteractView and hides it. It then notes whether the view's first child is GONE and hands
 * everything to the InteractView's vf(...) before asking it to show the content. On failure it
 * calls s_3.vf with the group and reports false with the code, the message and vf().
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.s.g;

import java.util.HashMap;

/**
 * 渲染回调
 */
public class RenderCallback implements com.bytedance.sdk.component.adexpress.s.uv {

    private final RenderTask task;

    public RenderCallback(RenderTask task) {
        this.task = task;
    }

    @Override
    public void vf(View view, g result) {
        // A null view is ignored: nothing is stored and no failure is reported.
        if (view == null) {
            return;
        }
        InteractView.setContentView(task.interactView, view);
        // 默认隐藏
        InteractView.getContentView(task.interactView).setVisibility(View.GONE);
        boolean isNeedVisibility = false;
        if (InteractView.getContentView(task.interactView) instanceof ViewGroup) {
            if (((ViewGroup) InteractView.getContentView(task.interactView)).getChildCount() > 0) {
                View child = ((ViewGroup) InteractView.getContentView(task.interactView)).getChildAt(0);
                if (child != null && child.getVisibility() == View.GONE) {
                    // True only when the content is a ViewGroup with children whose first child is
                    // GONE.
                    isNeedVisibility = true;
                }
            }
        }

        // getExpressView is dereferenced here, so the express view must be set before rendering
        // succeeds.
        task.interactView.vf(task.group, task.anchor, InteractView.getContentView(task.interactView), task.flag, isNeedVisibility, InteractView.getExpressView(task.interactView).qv(), InteractView.getTrackHelper(task.interactView));
        InteractView.showContentFor(task.interactView);
    }

    @Override
    public void vf(int code, String errorMsg) {
        task.interactView.s_3.vf(task.group);

        HashMap<String, Object> extra = new HashMap<>();
        extra.put(NativeStringDecoder.decodeString(new byte[]{}, 53), code);
        extra.put(NativeStringDecoder.decodeString(new byte[]{}, 128), errorMsg);
        extra.put(NativeStringDecoder.decodeString(new byte[]{}, 165), task.interactView.vf());
        task.interactView.m.vf(false, extra);
    }

}
