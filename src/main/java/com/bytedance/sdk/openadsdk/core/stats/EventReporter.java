/*
 * Turns SDK, ad and device events into AdEventParams records and hands each one to
 * AdEventReporter.getStrategy().submit, along with a tag string and a boolean flag. Nearly every
 * report method wraps its work in an anonymous AdResult, so the record is assembled only when the
 * strategy calls build(), using the final values captured at call time. Most payloads are gathered
 * in a JSONObject and stored as a string in the slot id field. Two helpers, markIfChanged and
 * shouldReport, read and write the SettingsManager key-value store so that some events are sent
 * only when a stored value changes. The static entry points work without an instance; the others
 * go through the lazily created singleton.
 */
package com.bytedance.sdk.openadsdk.core.stats;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.component.storage.kv.KeyValueStore;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.check.AdCheckUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.EventLogger;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SessionCounter;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.pitaya.JsonHolder;
import com.bytedance.sdk.openadsdk.core.pitaya.PluginQuery;
import com.bytedance.sdk.openadsdk.core.settings.AdEventRecord;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.tt.report.AdEventParams;
import com.bytedance.sdk.openadsdk.core.tt.report.JsonConvertible;
import com.bytedance.sdk.openadsdk.plugin.PluginParams;
import com.bytedance.sdk.openadsdk.plugin.bridge.model.AdCacheRequest;
import com.bytedance.sdk.openadsdk.plugin.bridge.model.AdPolicy;
import com.bytedance.sdk.openadsdk.stats.task.AdResult;

import app.util.codec.StringDecoder;

import protection.strings.cipher.runtime.StringCipher;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    /**
     * Volatile so that a thread reading a non-null value in getInstance sees a fully constructed
     * object, which the double-checked locking relies on.
     */
    private static volatile EventReporter instance;

    private EventReporter() {
    }

    /**
     * Adds a prefix to the event name, parses reportData as JSON and adds device fields, then
     * pulls out an error code and two id strings and submits one record. Any Throwable along the
     * way, including a JSONException from malformed reportData, is swallowed and no event is sent.
     */
    private static void reportWithDeviceInfo(String eventName, String reportData) {
        String baseEventName = eventName;
        try {
            // The prefix is added only when the name is non-empty, does not already start with the
            // prefix and is not one specific reserved name. A name that already carries the prefix
            // is left alone, so passing a result back in does not double the prefix.
            if (!TextUtils.isEmpty(baseEventName)
                    && !baseEventName.startsWith(StringDecoder.decode(new byte[]{}, 84))
                    && !TextUtils.equals(StringDecoder.decode(new byte[]{}, 94), baseEventName)) {
                baseEventName = StringCipher.decode(new byte[]{}, 17) + baseEventName;
            }
            JSONObject reportDataJson = null;
            // When reportData is null or empty, reportDataJson stays null here and is replaced by
            // an empty object further down.
            if (!TextUtils.isEmpty(reportData)) {
                reportDataJson = new JSONObject(reportData);
            }
            if (reportData != null) {
                // Three entries are added to the parsed data: a fixed constant pair, the Android
                // API level, and the list of supported ABIs.
                reportDataJson.put(StringCipher.decode(new byte[]{}, 2), StringCipher.decode(new byte[]{}, 40));
                reportDataJson.put(StringDecoder.decode(new byte[]{}, 88), Build.VERSION.SDK_INT);
                String[] abis = null;
                // Build.SUPPORTED_ABIS exists from API 21 onward. Older devices fall back to the
                // two legacy fields, and either of those may be empty.
                if (Build.VERSION.SDK_INT >= 21) {
                    abis = Build.SUPPORTED_ABIS;
                } else {
                    abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
                }
                // Arrays.toString renders the array as one bracketed, comma-separated string, for
                // example "[arm64-v8a, armeabi-v7a]", not as a JSON array.
                reportDataJson.put(StringDecoder.decode(new byte[]{}, 25), Arrays.toString(abis));
            }
            // Guarantees a non-null object for the optInt/optString reads below, so an event
            // without data is still reported with default values.
            if (reportDataJson == null) {
                reportDataJson = new JSONObject();
            }
            // The presence of one key decides which of two other keys supplies the error code.
            // optInt yields 0 when the chosen key is missing or not numeric.
            int errorCode = reportDataJson.optInt(reportDataJson.has(StringDecoder.decode(new byte[]{}, 192)) ? StringCipher.decode(new byte[]{}, 224) : StringDecoder.decode(new byte[]{}, 254));
            // optString returns an empty string, not null, when the key is absent.
            String deviceId = reportDataJson.optString(StringDecoder.decode(new byte[]{}, 176));
            String requestId = reportDataJson.optString(StringDecoder.decode(new byte[]{}, 155));
            // The payload is serialized here, at call time, so build() sends exactly this
            // snapshot.
            String content = reportDataJson.toString();
            String finalBaseEventName = baseEventName;
            AdEventReporter.getStrategy().submit(new AdResult() {
                @Override
                public JsonConvertible build() throws Exception {
                    // For one particular event name, the record also carries an ad-count flag from
                    // markIfChanged. It is 1 when the stored value was written and 0 when that
                    // value already ended with the given item. Because markIfChanged writes to
                    // storage, it runs once each time build() runs.
                    if (StringCipher.decode(new byte[]{}, 77).equals(finalBaseEventName)) {
                        return AdEventParams.create()
                                .setType(finalBaseEventName)
                                .setSlotId(content)
                                .setErrorCode(errorCode)
                                .setRequestId(deviceId)
                                .setDeviceId(requestId)
                                .setAdCount(markIfChanged(StringDecoder.decode(new byte[]{}, 127)) ? 1 : 0);
                    }
                    return AdEventParams.create()
                            .setType(finalBaseEventName)
                            .setSlotId(content)
                            .setErrorCode(errorCode)
                            .setDeviceId(requestId)
                            .setRequestId(deviceId);
                }
            }, baseEventName, true);

        } catch (Throwable e) {
            // Failures are deliberately silent; callers get no signal that the event was dropped.
            return;
        }
    }

    /**
     * Public static entry that forwards to the private device-info path, so callers need no
     * instance.
     */
    public static void reportEvent(String eventName, String reportData) {
        reportWithDeviceInfo(eventName, reportData);
    }

    /**
     * Double-checked locking: the first check avoids taking the lock once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * A null re is ignored. re.build() must return an AdEventParams, or the cast throws inside
     * build(). The wrapper overwrites the type and stamps the creation time in epoch seconds at
     * build time, not at call time.
     */
    public void sendTimedRequest(AdResult re) {
        if (re == null) {
            return;
        }
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                return ((AdEventParams) re
                        .build())
                        .setType(StringDecoder.decode(new byte[]{}, 3))
                        .setCreateTime(System.currentTimeMillis() / 1000L);
            }
        }, StringDecoder.decode(new byte[]{}, 28), true);
    }

    /**
     * Records finalValue in the package-name field and finalSlotId in the slot-id field under a
     * fixed type.
     */
    public void sendNamedRequest(String finalSlotId, String finalValue) {
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                return AdEventParams.create()
                        .setType(StringDecoder.decode(new byte[]{}, 207))
                        .setPackageName(finalValue)
                        .setSlotId(finalSlotId);
            }
        }, StringDecoder.decode(new byte[]{}, 126), true);
    }

    /**
     * Does its work on a TaskExecutor background task, so the caller returns immediately. One
     * reserved content value is turned into an error report built from a field of package_ parsed
     * as JSON. Every other value goes through reportEvent, which parses package_ again.
     */
    public void dispatchOrReport(String content, String package_) {
        TaskExecutor.execute(new NamedTask(StringDecoder.decode(new byte[]{}, 214)) {
            @Override
            public void run() {
                if (StringDecoder.decode(new byte[]{}, 160).equals(content)) {
                    JSONObject object = null;
                    try {
                        // An empty or null package_ leaves object null. Malformed JSON is caught
                        // below and nothing is reported.
                        if (!TextUtils.isEmpty(package_)) {
                            object = new JSONObject(package_);
                        }
                        if (package_ != null) {
                            String errorMsg = object.optString(StringDecoder.decode(new byte[]{}, 142));
                            EventReporter.this.reportErrorWithExtra(errorMsg, object, null);
                        }
                    } catch (JSONException e) {
                        //ignore
                    }
                    // Returns so the reserved content value is never also sent through the generic
                    // reportEvent path.
                    return;
                }
                EventReporter.reportEvent(content, package_);
            }
        });

    }

    /**
     * Stamps the time and sets a fixed type through enqueueWithKey; reportRewardState relies on
     * this method to add both.
     */
    public void reportAsync(AdResult action) {
        enqueueWithKey(action,StringCipher.decode(new byte[]{}, 50));
    }

    /**
     * Goes through enqueueWithTime, which, like enqueueWithKey, stamps the time when this method
     * is called and overwrites the type with the tag.
     */
    public void reportSilently(AdResult action) {
        enqueueWithTime(action, StringCipher.decode(new byte[]{}, 226));
    }
    private void enqueueWithKey(AdResult action,String key) {
        enqueueWithTimestamp(action,key,true);
    }

    /**
     * The time is captured when this method runs, so queueing delay does not shift it; for
     * example, a call at 1700000000123 ms records 1700000000. action.build() must return an
     * AdEventParams. The same tag serves as both the event type and the submit tag.
     */
    private void enqueueWithTime(AdResult action, final String tag) {
        final long time = System.currentTimeMillis() / 1000L;
        AdEventReporter.getStrategy().submit(new AdResult() {
                @Override
                public JsonConvertible build() throws Exception {
                    AdEventParams map = (AdEventParams) action.build();
                    map.setType(tag);
                    map.setCreateTime(time);
                    return map;
                }
            }, tag, true);
    }

    /**
     * Reads the current ad policy when build() runs, not when this method is called, and reports
     * six per-format enable flags as 1 or 0, plus the policy id.
     */
    public void reportNetworkState() {
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdPolicy adStrategy = AdSdkManager.getPolicyManager().getPolicy();
                boolean isNB = adStrategy.isBannerEnabled();
                boolean isNS = adStrategy.isSplashEnabled();
                boolean isFV = adStrategy.isFeedEnabled();
                boolean isRV = adStrategy.isRewardEnabled();
                boolean isIV = adStrategy.isInterstitialEnabled();
                boolean isDV = adStrategy.isDrawEnabled();
                String strategyId = adStrategy.getPolicyId();
                JSONObject reportJson = new JSONObject();
                // A failing put is ignored, leaving a partial object that is still sent.
                try {
                    reportJson.put(StringDecoder.decode(new byte[]{}, 126), isNS ? 1 : 0);
                    reportJson.put(StringDecoder.decode(new byte[]{}, 39), isNB ? 1 : 0);
                    reportJson.put(StringDecoder.decode(new byte[]{}, 181), isFV ? 1 : 0);
                    reportJson.put(StringCipher.decode(new byte[]{}, 216), isRV ? 1 : 0);
                    reportJson.put(StringCipher.decode(new byte[]{}, 38), isIV ? 1 : 0);
                    reportJson.put(StringCipher.decode(new byte[]{}, 116), isDV ? 1 : 0);
                    reportJson.put(StringCipher.decode(new byte[]{}, 10), strategyId);
                } catch (Throwable e) {
                    //ignore
                }
                return AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 152))
                        .setSlotId(reportJson.toString());
            }
        }, StringDecoder.decode(new byte[]{}, 47), true);
    }

    /**
     * A null finalData is ignored. The object is serialized inside build(), so changes the caller
     * makes before the strategy builds the record are included.
     */
    public void reportExtra(JSONObject finalData) {
        if (finalData == null) {
            return;
        }
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams params = AdEventParams.create()
                        .setType(StringDecoder.decode(new byte[]{}, 19));
                params.setSlotId(finalData.toString());
                return params;
            }
        }, StringDecoder.decode(new byte[]{}, 134), true);
    }
    /**
     * One of several fixed-tag variants that all go through enqueueWithKey; they differ only in
     * the tag used as type and submit key.
     */
    public void reportWithDefaultKey(AdResult action) {
        enqueueWithKey(action, StringCipher.decode(new byte[]{}, 42));
    }

    public void reportWithPrimaryKey(AdResult action) {
        enqueueWithKey(action,StringDecoder.decode(new byte[]{}, 65));
    }

    /**
     * Sends an ad event with no extra JSON by delegating to reportAdJson with null data.
     */
    public void reportAdEvent(AdInfo4 ad, String name) {
        reportAdJson(ad, name, null);
    }

    public void reportWithSecondaryKey(AdResult action) {
        enqueueWithKey(action,StringDecoder.decode(new byte[]{}, 49));
    }

    /**
     * Sends only a type and the given code in the error-code field.
     */
    public void reportCode(final int code) {
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                return AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 103))
                        .setErrorCode(code);
            }
        }, StringDecoder.decode(new byte[]{}, 8), true);
    }

    /**
     * Same shape as reportExtra with a different type and tag: a null finalData is dropped and the
     * JSON is serialized at build time.
     */
    public void reportPlacement(JSONObject finalData) {
        if (finalData == null) {
            return;
        }
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams p = AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 215));
                p.setSlotId(finalData.toString());
                return p;
            }
        }, StringDecoder.decode(new byte[]{}, 94), true);
    }

    /**
     * Same pattern again: the null check happens at call time and serialization at build time.
     */
    public void reportClick(final JSONObject finalData) {
        if (finalData == null) {
            return;
        }
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams p = AdEventParams.create()
                        .setType(StringDecoder.decode(new byte[]{}, 168));
                p.setSlotId(finalData.toString());
                return p;
            }
        }, StringDecoder.decode(new byte[]{}, 187), true);
    }

    /**
     * A null url is ignored. The creation time is taken at build time, in epoch seconds.
     */
    public void reportTimedMessage(final String url) {
        if (url == null) {
            return;
        }
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                return AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 196))
                        .setCreateTime(System.currentTimeMillis() / 1000L)
                        .setPageUrl(url);
            }
        }, StringCipher.decode(new byte[]{}, 246), true);
    }

    /**
     * Passes the action through unwrapped, so the action's own build() decides the type and time;
     * nothing is stamped here.
     */
    public void enqueueRequest(AdResult action,final String url) {
        AdEventReporter.getStrategy().submit(action, url, true);
    }

    /**
     * finalData must be non-null, because toString() is called on it inside build().
     */
    public void reportJsonObject(JSONObject finalData) {
        enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                return AdEventParams.create()
                        .setType(StringDecoder.decode(new byte[]{}, 70))
                        .setSlotId(finalData.toString());
            }
        }, StringCipher.decode(new byte[]{}, 131));
    }

    /**
     * Behaves exactly like enqueueRequest: the action is submitted as is, with the flag set to
     * true.
     */
    public void enqueueTask(AdResult action,final String url) {
        AdEventReporter.getStrategy().submit(action, url, true);
    }

    /**
     * ad is optional and adds only the package-name field. url is wrapped in a one-key JSON object
     * in the slot-id field.
     */
    public void reportAdMessage(AdInfo4 ad, final String url) {
        enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams p = AdEventParams.create()
                        .setType(StringDecoder.decode(new byte[]{}, 48));
                if (ad != null) {
                    p.setPackageName(ad.getAdTag());
                }
                JSONObject reportJson = new JSONObject();
                reportJson.put(StringDecoder.decode(new byte[]{}, 142), url);
                p.setSlotId(reportJson.toString());
                return p;
            }
        }, StringCipher.decode(new byte[]{}, 183));
    }

    public void reportLog(final JSONObject finalData) {
        if (finalData == null) {
            return;
        }
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                return AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 208))
                        .setSlotId(finalData.toString());
            }
        }, StringDecoder.decode(new byte[]{}, 161), true);
    }

    /**
     * Reads three summary values from the PluginParams wrapper and, when a value set exists, pulls
     * a timestamp-derived delay and two JSON objects from numbered slots. It then forwards
     * everything to reportFullStats through the singleton.
     */
    public static void reportPluginValues(SparseArray<Object> vals,JSONObject extra) {
        PluginParams pm = new PluginParams(vals);
        PluginValueSet pangleParams = pm.getValueSet();
        boolean enable = pm.isEnabled();
        int sr = pm.getIntValue();
        String pid = pm.getStringValue();
        JSONObject sm = new JSONObject();
        try {
            sm.put(StringDecoder.decode(new byte[]{}, 26), enable);
            sm.put(StringCipher.decode(new byte[]{}, 155), sr);
            sm.put(StringCipher.decode(new byte[]{}, 28), pid);
        } catch (JSONException e) {
            Logger2.logError(e);
        }

        // Stays -1 when there is no value set or no object in slot 10, marking the delay as
        // unknown.
        long delay = -1L;
        JSONObject bizData = null;
        JSONObject extraMap = null;
        String metrics = null;
        if (pangleParams != null) {
            extraMap = pangleParams.objectValue(10,JSONObject.class);
            metrics = pangleParams.stringValue(5);
            if (extraMap != null) {
                // optLong falls back to 0 when the key is missing. In that case delay equals the
                // current epoch milliseconds rather than a small interval; with a stored time 1500
                // ms in the past, delay is 1500.
                long time = extraMap.optLong(StringCipher.decode(new byte[]{}, 109), 0L);
                delay = System.currentTimeMillis() - time;
            }
            bizData = pangleParams.objectValue(3, JSONObject.class);
            // extraMap is reassigned here. The slot-10 object is used only for the timestamp
            // above, and slot 4 is what reaches reportFullStats.
            extraMap = pangleParams.objectValue(4,JSONObject.class);
        }
        // A null extra gives an empty slot id instead of null.
        String slotId = extra != null ? extra.optString(StringCipher.decode(new byte[]{}, 200)) : "";

        // Argument mapping: metrics becomes scene, slotId becomes sid, enable becomes status,
        // delay becomes timeout, bizData becomes plsparams, extraMap becomes missingParams, and
        // the summary object becomes allParams.
        EventReporter.getInstance().reportFullStats(metrics, slotId, enable, delay, bizData, extraMap, sm);
    }

    public void reportWithTertiaryKey(AdResult action) {
        enqueueWithTime(action,StringDecoder.decode(new byte[]{}, 184));
    }

    /**
     * A null finalData is dropped; otherwise the JSON is serialized into the slot id at build time
     * under a fixed type.
     */
    public void reportResult(final JSONObject finalData) {
        if (finalData == null) {
            return;
        }
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams p = AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 103));
                p.setSlotId(finalData.toString());
                return p;
            }
        }, StringCipher.decode(new byte[]{}, 133), true);
    }

    /**
     * Only a strictly positive duration below 30,000,000, in the caller's units, is sent. For
     * example, start 1000 and end 1500 gives 500, which is sent, while end equal to or before
     * start is dropped silently.
     */
    public void reportDuration(final long startTime, final long endTime, final int errorCode) {
        long duration = endTime - startTime;
        if (duration > 0 && duration < 30000000) {
            AdEventReporter.getStrategy().submit(new AdResult() {
                @Override
                public JsonConvertible build() throws Exception {
                    JSONObject object = new JSONObject();
                    try {
                        object.put(StringDecoder.decode(new byte[]{}, 217), startTime);
                        object.put(StringCipher.decode(new byte[]{}, 128), endTime);
                        object.put(StringDecoder.decode(new byte[]{}, 83), errorCode);
                    } catch (Throwable t) {
                        //ignore
                    }
                    // The duration travels as a decimal string in the device-id field, and the raw
                    // start, end and code travel in the slot-id JSON.
                    return AdEventParams.create()
                            .setType(StringCipher.decode(new byte[]{}, 30))
                            .setDeviceId(duration + "").setSlotId(object.toString());
                }
            }, StringDecoder.decode(new byte[]{}, 184), true);
        }
    }

    /**
     * finalReportData is nested as one string value in the JSON; finalAdStyle goes into the
     * device-id field.
     */
    public void reportValue(final String finalAdStyle, final String finalReportData) {
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                JSONObject obj = new JSONObject();
                try {
                    obj.put(StringDecoder.decode(new byte[]{}, 151), finalReportData);
                } catch (Throwable t) {
                    //ignore
                }
                return AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 64))
                        .setDeviceId(finalAdStyle)
                        .setSlotId(obj.toString());
            }
        }, StringCipher.decode(new byte[]{}, 221), true);
    }
    /**
     * installed and cached are added only when they are Boolean instances; nulls and other types
     * are left out. For the three string arguments, JSONObject.put with a null value removes the
     * key, so null strings are absent from the output.
     */
    public void reportFlags(final Object installed,final Object cached,final String adnName,final String netStatus,final String criticalStatus) {
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                JSONObject obj = new JSONObject();
                try {
                    if (installed instanceof Boolean) {
                        obj.put(StringCipher.decode(new byte[]{}, 77), installed);
                    }
                    if (cached instanceof Boolean) {
                        obj.put(StringDecoder.decode(new byte[]{}, 67), cached);
                    }
                    obj.put(StringDecoder.decode(new byte[]{}, 62), adnName);
                    obj.put(StringDecoder.decode(new byte[]{}, 39), netStatus);
                    obj.put(StringCipher.decode(new byte[]{}, 178), criticalStatus);

                } catch (Throwable t) {
                    //ignore
                }
                return AdEventParams.create()
                        .setType(StringDecoder.decode(new byte[]{}, 242))
                        .setSlotId(obj.toString());
            }
        }, StringDecoder.decode(new byte[]{}, 224), true);
    }

    /**
     * Unlike most methods here, the JSON is built on the caller's thread at call time; build()
     * only copies the sound code, URL and duration into their own fields as well.
     */
    public void reportDetails(final String finalFlag,
                             final int finalAdStyleCode,
                             final int finalBallCount,
                             final String finalFlag1,
                             final int finalSoundCode,
                             final String finalServerUrl,
                             final long finalDuration) {
        final JSONObject object = new JSONObject();
        try {
            object.put(StringCipher.decode(new byte[]{}, 93), finalSoundCode);
            object.put(StringDecoder.decode(new byte[]{}, 13), finalServerUrl);
            object.put(StringDecoder.decode(new byte[]{}, 241), finalBallCount);
            object.put(StringDecoder.decode(new byte[]{}, 16), finalAdStyleCode);
            object.put(StringDecoder.decode(new byte[]{}, 159), finalFlag);
            object.put(StringDecoder.decode(new byte[]{}, 189), finalFlag1);
            object.put(StringCipher.decode(new byte[]{}, 98), finalDuration);
        } catch (Throwable t) {
            //ignore
        }
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                return AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 238))
                        .setErrorCode(finalSoundCode)
                        .setRequestId(finalServerUrl)
                        .setDeviceId(finalDuration + "")
                        .setSlotId(object.toString());
            }
        }, StringCipher.decode(new byte[]{}, 205), true);
    }

    /**
     * Appends the item to the stored list unless it is already the last entry.
     */
    public static boolean markIfChanged(String item) {
        // The read and the write below use separate keys of the same store, and the return value
        // reflects the suffix test on the read value.
        KeyValueStore sp = SettingsManager.getInstance();
        String originalItem = sp.get(StringCipher.decode(new byte[]{}, 100), "");
        // The test is a plain string suffix match. Any stored value whose text ends with item
        // counts as a match, so the method returns false and writes nothing.
        if (!TextUtils.isEmpty(originalItem) && originalItem.endsWith(item)) {
            return false;
        }
        // The written value is the read value, a separator and item, or item alone when the read
        // value is empty.
        sp.put(StringDecoder.decode(new byte[]{}, 0), !TextUtils.isEmpty(originalItem) ? originalItem + StringCipher.decode(new byte[]{}, 115) + item : item);
        return true;
    }

    /**
     * A null ad drops the event. extras is optional. The user-agent field comes from
     * AdUtils.getStringFromJson with an empty default.
     */
    public void reportAdWithExtra(AdInfo4 ad, JSONObject extras) {
        if (ad == null) {
            return;
        }
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams p = AdEventParams.create()
                        .setType(StringDecoder.decode(new byte[]{}, 217))
                        .setPackageName(ad.getAdTag());
                if (extras != null) {
                    p.setSlotId(extras.toString());
                }
                p.setUserAgent(AdUtils.getStringFromJson(ad, ""));
                return p;
            }
        }, StringCipher.decode(new byte[]{}, 54), true);
    }

    /**
     * Static, so it can run without getInstance. adnSlot goes into the user-agent field, and the
     * boolean and offset go into the slot-id JSON.
     */
    public static void reportTimed(final String adnSlot, final long offset,final boolean criticalStatus) {
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decode(new byte[]{}, 114), criticalStatus);
                object.put(StringDecoder.decode(new byte[]{}, 86), offset);
                return AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 201))
                        .setUserAgent(adnSlot)
                        .setSlotId(object.toString());
            }
        }, StringDecoder.decode(new byte[]{}, 243), true);
    }

    /**
     * Identical in effect to enqueueWithTime: the time is captured at call time, and the type and
     * submit tag are both set to tag. The important argument is not read.
     */
    private void enqueueWithTimestamp(AdResult action,final String tag, boolean important) {
        final long time = System.currentTimeMillis() / 1000L;
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams map = (AdEventParams) action.build();
                map.setType(tag);
                map.setCreateTime(time);
                return map;
            }
        }, tag, true);
    }

    /**
     * Another fixed-tag wrapper over enqueueWithKey.
     */
    public void reportDefault(AdResult action) {
        enqueueWithKey(action, StringDecoder.decode(new byte[]{}, 14));
    }

    /**
     * Bit 1 of the stored record marks that a mode was saved, bit 0 holds that mode.
     * Returns true and stores the new mode when nothing was saved or the mode changed.
     */
    private boolean shouldReport(String key, int mode) {
        // Worked trace. A record of 0 has bit 1 clear, so the method returns true and stores
        // 2+mode. With mode 1 the stored record is 3; calling again with mode 1 returns false,
        // while mode 0 returns true and stores 2. mode must be 0 or 1, because only bit 0 is
        // compared.
        KeyValueStore sp = SettingsManager.getInstance();
        boolean shouldReportAlways = false;
        int record = sp.getInt(key, 0);
        if ((record & 0x2) == 0) {
            shouldReportAlways = true;
        } else if ((record & 0x1) != mode) {
            shouldReportAlways = true;
        }
        if (shouldReportAlways) {
            sp.putInt(key, 0x2 + mode);
        }
        return shouldReportAlways;
    }

    /**
     * The store key is the ad's deep-link type as a string, so for each type the event is sent
     * only when isFirst differs from the last reported value, or on the very first call.
     */
    public void reportAdOnce(final int adCount, final AdInfo4 adInfo4, final boolean isFirst) {
        final String key = String.valueOf(AdUtils.getDeepLinkType(adInfo4));
        if (!shouldReport(key, isFirst ? 0x1 : 0x0)) {
            return;
        }
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                // adCount and the key are always sent; only the type differs between the first and
                // non-first cases.
                AdEventParams p = AdEventParams.create()
                        .setAdCount(adCount)
                        .setUserAgent(key);
                if (isFirst) {
                    p.setType(StringCipher.decode(new byte[]{}, 126));
                } else {
                    p.setType(StringCipher.decode(new byte[]{}, 11));
                }
                return p;
            }
        }, isFirst ? StringCipher.decode(new byte[]{}, 35) : StringCipher.decode(new byte[]{}, 140), true);
    }

    /**
     * The caller's own params object is changed in place here, and build() returns that same
     * object, so any later change the caller makes before the strategy builds the record is
     * included.
     */
    public void reportIfAbsent(AdEventParams params) {
        if (isNull(params)) {
            return;
        }
        params.setType(StringCipher.decode(new byte[]{}, 89));
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                return params;
            }
        }, StringDecoder.decode(new byte[]{}, 222), true);
    }

    private boolean isNull(AdEventParams params) {
        return params == null;
    }

    /**
     * The storage flag is sent as 1 or 0. The permission list is sent only when the array is
     * non-empty.
     */
    public void reportFlagsArray(final boolean hasCheckStorage, String[] permissions) {
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.decode(new byte[]{}, 17), hasCheckStorage ? 0x1 : 0x0);
                    if (permissions != null && permissions.length > 0) {
                        StringBuilder builder = new StringBuilder();
                        // Each non-empty entry is followed by a separator, including the last one.
                        // For example, ["a", "", "b"] becomes "a", separator, "b", separator;
                        // empty and null entries are skipped.
                        for (String str : permissions) {
                            if (!TextUtils.isEmpty(str)) {
                                builder.append(str);
                                builder.append(StringDecoder.decode(new byte[]{}, 176));
                            }
                        }
                        object.put(StringDecoder.decode(new byte[]{}, 21), builder.toString());
                    }
                } catch (Throwable t) {
                    //ignore
                }
                return AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 215))
                        .setCreateTime(System.currentTimeMillis() / 1000L)
                        .setSlotId(object.toString());
            }
        }, StringDecoder.decode(new byte[]{}, 56), true);
    }

    /**
     * The important flag passed to submit is isDislike, so only dislike actions are submitted with
     * true. The allow check on adDuration runs when build() runs.
     */
    public void reportUserAction(final String adDuration, final String adType, final String actionSource , final boolean isDislike) {
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams params = AdEventParams.create()
                        .setType(StringDecoder.decode(new byte[]{}, 141));
                boolean isInvoked = SdkContext.getInstance().isAllowed(adDuration);
                JSONObject object = new JSONObject();
                if (isInvoked) {
                    if (!TextUtils.isEmpty(adType)) {
                        object.put(StringDecoder.decode(new byte[]{}, 70), adType);
                    }
                    // Only two actionSource values add an entry, each under a different key with a
                    // fixed value; any other value, including null, adds nothing.
                    if (TextUtils.equals(actionSource, StringDecoder.decode(new byte[]{}, 215))) {
                        object.put(StringCipher.decode(new byte[]{}, 180), 0);
                    } else if (TextUtils.equals(actionSource, StringDecoder.decode(new byte[]{}, 207))) {
                        object.put(StringCipher.decode(new byte[]{}, 170), 1);
                    }
                }
                if (isDislike) {
                    object.put(StringCipher.decode(new byte[]{}, 231), 1);
                }
                params.setSlotId(object.toString());
                return params;
            }
        }, StringCipher.decode(new byte[]{}, 161), isDislike);
    }

    /**
     * The session count comes from SessionCounter.next() each time build() runs, so it reflects
     * the order in which records are built, not the order of calls.
     */
    public void reportAdStatus(final long status, final PluginQuery query) {
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                JSONObject object = new JSONObject();
                object.put(StringCipher.decode(new byte[]{}, 176), status);
                int sCount = SessionCounter.next();
                object.put(StringCipher.decode(new byte[]{}, 92), sCount);
                // The query is optional; its holder contributes both its string form and its
                // status when present.
                if (query != null) {
                    object.put(StringDecoder.decode(new byte[]{}, 128), query.isEnabled() ? 0x1 : 0x0);
                    JsonHolder holder = query.getJsonHolder();
                    if (holder != null) {
                        object.put(StringCipher.decode(new byte[]{}, 167), holder.toString());
                        object.put(StringDecoder.decode(new byte[]{}, 131), holder.getStatus());
                    }
                }
                return AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 41))
                        .setSlotId(object.toString());
            }
        }, StringDecoder.decode(new byte[]{}, 110), true);
    }

    /**
     * The three JSON arguments are embedded as strings, not nested objects, so the receiver must
     * parse them again. Null ones are left out, while scene and sid are always put.
     */
    public void reportFullStats(final String scene,
                                final String sid,
                                final boolean status,
                                final long timeout,
                                final JSONObject plsparams,
                                final JSONObject missingParams,
                                final JSONObject allParams) {
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decode(new byte[]{}, 25), timeout);
                object.put(StringDecoder.decode(new byte[]{}, 129), scene);
                object.put(StringCipher.decode(new byte[]{}, 92), sid);
                object.put(StringDecoder.decode(new byte[]{}, 213), status);
                if (plsparams != null) {
                    object.put(StringCipher.decode(new byte[]{}, 93), plsparams.toString());
                }
                if (missingParams != null) {
                    object.put(StringCipher.decode(new byte[]{}, 90), missingParams.toString());
                }
                if (allParams != null) {
                    object.put(StringCipher.decode(new byte[]{}, 130), allParams.toString());
                }
                int sCount = SessionCounter.next();
                object.put(StringCipher.decode(new byte[]{}, 78), sCount);
                return AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 29))
                        .setSlotId(object.toString());
            }
        }, StringCipher.decode(new byte[]{}, 247), true);
    }

    /**
     * A null logger is ignored. The logger's JSON and time are read at call time, and the returned
     * object is then modified inside build(). If any put fails, the slot id is left unset but the
     * record is still sent.
     */
    public void reportCounter(final int error, EventLogger logger) {
        if (logger == null) {
            return;
        }
        final JSONObject object = logger.toJson(-1L);
        final long time = logger.getTime();
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams p = AdEventParams.create()
                        .setType(StringDecoder.decode(new byte[]{}, 103));
                try {
                    object.put(StringCipher.decode(new byte[]{}, 11), time);
                    object.put(StringDecoder.decode(new byte[]{}, 127), 1);
                    object.put(StringCipher.decode(new byte[]{}, 162), error);
                    p.setSlotId(object.toString());
                } catch (Throwable t) {
                    //ignore
                }
                return p;
            }
        }, StringCipher.decode(new byte[]{}, 1), true);
    }

    /**
     * Sends just a type and the code in the error-code field.
     */
    public void reportIntCode(final int errorCode) {
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                return AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 117))
                        .setErrorCode(errorCode);
            }
        }, StringCipher.decode(new byte[]{}, 48), true);

    }

    /**
     * Passes null for critical, so that key is omitted from the payload.
     */
    public void reportSimple(int error, long timeout, final String id) {
        reportWithFlag(error, timeout, null, id);
    }
    /**
     * Negative timeouts, an error of -1, a null critical and an empty id are each left out of the
     * JSON. critical is encoded as 1 for true and 2 for false. For example, reportSimple(-1, -1,
     * "") sends only the one constant entry.
     */
    public void reportWithFlag(final int error,final long timeout, final Boolean critical,
                              final String id) {
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams p = AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 26));
                try {
                    JSONObject object = new JSONObject();
                    if (timeout >= 0L) {
                        object.put(StringCipher.decode(new byte[]{}, 2), timeout);
                    }
                    if (critical != null) {
                        object.put(StringCipher.decode(new byte[]{}, 183), critical.booleanValue() ? 0x1 : 0x2);
                    }
                    object.put(StringDecoder.decode(new byte[]{}, 33), 1);
                    if (error != -1) {
                        object.put(StringCipher.decode(new byte[]{}, 94), error);
                    }
                    if (!TextUtils.isEmpty(id)) {
                        object.put(StringCipher.decode(new byte[]{}, 202), id);
                    }
                    p.setSlotId(object.toString());
                } catch (Throwable t) {
                    //ignore
                }
                return p;
            }
        }, StringCipher.decode(new byte[]{}, 79), true);
    }

    /**
     * The first key is 1 exactly when statusCode is 0. The code also goes into the error-code
     * field, soundUrl into the user-agent field and url into the package-name field.
     */
    public void reportStatus(final int statusCode, final String extra,final String url, final String soundUrl, final String msg) {
        AdEventReporter.getStrategy().submit(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decode(new byte[]{}, 175), statusCode == 0 ? 0x1 : 0x0);
                object.put(StringCipher.decode(new byte[]{}, 123), statusCode);
                object.put(StringCipher.decode(new byte[]{}, 103), extra);
                object.put(StringCipher.decode(new byte[]{}, 210), msg);
                return AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 83))
                        .setErrorCode(statusCode)
                        .setUserAgent(soundUrl)
                        .setPackageName(url)
                        .setSlotId(object.toString());
            }
        }, StringCipher.decode(new byte[]{}, 161), true);
    }

    /**
     * An empty or null name drops the event. The name is used as both the event type and the
     * submit tag.
     */
    public void reportNamedJson(final String name, final JSONObject finalData) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams params = AdEventParams.create()
                        .setType(name);
                if (finalData != null) {
                    params.setSlotId(finalData.toString());
                }
                return params;
            }
        }, name);
    }

    /**
     * putOpt skips null values, so a null extra, soundUrl or positionId is left out. The int sz is
     * boxed and always included.
     */
    public void reportSlot(final String soundUrl,final String extra, final int sz, final JSONObject positionId) {
        enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                JSONObject object = new JSONObject();
                object.putOpt(StringCipher.decode(new byte[]{}, 117), extra);
                object.putOpt(StringCipher.decode(new byte[]{}, 90), soundUrl);
                object.putOpt(StringCipher.decode(new byte[]{}, 196), positionId);
                object.putOpt(StringCipher.decode(new byte[]{}, 4), sz);
                return AdEventParams.create()
                        .setType(StringCipher.decode(new byte[]{}, 81))
                        .setSlotId(object.toString());
            }
        }, StringCipher.decode(new byte[]{}, 99));
    }

    /**
     * Sends the single boolean in a one-key JSON object.
     */
    public void reportBoolean(final boolean inSplash) {
        enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                JSONObject object = new JSONObject();
                object.put(StringCipher.decode(new byte[]{}, 201), inSplash);
                return AdEventParams.create()
                        .setType(StringDecoder.decode(new byte[]{}, 129))
                        .setSlotId(object.toString());
            }
        }, StringDecoder.decode(new byte[]{}, 220));
    }

    /**
     * adInfo4 may be null; it then contributes no package name and is still passed to
     * AdCheckUtils.appendCheckInfo. value is put as is.
     */
    public void reportAdValue(final AdInfo4 adInfo4, final Object value) {
        enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams p = AdEventParams.create()
                        .setType(StringDecoder.decode(new byte[]{}, 209));
                if (adInfo4 != null) {
                    p.setPackageName(adInfo4.getAdTag());
                }
                JSONObject object = new JSONObject();
                object.put(StringCipher.decode(new byte[]{}, 11), value);
                AdCheckUtils.appendCheckInfo(object, adInfo4);
                p.setSlotId(object.toString());
                return p;
            }
        }, StringDecoder.decode(new byte[]{}, 199));
    }

    /**
     * msg is carried in the request-id field, and the code in the error-code field.
     */
    public void reportAdCode(final AdInfo4 ad, final int code, final String msg) {
        enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams p = AdEventParams.create()
                        .setType(StringDecoder.decode(new byte[]{}, 218));
                if (ad != null) {
                    p.setPackageName(ad.getAdTag());
                }
                p.setErrorCode(code);
                p.setRequestId(msg);
                JSONObject object = new JSONObject();
                AdCheckUtils.appendCheckInfo(object, ad);
                p.setSlotId(object.toString());
                return p;
            }
        }, StringCipher.decode(new byte[]{}, 25));
    }

    /**
     * url is wrapped in a one-key JSON object; a null url removes the key, leaving "{}".
     */
    public void reportAdString(final AdInfo4 ad, final String url) {
        enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams p = AdEventParams.create()
                        .setType(StringDecoder.decode(new byte[]{}, 24));
                if (ad != null) {
                    p.setPackageName(ad.getAdTag());
                }
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decode(new byte[]{}, 150), url);
                p.setSlotId(object.toString());
                return p;
            }
        }, StringCipher.decode(new byte[]{}, 4));
    }

    /**
     * Sends the key/value pair as JSON, with the ad tag as package name when an ad is given.
     */
    public void reportAdLong(final AdInfo4 adInfo4,final String key,final long value) {
        enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams p = AdEventParams.create()
                        .setType(StringDecoder.decode(new byte[]{}, 201));
                if (adInfo4 != null) {
                    p.setPackageName(adInfo4.getAdTag());
                }
                JSONObject eo = new JSONObject();
                eo.put(StringDecoder.decode(new byte[]{}, 132), key);
                eo.put(StringCipher.decode(new byte[]{}, 176), value);
                p.setSlotId(eo.toString());
                return p;
            }
        }, StringDecoder.decode(new byte[]{}, 87));
    }

    /**
     * name serves as both the type and the submit tag. When adInfo4 is present it adds its tag as
     * package name and its URL in the session-id field.
     */
    public void reportAdJson(final AdInfo4 adInfo4 , final String name ,final JSONObject finalData) {
        enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                AdEventParams params = AdEventParams.create()
                        .setType(name);
                if (adInfo4 != null) {
                    params.setPackageName(adInfo4.getAdTag())
                        .setSessionId(adInfo4.getAdUrl());
                }
                if (finalData != null) {
                    params.setSlotId(finalData.toString());
                }
                return params;
            }
        }, name);
    }

    /**
     * ad must be non-null: getAdTag, getAdEventRecord and getAdUrl are called on it inside
     * build(). The event record is nested only when present.
     */
    public void reportAdTiming(final AdInfo4 ad, final long nvv, final boolean download, final boolean deepLink) {
        enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                JSONObject object = new JSONObject();
                object.put(StringCipher.decode(new byte[]{}, 142), ad.getAdTag());
                object.put(StringCipher.decode(new byte[]{}, 116), download);
                object.put(StringCipher.decode(new byte[]{}, 251), nvv);
                object.put(StringCipher.decode(new byte[]{}, 4), deepLink);
                AdEventRecord aep = ad.getAdEventRecord();
                if (aep != null) {
                    object.put(StringCipher.decode(new byte[]{}, 225), aep.toJson());
                }
                object.put(StringDecoder.decode(new byte[]{}, 246), ad.getAdUrl());
                return AdEventParams.create().setType(StringDecoder.decode(new byte[]{}, 175)).setSlotId(object.toString());
            }
        }, StringCipher.decode(new byte[]{}, 2));
    }

    /**
     * Every argument goes through putOpt, so a null message, extra or throwable is simply left
     * out. A non-null extra is nested as an object, not as a string.
     */
    public void reportErrorWithExtra(final String errorMsg,final JSONObject extra, final Throwable throwable) {
        enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                JSONObject object = new JSONObject();
                object.putOpt(StringCipher.decode(new byte[]{}, 4), errorMsg);
                object.putOpt(StringDecoder.decode(new byte[]{}, 186), extra);
                object.putOpt(StringCipher.decode(new byte[]{}, 110), throwable);
                return AdEventParams.create()
                        .setType(StringDecoder.decode(new byte[]{}, 156))
                        .setSlotId(object.toString());
            }
        }, StringCipher.decode(new byte[]{}, 77));
    }

    /**
     * Same as reportErrorWithExtra with no extra JSON.
     */
    public void reportError(final String errorMsg, final Throwable throwable) {
        reportErrorWithExtra(errorMsg,null,throwable);
    }


    /**
     * Goes through reportAsync, which replaces the type and stamps the time; this builder
     * therefore sets neither. request must be non-null. adState is 2 when requireHandler is set
     * and 1 otherwise. postId is cast to int, keeping only the low 32 bits, so 4294967301 becomes
     * 5.
     */
    public static void reportRewardState(final AdCacheRequest request, final boolean requireHandler,final long postId,final long startId, final long timeout, final int errorCode) {
        getInstance().reportAsync(new AdResult() {
            @Override
            public JsonConvertible build() throws Exception {
                int adState = requireHandler ? 0x2 : 0x1;
                JSONObject object = new JSONObject();
                object.putOpt(StringDecoder.decode(new byte[]{}, 74), adState);
                object.putOpt(StringCipher.decode(new byte[]{}, 37), startId);
                object.putOpt(StringCipher.decode(new byte[]{}, 98), timeout);
                object.putOpt(StringDecoder.decode(new byte[]{}, 119), errorCode);
                return AdEventParams.create()
                        .setAdCount(errorCode)
                        .setUserAgent(request.getUserAgent())
                        .setErrorCode((int) postId)
                        .setSlotId(object.toString());
            }
        });
    }
}
