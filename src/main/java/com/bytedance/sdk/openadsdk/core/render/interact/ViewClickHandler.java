package com.bytedance.sdk.openadsdk.core.render.interact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.dynamic.config.DynamicRenderConfig;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractListener;
import com.bytedance.sdk.component.adexpress.s.ExpressRenderCallback;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.settings.ClickExtraInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.track.click.flag.ClickState;
import com.bytedance.sdk.openadsdk.core.device.ViewExposureManager;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.click.ClickListener;
import com.bytedance.sdk.openadsdk.core.click.AdTouchListener;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Turns clicks on rendered ad views into click reports for an express render callback, attaching
 * touch data, the measured view's visible location and size, and tag values read from the clicked
 * view. startInteract sets a flag so the next onClick is swallowed and registers the container
 * with ViewExposureManager. onInteractFinished then, if the container is flagged, performs the
 * click itself on the last clicked view with click source 1, clears the flag and notifies the
 * interact listener. Touch data comes from the inherited touchRecorder, fed by the bound touch and
 * content views.
 */
public class ViewClickHandler extends AdTouchListener implements DynamicRenderConfig, ClickListener {
    private WeakReference<ViewGroup> containerRef;
    private boolean interactionEnabled;
    private ExpressRenderCallback listener;
    private InteractListener interactCallback;
    private View view;
    /**
     * Volatile so a flag set by startInteract on one thread is seen by the thread that delivers
     * the next click.
     */
    private volatile boolean skipNextClick = false;
    /**
     * Stays Integer.MIN_VALUE until applyConfig finds its key; checkAndClick overwrites it with 1,
     * and nothing here resets it.
     */
    private int clickSource = Integer.MIN_VALUE;
    private AdInfo4 adInfo;


    public ViewClickHandler(AdInfo4 adInfo, WeakReference<ViewGroup> mContainer) {
        super(null);
        this.adInfo = adInfo;
        this.containerRef = mContainer;
    }

    @Override
    public void bindTouchView(View view) {
        touchRecorder.setTouchView(view);
    }

    @Override
    public void bindContentView(View view) {
        touchRecorder.setContentView(view);
    }

    @Override
    public void setExpressCallback(ExpressRenderCallback listener) {
        this.listener = listener;
    }


    @Override
    public void applyConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        // A missing key yields the same sentinel rather than 0.
        clickSource = config.optInt(DecryptStringKt.decodeString(new byte[]{}, 53), Integer.MIN_VALUE);
    }


    // When the view is clicked, decide whether to consume this click based on the flag
    @Override
    public void onClick(View container, com.bytedance.sdk.openadsdk.core.settings.ClickInfo clickInfo) {
        // Stored even when the click is swallowed, so checkAndClick can later perform the click on
        // this same view.
        this.view = container;
        if (skipNextClick) {
            skipNextClick = false;
            return;
        }
        performClick(container);
    }

    private void performClick(View container) {
        try {
            // The view's default tag must be an Integer zone id; a null tag throws
            // NullPointerException and any other type ClassCastException, both logged by the
            // generic catch, so no click is sent.
            int clickZoneId = (int) container.getTag();
            sendClick(container, clickZoneId);
        } catch (ArrayIndexOutOfBoundsException ex) {
            Logger2.logThrowable(ex);
            ex.getMessage();
        } catch (Exception e) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[]{}, 237), e.getMessage());
        }
    }


    private JSONObject buildExtras(View container) {
        JSONObject extras = new JSONObject();
        return extras;
    }

    @Override
    public void onInteractFinished() {
        checkAndClick();
        // Cleared after checkAndClick, which calls performClick directly and so ignores the flag;
        // clearing it keeps a later user click from being swallowed when no onClick came in
        // between.
        skipNextClick = false;
        InteractListener interactCallback = this.interactCallback;
        if (interactCallback != null) {
            interactCallback.onFinish();
        }
    }

    private void sendClick(View container, int clickZoneId) {
        if (listener != null) {
            // The shared ClickState flag is raised only when the last startInteract passed consume
            // as true and an ad is present.
            if (interactionEnabled && adInfo != null) {
                ClickState.interactionClicked = true;
            }
            // Both arrays stay {0, 0} when there is no measure view or a helper returns null.
            int[] location = new int[2];
            int[] viewSize = new int[2];
            View realView = touchRecorder.getMeasureView();
            if (realView != null) {
                // get visible location
                int[] rl = DisplayUtils.getVisibleScreenLocation(realView);
                if (rl != null) {
                    location = rl;
                }
                int[] vs = DisplayUtils.getViewSize(realView);
                if (vs != null) {
                    viewSize = vs;
                }
            }
            JSONObject eventExtra = new JSONObject();
            try {
                if (container instanceof TextView) {
                    TextView textView = (TextView) container;
                    CharSequence text = textView.getText();
                    if (text != null && text.toString().contains(NativeStringDecoder.decodeString(new byte[]{}, 100))) {
                        eventExtra.put(NativeStringDecoder.decodeString(new byte[]{}, 226), true);
                    }
                }
                eventExtra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 74), clickSource);
            } catch (Throwable ignored) {

            }
            // String.valueOf turns a missing tag into the text "null" rather than a null
            // reference.
            final String real_log_extra = String.valueOf(container.getTag(2097610715));
            final String real_tag = String.valueOf(container.getTag(2097610714));
            final String real_label = String.valueOf(container.getTag(2097610713));

            final ClickExtraInfo clickExtraInfo = new ClickExtraInfo.Builder()
                    .setDownX(touchRecorder.getDownX())
                    .setDownY(touchRecorder.getDownY())
                    .setUpX(touchRecorder.getUpX())
                    .setUpY(touchRecorder.getUpY())
                    .setDownTime(touchRecorder.getDownTime())
                    .setUpTime(touchRecorder.getUpTime())
                    .setViewX(location[0])
                    .setViewY(location[1])
                    .setViewWidth(viewSize[0])
                    .setViewHeight(viewSize[1])
                    .setExtraJson(buildExtras(container))
                    .setClickAreaId(String.valueOf(clickZoneId))
                    .setTag(real_tag)
                    .setLogExtra(real_log_extra)
                    .setLabel(real_label)
                    .setTouchTrack(touchRecorder.getTouchTrack())
                    .setExtraJson(eventExtra)

                    .setInputSource(touchRecorder.getInputSource())
                    .build();

            // Reports the zone id taken from the view's tag together with the assembled touch,
            // geometry and tag data.
            listener.onViewClicked(container, clickZoneId, clickExtraInfo);
        }
    }

    private void checkAndClick() {
        // Only acts while the container is still alive and flagged; if onClick never ran, view is
        // null and performClick's getTag throws, which is caught and logged.
        if (containerRef != null && containerRef.get() != null && ViewExposureManager.isViewFlagged(containerRef.get())) {
            clickSource = 1;
            performClick(view);
        }
    }

    @Override
    public void startInteract(boolean consume, InteractListener interactCallback) {
        // Skip the next click and remember whether the interaction consumes it
        skipNextClick = true;

        // Kept for sendClick, which uses it to decide whether to raise the shared interaction
        // flag.
        interactionEnabled = consume;
        this.interactCallback = interactCallback;

        if (containerRef != null && containerRef.get() != null) {
            // Needs a live container; if it has been collected nothing is registered, yet the next
            // click is still skipped because the flag was already set.
            ViewExposureManager.register(containerRef, this);
        }
    }

}
