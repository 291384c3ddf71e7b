/*
 * Press-and-release detector. A down event schedules message 1102 after a delay taken from params
 * (default 500), and when the message fires, handleMessage sets pressed. The listener is notified
 * only on the up that follows, and only if pressed is set by then. Up and cancel always clear
 * pressed and remove the pending message.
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
import com.lorrinor.nativecodec.NativeStringDecoder;

/**
 * 长按
 */
public class PressHoldTouchHandler extends BaseTouchHandler implements SafeHandler.MessageCallback {

    private Handler handler;
    private int delay = 500;
    /**
     * Set by the delayed message and cleared by up or cancel; it marks that the finger stayed down
     * for at least delay.
     */
    private boolean pressed;

    public PressHoldTouchHandler(Context context) {
        super(context);
        handler = new SafeHandler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleTouch(Object... data) {
        if (data == null || data.length <= 0) {
            return false;
        }
        MotionEvent event = (MotionEvent) data[0];
        delay = ParseUtils.parseInt(params.get(NativeStringDecoder.decode(new byte[]{}, 198)), 500);
        return dispatchTouch(container, event);
    }

    private boolean dispatchTouch(BaseWidget widget, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handler.sendEmptyMessageDelayed(1102, delay);
                break;
            case MotionEvent.ACTION_UP:
                // Example: with delay 500, a down at t=0 and an up at t=700 notify the listener
                // and return true; an up at t=300 finds pressed false, drops the pending message
                // and returns false.
                if (pressed && listener != null) {
                    listener.onTouch(container, viewId, data.getData());
                    pressed = false;
                    if (handler != null) {
                        handler.removeMessages(1102);
                    }
                    return true;
                }

                if (handler != null) {
                    handler.removeMessages(1102);
                }
                pressed = false;
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (handler != null) {
                    handler.removeMessages(1102);
                }
                pressed = false;
                break;
            default:
                break;
        }
        // Down, cancel and other actions return true; only an up without a completed hold returns
        // false.
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1102) {
            pressed = true;

            if (handler != null) {
                handler.removeMessages(1102);
            }
        }
    }
}
