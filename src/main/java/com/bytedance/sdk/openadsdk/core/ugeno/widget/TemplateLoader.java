/*
 * Renders a template JSON into a widget tree on the main thread and forwards that tree's events.
 * load calls loadView directly on the main looper and posts it otherwise. loadView renders the
 * tree and reports failure or success to both the AdTimingReporter and the DataCallback. It
 * registers this object as click and data listener and then binds the model. Actions with a repeat
 * count of 1 go to the ResultListener, and touches go to the touch delegate.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.widget;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.action.ActionSpec;
import com.bytedance.adsdk.ugeno.model.ActionListener;
import com.bytedance.adsdk.ugeno.model.AnimationItem;
import com.bytedance.adsdk.ugeno.model.ClickHandler;
import com.bytedance.adsdk.ugeno.model.ViewRenderer;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.openadsdk.core.AdSessionState;
import com.bytedance.sdk.openadsdk.core.report.AdTimingReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.view.DataCallback;

import org.json.JSONObject;

public class TemplateLoader implements ClickHandler, ActionListener {

    private Context context;
    private BaseWidget<View> viewNode;
    private ClickHandler touchDelegate;
    private int templateType;
    private ResultListener loadListener;
    private String templateId;
    /**
     * Must be non-null whenever rendering succeeds, because reportClose is called on it without a
     * null check.
     */
    private AdTimingReporter statusListener;

    public TemplateLoader(
            Context context,
            AdTimingReporter statusListener,
            String templateId,
            int templateType
    ) {
        this.context = context;
        this.statusListener = statusListener;
        this.templateId = templateId;
        this.templateType = templateType;
    }

    public void setTouchDelegate(ClickHandler touchCallback) {
        this.touchDelegate = touchCallback;
    }

    public void setLoadListener(ResultListener loadListener) {
        this.loadListener = loadListener;
    }

    private void loadView(JSONObject template, JSONObject model, DataCallback dataLoadListener) {
        ViewRenderer renderer = new ViewRenderer(context);
        viewNode = renderer.renderFromJson(template);
        // A failed render reports -1 to the reporter and -1 with an empty message to the callback.
        // The model is then never bound.
        if (viewNode == null) {
            if (statusListener != null) {
                statusListener.reportError(-1, NativeStringDecoder.decodeString(new byte[]{ }, 110));
            }
            if (dataLoadListener != null) {
                dataLoadListener.onRenderFailed(-1, "");
            }
            return;
        }
        // Registering this object routes the rendered widgets' touches and actions into onTouch
        // and onAction below.
        renderer.setClickHandler(this);
        renderer.setDataListener(this);
        renderer.refreshData(model);
        // Success is reported with a value of 0 before the render callback fires.
        statusListener.reportClose(0L);
        if (dataLoadListener != null) {
            dataLoadListener.onRenderSuccess(viewNode);
        }
    }

    public void load(JSONObject template, JSONObject model, DataCallback dataLoadListener) {
        // Already on the UI thread, so rendering happens synchronously instead of on a later loop
        // turn.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadView(template, model, dataLoadListener);
            return;
        }
        AdSessionState.getMainHandler().post(() -> loadView(template, model, dataLoadListener));
    }

    @Override
    public void onAction(AnimationItem animationItem, ActionListener.Type type, ActionListener.Callback spec) {
        if (animationItem == null) {
            return;
        }
        // Only a repeat count of exactly 1 is forwarded, and nothing happens without a listener.
        if (animationItem.getRepeatCount() == 1) {
            if (loadListener != null) {
                loadListener.onResult(animationItem);
            }
        }
    }

    /**
     * Template function calls are ignored here.
     */
    @Override
    public void onFunction(BaseWidget bw, String funcName, ActionSpec.Event functionCallback) {

    }

    @Override
    public void onTouch(BaseWidget bw, MotionEvent event) {
        // Touches are dropped when no delegate was set.
        if (touchDelegate != null) {
            touchDelegate.onTouch(bw, event);
        }
    }

    /**
     * Receives the action item whenever onAction accepts one.
     */
    public interface ResultListener {
        void onResult(AnimationItem item);
    }
}
