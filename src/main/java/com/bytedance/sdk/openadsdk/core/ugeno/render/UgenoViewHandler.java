/*
 * Loads an ad template, renders it into a given container, and relays user interaction from it.
 * loadTemplate looks the template up in TemplateCache by id and type and downloads it through
 * TemplateDownloader on a miss. Both paths end in renderTemplate, which binds a ViewRenderer to
 * the ad's JSON and the caller's params. It then renders, fills data, adds the view to the
 * container and reports to the LoadCallback on the main handler. Touches are written into a
 * ClickInfo. Renderer actions become either a click callback to the AdSlotConfig or navigation to
 * the ad.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.action.ActionSpec;
import com.bytedance.adsdk.ugeno.model.ActionListener;
import com.bytedance.adsdk.ugeno.model.AnimationItem;
import com.bytedance.adsdk.ugeno.model.BindingInfo;
import com.bytedance.adsdk.ugeno.model.ClickHandler;
import com.bytedance.adsdk.ugeno.model.ViewRenderer;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.openadsdk.core.AdSessionState;
import com.bytedance.sdk.openadsdk.core.device.AdNavigator;
import com.bytedance.sdk.openadsdk.core.device.DeviceReporter;
import com.bytedance.sdk.openadsdk.core.material.TemplateDownloader;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.ClickInfo;
import com.bytedance.sdk.openadsdk.core.slot.AdSlotConfig;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateCache;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.x.TemplateInfo2;
import com.bytedance.sdk.openadsdk.core.ugeno.webview.PageWebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UgenoViewHandler implements ClickHandler, ActionListener {
    private ClickInfo touchTracker;
    private Context context;
    private ViewGroup container;
    private TemplateInfo2 templateInfo;
    private AdInfo4 adInfo;
    /**
     * Receives click events from handleAction. It is only used if set through setCallback before
     * the event arrives.
     */
    private AdSlotConfig callback;
    /**
     * Holds the ad JSON from the most recent renderTemplate call and is null before that.
     * attachSettings and setDownloadListener therefore only see the ad JSON once rendering has
     * started.
     */
    private JSONObject settings;
    /**
     * Root widget of the rendered template. It is written on the main thread inside the runnable
     * that renderTemplate posts.
     */
    private BaseWidget viewNode;
    private LoadCallback loadCallback;

    /**
     * Passed to the renderer under a single binding key. It stays null unless setParams runs
     * before renderTemplate.
     */
    private Map<String, Object> params;

    public UgenoViewHandler(Context context, ViewGroup container, TemplateInfo2 templateInfo, AdInfo4 adInfo) {
        this.context = context;
        this.container = container;
        this.templateInfo = templateInfo;
        this.adInfo = adInfo;
    }

    public void attachSettings() {
        PageWebView.attachSettings(settings);
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setDownloadListener(DownloadListener listener) {
        PageWebView.setDownloadListener(settings, listener);
    }

    /**
     * Fails with code -1 when no template info was given.
     */
    public void loadTemplate() {
        final TemplateInfo2 info = templateInfo;
        
        if (info == null) {
            if (loadCallback != null) {
                loadCallback.onLoadFailed(-1);
            }
            return;
        }

        String templateId = info.getTemplateId();
        String templateType = info.getTemplateType();
        
        // A non-null entry skips the download and renders straight away.
        JSONObject cached = TemplateCache.getInstance().getTemplate(templateId, templateType);
        if (cached == null) {
             // renderTemplate posts its view work to the main handler, so it can be called
             // directly from this callback.
             com.bytedance.sdk.openadsdk.core.material.TemplateDownloader.download(info, new TemplateDownloader.Callback() {
                
                @Override
                public void onSuccess(JSONObject data) {
                    // 下载成功
                    renderTemplate(data);
                }
                
                @Override
                public void onFailure() {
                    // 下载失败
                    if (loadCallback != null) {
                        // A download failure uses the same -1 as missing template info, so the
                        // listener cannot tell the two cases apart.
                        loadCallback.onLoadFailed(-1);
                    }
                }
            });
        } else {
            renderTemplate(cached);
        }
    }

    /**
     * adInfo must be non-null, since its JSON is read first. The same JSON is both stored in
     * settings and bound into the rendered view.
     */
    public void renderTemplate(final JSONObject data) {
        final ViewRenderer renderer = new ViewRenderer(context);
        
        final JSONObject json = adInfo.toJson();
        this.settings = json;
        BindingInfo bindingInfo = new BindingInfo();
        bindingInfo.setContext(context);
        Map<String, Object> bindingParams = new HashMap<>();
        // The caller's params map is nested under one key rather than merged into the binding
        // params.
        bindingParams.put(NativeStringDecoder.decodeString(new byte[]{}, 146), params);
        bindingInfo.setParams(bindingParams);

        renderer.setTemplateData(NativeStringDecoder.decodeString(new byte[]{}, 6), bindingInfo);
        renderer.setDataListener(this);
        
        // Rendering and addView are posted even when the caller is already on the main thread, so
        // the view always appears on a later loop turn.
        AdSessionState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                viewNode = renderer.renderFromJson(data);
                if (viewNode == null) {
                    if (loadCallback != null) loadCallback.onLoadFailed(-1);
                    return;
                }
                // The widget tree is built from the template first, and the ad JSON is bound
                // afterwards.
                renderer.refreshData(json);
                // The view is sized from the widget's fixed width and height, not from the
                // container.
                container.addView(viewNode.getView(), new FrameLayout.LayoutParams(viewNode.getFixedWidth(), viewNode.getFixedHeight()));
                if (loadCallback != null) {
                    loadCallback.onLoadSuccess(viewNode.getView());
                }
            }
        });
    }

    /**
     * Only items with a repeat count of exactly 1 trigger handling. Other counts are ignored.
     */
    @Override
    public void onAction(AnimationItem animationItem, ActionListener.Type type, ActionListener.Callback spec) {
        if (animationItem == null) {
            return;
        }
        if (animationItem.getRepeatCount() == 1) {
            handleAction(animationItem, animationItem.getJson());
        }
    }

    /**
     * optString returns an empty string for a missing key, so an action without an event name ends
     * here.
     */
    private void handleAction(AnimationItem source, JSONObject actions) {
        if (actions == null) {
            return;
        }
        String event = actions.optString(NativeStringDecoder.decodeString(new byte[]{}, 79));
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // The event name selects between the click callback and opening the ad
        if (event.equals(NativeStringDecoder.decodeString(new byte[]{}, 152))) {
            if (callback != null) {
                // Passes the clicked widget's view along with the touch data recorded in onTouch.
                callback.onClick(source.getData().getView(), touchTracker);
            }
        } else if (event.equals(NativeStringDecoder.decodeString(new byte[]{}, 39))) {
            AdNavigator.navigate(context, adInfo);
        }
    }
    
    public void setCallback(AdSlotConfig callback) {
        this.callback = callback;
    }

    /**
     * Function calls from the template are ignored.
     */
    @Override
    public void onFunction(BaseWidget bw, String funcName, ActionSpec.Event functionCallback) {

    }

    /**
     * Device id, tool type and source are copied on every event. A masked down (0) also records
     * start and down positions, a timestamp and the touched flag, and reports the event. An up (1)
     * records the last position and up time, and a move (2) records only the last position.
     */
    @Override
    public void onTouch(BaseWidget bw, MotionEvent motionEvent) {
        touchTracker.setDeviceId(motionEvent.getDeviceId());
        touchTracker.setToolType(motionEvent.getToolType(0));
        touchTracker.setSource(motionEvent.getSource());
        switch (motionEvent.getActionMasked()) {
            case 0:
                // Start coordinates are truncated to int, while the down coordinates keep the
                // float value.
                touchTracker.setStartX((int) motionEvent.getRawX());
                touchTracker.setStartY((int) motionEvent.getRawY());
                touchTracker.setDownX(motionEvent.getRawX());
                touchTracker.setDownY(motionEvent.getRawY());
                // Uses wall-clock time rather than the event's own timestamp.
                touchTracker.setDownTime(System.currentTimeMillis());
                touchTracker.setToolType(motionEvent.getToolType(0));
                touchTracker.setDeviceId(motionEvent.getDeviceId());
                touchTracker.setSource(motionEvent.getSource());
                touchTracker.setTouched(true);
                DeviceReporter.reportTouch(motionEvent);
                break;
            case 1:
                float rawX = motionEvent.getRawX();
                float rawY = motionEvent.getRawY();
                touchTracker.setLastX(rawX);
                touchTracker.setLastY(rawY);
                touchTracker.setUpTime(System.currentTimeMillis());
                break;
            case 2:
                touchTracker.setLastX(motionEvent.getRawX());
                touchTracker.setLastY(motionEvent.getRawY());
                break;
        }
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * Static accessors give other code access to the private fields. setViewNode returns the
     * widget it stored.
     */
    public static ViewGroup getContainer(UgenoViewHandler ugenoViewHandler) {
        return ugenoViewHandler.container;
    }

    public static BaseWidget getViewNode(UgenoViewHandler ugenoViewHandler) {
        return ugenoViewHandler.viewNode;
    }

    public static BaseWidget setViewNode(UgenoViewHandler ugenoViewHandler, BaseWidget baseWidget) {
        ugenoViewHandler.viewNode = baseWidget;
        return baseWidget;
    }

    public static LoadCallback getLoadCallback(UgenoViewHandler ugenoViewHandler) {
        return ugenoViewHandler.loadCallback;
    }
}
