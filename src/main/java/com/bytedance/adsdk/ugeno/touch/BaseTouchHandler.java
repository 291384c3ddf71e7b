/*
 * Base class for touch and timer handlers that are built from a parsed action spec. The nested
 * Factory parses the two JSON objects into an ActionSpec and picks a handler: a GroupTouchHandler
 * for one decoded tag, otherwise a builder from ActionRegistry keyed by type or view id. It then
 * sets the container and data and calls bind, which copies params, view id, tag, label and type
 * from the spec's info into public fields. Subclasses read those fields in handleTouch and report
 * through listener, which the caller must set separately.
 */
package com.bytedance.adsdk.ugeno.touch;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.action.ActionBuilder;
import com.bytedance.adsdk.ugeno.action.ActionRegistry;
import com.bytedance.adsdk.ugeno.action.ActionSpec;
import com.bytedance.adsdk.ugeno.action.TouchCallback;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseTouchHandler {

    public Context context;
    public Map<String, String> params;
    public String viewId;
    public String tag;
    public String type;
    public String label;

    public TouchCallback listener;
    public BaseWidget container;
    public ActionSpec data;
    public ActionSpec.Info dataInfo;

    public BaseTouchHandler(Context c) {
        this.context = c;
    }

    public String getLabel() { return label; }

    public String getViewId() { return viewId; }

    public void setContainer(BaseWidget container) { this.container = container; }

    /**
     * Needs setData first; when the info is null it returns before copying, so params and the
     * other copied fields keep their earlier values.
     */
    public void bind() {
        this.dataInfo = this.data.getInfo();
        if (this.data == null) { return; }
        this.dataInfo = this.data.getInfo();
        if (this.dataInfo == null) { return; }
        this.params = this.dataInfo.getParams();
        this.viewId = this.dataInfo.getViewId();
        this.tag = this.dataInfo.getTag();
        this.label = this.dataInfo.getLabel();
        this.type = this.dataInfo.getType();
    }

    public void setData(ActionSpec data) { this.data = data; }
    public void setListener(TouchCallback listener) { this.listener = listener; }

    /**
     * Subclasses take what they need from the payload; the touch handlers in this package cast the
     * first element to MotionEvent.
     */
    public abstract boolean handleTouch(Object... data);

    public static class Factory {

        /**
         * Returns null when the widget or t is null, when parsing yields no spec or no info, or
         * when no builder is registered for the chosen key.
         */
        public static BaseTouchHandler create(Context c, BaseWidget w, JSONObject t, JSONObject e) {
            if (w == null || t == null) {
                return null;
            }
            ActionSpec data = ActionSpec.parse(t, e);
            if (data == null) {
                return null;
            }
            ActionSpec.Info info = data.getInfo();
            if (info == null) {
                return null;
            }

            String tag = info.getTag();
            if (TextUtils.equals(tag, NativeStringDecoder.decode(new byte[]{}, 92))) {
                BaseTouchHandler handler = new GroupTouchHandler(c);
                handler.setContainer(w);
                handler.setData(data);
                handler.bind();
                return handler;
            }

            ActionBuilder builder = null;
            // A non-empty tag other than a second decoded value selects the builder by type; an
            // empty tag or that value selects it by view id.
            if (!TextUtils.isEmpty(tag) && !TextUtils.equals(tag, NativeStringDecoder.decode(new byte[]{}, 112))) {
                String type = info.getType();
                builder = ActionRegistry.lookup(type);
            } else {
                String viewId = info.getViewId();
                builder = ActionRegistry.lookup(viewId);
            }
            if (builder == null) {
                return null;
            }

            BaseTouchHandler handler = builder.build(c);
            handler.setContainer(w);
            handler.setData(data);
            handler.bind();
            return handler;
        }
    }
}
