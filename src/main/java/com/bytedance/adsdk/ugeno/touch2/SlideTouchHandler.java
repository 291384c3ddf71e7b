/*
 * Sorts a touch sequence into a tap, a slide that qualifies, or neither. loadConfig reads a
 * distance threshold in dp, a direction, a cap on how many times the action may fire, and a delay
 * after which it is disabled. handleTouch stores the down point and compares it with the release
 * point on up or cancel. Taps go to the listener with clickData, and slides go with data through
 * performAction, which enforces the cap and the enabled flag. With a recorder, rejected gestures
 * are replayed to the root view, and the events it replays are skipped when they come back.
 */
package com.bytedance.adsdk.ugeno.touch2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.model.ActionListener;
import com.bytedance.adsdk.ugeno.model.AnimationItem;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 滑动手势分发类，可选基于TouchEventRecorder回放事件
 */
public class SlideTouchHandler {
    private Context context;
    private AnimationItem data;
    private AnimationItem clickData;
    private boolean tapEnabled;
    private boolean useRecorder;
    private String direction;
    /**
     * Float.MIN_VALUE marks that no down is stored, so a cancel arriving without a down is
     * ignored.
     */
    private float downX = Float.MIN_VALUE, downY = Float.MIN_VALUE;
    /**
     * Zero skips the direction check, so any release that is not a tap fires the slide action.
     */
    private int threshold = 0;
    /**
     * MAX_VALUE means unlimited, and performAction decrements only other values.
     */
    private int remainingCount = Integer.MAX_VALUE;
    private int delayMillis = Integer.MAX_VALUE;
    /**
     * Cleared by the timer from scheduleDisable; once false, slides are replayed instead of
     * firing.
     */
    private AtomicBoolean enabled = new AtomicBoolean(true);
    private TouchEventRecorder recorder;

    public SlideTouchHandler(Context context, AnimationItem data, AnimationItem clickData, boolean tapEnabled, boolean useRecorder) {
        this.context = context;
        this.data = data;
        this.clickData = clickData;
        this.tapEnabled = tapEnabled;
        this.useRecorder = useRecorder;
        loadConfig();
    }

    /**
     * clickData stays null with this constructor, so a tap passes a null item to the listener.
     */
    public SlideTouchHandler(Context context, AnimationItem data, boolean tapEnabled, boolean useRecorder) {
        this.context = context;
        this.data = data;
        this.tapEnabled = tapEnabled;
        this.useRecorder = useRecorder;
        loadConfig();
    }

    private void loadConfig() {
        // The recorder is created before the data check, so replay still works when there is no
        // config.
        if (useRecorder) this.recorder = new TouchEventRecorder();
        if (data == null) return;
        this.threshold = data.getJson().optInt(NativeStringDecoder.decode(new byte[]{}, 98));
        this.direction = data.getJson().optString(NativeStringDecoder.decode(new byte[]{}, 21));
        this.remainingCount = data.getJson().optInt(DecryptStringKt.decryptString(new byte[]{}, 142), Integer.MAX_VALUE);
        this.delayMillis = data.getJson().optInt(DecryptStringKt.decryptString(new byte[]{}, 24), Integer.MAX_VALUE);
        enabled.get();
    }

    public void resetDownPosition() {
        downX = Float.MIN_VALUE;
        downY = Float.MIN_VALUE;
    }

    public void scheduleDisable() {
        // With no delay configured, nothing is scheduled and the action stays enabled for good;
        // callers must call this for the timer to start.
        if (delayMillis == Integer.MAX_VALUE) return;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                enabled.set(false);
            }
        }, delayMillis);
    }

    public boolean handleTouch(ActionListener listener, BaseWidget node, MotionEvent event, boolean armed) {
        if (recorder != null) {
            // Events the recorder replayed come back through here, and returning false lets them
            // pass instead of being judged again.
            if (recorder.isDispatched(event)) return false;
            recorder.record(node, event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getAction() == MotionEvent.ACTION_CANCEL
                        && (downX == Float.MIN_VALUE || downY == Float.MIN_VALUE)) return false;
                float upX = event.getX();
                float upY = event.getY();

                // tap
                if (tapEnabled && Math.abs(upX - downX) <= 10f && Math.abs(upY - downY) <= 10f) {
                    if (listener != null) {
                        resetDownPosition();
                        listener.onAction(clickData, node, node);
                        return true;
                    }
                }

                // no need to detect direction
                if (threshold == 0) {
                    if (listener != null) {
                        resetDownPosition();
                        performAction(listener, data, node);
                        return true;
                    }
                }

                // detect direction
                int deltaX = DisplayUtils.pxToDp(context, upX - downX);
                int deltaY = DisplayUtils.pxToDp(context, upY - downY);
                int collectDis;

                // Each named direction uses a signed delta, so a drag the opposite way gives a
                // negative distance and fails any positive threshold.
                if (TextUtils.equals(direction, DecryptStringKt.decryptString(new byte[]{}, 138))) {
                    collectDis = (int) deltaY;
                } else if (TextUtils.equals(direction, DecryptStringKt.decryptString(new byte[]{}, 233))) {
                    collectDis = (int) -deltaY;
                } else if (TextUtils.equals(direction, DecryptStringKt.decryptString(new byte[]{}, 190))) {
                    collectDis = (int) deltaX;
                } else if (TextUtils.equals(direction, NativeStringDecoder.decode(new byte[]{}, 189))) {
                    collectDis = (int) -deltaX;
                } else {
                    collectDis = (int) Math.abs(Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2)));
                }

                // A slide that is too short is handed back through replay, and false tells the
                // caller the event was not consumed.
                if (collectDis < threshold) {
                    resetDownPosition();
                    flushRecorded(node);
                    return false;
                }

                if (listener != null) {
                    resetDownPosition();
                    performAction(listener, data, node);
                    return true;
                }

                // Without a listener, the down point is still reset and the event is reported as
                // consumed.
                resetDownPosition();
                break;
        }
        return true;
    }

    private void flushRecorded(BaseWidget node) {
        if (recorder != null) recorder.replay(node);
    }

    private void performAction(ActionListener listener, AnimationItem data, BaseWidget node) {
        // When the cap is used up or the timer has disabled the action, the gesture is replayed
        // instead of firing.
        if (remainingCount <= 0) {
            flushRecorded(node);
            return;
        }
        if (!enabled.get()) {
            flushRecorded(node);
            return;
        }

        listener.onAction(data, node, node);
        // With a count of 2 the action fires twice; after that every slide is replayed.
        if (remainingCount != Integer.MAX_VALUE) remainingCount--;
    }
}
