/*
 * Calls a listener action on a fixed interval on the main thread. start reads an interval and a
 * repeat flag from the item's JSON and posts message 1001. Each delivery calls the listener and,
 * when repeat is set, posts the next message. Without repeat it acts as a single delayed action.
 */
package com.bytedance.adsdk.ugeno.touch2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.model.ActionListener;
import com.bytedance.adsdk.ugeno.model.AnimationItem;
import com.bytedance.adsdk.ugeno.template.TemplateResolver;
import com.bytedance.adsdk.ugeno.util.SafeHandler;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class RepeatingActionHandler implements SafeHandler.MessageCallback {
    private Context context;
    private AnimationItem data;
    private BaseWidget node;
    private ActionListener listener;
    private int intervalMillis;
    private boolean repeat;
    private Handler handler = new SafeHandler(Looper.getMainLooper(), this);

    public RepeatingActionHandler(Context context, AnimationItem data, BaseWidget node) {
        this.context = context;
        this.data = data;
        this.node = node;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (data == null) return;
        JSONObject json = data.getJson();
        // When the key is missing, a default string is used before template resolution against the
        // node's data JSON.
        String milliSecs = TemplateResolver.resolveTemplate(json.optString(NativeStringDecoder.decode(new byte[]{}, 238), DecryptStringKt.decryptString(new byte[]{}, 104)), node.getDataJson());
        try {
            intervalMillis = Integer.parseInt(milliSecs);
            // The flag is stored only after the interval parsed; optBoolean gives false when the
            // key is absent or not a boolean.
            repeat = json.optBoolean(NativeStringDecoder.decode(new byte[]{}, 60));
        } catch (NumberFormatException e) {
            Logger2.logException(e);
            // A bad interval returns before anything is posted, so the handler stays idle.
            return;
        }

        handler.sendEmptyMessageDelayed(1001, intervalMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            if (listener != null) {
                listener.onAction(data, node, node);
            }

            // Each delivery re-posts the message, so an interval of 1000 with repeat gives calls
            // at about 1 s, 2 s, 3 s and onward.
            if (repeat)
                handler.sendEmptyMessageDelayed(1001, intervalMillis);
            else
                handler.removeMessages(1001);
        }
    }
}
