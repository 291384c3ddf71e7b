/*
 * Keeps copies of the current gesture's touch events, shifted into window coordinates, and later
 * dispatches them to a widget's root view. Each replayed event leaves a key made from its down
 * time and pointer id, so SlideTouchHandler can skip it when it comes back. record is called for
 * each event, and replay after a rejected gesture; replay recycles the copies and clears the list.
 */
package com.bytedance.adsdk.ugeno.touch2;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 接收多点触摸事件，存储再重新dispatch
 */
public class TouchEventRecorder {
    private List<MotionEvent> events = new ArrayList<>();
    /**
     * Holds keys of replayed events, each built from the down time and the id of the acting
     * pointer.
     */
    private Set<String> dispatchedKeys = Collections.synchronizedSet(new HashSet<String>());
    public String debugTag = NativeStringDecoder.decode(new byte[]{}, 212);

    public void record(BaseWidget node, MotionEvent event) {
        if (node == null || event == null || events == null) return;

        debugTag = NativeStringDecoder.decode(new byte[]{}, 171) + node.getContentDescription();
        View view = node.getView();

        int[] location = new int[2];
        // Example: a view at window position (0, 200) turns a touch at (50, 30) into (50, 230),
        // which is where the root view expects it.
        view.getLocationInWindow(location);
        int offsetX = location[0];
        int offsetY = location[1];

        // A new down starts a fresh gesture and drops the previous gesture's copies.
        if (event.getAction() == MotionEvent.ACTION_DOWN) events.clear();

        // A copy is stored because the system may recycle the original event once dispatch ends.
        MotionEvent copy = MotionEvent.obtain(event);
        copy.offsetLocation(offsetX, offsetY);
        events.add(copy);
    }

    public boolean isDispatched(MotionEvent event) {
        if (event == null || dispatchedKeys == null) return false;
        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);
        String key = event.getDownTime() + NativeStringDecoder.decode(new byte[]{}, 72) + pointerId;
        // This is true only when replay recorded a key for the same down time and pointer.
        return dispatchedKeys.contains(key);
    }

    public void replay(final BaseWidget node) {
        if (events.isEmpty() || dispatchedKeys == null || node == null || node.getView() == null || node.getView().getRootView() == null)
            return;
        final View rootView = node.getView().getRootView();
        events.size();

        // After 300 ms, all stored copies are dispatched in order of arrival.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (MotionEvent evt : events) {
                    if (evt == null) continue;
                    int pointerId = evt.getPointerId(evt.getActionIndex());
                    String key = evt.getDownTime() + NativeStringDecoder.decode(new byte[]{}, 16) + pointerId;

                    // The key is added before dispatch, so the event is already recognised as
                    // replayed when it reaches the touch handler again.
                    dispatchedKeys.add(key);
                    rootView.dispatchTouchEvent(evt);
                    // Each copy is recycled after dispatch and the list is cleared, so the same
                    // events are never replayed twice.
                    evt.recycle();
                }
                events.clear();
            }
        }, 300);
    }
}
