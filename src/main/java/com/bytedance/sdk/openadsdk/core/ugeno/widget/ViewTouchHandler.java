/*
 * Handles touches on a rendered template that runs on top of BaseTemplateHandler's context,
 * renderer and ad data. prepareTemplateData registers this object as click handler and writes two
 * entries into the node JSON, one of them a width derived from the screen width. onViewCreated
 * keeps one child widget found by id. The first down hides that widget and cancels its animation,
 * and the following up builds a VideoAdConfig and reports a single click. After that the clicked
 * flag blocks all further touch handling, and destroy also hides the widget.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.model.ClickHandler;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.device.VideoConfig;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.report.AdTimingReporter;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.VideoAdConfig;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class ViewTouchHandler extends BaseTemplateHandler implements ClickHandler {

    private BaseWidget<View> viewNode;

    private long downTime;
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private boolean clicked;

    public ViewTouchHandler(
            Activity activity,
            ViewGroup container,
            AdTimingReporter statusListener,
            AdInfo4 adInfo,
            String videoPath,
            int templateType,
            ProcessState tiktokLiveEntranceCache
    ) {
        super(activity, container, statusListener, adInfo, videoPath, templateType, tiktokLiveEntranceCache);
    }

    /**
     * Screen width times the context's width percent. For example, 1080 at 33 gives 356.4, which
     * the cast truncates to 356.
     */
    private int computeWidth() {
        return (int) (VideoConfig.getScreenWidth(context) * context.getWidthPercent() / 100.0);
    }

    /**
     * Returns without effect before a widget has been found. The widget is hidden even when it has
     * no view to cancel an animation on.
     */
    private void cancelAnimation() {
        if (viewNode == null) {
            return;
        }
        viewNode.setVisibility(View.GONE);

        View view = viewNode.getView();
        if (view == null) {
            return;
        }

        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }

    @Override
    public void destroy() {
        // The superclass cleanup runs first, then the kept widget is hidden and its animation
        // cancelled.
        super.destroy();
        cancelAnimation();
    }

    @Override
    public void prepareTemplateData(JSONObject node) {
        renderer.setClickHandler(this);

        // Any exception from put is logged and swallowed. If the second put fails, the first entry
        // has already been written.
        try {
            node.put(NativeStringDecoder.decodeString(new byte[]{ }, 87), NativeStringDecoder.decodeString(new byte[]{ }, 92));
            node.put(DecryptStringKt.decodeString(new byte[]{ }, 148), computeWidth());
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void onViewCreated(BaseWidget<View> viewNode) {
        // cancelAnimation checks for null, so a lookup that finds nothing is tolerated later.
        this.viewNode = viewNode.findChildById(NativeStringDecoder.decodeString(new byte[]{ }, 44));
    }

    /**
     * The down and up raw coordinates fill the builder's scale and rotation slots. The down time
     * and this event's time become the start and end, and tool type, device id and three display
     * density values are added. Quality is 1 when settings report portrait and 2 otherwise.
     */
    private void reportClick(MotionEvent event) {
        if (!clicked) {
            VideoAdConfig config = new VideoAdConfig.Builder()
                    .setScaleX(downX)
                    .setScaleY(downY)
                    .setRotationX(upX)
                    .setRotationY(upY)
                    .setStartTime(downTime)
                    .setEndTime(event.getEventTime())
                    .setFrameCount(event.getToolType(0))
                    .setWidth(event.getDeviceId())
                    .setExtraTag(extraTag)
                    .setQuality(AdSdkManager.getSettings().isPortrait() ? 1 : 2)
                    .setDensityDpi(DisplayUtils.getCachedDensityDpi(SdkContext.getContext()))
                    .setSpeed(DisplayUtils.getCachedDensity(SdkContext.getContext()))
                    .setVolume(DisplayUtils.getCachedScaledDensity(SdkContext.getContext()))
                    .build();
            EventReporter.reportClick(NativeStringDecoder.decodeString(new byte[]{ }, 161), context, config, adInfo, true, null, -1, false);
        }
        // Set whether or not a report was sent, so at most one click is ever reported per
        // instance.
        clicked = true;
    }

    @Override
    public void onTouch(BaseWidget baseWidget, MotionEvent event) {
        // Once a click has been reported, every later event is ignored.
        if (event == null || clicked) {
            return;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Uses the gesture's own down time, which reportClick pairs with the up event's
                // time.
                downTime = event.getDownTime();
                downX = event.getRawX();
                downY = event.getRawY();

                // The first touch hides the tracked widget and stops its animation.
                cancelAnimation();
                break;

            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                upY = event.getRawY();

                // If no down was seen, the down fields are still 0 when the click is reported.
                reportClick(event);
                break;

            default:
                break;
        }
    }
}
