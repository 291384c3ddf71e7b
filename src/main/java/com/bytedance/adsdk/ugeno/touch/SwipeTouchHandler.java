/*
 * Swipe detector that measures the movement between a down and the following up or cancel,
 * converts it to dp, and notifies the listener through fireAction when that movement reaches the
 * slop from params in the configured direction. A short swipe, an exhausted count or an expired
 * timeout goes to fallback instead, which replays the events that TouchEventRecorder collected for
 * a clickable container. Direction and slop are read from params on each touch. Count and timeout
 * are taken only while they still hold their Integer.MAX_VALUE defaults.
 */
package com.bytedance.adsdk.ugeno.touch;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.touch2.TouchEventRecorder;
import com.bytedance.adsdk.ugeno.util.ParseUtils;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 滑动手势
 */
public class SwipeTouchHandler extends BaseTouchHandler {

    private TouchEventRecorder gestureListener;
    private String direction;
    private int slop = 0;

    private float downX;
    private float downY;

    /**
     * Integer.MAX_VALUE means unlimited, and fireAction does not decrement it in that case.
     */
    private int maxCount = Integer.MAX_VALUE;
    private int timeout = Integer.MAX_VALUE;
    /**
     * Cleared by checkTimeout once the gap since the container's last touch reaches timeout;
     * nothing in this class sets it back to true.
     */
    private AtomicBoolean enabled = new AtomicBoolean(true);

    public SwipeTouchHandler(Context context) {
        super(context);
        this.direction = NativeStringDecoder.decode(new byte[]{}, 211);
    }

    /**
     * Notifies only while count remains and the handler is enabled. Example: maxCount 2 allows two
     * notifications, and the third successful swipe is replayed instead.
     */
    private void fireAction(BaseWidget widget) {
        if (maxCount <= 0) {
            fallback(widget);
            return;
        }

        if (!enabled.get()) {
            fallback(widget);
            return;
        }
        listener.onTouch(widget, viewId, data.getData());

        if (maxCount != Integer.MAX_VALUE) {
            maxCount = maxCount - 1;
        }
    }

    private void fallback(BaseWidget widget) {
        if (gestureListener != null) {
            gestureListener.replay(widget);
        }
    }

    @Override
    public boolean handleTouch(Object... data) {
        if (data == null || data.length <= 0) {
            return false;
        }

        if (this.params != null) {
            direction = TextUtils.isEmpty(params.get(NativeStringDecoder.decode(new byte[]{}, 132)))
                    ? NativeStringDecoder.decode(new byte[]{}, 82)
                    : params.get(NativeStringDecoder.decode(new byte[]{}, 125));
            slop = ParseUtils.parseInt(params.get(NativeStringDecoder.decode(new byte[]{}, 102)), 0);

            // After fireAction lowers maxCount below the default, later params no longer overwrite
            // it.
            if (maxCount == Integer.MAX_VALUE) {
                maxCount = ParseUtils.parseInt(params.get(DecryptStringKt.decrypt(new byte[]{}, 203)), Integer.MAX_VALUE);
            }

            if (timeout == Integer.MAX_VALUE) {
                timeout = ParseUtils.parseInt(params.get(NativeStringDecoder.decode(new byte[]{}, 12)), Integer.MAX_VALUE);
            }

            boolean isEnabled = enabled.get();
        }

        if (container != null) {
            // The recorder is created only when the container is clickable, so only those
            // containers get their events replayed on fallback.
            if (container.isClickable() && gestureListener == null) {
                gestureListener = new TouchEventRecorder();
            }
        }

        MotionEvent event = (MotionEvent) data[0];
        checkTimeout();
        return dispatchTouch(container, event);
    }

    private void checkTimeout() {
        if (timeout == Integer.MAX_VALUE) {
            return;
        }
        if (container == null) {
            return;
        }

        long now = System.currentTimeMillis();
        long lastTouchTime = container.getLastTouchTime();
        // The gap is in milliseconds. Example: timeout 3000 with the last touch 3500 ms ago
        // disables the handler, so every later swipe falls back.
        if ((now - lastTouchTime) >= timeout) {
            enabled.set(false);
        }
    }

    private boolean dispatchTouch(BaseWidget widget, MotionEvent event) {
        // Events that the recorder reports as already dispatched return false before any
        // measuring; all other events are recorded first.
        if (gestureListener != null) {
            if (gestureListener.isDispatched(event)) {
                return false;
            }
            gestureListener.record(widget, event);
        }

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float upX = event.getX();
                float upY = event.getY();


                // A slop of 0 skips the distance check, so any up or cancel counts as a swipe when
                // a listener is set.
                if (slop == 0) {
                    if (listener != null) {
                        fireAction(widget);
                        return true;
                    }
                }

                int distance = 0;

                // Four decoded direction values pick -dy, dy, -dx or dx, so movement the wrong way
                // gives a negative distance. Any other value uses the straight-line length; for
                // example, dx 30 and dy 40 give 50.
                int dx = DisplayUtils.pxToDp(context, (upX - downX));
                int dy = DisplayUtils.pxToDp(context, (upY - downY));

                String direction = this.direction;
                if (direction.equals(NativeStringDecoder.decode(new byte[]{}, 75))) {
                    distance = -dy;
                } else if (direction.equals(NativeStringDecoder.decode(new byte[]{}, 244))) {
                    distance = dy;
                } else if (direction.equals(NativeStringDecoder.decode(new byte[]{}, 96))) {
                    distance = -dx;
                } else if (direction.equals(NativeStringDecoder.decode(new byte[]{}, 207))) {
                    distance = dx;
                } else {
                    distance = (int)(Math.abs(Math.sqrt(Math.pow(dx,2) + Math.pow(dy,2))));
                }

                // Example: with slop 20, a distance of 15 falls back and returns false, while 25
                // resets the down point and fires.
                if (distance < slop) {
                    fallback(widget);
                    return false;
                }

                if (listener != null) {
                    // 重置一下
                    downX = 0;
                    downY = 0;
                    fireAction(widget);
                    return true;
                }
                break;
            default:
                break;
        }
        return true;
    }

}
