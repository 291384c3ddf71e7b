/*
 * Turns a touch gesture on an ad view into a single click callback. Down and up coordinates are
 * kept in fields, so each release is measured from the press stored before it. In one mode every
 * release clicks when a callback is set. In the other mode only a release more than 10 dp from the
 * press clicks.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdExpressContext;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractCallback;
import com.bytedance.sdk.component.adexpress.qv.DisplayUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class SwipeTouchListener implements View.OnTouchListener {

    /**
     * May be null; each use checks it first, so with no callback the listener only consumes
     * touches.
     */
    private final InteractCallback callback;
    private final int slopThreshold;
    /**
     * Written on ACTION_DOWN and read on ACTION_UP; before any down event they keep their default
     * of 0.
     */
    private float downX;
    private float downY;

    private float upX;

    private float upY;
    /**
     * False makes every release a click; true requires the distance check in the else branch.
     */
    private final boolean directClick;

    public SwipeTouchListener(InteractCallback callback, boolean startClick) {
        this.slopThreshold = 10;
        this.callback = callback;
        this.directClick = startClick;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                DecryptStringKt.decodeString(new byte[]{}, 92);
                StringBuilder stringBuilder = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 249));
                stringBuilder.append(downY);
                stringBuilder.toString();
                break;
            case MotionEvent.ACTION_UP:
                this.upX = event.getX();
                this.upY = event.getY();

                DecryptStringKt.decodeString(new byte[]{}, 222);
                StringBuilder stringBuilder2 = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 35));
                stringBuilder2.append(upY);
                stringBuilder2.toString();

                if (!directClick && callback != null) {
                    callback.onClick();
                    break;
                } else {
                    // Straight-line pixel distance between press and release, e.g. down (0,0) and
                    // up (30,40) give 50 px before conversion to dp.
                    float deltaX = this.upX - this.downX;
                    float deltaY = this.upY - this.downY;

                    float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                    DecryptStringKt.decodeString(new byte[]{}, 143);
                    float absDistance = Math.abs(distance);
                    Context context = AdExpressContext.getContext();

                    // Turns pixels into dp, so the 10 below is measured in dp rather than raw
                    // pixels.
                    float dpValue = DisplayUtils.pxToDp(context, absDistance);

                    NativeStringDecoder.decodeString(new byte[]{},
                            67);
                    NativeStringDecoder.decodeString(new byte[]{}, 49);
                    DecryptStringKt.decodeString(new byte[]{}, 105);

                    // The comparison is strict, so exactly 10 dp gives no click, and a shorter
                    // swipe falls through to default without any callback.
                    if (dpValue > 10f) {
                        // 滑动距离超过阈值时回调点击事件
                        if (callback != null) {
                            callback.onClick();
                        }
                        break;
                    }
                }
            default:
        }
        // True is returned for every action, so this listener takes the whole gesture and keeps
        // receiving its later events.
        return true;
    }

}
