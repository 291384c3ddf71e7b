/*
 * Long-press detector. A down event schedules message 1101 on a main-looper handler after a delay
 * taken from params (default 500), and an up or cancel removes it. If the message fires before the
 * finger lifts, handleMessage notifies the listener once and clears any copy that is still
 * pending.
 */
package com.bytedance.adsdk.ugeno.touch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.util.ParseUtils;
import com.bytedance.adsdk.ugeno.util.SafeHandler;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

import app.util.codec.DecryptStringKt;

/**
 * 长按
 */
public class LongPressTouchHandler extends BaseTouchHandler implements SafeHandler.MessageCallback {

    private Handler handler;
    private int delay = 500;

    public LongPressTouchHandler(Context context) {
        super(context);
        handler = new SafeHandler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleTouch(Object... data) {
        if (data == null || data.length <= 0) {
            return false;
        }
        MotionEvent event = (MotionEvent) data[0];
        // The delay is read again on each event, so a change in params takes effect from the next
        // down.
        delay = ParseUtils.parseInt(params.get(DecryptStringKt.decrypt(new byte[]{}, 121)), 500);
        return dispatchTouch(container, event);
    }

    private boolean dispatchTouch(BaseWidget widget, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Example: with delay 500, a down at t=0 and an up at t=400 remove the message and
                // nothing fires; an up at t=600 arrives after the listener was already notified.
                handler.sendEmptyMessageDelayed(1101, delay);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeMessages(1101);
                break;
            default:
                break;
        }
        // Returns false for every action, unlike the press-hold handler, which returns true for
        // most actions.
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1101) {
            if (listener != null) {
                listener.onTouch(container, viewId, data.getData());
            }

            if (handler != null) {
                handler.removeMessages(1101);
            }
        }
    }

}
