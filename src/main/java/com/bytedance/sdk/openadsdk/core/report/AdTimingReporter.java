/*
 * Sends timing and lifecycle events for a single ad. reportStart runs once, recording the load
 * start and setting started. After that, reportDuration reports the time elapsed since
 * reportStart, and reportClose reports once with the load duration. Every report except
 * reportDuration goes through sendEventWithDuration, which drops events until setEnabled(true) is
 * called and wraps the payload as a JSON string with an optional duration. All durations are
 * capped at 600,000 ms.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.adcheck.AdCheckUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.ugeno.RewardTypeUtils;
import com.bytedance.sdk.openadsdk.report2.JsonCallback;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告耗时埋点上报工具类
 */
public class AdTimingReporter {
    private final AdInfo4 ad;
    /**
     * volatile lets reportDuration, on any thread, see the flag that reportStart sets.
     */
    private volatile boolean started = false;
    private String logTag = NativeStringDecoder.decodeString(new byte[]{}, 38);
    private long resumeTime = 0;
    private long lastReportTime = 0;
    private long startTime = 0;
    private long loadStartTime = 0;
    private long endTime = 0;
    private long baseTime = 0;

    private AtomicInteger count = new AtomicInteger(0);
    /**
     * Starts false, so events routed through sendEventWithDuration are dropped until
     * setEnabled(true) is called.
     */
    private boolean enabled = false;

    /**
     * Set by reportClose, so the close event is sent once and reportDuration stops sending after
     * close.
     */
    private AtomicBoolean reported = new AtomicBoolean(false);

    public AdTimingReporter(AdInfo4 ad) {
        this.ad = ad;
    }

    public void recordStart() {
        // Sets both times to the start, so reportCount measures from this call unless resumeTime
        // changes later.
        startTime = System.currentTimeMillis();
        resumeTime = System.currentTimeMillis();
    }

    public void reportDuration() {
        // Sends only between reportStart and reportClose. It calls EventReporter.sendEvent
        // directly, so the enabled flag is not consulted.
        if (!reported.get() && started) {
            EventReporter.sendEvent(ad, logTag, NativeStringDecoder.decodeString(new byte[]{}, 50), new JsonCallback() {
                @Override
                public void fill(JSONObject jsonObject) throws JSONException {
                    JSONObject extraJson = new JSONObject();
                    extraJson.putOpt(DecryptStringKt.decodeString(new byte[]{}, 222), DecryptStringKt.decodeString(new byte[]{}, 66));
                    if (ad != null && RewardTypeUtils.isValidAd(ad)) {
                        jsonObject.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 208), ad.getAdStyle());
                    }
                    AdCheckUtils.putAdInfo(extraJson, ad);
                    jsonObject.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 219), extraJson);
                    // The elapsed time since reportStart is capped at ten minutes. For example, 12
                    // minutes elapsed is reported as 600000.
                    jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 95), Math.min(System.currentTimeMillis() - baseTime, 600 * 1000L));
                }
            });
        }
    }

    public void reportStart() {
        // Later calls do nothing, so the timing base set here is not moved by repeated starts.
        if (!started) {
            loadStartTime = System.currentTimeMillis();
            baseTime = System.currentTimeMillis();
            started = true;

            JSONObject data = new JSONObject();
            try {
                data.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 173), DecryptStringKt.decodeString(new byte[]{}, 155));
                if (ad != null && RewardTypeUtils.isValidAd(ad)) {
                    data.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 174), ad.getAdStyle());
                }
            } catch (Exception e) {
            }
            sendEvent(NativeStringDecoder.decodeString(new byte[]{}, 41), data);
        }
    }

    /**
     * 设置是否可发送事件
     */
    public AdTimingReporter setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Returns this so the call can be chained after construction.
        return this;
    }

    public void reportOpen() {
        JSONObject data = new JSONObject();
        try {
            data.putOpt(DecryptStringKt.decodeString(new byte[]{}, 235), DecryptStringKt.decodeString(new byte[]{}, 23));
            if (ad != null && RewardTypeUtils.isValidAd(ad)) {
                data.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 178), ad.getAdStyle());
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        sendEvent(DecryptStringKt.decodeString(new byte[]{}, 154), data);
    }

    /**
     * Sends on every call, with no once-only guard. A null message is left out, because putOpt
     * skips null values.
     */
    public void reportError(int code, String message) {
        JSONObject data = new JSONObject();
        try {
            data.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 197), NativeStringDecoder.decodeString(new byte[]{}, 60));
            if (ad != null && RewardTypeUtils.isValidAd(ad)) {
                data.putOpt(DecryptStringKt.decodeString(new byte[]{}, 219), ad.getAdStyle());
            }
            data.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 238), code);
            data.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 214), message);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        sendEvent(NativeStringDecoder.decodeString(new byte[]{}, 196), data);
    }

    public void reportClose(long duration) {
        // The check-and-set on reported makes reportClose send at most once.
        if (reported.get()) {
            return;
        }
        reported.set(true);
        endTime = System.currentTimeMillis();
        // Measured from reportStart. If reportStart was never called, loadStartTime is 0 and the
        // cap below applies.
        long loadingDuration = endTime - loadStartTime;

        JSONObject data = new JSONObject();
        try {
            data.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 129), DecryptStringKt.decodeString(new byte[]{}, 55));
            data.put(NativeStringDecoder.decodeString(new byte[]{}, 202), duration);
            if (ad != null && RewardTypeUtils.isValidAd(ad)) {
                data.putOpt(DecryptStringKt.decodeString(new byte[]{}, 63), ad.getAdStyle());
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        sendEventWithDuration(DecryptStringKt.decodeString(new byte[]{}, 243), data, Math.min(loadingDuration, 600 * 1000L));
    }

    public void reportCount(int count) {
        lastReportTime = System.currentTimeMillis();
        // Uses the later of resumeTime and startTime. If neither was set, the difference is the
        // full current time, which the cap then reduces to 600000.
        long totalDuration = lastReportTime - Math.max(resumeTime, startTime);
        JSONObject data = new JSONObject();
        try {
            data.put(DecryptStringKt.decodeString(new byte[]{}, 245), 2);
            // The field counter and the count argument are sent side by side, under separate keys.
            data.put(DecryptStringKt.decodeString(new byte[]{}, 42), this.count.get());
            data.put(DecryptStringKt.decodeString(new byte[]{}, 172), count);
            data.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 211), DecryptStringKt.decodeString(new byte[]{}, 204));
            if (ad != null && RewardTypeUtils.isValidAd(ad)) {
                data.putOpt(DecryptStringKt.decodeString(new byte[]{}, 209), ad.getAdStyle());
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        sendEventWithDuration(NativeStringDecoder.decodeString(new byte[]{}, 166), data, Math.min(totalDuration, 600 * 1000L));
    }

    private void sendEvent(String event, JSONObject data) {
        // A duration of -1 means no duration key is added.
        sendEventWithDuration(event, data, -1L);
    }

    private void sendEventWithDuration(String event, JSONObject data, long duration) {
        if (!enabled) {
            return;
        }
        if (ad == null || TextUtils.isEmpty(event)) {
            return;
        }
        JSONObject extra = null;
        if (data != null) {
            try {
                extra = new JSONObject();
                extra.put(DecryptStringKt.decodeString(new byte[]{}, 248), data.toString());
                // Only positive durations are written, so zero and the -1 from sendEvent are both
                // omitted.
                if (duration > 0) {
                    extra.put(NativeStringDecoder.decodeString(new byte[]{}, 187), duration);
                }
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }
        // When data is null, extra stays null and the event is still sent.
        EventReporter.reportJsonEvent(ad, logTag, event, extra);
    }
}
