/*
 * Handles lifecycle callbacks from ActivityLifecycleObserver for one ad and tag. Each callback
 * dispatches a report on a background task, can track an impression through reportOnce, and writes
 * a boolean into the settings store. The async field chooses between a simple event and a detailed
 * one carrying SDK status, the event name and the elapsed time. In the detailed mode, each
 * dispatch also stores the ad through EventReporter2.report, so the last dispatch to run wins.
 */
package com.bytedance.sdk.openadsdk.core.report;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.ImpressionTracker;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdSlotInfo;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;

public class ReportLifecycleCallback implements ActivityLifecycleObserver.Callback2 {

    /**
     * Set to isVisible by onVisibilityChanged. While it is true, reportOnce does nothing.
     */
    private boolean cancelled;
    public final EventReporter2 reporter;
    public final boolean async;
    public final String tag;
    public final AdInfo4 ad;
    public final long startTime;

    public ReportLifecycleCallback(EventReporter2 reporter, boolean async, String tag, AdInfo4 ad, long startTime) {
        this.reporter = reporter;
        this.async = async;
        this.tag = tag;
        this.ad = ad;
        this.startTime = startTime;
        this.cancelled = false;
    }

    /**
     * Tracks only when the slot exists and is not enabled, the ad is not a union ad, and the limit
     * is 1 or 2. For example, a limit of 3, or any union ad, tracks nothing.
     */
    private void reportOnce(String tracUrlTag) {
        if (ad != null && !cancelled) {
            boolean isUnionAd = ad.isUnionAd();
            AdSlotInfo slotInfo = ad.getSlotInfo();
            if (null == slotInfo) {
                return;
            }
            if (slotInfo.isEnabled()) {
                return;
            }
            int limit = slotInfo.getLimit();
            if (!isUnionAd && (limit == 1 || limit == 2)) {
                ImpressionTracker.track(ad, tracUrlTag);
            }
        }
    }

    @Override
    public void onResume() {
        // Always dispatched as not visible. The elapsed value that follows is in milliseconds: a
        // start of 1000 and a now of 1800 report 800.
        dispatch(false, NativeStringDecoder.decodeString(new byte[]{}, 55));
        if (!async) {
            reportOnce(tag);
        }
        SettingsManager.getStore().putBoolean(NativeStringDecoder.decodeString(new byte[]{}, 188), true);
        EventReporter.reportLongValue(ad, tag, NativeStringDecoder.decodeString(new byte[]{}, 213), System.currentTimeMillis() - startTime);
    }

    @Override
    public void onEvent(String event) {
        dispatch(false, event);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Because cancelled copies isVisible, the tracking below can run only when the view is
        // reported not visible.
        cancelled = isVisible;
        dispatch(isVisible, DecryptStringKt.decodeString(new byte[]{}, 5));
        if (!cancelled && !async) {
            reportOnce(tag);
        }
        SettingsManager.getStore().putBoolean(DecryptStringKt.decodeString(new byte[]{}, 86), false);
    }

    private void dispatch(final boolean isVisible, final String event) {
        // The task reads the final isVisible and event parameters, so each dispatch reports the
        // values of its own call.
        TaskExecutor.execute(new NamedTask(NativeStringDecoder.decodeString(new byte[]{}, 239)) {
            @Override
            public void run() {
                // Async callbacks send only a simple event whose key depends on visibility.
                if (async) {
                    String topViewTagKey = isVisible ? NativeStringDecoder.decodeString(new byte[]{}, 255) : NativeStringDecoder.decodeString(new byte[]{}, 112);
                    EventReporter.reportSimpleEvent(ad, tag, topViewTagKey);
                } else {
                    String topViewTagKey = isVisible ? DecryptStringKt.decodeString(new byte[]{}, 232) : NativeStringDecoder.decodeString(new byte[]{}, 74);
                    // Carries both getStatus results, the event name and the milliseconds elapsed
                    // since startTime.
                    HashMap<String, Object> extra = new HashMap<>();
                    boolean monitorStatus = AdSdkManager.get().getStatus();
                    boolean netConnect = AdSdkManager.get().getStatus(true);
                    extra.put(NativeStringDecoder.decodeString(new byte[]{}, 3), netConnect);
                    extra.put(DecryptStringKt.decodeString(new byte[]{}, 30), monitorStatus);
                    extra.put(NativeStringDecoder.decodeString(new byte[]{}, 172), event);
                    extra.put(DecryptStringKt.decodeString(new byte[]{}, 24), System.currentTimeMillis() - startTime);
                    EventReporter.reportAdWithDeviceInfo(ad, tag, topViewTagKey, extra);
                    if (null != ad) {
                        EventReporter2.report(ad, tag);
                    }
                }
            }
        }, 5);
    }
}
