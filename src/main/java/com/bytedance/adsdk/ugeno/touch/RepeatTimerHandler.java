/*
 * Repeating timer started by handleTouch. It reads a count and an interval from params and posts
 * message 1001 after the interval. Each message notifies the listener and posts itself again while
 * the count allows.
 */
package com.bytedance.adsdk.ugeno.touch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.adsdk.ugeno.util.ParseUtils;
import com.bytedance.adsdk.ugeno.util.SafeHandler;

import app.util.codec.DecryptStringKt;

/**
 * 倒计时
 */
public class RepeatTimerHandler extends BaseTouchHandler implements SafeHandler.MessageCallback {

    private Handler handler;
    private int total = 0;
    private int remaining = 0;
    private int interval = 0;

    public RepeatTimerHandler(Context context) {
        super(context);
        handler = new SafeHandler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleTouch(Object... data) {
        if (params != null) {
            total = ParseUtils.parseInt(params.get(DecryptStringKt.decrypt(new byte[]{}, 247)), 0);
            // A count of zero or below stores -1; because each tick only decrements it, remaining
            // stays negative and the timer repeats until its messages are removed.
            if (total <= 0) {
                remaining = -1;
            } else {
                remaining = total;
            }

            interval = ParseUtils.parseInt(params.get(DecryptStringKt.decrypt(new byte[]{}, 171)), 0);
        }
        handler.sendEmptyMessageDelayed(1001, interval);
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            listener.onTouch(container, viewId, data.getData());
            remaining = remaining - 1;
            // Example: total 3 with interval 1000 notifies at 1 s, 2 s and 3 s, and after the
            // third tick remaining is 0, so nothing is reposted. An interval of 0 stops after the
            // first tick, whatever the count.
            if (remaining < 0 && interval != 0) {
                handler.sendEmptyMessageDelayed(1001, interval);
                return;
            }

            if (remaining > 0 && interval != 0) {
                handler.sendEmptyMessageDelayed(1001, interval);
                return;
            }
            handler.removeMessages(1001);
        }
    }
}
