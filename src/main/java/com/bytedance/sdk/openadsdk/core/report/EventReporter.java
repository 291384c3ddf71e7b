/*
 * Builds analytics events about ads and hands them to ReportInfo.Builder, which carries the ad id,
 * app id, request id and listener label. Most methods funnel through sendEvent or
 * sendEventBuilder. Each passes an anonymous JsonCallback whose fill adds method-specific fields
 * to the outgoing JSONObject; most nest a payload object, add ad info with AdCheckUtils.addAdInfo
 * and store it as a string. The static sendCount is the only state shared between calls.
 * reportAdStats increments it, reads it inside its callback and uses it to pace a MetaSecManager
 * record and device sampling. reportAdStats and reportAdShow also forward to tracking URLs,
 * through AdEventReporter.reportBatch when AppInfo has a report URL and otherwise through
 * reportListEvent.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.storage.kv.KeyValueStore;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.ActivityStatsRecorder;
import com.bytedance.sdk.openadsdk.core.AdInfoParser;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdSessionState;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.PlayRecordManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.cache4.MaterialCache;
import com.bytedance.sdk.openadsdk.core.collect.DeviceInfoCollector;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.device.DeviceInfo3;
import com.bytedance.sdk.openadsdk.core.device.DeviceReporter;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeInfo;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeOption;
import com.bytedance.sdk.openadsdk.core.vendor.ManufacturerFilter;
import com.bytedance.sdk.openadsdk.core.live.LiveAdManager;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressUtils;
import com.bytedance.sdk.openadsdk.core.pitaya.PitayaTracker;
import com.bytedance.sdk.openadsdk.core.settings.AdEventRecord;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdLinkInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdPlayConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdSettings2;
import com.bytedance.sdk.openadsdk.core.settings.DownloadInfo;
import com.bytedance.sdk.openadsdk.core.settings.VideoAdConfig;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.video.live.LiveMetricsHelper;
import com.bytedance.sdk.openadsdk.check.AdCheckUtils;
import com.bytedance.sdk.openadsdk.api.model.media.AdCacheRequest;
import com.bytedance.sdk.openadsdk.api.model.dislike.DislikeTarget;
import com.bytedance.sdk.openadsdk.metasec.MetaSecManager;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;
import com.bytedance.sdk.openadsdk.report2.JsonCallback;
import com.bytedance.sdk.openadsdk.crash.AdInfoHelper;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers, so every caller shares the single sendCount counter below.
 */
public class EventReporter {

    /**
     * Incremented only by reportAdStats. That method's callback reads the field itself rather than
     * a captured copy, so the value written is the count at the moment fill runs. The count also
     * drives the every-fifth-call check and the sampleAndReport argument in the same method.
     */
    public static int sendCount;

    /**
     * Adds the ad's video source id to out, and does so only when the plugin switch is on and the
     * ad has a video source with a non-empty id; otherwise out is left unchanged.
     */
    private static void putAdExtra(
            AdInfo4 ad, String adLabel, JSONObject out
    ) throws JSONException {
        // With the plugin switch off, the method returns before touching ad, so a null ad only
        // fails when the switch is on.
        if (!SdkConstants.isPluginEnabled()) return;
        AdCacheRequest req = ad.getVideoSource();
        if (req != null) {
            String sid = req.getSourceId();
            if (!TextUtils.isEmpty(sid)) {
                out.putOpt(DecryptStringKt.decodeString(new byte[]{}, 23), sid);
            }
        }
    }

    /**
     * Fills in download state, cached device id, app id and slot id, then sends through
     * sendEventMap. ad must be non-null because getDownloadInfo is called before any check. When
     * the caller passes a map, that same map receives the new entries, so the caller sees them
     * afterwards.
     */
    public static void reportAdWithDeviceInfo(final AdInfo4 ad, final String s1, final String s2, Map<String, Object> map) {
        final DownloadInfo dl = ad.getDownloadInfo();
        // A null map is replaced with a fresh HashMap so the puts below always have a target and
        // the event is still sent with these fields.
        if (map == null) {
            map = new HashMap<>();
        }
        // The download state entry is only added when the ad has download info; the remaining
        // three entries are always added.
        if (dl != null) {
            map.put(NativeStringDecoder.decodeString(new byte[]{}, 30), dl.getState());
        }
        map.put(NativeStringDecoder.decodeString(new byte[]{}, 130), DeviceInfo3.getCachedDeviceId());
        map.put(DecryptStringKt.decodeString(new byte[]{}, 98), AdSdkManager.getInstance().getAppId());
        map.put(DecryptStringKt.decodeString(new byte[]{}, 13), ad.getSlotId());
        sendEventMap(ad, s1, s2, map);
    }

    /**
     * Passes straight to sendEventMap with the arguments in the same order. The Uv, Qv, Cy, X and
     * S variants below do exactly the same, so they differ only in name.
     */
    public static void reportMapEvent(AdInfo4 adInfo4, String requestId, String algoName, Map<String, Object> extraInfo) {
        sendEventMap(adInfo4, requestId, algoName, extraInfo);
    }

    public static void reportMapEventUv(AdInfo4 ad, String requestId, String authClass, Map<String, Object> extra) {
        sendEventMap(ad, requestId, authClass, extra);
    }

    /**
     * Public entry to the private putAdExtra, with the same plugin-switch and empty-id rules.
     */
    public static void putAdExtraJson(final AdInfo4 ad, final String adLabel, final JSONObject extra) throws JSONException {
        putAdExtra(ad, adLabel, extra);
    }

    public static void reportMapEventQv(AdInfo4 ad, String requestId, String algoName, Map<String, Object> extraInfo) {
        sendEventMap(ad, requestId, algoName, extraInfo);
    }

    /**
     * JSON counterpart of the map wrappers: forwards to sendEventJson, which adds ad info to
     * extraInfo and stores it as a string.
     */
    public static void reportJsonEventS(AdInfo4 ad, String requestId, String algoName, JSONObject extraInfo) {
        sendEventJson(ad, requestId, algoName, extraInfo);
    }

    public static void reportMapEventCy(AdInfo4 ad, String requestId, String algoName, Map<String, Object> extraInfo) {
        sendEventMap(ad, requestId, algoName, extraInfo);
    }

    public static void reportMapEventX(AdInfo4 ad, String requestId, String algoName, Map<String, Object> extraInfo) {
        sendEventMap(ad, requestId, algoName, extraInfo);
    }

    public static void reportMapEventS(AdInfo4 ad, String requestId, String algoName, Map<String, Object> extraInfo) {
        sendEventMap(ad, requestId, algoName, extraInfo);
    }

    /**
     * Reports the main ad stats event and then runs follow-up work: tracking URL forwarding,
     * MetaSec recording every fifth call, live-ad hooks, flushes, sampling, play record and
     * material caching. Nothing happens for a null ad. The callback adds a large diagnostic
     * object, a clamped seconds value and price fields.
     */
    public static void reportAdStats(final AdInfo4 ad, final String s1, final Map<String, Object> map, final Double d) {
        if (ad == null) return;
        // Recorded before the event is built, so the activity stats count this call even if
        // sending later fails.
        ActivityStatsRecorder.record();
        // Whole seconds of wall-clock time minus AdUtils.getRating(ad), as a float. For example,
        // if the current seconds value is 60 above the rating, v is 60.0. Because the float is
        // computed here and not in fill, it reflects the time of the call.
        final float v = Double.valueOf(System.currentTimeMillis() / 1000L - AdUtils.getRating(ad)).floatValue();
        // Computed eagerly and captured by the callback. It is only used when non-null, to append
        // screen info.
        final String secureString = DeviceReporter.getSecureString(
                s1,
                DeviceInfo.getStartTime(),
                AdUtils.getDeepLinkType(ad),
                MultiProcessChecker.isMainProcess()
        );
        // Incremented before sendEvent so that the callback and the modulo check below both see a
        // count that includes this call.
        ++EventReporter.sendCount;
        sendEvent(ad, s1, NativeStringDecoder.decodeString(new byte[]{}, 169), new JsonCallback() {
            // Adds a price field only when the ad's extra map holds an entry whose text parses to
            // the integer 2. An explicit n wins and is written as is. Without n, a stored value is
            // copied as a double, and only if the ad reports a price. For example, entry "2" with
            // n = 1.5 writes 1.5; entry "3" writes nothing.
            public void appendPrice(AdInfo4 ad2, Double n, JSONObject jsonObject) {
                try {
                    final Map<String, Object> extraMap = ad2.getExtraMap();
                    if (extraMap == null) return;
                    final Object value = extraMap.get(DecryptStringKt.decodeString(new byte[]{}, 232));
                    if (value == null) return;
                    // A non-numeric entry makes parseInt throw. The catch below swallows it, so
                    // the price simply stays absent.
                    if (Integer.parseInt(value.toString()) != 2) return;
                    if (n != null) {
                        jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 1), n);
                        return;
                    }
                    if (!ad2.hasPrice()) return;
                    final Object value2 = extraMap.get(DecryptStringKt.decodeString(new byte[]{}, 159));
                    if (value2 != null) {
                        jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 204), Double.parseDouble(value2.toString()));
                    }
                } catch (Throwable t) {
                    return;
                }
            }

            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                // The diagnostic object is built separately and stored as a string in the outgoing
                // JSON near the end of fill. Anything added to it after that point would not be
                // sent.
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 14), DeviceInfoCollector.collect(SdkContext.getContext(), NativeExpressUtils.getSlotType(s1)).toString());
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 9), ad.isVideoReady() ? 1 : 0);
                jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 58), ad.getPlayProgress());
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 238), ad.getCurrentState());
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 154), ad.getVideoPosition());
                // If the caller's map lacks the checked key, a 0 entry is written into that same
                // map before copying. An unmodifiable map would therefore make put throw out of
                // fill.
                if (map != null) {
                    if (!map.containsKey(DecryptStringKt.decodeString(new byte[]{}, 176))) {
                        map.put(DecryptStringKt.decodeString(new byte[]{}, 80), 0);
                    }
                    // Caller entries are copied after the built-in fields, so a key that repeats
                    // one of them replaces the earlier value. The fields written after this loop
                    // replace caller entries in turn.
                    for (final Map.Entry<String, Object> entry : map.entrySet()) {
                        jsonObject2.put(entry.getKey(), entry.getValue());
                    }
                }
                // Milliseconds since AdSessionState.startElapsedMs on the elapsedRealtime clock,
                // which keeps counting through deep sleep and is not affected by wall-clock
                // changes.
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 19), SystemClock.elapsedRealtime() - AdSessionState.startElapsedMs);
                // Written as 1 when the foreground flag is false and 0 when it is true.
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 4), !AdSessionState.foregroundFlag.get() ? 1 : 0);
                // Reads the shared counter at fill time, as described on the field.
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 133), EventReporter.sendCount);
                final String deviceId = AdSdkManager.getInstance().getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 162), deviceId);
                }
                // The not-initialized and offline markers are only present when those conditions
                // hold; when they do not hold, the keys are absent rather than false.
                if (!AdSdkManager.getInstance().isInitialized()) {
                    jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 57), DecryptStringKt.decodeString(new byte[]{}, 80));
                }
                if (!AdSdkManager.getInstance().isOnline()) {
                    jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 153), NativeStringDecoder.decodeString(new byte[]{}, 169));
                }
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 107), AdSdkManager.getInstance().getNetworkType());
                jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 184), ManufacturerFilter.getInstance().getState());
                putAdExtraJson(ad, s1, jsonObject2);
                final String val$screenSpec = secureString;
                if (val$screenSpec != null) {
                    DisplayUtils.appendScreenInfo(jsonObject2, val$screenSpec);
                }
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 188), LiveAdManager.getInstance().getLiveTag());
                AdCheckUtils.addAdInfo(jsonObject2, ad);
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 142), NetworkUtils.getInstance(SdkContext.getContext()).getNetworkType());
                // Nests a snapshot of the SDK settings into the diagnostic object; see
                // reportXgConfig.
                reportXgConfig(jsonObject2);
                // Runs inside fill, so the tracker is called whenever the builder invokes the
                // callback, not when reportAdStats itself returns.
                PitayaTracker.track(ad);
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 181), jsonObject2.toString());
                final String decodeString = NativeStringDecoder.decodeString(new byte[]{}, 53);
                // Both negative and NaN values fail v > 0, so either is written as 0. For example,
                // v = -3.0 is reported as 0.0.
                jsonObject.putOpt(decodeString, !(v > 0.0F) ? 0.0F : v);
                final String priceText = ad.getPriceText();
                // The price text is only parsed when non-empty. A non-positive price writes 0 and
                // returns at once, which also skips appendPrice at the end of fill. For example,
                // "0" yields 0 and no appendPrice field.
                if (!TextUtils.isEmpty(priceText)) {
                    try {
                        final double double1 = Double.parseDouble(priceText);
                        if (double1 <= 0.0) {
                            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 99), 0);
                            return;
                        }
                        double n2;
                        // For SDK version codes below 4400 the price is scaled by 100000. For
                        // example, "1.5" becomes 150000.0; from 4400 on it stays 1.5.
                        if (SdkConstants.sdkVersionCode < 4400) {
                            n2 = double1 * 100000.0;
                        } else {
                            n2 = double1;
                        }
                        jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 185), n2);
                    } catch (Throwable t) {
                        jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 211), 0);
                        Logger2.logError(t);
                    }
                }
                appendPrice(ad, d, jsonObject);
            }
        });
        // Tracking forwarding happens after the event is handed to sendEvent. A non-empty report
        // URL takes precedence and sends the track URLs, possibly null, in one batch with ad
        // source, id, tag and download tag. Only without that URL are non-empty track URLs sent
        // through reportListEvent.
        final String getReportUrl = AppInfo.getReportUrl();
        final List<String> trackUrls = ad.getTrackUrls();
        if (!TextUtils.isEmpty(getReportUrl)) {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 72), ad.getAdSource());
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 250), ad.getAdId());
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 106), ad.getAdTag());
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 83), AdUtils.getDownloadTag(ad));
            AdEventReporter.reportBatch(getReportUrl, trackUrls, true, hashMap, buildEventJson(ad, s1, NativeStringDecoder.decodeString(new byte[]{}, 92)));
        } else if (trackUrls != null && trackUrls.size() != 0) {
            reportListEvent(ad, trackUrls, s1, NativeStringDecoder.decodeString(new byte[]{}, 47), DecryptStringKt.decodeString(new byte[]{}, 187));
        }
        // Runs on every fifth counted call, for example when sendCount reaches 5, 10 or 15, and
        // only if a MetaSecManager instance exists. The recorded text is a fixed prefix followed
        // by the current time in milliseconds.
        if (EventReporter.sendCount % 5 == 0 && MetaSecManager.getInstance() != null) {
            MetaSecManager.getInstance()
                    .recordEvent(new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 67))
                    .append(System.currentTimeMillis()).toString());
        }
        // A live ad goes to LiveAdManager. Otherwise LiveMetricsHelper decides whether a click
        // metric is reported; at most one of the two runs.
        if (LiveAdManager.getInstance().isLiveAd(ad)) {
            LiveAdManager.getInstance().reportEvent(NativeStringDecoder.decodeString(new byte[]{}, 205), ad, 0L);
        } else if (LiveMetricsHelper.shouldReport(ad)) {
            LiveMetricsHelper.reportClick(NativeStringDecoder.decodeString(new byte[]{}, 70), ad, 0L);
        }

        AdUtils.postOpenPendingLinks();
        AdInfoHelper.initDataManager();
        if (ad != null) {
            LiveAdManager.getInstance().flush();
        }
        // The shared AdEventReporter is flushed on every call, after the new event and any batch
        // were queued above.
        AdSdkManager.getInstance().getAdEventReporter().flush();
        // The running sendCount is passed as the sampling input, so sampling follows the number of
        // stats events sent in this process.
        DeviceReporter.sampleAndReport(EventReporter.sendCount, 1);
        PlayRecordManager.getInstance().record(ad.getCreateTime());
        // Caching the ad is the last step, after every report above has been issued.
        MaterialCache.cacheAd(ad);
    }

    /**
     * Reports an ad show event. s2 is the request id and s1 the listener label; s1 also selects
     * the tracking path and whether the live hooks run. Nothing happens for a null ad or when b2
     * is true.
     */
    public static void reportAdShow(final String s1, final AdInfo4 ad, final VideoAdConfig videoAdConfig, final String s2, final boolean b, final Map<String, Object> map, final int n, final boolean b2) {
        if (ad == null) return;
        if (b2) return;
        // Same seconds-minus-rating value as in reportAdStats, captured at call time and clamped
        // to zero in fill.
        final float v = Double.valueOf(System.currentTimeMillis() / 1000L - AdUtils.getRating(ad)).floatValue();
        sendEvent(ad, s2, s1, new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                // Without a videoAdConfig, only the clamped seconds value is added; all the detail
                // fields depend on the config's JSON.
                if (videoAdConfig != null) {
                    final JSONObject json = videoAdConfig.toJson();
                    json.put(DecryptStringKt.decodeString(new byte[]{}, 158), DeviceInfoCollector.collect(SdkContext.getContext(), NativeExpressUtils.getSlotType(s2)).toString());
                    json.put(DecryptStringKt.decodeString(new byte[]{}, 208), b);
                    // n is only written when it is 1 or 2; 0, negatives and values above 2 are
                    // left out.
                    if (n > 0 && n <= 2) {
                        json.put(NativeStringDecoder.decodeString(new byte[]{}, 55), n);
                    }
                    // An empty screen spec is passed here, unlike reportAdStats, which passes the
                    // captured secure string.
                    DisplayUtils.appendScreenInfo(json, "");
                    // Caller entries are copied after the first fields and before the rest, so
                    // keys written later in this block replace any same-named map entries.
                    if (map != null) {
                        for (final Map.Entry<String, Object> entry : map.entrySet()) {
                            json.put(entry.getKey(), entry.getValue());
                        }
                    }
                    putAdExtraJson(ad, s2, json);
                    json.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 52), AdSettings2.describeNetwork(ad));
                    json.put(NativeStringDecoder.decodeString(new byte[]{}, 245), AdSdkManager.getInstance().getDeviceId());
                    if (!AdSdkManager.getInstance().isInitialized()) {
                        json.put(DecryptStringKt.decodeString(new byte[]{}, 25), NativeStringDecoder.decodeString(new byte[]{}, 207));
                    }
                    if (!AdSdkManager.getInstance().isOnline()) {
                        json.put(DecryptStringKt.decodeString(new byte[]{}, 248), NativeStringDecoder.decodeString(new byte[]{}, 223));
                    }
                    json.put(NativeStringDecoder.decodeString(new byte[]{}, 68), AdSdkManager.getInstance().getNetworkType());
                    json.put(NativeStringDecoder.decodeString(new byte[]{}, 190), LiveAdManager.getInstance().getLiveInfo());
                    json.put(NativeStringDecoder.decodeString(new byte[]{}, 26), ManufacturerFilter.getInstance().getState());
                    json.put(DecryptStringKt.decodeString(new byte[]{}, 78), ad.isVideoReady() ? 1 : 0);
                    json.put(NativeStringDecoder.decodeString(new byte[]{}, 244), ad.getPlayProgress());
                    json.put(DecryptStringKt.decodeString(new byte[]{}, 128), ad.getCurrentState());
                    json.put(DecryptStringKt.decodeString(new byte[]{}, 42), ad.getVideoPosition());
                    AdCheckUtils.addAdInfo(json, ad);
                    reportXgConfig(json);
                    // The config object is stored as a string, so it is serialized once here with
                    // everything added above.
                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 111), json.toString());
                }
                final String decodeString = DecryptStringKt.decodeString(new byte[]{}, 121);
                jsonObject.putOpt(decodeString, !(v > 0.0F) ? 0.0F : v);
            }
        });
        final String getReportUrl = AppInfo.getReportUrl();
        final List<String> showTrackUrls = ad.getShowTrackUrls();
        // The batch path needs both a non-empty report URL and one specific listener label. The
        // list path needs a different label and a non-empty list of show track URLs. Any other
        // label sends to neither.
        if (!TextUtils.isEmpty(getReportUrl) && NativeStringDecoder.decodeString(new byte[]{}, 193).equals(s1)) {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 110), ad.getAdSource());
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 39), ad.getAdId());
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 23), ad.getAdTag());
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 159), AdUtils.getDownloadTag(ad));
            AdEventReporter.reportBatch(getReportUrl, showTrackUrls, true, hashMap, buildEventJson(ad, s2, NativeStringDecoder.decodeString(new byte[]{}, 73)));
        } else if (showTrackUrls != null && showTrackUrls.size() != 0 && DecryptStringKt.decodeString(new byte[]{}, 118).equals(s1)) {
            reportListEvent(ad, showTrackUrls, s2, NativeStringDecoder.decodeString(new byte[]{}, 163), DecryptStringKt.decodeString(new byte[]{}, 42));
        }
        if (s1 == DecryptStringKt.decodeString(new byte[]{}, 78)) {
            if (LiveMetricsHelper.shouldReport(ad)) {
                LiveMetricsHelper.reportClick(DecryptStringKt.decodeString(new byte[]{}, 218), ad, 0L);
            }
            LiveAdManager.getInstance().onAdReport(ad);
        }
        // Sampling uses fixed arguments here, unlike reportAdStats, which passes the running
        // count.
        DeviceReporter.sampleAndReport(1, 2);
        // The log string is only built when logging is enabled, so the concatenation costs nothing
        // otherwise.
        if (Logger2.isEnabled()) {
            final String decodeString2 = DecryptStringKt.decodeString(new byte[]{}, 44);
            StringBuilder sb = new StringBuilder();
            sb.append(s1);
            sb.append(DecryptStringKt.decodeString(new byte[]{}, 134) + ad.getAdId());
            Logger2.log(decodeString2, sb.toString());
        }
    }

    /**
     * Builds a single dislike option with a fixed title and the given reason id and submits it
     * against the ad's dislike info; nothing happens for a null ad.
     */
    public static void reportDislike(final AdInfo4 adInfo4, final String s) {
        if (adInfo4 == null) return;
        final DislikeOption dislikeOption = new DislikeOption();
        dislikeOption.setTitle(DecryptStringKt.decodeString(new byte[]{}, 151));
        dislikeOption.setReasonId(s);
        reportDislikeAction(adInfo4.getDislikeInfo(), dislikeOption);
    }

    /**
     * Needs a non-null ad, a non-null s and a non-null slot key; the slot key becomes the request
     * id. The inner object is stored as a JSON object rather than a string, unlike most methods
     * here.
     */
    public static void reportImpression(final AdInfo4 ad, final String s) {
        if (ad != null && s != null) {
            final String slotKey = AdUtils.getSlotKey(ad);
            if (slotKey == null) return;
            sendEvent(ad, slotKey, DecryptStringKt.decodeString(new byte[]{}, 95), new JsonCallback() {
                @Override
                public void fill(final JSONObject jsonObject) throws JSONException {
                    final JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 143), s);
                    DisplayUtils.appendScreenInfo(jsonObject2, "");
                    AdCheckUtils.addAdInfo(jsonObject2, ad);
                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 144), jsonObject2);
                }
            });
        }
    }

    /**
     * 上报一个事件
     */
    public static void reportSimpleEvent(final AdInfo4 ad, final String requestId, final String algoName) {
        // Passes no callback, so this method adds no fields of its own; sendEvent still ignores a
        // null ad.
        sendEvent(ad, requestId, algoName, null);
    }

    /**
     * 上报一个 AdInfo 事件
     */
    public static void reportJsonWithAdInfo(final AdInfo4 ad, final String requestId, final JSONObject extraJson) {
        // The slot key fills the request id position, and the parameter named requestId is passed
        // in the listener position. extraJson receives the ad info in place and is nested as an
        // object; a null extraJson adds nothing.
        sendEvent(ad, AdUtils.getSlotKey(ad), requestId, new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                if (extraJson != null) {
                    AdCheckUtils.addAdInfo(extraJson, ad);
                    jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 177), extraJson);
                }
            }
        });
    }

    /**
     * 上报数字事件
     */
    public static void reportTimedEvent(final AdInfo4 ad, final String requestId, final String algoName, final long ms, final JSONObject extraJson) {
        // extraJson must be non-null: fill calls extraJson.toString(), which throws on null. The
        // ms value sits at the top level and the extra object is stored as a string.
        if (ad == null) return;
        sendEvent(ad, requestId, algoName, new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 42), ms);
                AdCheckUtils.addAdInfo(extraJson, ad);
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 91), extraJson.toString());
            }
        });
    }

    /**
     * 上报一个事件
     */
    public static void reportWithContext(final Context context, final AdInfo4 ad, final String eventName, final String logType, final JSONObject extraJson) {
        // Returns without reporting for an empty logType, a null ad or a null extraJson, before
        // anything is written to extraJson.
        if (TextUtils.isEmpty(logType)) return;
        if (ad == null) return;
        if (extraJson == null) return;
        // Values already present in extraJson win. The ad id and the package name are fallbacks,
        // and the page URL falls back to a fixed string when the stored one is empty.
        Object value = extraJson.opt(NativeStringDecoder.decodeString(new byte[]{}, 1));
        if (value == null) {
            value = ad.getAdId();
        }
        String i = extraJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 204));
        if (TextUtils.isEmpty(i)) {
            i = DecryptStringKt.decodeString(new byte[]{}, 30);
        }
        Object value2 = extraJson.opt(DecryptStringKt.decodeString(new byte[]{}, 75));
        if (value2 == null) {
            value2 = ad.getPackageName();
        }
        try {
            // These four entries are written into the caller's extraJson, which is also the object
            // sent below. A failure here is logged and the event is still sent.
            extraJson.putOpt(DecryptStringKt.decodeString(new byte[]{}, 232), DeviceUtils.getDeviceTag(context));
            extraJson.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 112), DecryptStringKt.decodeString(new byte[]{}, 192));
            extraJson.putOpt(DecryptStringKt.decodeString(new byte[]{}, 255), DecryptStringKt.decodeString(new byte[]{}, 180));
            extraJson.putOpt(DecryptStringKt.decodeString(new byte[]{}, 149), eventName);
        } catch (Exception e) {
            Logger2.warn(e.getMessage());
        }
        String s;
        // A null id or app id is sent as an empty string rather than omitted.
        if (value == null) {
            s = "";
        } else {
            s = value.toString();
        }
        String s2;
        if (value2 != null) {
            s2 = value2.toString();
        } else {
            s2 = "";
        }
        // eventName becomes the request id and logType the listener; the callback adds nothing, so
        // the payload is what the builder takes from these setters and extraJson.
        new ReportInfo.Builder().setAdId(s).setPageUrl(i).setAppId(s2).setRequestId(eventName).setExtraInfo(extraJson).setListener(logType).send(new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
            }
        });
    }

    /**
     * 上报数字事件
     */
    public static void reportElapsedEvent(final AdInfo4 ad, final String s, final long ms) {
        // ms is capped at 600000, ten minutes. For example, 750000 is sent as 600000, while 42000
        // is sent unchanged. The inner object is nested as an object, not a string.
        sendEvent(ad, s, NativeStringDecoder.decodeString(new byte[]{}, 112), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.putOpt(DecryptStringKt.decodeString(new byte[]{}, 177), DecryptStringKt.decodeString(new byte[]{}, 252));
                jsonObject2.putOpt(DecryptStringKt.decodeString(new byte[]{}, 198), 0);
                AdCheckUtils.addAdInfo(jsonObject2, ad);
                jsonObject.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 1), jsonObject2);
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 235), Math.min(ms, 600000L));
            }
        });
    }

    /**
     * Sends ms at the top level together with an empty JSON object serialized as "{}".
     */
    public static void reportDurationEvent(final AdInfo4 ad, final String s, final long ms) {
        sendEvent(ad, s, NativeStringDecoder.decodeString(new byte[]{}, 49), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 58), ms);
                jsonObject.putOpt(DecryptStringKt.decodeString(new byte[]{}, 36), new JSONObject().toString());
            }
        });
    }

    /**
     * Puts the int and s2 into an inner object and stores it as a string. putOpt leaves s2 out
     * when it is null.
     */
    public static void reportIntEventS(final AdInfo4 adInfo4, final String s, final int i, final String s2) {
        sendEvent(adInfo4, s, DecryptStringKt.decodeString(new byte[]{}, 137), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 125), i);
                jsonObject2.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 23), s2);
                jsonObject.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 91), jsonObject2.toString());
            }
        });
    }

    /**
     * Acts as a start-or-report toggle. With b true, nothing is reported and the current time is
     * returned as the new start. Otherwise the elapsed milliseconds since n are reported as
     * decimal text and 0 is returned, so callers can reset their start value. For example, a start
     * 2000 ms earlier reports "2000".
     */
    public static long reportTimeIfNeeded(final long n, final boolean b, final AdInfo4 adInfo4, final String s, final int n2) {
        if (b) {
            return System.currentTimeMillis();
        }
        reportIntEvent(System.currentTimeMillis() - n + "", adInfo4, s, n2);
        return 0L;
    }

    public static void postEventMap(final AdInfo4 adInfo4, final String s, final Map<String, Object> map) {
        // Hands the work to TaskExecutor instead of reporting on the calling thread.
        TaskExecutor.execute((Runnable) new ReportTask(DecryptStringKt.decodeString(new byte[]{}, 82), adInfo4, s, map));
    }

    public static void postAdStats(final AdInfo4 adInfo4, final String s, final Map<String, Object> map, final Double n) {
        // Runs reportAdStats on TaskExecutor. The arguments are captured as they are, so changes a
        // caller makes to map before the task runs are visible to it.
        TaskExecutor.execute(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 41)) {
            @Override
            public void run() {
                reportAdStats(adInfo4, s, map, n);
            }
        });
    }

    /**
     * The argument order differs from the setters: s is the request id, s2 the listener, s3 the ad
     * id and s4 the app id.
     */
    public static void sendEventBuilder(final String s, final String s2, final String s3, final String s4, final JsonCallback callback) {
        new ReportInfo.Builder().setAdId(s3).setAppId(s4).setRequestId(s).setListener(s2).send(callback);
    }

    /**
     * 复杂事件上报
     */
    public static void sendEventWithExtra(final AdInfo4 ad, final String requestId, final String listener, final JSONObject extraInfo, final JsonCallback callback) {
        // Same as sendEvent, but also passes extraInfo to the builder; a null ad sends nothing.
        if (ad == null) return;
        new ReportInfo.Builder()
                .setAdId(ad.getAdId())
                .setAppId(ad.getPackageName())
                .setRequestId(requestId)
                .setListener(listener)
                .setExtraInfo(extraInfo)
                .send(callback);
    }

    /**
     * 复杂事件上报
     */
    public static void sendEvent(final AdInfo4 ad, final String requestId, final String listener, final JsonCallback callback) {
        // The single funnel for most methods here. A null ad sends nothing; otherwise the ad id
        // and package name fill the ad id and app id.
        if (ad == null) return;
        new ReportInfo.Builder().setAdId(ad.getAdId()).setAppId(ad.getPackageName()).setRequestId(requestId).setListener(listener).send(callback);
    }

    /**
     * 复杂事件上报
     */
    public static void sendEventJson(final AdInfo4 ad, final String s, final String s2, final JSONObject obj) {
        // When obj is non-null, ad info is added to the caller's obj in place before it is stored
        // as a string; a null obj sends the event with no extra field.
        sendEvent(ad, s, s2, new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                if (obj != null) {
                    AdCheckUtils.addAdInfo(obj, ad);
                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 181), obj.toString());
                }
            }
        });
    }

    public static void sendEventMap(final AdInfo4 adInfo4, final String s, final String s2, final Map<String, Object> map) {
        // Copies the map into a fresh JSONObject, so the caller's map is not changed; a null map
        // sends the event without this field.
        sendEvent(adInfo4, s, s2, new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                if (map != null) {
                    final JSONObject jsonObject2 = new JSONObject();
                    for (final Map.Entry<String, Object> entry : map.entrySet()) {
                        jsonObject2.put(entry.getKey(), entry.getValue());
                    }
                    AdCheckUtils.addAdInfo(jsonObject2, adInfo4);
                    jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 97), jsonObject2.toString());
                }
            }
        });
    }

    /**
     * Puts ms, the cached device id and the app id into an inner object with ad info and stores it
     * as a string; a null ad sends nothing.
     */
    public static void reportLongValue(final AdInfo4 ad, final String s, final String s2, final long ms) {
        if (ad == null) return;
        sendEvent(ad, s, s2, new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 211), ms);
                jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 81), DeviceInfo3.getCachedDeviceId());
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 93), AdSdkManager.getInstance().getAppId());
                AdCheckUtils.addAdInfo(jsonObject2, ad);
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 167), jsonObject2.toString());
            }
        });
    }

    /**
     * Attaches a snapshot of the SDK settings as a nested object under one key of the given JSON.
     * Extra params are only included when non-null and non-empty. Because the attach happens last,
     * a JSONException anywhere leaves the given JSON unchanged.
     */
    public static void reportXgConfig(final JSONObject jsonObject) {
        final JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 61), AdSdkManager.getInstance().getSettings().getMaxRetryCount());
            jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 143), AdSdkManager.getInstance().getSettings().isEnabled());
            jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 46), AdSdkManager.getInstance().getSettings().getRewardMode());
            jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 243), AdSdkManager.getInstance().getSettings().getPlayStrategy());
            jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 222), AdSdkManager.getInstance().getSettings().getDisplayMode());
            jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 55), AdSdkManager.getInstance().getSettings().getCacheVersion());
            jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 245), AdSdkManager.getInstance().getSettings().getRetryMode());
            if (AdSdkManager.getInstance().getSettings().getExtraParams() != null && !AdSdkManager.getInstance().getSettings().getExtraParams().isEmpty()) {
                final JSONObject jsonObject3 = new JSONObject();
                for (final Map.Entry<String, Object> entry : AdSdkManager.getInstance().getSettings().getExtraParams().entrySet()) {
                    jsonObject3.put(entry.getKey(), entry.getValue());
                }
                jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 89), jsonObject3);
            }
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 83), jsonObject2);
        } catch (JSONException ex) {
            //ignored
        }
    }

    /**
     * Wraps the single target in a list for the dislike manager. The log message is only built
     * when logging is enabled.
     */
    public static void reportDislikeAction(final DislikeInfo dislikeInfo, final DislikeTarget dislikeTarget) {
        final ArrayList<DislikeTarget> list = new ArrayList<DislikeTarget>();
        list.add(dislikeTarget);
        SdkContext.getDislikeManager().submit(dislikeInfo, list);
        if (Logger2.isEnabled()) {
            final String decodeString = DecryptStringKt.decodeString(new byte[]{}, 137);
            StringBuilder sb = new StringBuilder();
            sb.append(NativeStringDecoder.decodeString(new byte[]{}, 52));
            sb.append(dislikeInfo.getReasonKey());
            Logger2.log(decodeString, sb.toString());
        }
    }

    /**
     * Like sendEventWithExtra but with no callback, so only the builder fields and extraInfo are
     * sent.
     */
    public static void sendEventWithJson(final AdInfo4 ad, final String requestId, final String listener, final JSONObject extraInfo) {
        if (ad == null) return;
        new ReportInfo.Builder().setAdId(ad.getAdId()).setAppId(ad.getPackageName()).setRequestId(requestId).setListener(listener).setExtraInfo(extraInfo).send(null);
    }

    /**
     * Needs both a non-null ad and json. json is stored as a string and is not given ad info.
     */
    public static void reportJsonString(final AdInfo4 ad, final String s, final JSONObject json) {
        if (ad != null && json != null) {
            sendEvent(ad, s, NativeStringDecoder.decodeString(new byte[]{}, 197), new JsonCallback() {
                @Override
                public void fill(final JSONObject jsonObject) throws JSONException {
                    jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 128), json.toString());
                }
            });
        }
    }

    /**
     * Joins the URLs into one string: a prefix, then each URL followed by a separator, with a
     * different terminator after the last. For example, [a, b] gives prefix, a, separator, b,
     * terminator. The count is stored too. An exception leaves a partial object, which is still
     * sent.
     */
    private static void reportListEvent(final AdInfo4 ad, final List<String> urls, final String s1, final String s2, final String s3) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 56), s3);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 17), s2);
            final StringBuilder builder = new StringBuilder();
            builder.append(DecryptStringKt.decodeString(new byte[]{}, 106));
            final int size = urls.size();
            for (int i = 0; i < size; i++) {
                builder.append(urls.get(i));
                if (i == size - 1) {
                    builder.append(DecryptStringKt.decodeString(new byte[]{}, 79));
                } else {
                    builder.append(DecryptStringKt.decodeString(new byte[]{}, 212));
                }
            }
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 38), builder.toString());
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 162), size);
        } catch (Exception ex) {
            //ignored
        }
        // Sent through sendRawEventJson, so the listener is that method's fixed label and s1 is
        // the request id.
        sendRawEventJson(s1, ad.getAdId(), ad.getPackageName(), jsonObject);
    }

    /**
     * Writes a single long at the top level; a null ad sends nothing.
     */
    public static void reportLongEvent(final AdInfo4 ad, final String s, final String s2, final long value) {
        if (ad == null) return;
        sendEvent(ad, s, s2, new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 212), value);
            }
        });
    }

    /**
     * Collects device info for the slot type derived from s, adds value and ad info, and stores
     * the result as a string.
     */
    public static void reportDeviceInfoEvent(final AdInfo4 ad, final String s, final long value) {
        sendEvent(ad, s, DecryptStringKt.decodeString(new byte[]{}, 205), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 238), DeviceInfoCollector.collect(SdkContext.getContext(), NativeExpressUtils.getSlotType(s)).toString());
                jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 36), value);
                AdCheckUtils.addAdInfo(jsonObject2, ad);
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 176), jsonObject2.toString());
            }
        });
    }

    /**
     * Needs a non-null ad and extraJson. extraJson gets ad info in place before it is stored as a
     * string next to ms.
     */
    public static void reportTimedEventS(final AdInfo4 ad, final String requestId, final String algoName, final long ms, final JSONObject extraJson) {
        if (ad != null && extraJson != null) {
            sendEvent(ad, requestId, algoName, new JsonCallback() {
                @Override
                public void fill(final JSONObject jsonObject) throws JSONException {
                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 103), ms);
                    AdCheckUtils.addAdInfo(extraJson, ad);
                    jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 59), extraJson.toString());
                }
            });
        }
    }

    /**
     * Reports the string s at the top level and the int inside a nested string; s2 is the request
     * id. A null ad sends nothing.
     */
    public static void reportIntEvent(final String s, final AdInfo4 ad, final String s2, final int value) {
        if (ad == null) return;
        sendEvent(ad, s2, NativeStringDecoder.decodeString(new byte[]{}, 159), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.putOpt(DecryptStringKt.decodeString(new byte[]{}, 27), value);
                jsonObject.putOpt(DecryptStringKt.decodeString(new byte[]{}, 190), jsonObject2.toString());
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 60), s);
            }
        });
    }

    /**
     * 上报一个事件
     */
    public static void reportSimpleEventS(final AdInfo4 ad, final String requestId, final String algoName) {
        sendEvent(ad, requestId, algoName, null);
    }

    /**
     * Reports how long a named stage took, labelled by stage name. Nothing is sent when duration
     * reporting is disabled in settings. Duration is measured before the lookup, at call time. A
     * null s1 throws at hashCode.
     */
    public static void reportStageDuration(final AdInfo4 ad, final String s1, final long startTime) {
        if (!SdkContext.getSdkSettings().isDurationReportEnabled()) return;
        final long duration = System.currentTimeMillis() - startTime;
        // map the stage name to its event label
        int i = -1;
        // Hash codes pick a candidate, and equals confirms the exact text, so a different string
        // with a colliding hash keeps i at -1.
        switch (s1.hashCode()) {
            case -1695837674:
                if (s1.equals(NativeStringDecoder.decodeString(new byte[]{}, 158))) {
                    i = 0;
                }
                break;
            case -1364000502:
                if (s1.equals(DecryptStringKt.decodeString(new byte[]{}, 30))) {
                    i = 4;
                }
                break;
            case -891990144:
                if (s1.equals(NativeStringDecoder.decodeString(new byte[]{}, 234))) {
                    i = 3;
                }
                break;
            case -764631662:
                if (s1.equals(NativeStringDecoder.decodeString(new byte[]{}, 218))) {
                    i = 5;
                }
                break;
            case -712491894:
                if (s1.equals(DecryptStringKt.decodeString(new byte[]{}, 72))) {
                    i = 2;
                }
                break;
            case 1844104722:
                if (s1.equals(DecryptStringKt.decodeString(new byte[]{}, 4))) {
                    i = 1;
                }
                break;
            case 1912999166:
                if (s1.equals(DecryptStringKt.decodeString(new byte[]{}, 129))) {
                    i = 6;
                }
                break;
            default:
                break;
        }
        String s2;
        switch (i) {
            case 0:
                s2 = NativeStringDecoder.decodeString(new byte[]{}, 151);
                break;
            case 1:
                s2 = DecryptStringKt.decodeString(new byte[]{}, 199);
                break;
            case 2:
                s2 = DecryptStringKt.decodeString(new byte[]{}, 37);
                break;
            case 3:
                s2 = DecryptStringKt.decodeString(new byte[]{}, 83);
                break;
            case 4:
                s2 = DecryptStringKt.decodeString(new byte[]{}, 91);
                break;
            case 5:
                s2 = DecryptStringKt.decodeString(new byte[]{}, 71);
                break;
            case 6:
                s2 = NativeStringDecoder.decodeString(new byte[]{}, 52);
                break;
            // An unknown stage name still sends the event, with an empty listener label.
            default:
                s2 = "";
                break;
        }
        sendEvent(ad, s1, s2, new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 238), duration);
            }
        });
    }

    /**
     * Reports elapsed time only when a start is recorded, meaning startTime above 0, and then
     * returns 0 so the caller clears its start. Zero or negative starts are returned unchanged
     * without reporting. For example, a start 5000 ms earlier reports "5000" and returns 0.
     */
    public static long reportElapsedIfStarted(long startTime, final AdInfo4 ad, final String s, final int n) {
        if (startTime > 0L) {
            reportIntEvent("" + (System.currentTimeMillis() - startTime), ad, s, n);
            startTime = 0L;
        }
        return startTime;
    }

    /**
     * Reads three text fields from source and sends only when all are non-empty. optString returns
     * an empty string for a missing key, so a missing field also blocks the send.
     */
    public static void reportFromJson(final JSONObject source, final JSONObject extra) {
        if (source == null) return;
        final String s1 = source.optString(DecryptStringKt.decodeString(new byte[]{}, 50));
        final String s2 = source.optString(DecryptStringKt.decodeString(new byte[]{}, 198));
        final String s3 = source.optString(DecryptStringKt.decodeString(new byte[]{}, 225));
        if (!TextUtils.isEmpty(s3) && !TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s1)) {
            sendRawEventJson(s1, s2, s3, extra);
        }
    }

    /**
     * Uses a fixed listener label; s1 is the request id, s2 the ad id and s3 the app id. A null
     * extra adds no field.
     */
    public static void sendRawEventJson(final String s1, final String s2, final String s3, final JSONObject extra) {
        sendEventBuilder(s1, NativeStringDecoder.decodeString(new byte[]{}, 54), s2, s3, new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                if (extra != null) {
                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 98), extra.toString());
                }
            }
        });
    }

    /**
     * Nests value with ad info inside a stringified object.
     */
    public static void reportStringEvent(final AdInfo4 ad, final String s1, final String s2, final String value) {
        sendEvent(ad, s1, s2, new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 190), value);
                AdCheckUtils.addAdInfo(jsonObject2, ad);
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 100), jsonObject2.toString());
            }
        });
    }

    /**
     * Uses a fixed request id and listener, and nests a constant field, a 0 and ad info as an
     * object rather than a string.
     */
    public static void reportStateEvent(final AdInfo4 ad) {
        sendEvent(ad, NativeStringDecoder.decodeString(new byte[]{}, 149), DecryptStringKt.decodeString(new byte[]{}, 43), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 198), NativeStringDecoder.decodeString(new byte[]{}, 49));
                jsonObject2.putOpt(DecryptStringKt.decodeString(new byte[]{}, 248), 0);
                AdCheckUtils.addAdInfo(jsonObject2, ad);
                jsonObject.putOpt(DecryptStringKt.decodeString(new byte[]{}, 35), jsonObject2);
            }
        });
    }

    /**
     * The try inside fill means a failure here is logged and the event is sent without this field,
     * rather than the exception leaving fill.
     */
    public static void reportIntValueS(final AdInfo4 ad, final String s, final int value) {
        sendEvent(ad, s, DecryptStringKt.decodeString(new byte[]{}, 208), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                try {
                    final JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 188), value);
                    AdCheckUtils.addAdInfo(jsonObject2, ad);
                    jsonObject.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 73), jsonObject2.toString());
                } catch (Exception e) {
                    Logger2.logError(e);
                }
            }
        });
    }

    /**
     * Same shape as reportJsonString, with a different listener and key; both ad and json must be
     * non-null.
     */
    public static void reportJsonStringS(final AdInfo4 ad, final String s, final JSONObject json) {
        if (ad != null && json != null) {
            sendEvent(ad, s, DecryptStringKt.decodeString(new byte[]{}, 15), new JsonCallback() {
                @Override
                public void fill(final JSONObject jsonObject) throws JSONException {
                    jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 148), json.toString());
                }
            });
        }
    }

    /**
     * Sends only for a non-null ad that AdInfo4.isReportable accepts. A start of 0 or less reports
     * a duration of 0 instead of time since the epoch.
     */
    public static void reportLoadDuration(final long startTime, final AdInfo4 ad) {
        if (ad == null) return;
        if (AdInfo4.isReportable(ad)) {
            final long duration = startTime > 0L ? System.currentTimeMillis() - startTime : 0L;
            sendEvent(ad, DecryptStringKt.decodeString(new byte[]{}, 29), NativeStringDecoder.decodeString(new byte[]{}, 183), new JsonCallback() {
                @Override
                public void fill(final JSONObject jsonObject) throws JSONException {
                    final JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 155), duration);
                    AdCheckUtils.addAdInfo(jsonObject2, ad);
                    jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 192), jsonObject2.toString());
                }
            });
        }
    }

    /**
     * Expands the ad into the five fields of buildEventJsonRaw; ad must be non-null.
     */
    public static JSONObject buildEventJson(final AdInfo4 ad, final String s1, final String s2) {
        return buildEventJsonRaw(ad.getPackageName(), ad.getAdId(), ad.getAdTag(), s1, s2);
    }

    /**
     * Writes the five values under fixed keys. org.json drops a key whose value is null, so null
     * arguments are simply absent. An exception returns whatever was written before it.
     */
    public static JSONObject buildEventJsonRaw(final String s1, final String s2, final String s3, final String s4, final String s5) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 146), s1);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 13), s2);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 25), s3);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 159), s4);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 171), s5);
        } catch (Exception ex) {
            //ignored
        }
        return jsonObject;
    }

    /**
     * Uses a fixed request id and listener; value and ad info go into a stringified inner object.
     */
    public static void reportLongStat(final long value, final AdInfo4 ad) {
        if (ad == null) return;
        sendEvent(ad, DecryptStringKt.decodeString(new byte[]{}, 38), DecryptStringKt.decodeString(new byte[]{}, 135), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 133), value);
                AdCheckUtils.addAdInfo(jsonObject2, ad);
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 143), jsonObject2.toString());
            }
        });
    }

    /**
     * duration and type sit at the top level. A non-null extra map is copied into a fresh object
     * with ad info, so the caller's map is not changed.
     */
    public static void reportMapWithTiming(final AdInfo4 ad, final String s1, final String s2, final long duration, final int type, final Map<String, Object> extra) {
        sendEvent(ad, s1, s2, new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 69), duration);
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 255), type);
                if (extra != null) {
                    final JSONObject jsonObject3 = new JSONObject();
                    for (final Map.Entry<String, Object> entry : extra.entrySet()) {
                        jsonObject3.put(entry.getKey(), entry.getValue());
                    }
                    AdCheckUtils.addAdInfo(jsonObject3, ad);
                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 38), jsonObject3.toString());
                }
            }
        });
    }

    /**
     * Needs a non-null ad and extraJson. extraJson receives ad info in place.
     */
    public static void reportTimedJsonEvent(final AdInfo4 ad, final String s1, final String s2, final long ms, final JSONObject extraJson) {
        if (ad != null && extraJson != null) {
            sendEvent(ad, s1, s2, new JsonCallback() {
                @Override
                public void fill(final JSONObject jsonObject) throws JSONException {
                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 133), ms);
                    AdCheckUtils.addAdInfo(extraJson, ad);
                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 228), extraJson.toString());
                }
            });
        }
    }

    /**
     * Note the order: s1 is the ad id, s2 the app id, s3 the request id and s4 the listener. No
     * callback adds fields, and the log line is only built when logging is enabled.
     */
    public static void sendSimpleEvent(final String s1, final String s2, final String s3, final String s4) {
        new ReportInfo.Builder().setRequestId(s3).setListener(s4).setAdId(s1).setAppId(s2).send(null);
        if (Logger2.isEnabled()) {
            Logger2.log(NativeStringDecoder.decodeString(new byte[]{}, 186),
                    new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 99))
                    .append(s3)
                    .append(DecryptStringKt.decodeString(new byte[]{}, 172)).append(s4).append(NativeStringDecoder.decodeString(new byte[]{}, 24)).append(s1).toString());
        }
    }

    /**
     * ad must be non-null. The payload exists only when there is download info or a throwable.
     * With neither, sendEventJson gets null and sends the event with no extra field. A null
     * exception message makes put drop that key.
     */
    public static void reportError(final AdInfo4 ad, final String s1, final String s2, final Throwable e) {
        final DownloadInfo dl = ad.getDownloadInfo();
        JSONObject jsonObject = null;
        if (dl != null) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 172), dl.getState());
            } catch (Throwable t) {
                //ignored
            }
        }
        if (e != null) {
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            try {
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 155), e.getMessage());
            } catch (Exception ex) {
                //ignored
            }
        }
        sendEventJson(ad, s1, s2, jsonObject);
    }

    /**
     * The extra object is always attached, even if empty. s3 and the ad info are only added when
     * s3 is non-empty.
     */
    public static void reportStringExtra(final AdInfo4 ad, final String s1, final String s2, final String s3) {
        final JSONObject extra = new JSONObject();
        try {
            if (!TextUtils.isEmpty(s3)) {
                extra.put(NativeStringDecoder.decodeString(new byte[]{}, 255), s3);
                AdCheckUtils.addAdInfo(extra, ad);
            }
        } catch (Throwable t) {
            //ignored
        }
        sendEvent(ad, s1, s2, new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 241), extra);
            }
        });
    }

    /**
     * extraJson must be non-null because it is read before anything else; l1 and l2 are sent as
     * decimal strings.
     */
    public static void reportRawTimedEvent(final String s1, final String requestId, final String listener, final long l1, final long l2, final JSONObject extraJson) {
        final String s4 = extraJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 191));
        // Seconds now minus the rating looked up for the stored key, clamped to 0 in fill and only
        // sent for one listener label.
        final float v = Double.valueOf(System.currentTimeMillis() / 1000L - AdUtils.getRatingForKey(s4)).floatValue();
        new ReportInfo.Builder().setRequestId(requestId).setListener(listener).setPageUrl(s1).setAdId(String.valueOf(l1)).setExtraId(String.valueOf(l2)).setExtraInfo(extraJson)
                .send(new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                JSONObject jsonObject2 = new JSONObject();
                // If the outgoing JSON already holds a string under this key, it is parsed and
                // extended; text that is not valid JSON makes the constructor throw out of fill.
                final String s2 = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 21), null);
                if (s2 != null) {
                    jsonObject2 = new JSONObject(s2);
                }
                jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 236), DeviceInfoCollector.collect(SdkContext.getContext(), NativeExpressUtils.getSlotType(requestId)).toString());
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 177), 1);
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 56), jsonObject2.toString());
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 193), requestId);
                if (DecryptStringKt.decodeString(new byte[]{}, 104).equals(listener)) {
                    final String decodeString = NativeStringDecoder.decodeString(new byte[]{}, 111);
                    jsonObject.putOpt(decodeString, !(v > 0.0F) ? 0.0F : v);
                }
            }
        });
        if (Logger2.isEnabled()) {
            Logger2.log(NativeStringDecoder.decodeString(new byte[]{}, 0), DecryptStringKt.decodeString(new byte[]{}, 212));
        }
    }

    /**
     * Parses s2 into an ad; any parse failure returns silently. The two stored entries are reset
     * only after a successful parse and send, so a bad input leaves them as they were.
     */
    public static void reportFromCachedAd(final long value, final String s1, final String s2) {
        AdInfo4 ad = null;
        try {
            ad = AdInfoParser.parse(new JSONObject(s2));
        } catch (Throwable t) {
            //ignored
        }
        if (ad == null) return;
        sendEvent(ad, s1, DecryptStringKt.decodeString(new byte[]{}, 5), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 12), value);
            }
        });
        final KeyValueStore store = SettingsManager.getStore();
        store.putLong(DecryptStringKt.decodeString(new byte[]{}, 175), 0L);
        store.putString(NativeStringDecoder.decodeString(new byte[]{}, 82), "");
    }

    /**
     * Sends value at the top level and text inside a stringified object; putOpt omits a null text.
     */
    public static void reportDurationWithText(final AdInfo4 ad, final String s, final long value, final String text) {
        sendEvent(ad, s, NativeStringDecoder.decodeString(new byte[]{}, 100), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 182), value);
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 217), text);
                jsonObject.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 45), jsonObject2.toString());
            }
        });
    }

    /**
     * Puts code and the two strings into a stringified object; null strings are left out by
     * putOpt.
     */
    public static void reportIntEventWithDetail(final AdInfo4 ad, final String s, final int code, final String s2, final String s3) {
        sendEvent(ad, s, DecryptStringKt.decodeString(new byte[]{}, 86), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 77), code);
                jsonObject2.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 99), s2);
                jsonObject2.putOpt(DecryptStringKt.decodeString(new byte[]{}, 251), s3);
                jsonObject.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 150), jsonObject2.toString());
            }
        });
    }

    /**
     * When extraJson is non-null, the label is written into the caller's object before it is
     * stringified. duration is sent in every case.
     */
    public static void reportTimedJsonWithLabel(final AdInfo4 ad, final String s, final long duration, final JSONObject extraJson, final String label) {
        sendEvent(ad, s, NativeStringDecoder.decodeString(new byte[]{}, 141), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                if (extraJson != null) {
                    extraJson.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 106), label);
                    jsonObject.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 170), extraJson.toString());
                }
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 48), duration);
            }
        });
    }

    /**
     * Reports only for a non-null ad whose interaction type is 1. It collects open mode, the two
     * values, play mode, the flag, optional record data and the link URL. A non-null link info
     * with a null URL throws at length.
     */
    public static void reportLandingEvent(final AdInfo4 ad, final String s, final int firstValue, final int secondValue, final int status, final boolean flag) {
        if (ad == null) return;
        if (ad.getInteractionType() != 1) return;
        sendEvent(ad, s, DecryptStringKt.decodeString(new byte[]{}, 43), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                final JSONObject jsonObject2 = new JSONObject();
                int state = status;
                final int openMode = ad.getOpenMode();
                jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 94), openMode);
                jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 219), firstValue);
                jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 124), secondValue);
                jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 64), AdPlayConfig.getMode(ad));
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 160), flag);
                final AdEventRecord record = ad.getEventRecord();
                if (record != null) {
                    jsonObject2.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 142), record.getData());
                }
                final AdLinkInfo linkInfo = ad.getLinkInfo();
                if (linkInfo != null) {
                    String url = linkInfo.getUrl();
                    // URLs over 500 characters are cut to their first 500. For example, a
                    // 620-character URL is sent as characters 0 to 499.
                    if (linkInfo != null && url.length() > 500) {
                        url = url.substring(0, 500);
                    }
                    jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 231), url);
                    // The state becomes 2 only when the URL starts with neither prefix, open mode
                    // is 1 and the given status is non-zero. For example, status 1 with an
                    // unprefixed URL is sent as 2; status 0 stays 0.
                    if (!url.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 229))
                            && !url.startsWith(DecryptStringKt.decodeString(new byte[]{}, 183)) && openMode == 1 && state != 0) {
                        state = 2;
                    }
                }
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 68), state);
                jsonObject.putOpt(DecryptStringKt.decodeString(new byte[]{}, 194), jsonObject2.toString());
            }
        });
    }

    /**
     * Same guarded pattern as reportIntValueS with different keys: a failure is logged inside fill
     * and the event still goes out.
     */
    public static void reportIntValue(final AdInfo4 ad, final String s, final int value) {
        sendEvent(ad, s, NativeStringDecoder.decodeString(new byte[]{}, 0), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                try {
                    final JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 140), value);
                    AdCheckUtils.addAdInfo(jsonObject2, ad);
                    jsonObject.putOpt(DecryptStringKt.decodeString(new byte[]{}, 239), jsonObject2.toString());
                } catch (Exception e) {
                    Logger2.logError(e);
                }
            }
        });
    }

    /**
     * The record type is added only when the ad has an event record; a null ad sends nothing.
     */
    public static void reportIntWithRecord(final int value, final String s, final AdInfo4 ad) {
        if (ad == null) return;
        sendEvent(ad, s, NativeStringDecoder.decodeString(new byte[]{}, 61), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 128), value);
                final AdEventRecord record = ad.getEventRecord();
                if (record != null) {
                    jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 183), record.getType());
                }
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 119), jsonObject2.toString());
            }
        });
    }

    /**
     * Sends a constant 1 inside a stringified object under a fixed listener; a null ad sends
     * nothing.
     */
    public static void reportFlagEvent(final String s, final AdInfo4 ad) {
        if (ad == null) return;
        sendEvent(ad, s, NativeStringDecoder.decodeString(new byte[]{}, 246), new JsonCallback() {
            @Override
            public void fill(final JSONObject jsonObject) throws JSONException {
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 243), 1);
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 113), jsonObject2.toString());
            }
        });
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void reportNoop(final AdInfo4 ad) {
    }
}
