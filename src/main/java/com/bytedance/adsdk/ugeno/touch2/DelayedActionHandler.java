/*
 * Runs one action once, after a delay, on the main thread. start reads a delay from the item's
 * JSON, resolves it against the widget's data and posts message 1001. handleMessage then either
 * starts an animation on a widget found by name from the root, or passes the item to the listener.
 * The listener is read only when the message arrives, so it can be set any time before the delay
 * ends.
 */
package com.bytedance.adsdk.ugeno.touch2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.model.ActionListener;
import com.bytedance.adsdk.ugeno.model.AnimationItem;
import com.bytedance.adsdk.ugeno.model.DynamicNode;
import com.bytedance.adsdk.ugeno.model.ViewAnimator;
import com.bytedance.adsdk.ugeno.template.TemplateResolver;
import com.bytedance.adsdk.ugeno.util.SafeHandler;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class DelayedActionHandler implements SafeHandler.MessageCallback {
    private Context context;
    private AnimationItem data;
    private BaseWidget node;
    private ActionListener listener;
    private int delayMillis;
    /**
     * SafeHandler sends delivered messages to handleMessage on this instance, and the main looper
     * keeps the view and animation work on the UI thread.
     */
    private Handler handler = new SafeHandler(Looper.getMainLooper(), this);

    public DelayedActionHandler(Context context, AnimationItem data, BaseWidget node) {
        this.context = context;
        this.data = data;
        this.node = node;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (data == null) return;
        // The raw JSON value may be a template, so it is resolved against the node's data JSON
        // first; a value that resolves to "500" gives a 500 ms delay.
        String milliSecs = TemplateResolver.resolveTemplate(data.getJson().optString(NativeStringDecoder.decode(new byte[]{}, 140)), node.getDataJson());
        try {
            delayMillis = Integer.parseInt(milliSecs);
        } catch (NumberFormatException e) {
            Logger2.logException(e);
            return;
        }

        handler.sendEmptyMessageDelayed(1001, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            JSONObject json = data.getJson();
            // A field in the item's JSON chooses the path: only an exact match with the expected
            // value takes the animation branch, and anything else goes to the listener.
            if (TextUtils.equals(json.optString(NativeStringDecoder.decode(new byte[]{}, 139)), DecryptStringKt.decryptString(new byte[]{}, 43))) {
                String animName = json.optString(DecryptStringKt.decryptString(new byte[]{}, 67));

                // 重新获取目标组件
                BaseWidget widget = node.getRoot(node).findWidget(animName);

                JSONObject animData = json.optJSONObject(DecryptStringKt.decryptString(new byte[]{}, 203));
                // The animation description is parsed bound to the found widget, and the animator
                // drives that widget's view.
                DynamicNode animNode = DynamicNode.parseObject(animData, widget);

                ViewAnimator viewAnimator = new ViewAnimator(widget.getView(), animNode);
                viewAnimator.startAnimations();
            } else {
                if (listener != null) {
                    listener.onAction(data, node, node);
                }
            }
            // If start ran more than once, this drops the copies still queued, so the action fires
            // a single time.
            handler.removeMessages(1001);
        }
    }
}
