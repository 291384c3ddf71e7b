/*
 * Builds one ad-report event as a JSON object and hands it on for reporting. Builder collects ids,
 * page url, duration and extra fields, and dispatch checks a config switch, creates a ReportInfo,
 * passes its info object to a callback or writer, then to AdEventReporter. The constructor only
 * copies fields and takes a sequence number from a static counter shared by every instance. The
 * info object is filled lazily on the first getInfo call, which merges base fields, device and SDK
 * state, the caller's extras, listener changes and an appended statistics block. buildExtraInfo
 * and isValid both read that built object.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.event.log.queue.model.LogEvent;
import com.bytedance.sdk.component.event.log.stats.EventReporter;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.deviceinfo3.DeviceInfoCollector;
import com.bytedance.sdk.openadsdk.core.live.LiveAdManager;
import com.bytedance.sdk.openadsdk.core.ext.DeviceExtension;
import com.bytedance.sdk.openadsdk.core.stats.AdConfigSwitch;
import com.bytedance.sdk.openadsdk.core.track.AdEventReporter;
import com.bytedance.sdk.openadsdk.report2.handler.InfoListener;
import com.bytedance.sdk.openadsdk.report2.JsonCallback;
import com.bytedance.sdk.openadsdk.report2.TimestampedWriter;

import app.util.codec.DecryptStringKt;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfo implements LogEvent {
    /**
     * Caller-supplied fields copied into info last, so they override base fields that have the
     * same key.
     */
    private JSONObject extras;
    private String extra;
    private String duration;
    private InfoListener callback;
    /**
     * Set only after getInfo finishes without throwing; until then every getInfo call refills
     * info.
     */
    private AtomicBoolean built;
    private long createTime;
    private String appId;
    private String adSlot;
    private String pageUrl;
    private String adId;
    /**
     * Per-instance number from the static counter: 1 for the first report created in the process,
     * 2 for the next, and so on.
     */
    private long sequence;
    public final String requestId;
    public final JSONObject info;

    public ReportInfo(Builder builder) {
        extras = new JSONObject();
        built = new AtomicBoolean(false);
        // An empty or null request id is replaced by a random UUID, so requestId is never empty.
        requestId = TextUtils.isEmpty(builder.getRequestId(builder)) ? UUID.randomUUID().toString() : builder.getRequestId(builder);
        callback = builder.getListener(builder);
        appId = builder.getAppId(builder);
        adSlot = builder.getSlotId(builder);
        adId = builder.getAdId(builder);
        // An empty or null page url falls back to a decoded default string.
        if (TextUtils.isEmpty(builder.getPageUrl(builder))) {
            pageUrl = DecryptStringKt.decryptString(new byte[]{}, 136);
        } else {
            pageUrl = builder.getPageUrl(builder);
        }
        duration = builder.getDuration(builder);
        extra = builder.getExtra(builder);
        // setInfo also stores the chosen object back into the builder, so a missing info becomes
        // one new empty object shared by this report and the builder; a later dispatch from the
        // same builder reuses it.
        extras = builder.setInfo(builder, builder.getInfo(builder) != null ? builder.getInfo(builder) : new JSONObject());
        createTime = System.currentTimeMillis();
        info = new JSONObject();
        // A failure here is only logged and leaves sequence at 0, which makes appendReport skip
        // its block.
        try {
            updateSequence();
        } catch (Exception e) {
            Logger2.printException(e);
        }
    }

    private void fillInfo() throws JSONException {
        info.putOpt(NativeStringDecoder.decode(new byte[]{}, 15), appId);
        info.putOpt(DecryptStringKt.decryptString(new byte[]{}, 83), adId);
        info.putOpt(NativeStringDecoder.decode(new byte[]{}, 104), pageUrl);
        // A numeric duration such as "1500" is stored as the long 1500; text that does not parse
        // puts 0 under a separate decoded key instead.
        if (!TextUtils.isEmpty(duration)) {
            try {
                info.putOpt(DecryptStringKt.decryptString(new byte[]{}, 131), Long.parseLong(duration));
            } catch (NumberFormatException e) {
                info.putOpt(DecryptStringKt.decryptString(new byte[]{}, 253), 0L);
            }
        }
        if (!TextUtils.isEmpty(extra)) {
            info.putOpt(DecryptStringKt.decryptString(new byte[]{}, 23), extra);
        }
        if (!TextUtils.isEmpty(adSlot)) {
            info.putOpt(DecryptStringKt.decryptString(new byte[]{}, 31), adSlot);
        }

        // The marker entry is written for every ad id except one decoded value, a null ad id
        // included.
        if (!TextUtils.equals(adId, NativeStringDecoder.decode(new byte[]{}, 11))) {
            info.putOpt(DecryptStringKt.decryptString(new byte[]{}, 221), NativeStringDecoder.decode(new byte[]{}, 124));
        }
        info.putOpt(DecryptStringKt.decryptString(new byte[]{}, 201), DeviceUtils.getDeviceState(SdkContext.getContext()));
        info.putOpt(DecryptStringKt.decryptString(new byte[]{}, 122), AdSdkManager.getInstance().getStatus());

        // Extras are copied last, so a key present in both overrides the base value; putOpt skips
        // null keys and null values.
        Iterator<String> iterator = extras.keys();
        while (iterator.hasNext()) {
            String name = iterator.next();
            Object value = extras.opt(name);
            info.putOpt(name, value);
        }
    }

    /**
     * Shared by all instances; incrementAndGet is atomic, so no two reports created in the same
     * process get the same sequence.
     */
    private static final AtomicLong counter = new AtomicLong(0);

    /**
     * The counter is incremented before it is read, so the first value handed out is 1, not 0.
     */
    private void updateSequence() {
        sequence = counter.incrementAndGet();
    }

    /**
     * Fills info once, in this order: base fields, then the listener may change them, then
     * appendReport adds its block to the result, and only then is built set. Any throwable is
     * logged and the partly filled info is returned.
     */
    public JSONObject getInfo() {
        if (built.get()) {
            return info;
        }
        try {
            fillInfo();
            if (callback != null) {
                callback.onInfo(info);
            }
            appendReport(info);
            built.set(true);
        } catch (Throwable th) {
            Logger2.log(DecryptStringKt.decryptString(new byte[]{}, 23), th);
        }
        return info;
    }

    /**
     * Without an ad id this falls back to the value stored in info under a decoded key; before
     * getInfo has run, optString returns an empty string.
     */
    public String getAdId() {
        if (TextUtils.isEmpty(adId)) {
            return info != null ? info.optString(NativeStringDecoder.decode(new byte[]{}, 114)) : "";
        }
        return adId;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public long getSequence() {
        return sequence;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    /**
     * A decoded tag in info decides validity when present; otherwise the ad id is looked up, and
     * an empty ad id is invalid. Call after getInfo, since before that info has no tag.
     */
    public boolean isValid() {
        if (info == null) {
            return false;
        }
        String tag = info.optString(NativeStringDecoder.decode(new byte[]{}, 232));
        if (TextUtils.isEmpty(tag)) {
            if (TextUtils.isEmpty(adId)) {
                return false;
            }
            return ReportTypes.keys.contains(adId);
        }
        return ReportTypes.keys.contains(tag);
    }

    @Override
    public JSONObject buildExtraInfo(String creativeId) {
        JSONObject reportInfo = this.getInfo();
        try {
            String extra = reportInfo.optString(DecryptStringKt.decryptString(new byte[]{}, 199));
            JSONObject extraVals;
            if (TextUtils.isEmpty(extra)) {
                extraVals = new JSONObject();
                if (SdkContext.getSettings().isIdReportEnabled() && !TextUtils.isEmpty(creativeId)) {
                    extraVals.put(DecryptStringKt.decryptString(new byte[]{}, 225), creativeId);
                }
            } else {
                extraVals = new JSONObject(extra);
                if (SdkContext.getSettings().isIdReportEnabled() && TextUtils.isEmpty(extraVals.optString(DecryptStringKt.decryptString(new byte[]{}, 93))) && !TextUtils.isEmpty(creativeId)) {
                    extraVals.put(DecryptStringKt.decryptString(new byte[]{}, 93), creativeId);
                }
            }

            String liveInfo = LiveAdManager.getInstance().getLiveInfo();
            if (liveInfo != null) {
                // replaceAll treats the decoded pattern as a regular expression and removes every
                // match from the live info.
                extraVals.putOpt(NativeStringDecoder.decode(new byte[]{}, 209), liveInfo.replaceAll(DecryptStringKt.decryptString(new byte[]{}, 121), ""));
            }
            if (AdSdkManager.getInstance().isActive()) {
                extraVals.putOpt(DecryptStringKt.decryptString(new byte[]{}, 70), 1);
            }
            reportInfo.put(DecryptStringKt.decryptString(new byte[]{}, 161), extraVals.toString());
        } catch (Exception e) {
            Logger2.printException(e);
        }
        return reportInfo;
    }

    private void appendReport(JSONObject reportInfo) {
        try {
            // sequence is 0 only when updateSequence failed in the constructor, so the block is
            // normally added.
            if (sequence != 0) {
                String adLog = reportInfo.optString(NativeStringDecoder.decode(new byte[]{}, 32));
                // A block already present under this key, from extras or the listener, is parsed
                // and extended: counters already nonzero are kept, while the time, ready flag and
                // the other values are overwritten.
                if (!TextUtils.isEmpty(adLog)) {
                    JSONObject normalObject = new JSONObject(adLog);
                    if (normalObject.optInt(NativeStringDecoder.decode(new byte[]{}, 160)) == 0) {
                        normalObject.put(NativeStringDecoder.decode(new byte[]{}, 20), sequence);
                    }
                    // As with the sequence above, a nonzero hit count already in the block is
                    // kept.
                    if (normalObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 222)) == 0) {
                        normalObject.put(NativeStringDecoder.decode(new byte[]{}, 5), EventReporter.countHit(adId));
                    }
                    normalObject.put(DecryptStringKt.decryptString(new byte[]{}, 45), System.currentTimeMillis());
                    normalObject.put(DecryptStringKt.decryptString(new byte[]{}, 122), AdSdkManager.getInstance().isReady() ? 1 : 0);
                    normalObject.put(NativeStringDecoder.decode(new byte[]{}, 199), DeviceExtension.getExtensionInfo());
                    normalObject.put(NativeStringDecoder.decode(new byte[]{}, 159), AdEventReporter.enc2Str);
                    if (!TextUtils.isEmpty(AdUtils.parsedPath)) {
                        normalObject.put(NativeStringDecoder.decode(new byte[]{}, 88), AdUtils.parsedPath);
                    }

                    if (!TextUtils.isEmpty(AdUtils.parsedValue)) {
                        normalObject.put(NativeStringDecoder.decode(new byte[]{}, 79), AdUtils.parsedValue);
                    }
                    DeviceInfoCollector.getInstance().fillDeviceInfo(normalObject);

                    // The extended block is stored back as a JSON string, not as a nested object.
                    reportInfo.put(DecryptStringKt.decryptString(new byte[]{}, 129), normalObject.toString());
                } else {
                    // With no existing block, a fresh one is built with the same kinds of values,
                    // all set unconditionally except the two parsed values.
                    JSONObject speedreport = new JSONObject();
                    speedreport.put(NativeStringDecoder.decode(new byte[]{}, 222), sequence);
                    speedreport.put(NativeStringDecoder.decode(new byte[]{}, 50), EventReporter.countHit(adId));
                    speedreport.put(NativeStringDecoder.decode(new byte[]{}, 67), AdEventReporter.enc2Str);
                    speedreport.put(DecryptStringKt.decryptString(new byte[]{}, 109), AdSdkManager.getInstance().isReady() ? 1 : 0);
                    speedreport.put(NativeStringDecoder.decode(new byte[]{}, 179), DeviceExtension.getExtensionInfo());
                    speedreport.put(NativeStringDecoder.decode(new byte[]{}, 188), System.currentTimeMillis());
                    if (!TextUtils.isEmpty(AdUtils.parsedPath)) {
                        speedreport.put(NativeStringDecoder.decode(new byte[]{}, 147), AdUtils.parsedPath);
                    }
                    if (!TextUtils.isEmpty(AdUtils.parsedValue)) {
                        speedreport.put(NativeStringDecoder.decode(new byte[]{}, 123), AdUtils.parsedValue);
                    }
                    DeviceInfoCollector.getInstance().fillDeviceInfo(speedreport);
                    reportInfo.put(NativeStringDecoder.decode(new byte[]{}, 247), speedreport.toString());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Collects report fields with chained setters; the static getters let the ReportInfo
     * constructor read its private fields.
     */
    public final static class Builder {
        private String requestId;
        private String appId;
        private String slotId;
        private String adId;
        private String extra;
        private String duration;
        private JSONObject info;
        private JsonCallback callback;
        private InfoListener listener;
        private String pageUrl;

        public static String getAdId(Builder builder) {
            return builder.adId;
        }

        public static String getPageUrl(Builder builder) {
            return builder.pageUrl;
        }

        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getSlotId(Builder builder) {
            return builder.slotId;
        }

        public static InfoListener getListener(Builder builder) {
            return builder.listener;
        }

        public static String getDuration(Builder builder) {
            return builder.duration;
        }

        public static JSONObject getInfo(Builder builder) {
            return builder.info;
        }

        public static String getRequestId(Builder builder) {
            return builder.requestId;
        }

        public static String getExtra(Builder builder) {
            return builder.extra;
        }

        /**
         * Stores info in the builder and returns it, so the constructor can assign and record a
         * default in one step.
         */
        public static JSONObject setInfo(Builder builder, JSONObject info) {
            builder.info = info;
            return info;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }

        public Builder setDuration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * A null argument is ignored, keeping any earlier info.
         */
        public Builder setExtraInfo(JSONObject ext) {
            if (ext == null) {
                return this;
            }
            this.info = ext;
            return this;
        }

        /**
         * Does nothing when AdConfigSwitch rejects the ad id at rate 1.0. The listener given here
         * replaces any earlier one and runs later, inside the first getInfo call.
         */
        public void dispatch(InfoListener listener) {
            if (!AdConfigSwitch.isConfigEnabled(adId, 1.0)) {
                return;
            }
            this.listener = listener;
            // The info object passed on below is the same one getInfo fills later; right after
            // construction it has no entries.
            ReportInfo reportInfo = new ReportInfo(this);
            try {
                if (callback != null) {
                    callback.onResult(reportInfo.info);
                } else {
                    new TimestampedWriter().writeTo(reportInfo.info);
                }
            } catch (Throwable th2) {
                // Errors from the callback or writer are only logged, so reportAdEvent below still
                // runs.
                Logger2.log(NativeStringDecoder.decode(new byte[]{}, 31), th2);
            }
            // 上报
            AdEventReporter.reportAdEvent(reportInfo, adId);
        }
    }
}
