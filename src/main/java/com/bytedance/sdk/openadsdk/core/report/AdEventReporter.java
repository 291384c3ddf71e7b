/*
 * Gathers timestamped playback and interaction events for one ad into a single JSON object and
 * sends it once through EventReporter. Most report methods post a Runnable to the handler from
 * HandlerHolder; each Runnable builds a small JSON object, usually holding the current time, and
 * stores it in adJson under a key. Track and progress entries go into two capped arrays instead,
 * which are attached only when the report is submitted. A separate path runs on the caller's
 * thread: reportStatus and reportFlag fill extraInfo, and reportFinalStats sends it once to
 * StatsReporter, using the start time recorded by reportStart.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.pitaya.ConfigManager;
import com.bytedance.sdk.openadsdk.core.settings.AdConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdMaterialInfo;
import com.bytedance.sdk.openadsdk.core.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.event.EventCallback;
import com.bytedance.sdk.component.adexpress.webcache.WebViewPool;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one ad: adInfo and adJson are fixed by the constructor, and every posted
 * task for this instance writes into the same adJson. Submission depends on isSkipped, isSent and
 * isEnded and is guarded by submitted, so later events are only recorded in adJson and do not
 * trigger a second send.
 */
public class AdEventReporter implements EventCallback {
    /**
     * Shared result object that the posted tasks mutate and that submitReport hands on. It is null
     * after the no-arg constructor, and then every put into it is skipped by the null checks in
     * putJsonValueOpt and reportJson.
     */
    private JSONObject adJson;
    /**
     * Compared against fixed values to decide whether ConfigManager.record runs. It is also passed
     * as the event tag to EventReporter.reportEvent and to SdkContext.getConfigValue.
     */
    private String tag;
    /**
     * Set by markEnded. Together with isSent it opens the canReport gate unless isSkipped is
     * already true.
     */
    private Boolean isEnded;
    /**
     * Set only inside the task posted by reportJson, just before it calls submitReport.
     */
    private Boolean isSent;
    /**
     * When true, canReport passes without needing isSent or isEnded.
     */
    private Boolean isSkipped;
    /**
     * Filled by reportPlayEnd and reportTrack, and copied into adJson by submitReport only if it
     * is non-empty. It stays null after the no-arg constructor, so addToArray ignores it.
     */
    private JSONArray trackArray;
    /**
     * Filled by reportProgress and reportProgressDetail, whose entries are kept only when end is
     * not before start. It is attached to adJson at submit time only if it holds at least one
     * entry.
     */
    private JSONArray eventArray;
    /**
     * Set after the first successful send so that later submitReport calls, such as a second
     * reportJson, do nothing. It is read and written only inside posted tasks.
     */
    private boolean submitted;
    /**
     * Caller-supplied value from setType. It is read only when reportStart builds its entry, so it
     * must be set before that task runs to appear in it.
     */
    private int type;
    /**
     * Epoch millis written by the reportStart task and read by reportFlag and reportFinalStats to
     * compute elapsed time. If reportStart has not run yet, it is still 0, and the "elapsed" value
     * becomes the full current epoch time.
     */
    private AtomicLong startTime;
    /**
     * Lazily created by reportFlag, reportStatus or reportFinalStats. These methods write to it on
     * the caller's thread, not on the handler.
     */
    private JSONObject extraInfo;
    /**
     * Last status passed to reportStatus. reportFinalStats sends extraInfo only when this is
     * nonzero, so a call to reportStatus with a nonzero status must come first.
     */
    private volatile int playStatus;
    private AdInfo adInfo;
    /**
     * Becomes true on the first reportFinalStats call with a non-null adInfo, even when that call
     * returns without sending. Every later call is therefore a no-op.
     */
    private volatile boolean isDispatched;

    /**
     * The arrays are created here and nowhere else. The object passed as jSONObject is used
     * directly as adJson, so the caller sees every key the posted tasks add to it.
     */
    public AdEventReporter(String str, AdInfo adInfo, JSONObject jSONObject) {
        this.tag = NativeStringDecoder.decodeString(new byte[0], 10);
        Boolean bool = Boolean.FALSE;
        this.isEnded = bool;
        this.isSent = bool;
        this.isSkipped = bool;
        this.submitted = false;
        this.startTime = new AtomicLong();
        this.playStatus = 0;
        this.isDispatched = false;
        this.tag = str;
        this.adInfo = adInfo;
        this.adJson = jSONObject;
        // Both arrays start empty here, so addToArray can append to them. After the no-arg
        // constructor they remain null.
        this.trackArray = new JSONArray();
        this.eventArray = new JSONArray();
    }

    // Keeps at most 10 entries per array.
    private void addToArray(JSONArray jSONArray, Object obj) {
        // Once 10 entries exist, later objects are dropped without logging, so only the first ten
        // play-end or track events survive. For example, an eleventh reportTrack call leaves the
        // length at 10.
        if (jSONArray != null && jSONArray.length() < 10) {
            try {
                jSONArray.put(obj);
            } catch (Exception e) {
                Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 85), e.getMessage());
            }
        }
    }

    private boolean canReport() {
        // A skip alone is enough to submit. Otherwise both the reportJson payload and markEnded
        // are required, in either order. For example, isSent=true and isEnded=false returns false
        // until markEnded runs and a later submitReport is posted.
        return this.isSkipped.booleanValue() || (this.isSent.booleanValue() && this.isEnded.booleanValue());
    }

    /**
     * A null object or an empty key makes this a silent no-op. With overwrite false, an existing
     * key keeps its first value. JSON errors from put, such as a non-finite number, are logged
     * rather than thrown.
     */
    private void putJsonValueOpt(JSONObject jSONObject, String str, Object obj, boolean overwrite) {
        if (jSONObject != null && !TextUtils.isEmpty(str)) {
            try {
                if (overwrite || !jSONObject.has(str)) {
                    jSONObject.put(str, obj);
                }
            } catch (Exception e) {
                Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 241), e.getMessage());
            }
        }
    }

    @Override
    public void markEnded() {
        // Only sets the flag. It does not call submitReport, so a send that was waiting for the
        // end happens only on a later submitReport or reportJson call.
        this.isEnded = Boolean.TRUE;
    }

    /**
     * Default put used by every report method except reportVideoStat. A second event under the
     * same key replaces the first, so, for example, two reportPause calls keep only the later
     * timestamp.
     */
    public void putJsonValue(JSONObject jSONObject, String str, Object obj) {
        putJsonValueOpt(jSONObject, str, obj, true);
    }

    @Override
    public void reportCodeMessage(final int code, final String message) {
        try {
            // Posting defers the write to the handler's thread. The catch covers only failures to
            // obtain the handler or to post, not errors inside run, which putJsonValueOpt already
            // handles.
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 52), Long.valueOf(currentTimeMillis));
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 251), Integer.valueOf(code));
                    if (message != null) {
                        AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 237), message);
                    }
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(AdEventReporter.this.adJson, NativeStringDecoder.decodeString(new byte[0], 75), jSONObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 68), th.getMessage());
        }
    }

    @Override
    public void reportComplete() {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 95), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, NativeStringDecoder.decodeString(new byte[0], 43), jSONObject);
                    // For either of these two tags, the entry stays in adJson and nothing is sent
                    // to ConfigManager.
                    if (!AdEventReporter.this.tag.equals(DecryptStringKt.decodeString(new byte[0], 100)) && !AdEventReporter.this.tag.equals(DecryptStringKt.decodeString(new byte[0], 75))) {
                        // optInt returns -1 when the key is absent, so only an explicit 2 takes
                        // the early return. Because this check sits inside the tag test, it never
                        // runs for the two excluded tags.
                        if (AdEventReporter.this.adJson.optInt(NativeStringDecoder.decodeString(new byte[0], 26), -1) == 2) {
                            Logger2.logInfo(AdEventReporter.this.tag, NativeStringDecoder.decodeString(new byte[0], 9));
                            return;
                        }
                        // The third argument is the completion time in millis with a fixed suffix
                        // appended as a string.
                        ConfigManager.getInstance().record(NativeStringDecoder.decodeString(new byte[0], 145), NativeStringDecoder.decodeString(new byte[0], 109), String.valueOf(currentTimeMillis) + NativeStringDecoder.decodeString(new byte[0], 179));
                    }
                }
            });
        } catch (Throwable th) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 63), th.getMessage());
        }
    }

    @Override
    public void reportDetail(final String str) {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(str)) {
                        long currentTimeMillis = System.currentTimeMillis();
                        JSONObject jSONObject = new JSONObject();
                        AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 190), Long.valueOf(currentTimeMillis));
                        AdEventReporter adEventReporter = AdEventReporter.this;
                        adEventReporter.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 85), str);
                        AdEventReporter thisReporter = AdEventReporter.this;
                        thisReporter.putJsonValue(thisReporter.adJson, NativeStringDecoder.decodeString(new byte[0], 87), jSONObject);
                    }
                }
            });
        } catch (Throwable th) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 157), th.getMessage());
        }
    }

    /**
     * Records only the time of this end-card event under a fixed key. A repeat call overwrites the
     * earlier time.
     */
    public void reportEndCard() {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 47), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, DecryptStringKt.decodeString(new byte[0], 66), jSONObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 176), th.getMessage());
        }
    }

    @Override
    public void reportEventName(final String str) {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 32), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, str, jSONObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 146), th.getMessage());
        }
    }

    /**
     * A null argument is replaced by a new object, so a bare timestamp is still stored. A non-null
     * argument is modified in place by adding the time key, unless that key is empty.
     */
    public void reportExtra(final JSONObject jSONObject) {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    JSONObject object = jSONObject;
                    if (object == null) {
                        object = new JSONObject();
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    AdEventReporter.this.putJsonValue(object, NativeStringDecoder.decodeString(new byte[0], 25), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, NativeStringDecoder.decodeString(new byte[0], 252), object);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 135), th.getMessage());
        }
    }

    @Override
    public void reportExtraInfo(final String str) {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(str)) {
                        long currentTimeMillis = System.currentTimeMillis();
                        JSONObject jSONObject = new JSONObject();
                        AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 202), Long.valueOf(currentTimeMillis));
                        AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 64), str);
                        AdEventReporter adEventReporter = AdEventReporter.this;
                        adEventReporter.putJsonValue(adEventReporter.adJson, NativeStringDecoder.decodeString(new byte[0], 102), jSONObject);
                    }
                }
            });
        } catch (Throwable th) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 143), th.getMessage());
        }
    }

    @Override
    public void reportFailure(final int code, final String key) {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 110), Long.valueOf(currentTimeMillis));
                    AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 148), Integer.valueOf(code));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, key, jSONObject);
                    if (!AdEventReporter.this.tag.equals(DecryptStringKt.decodeString(new byte[0], 122)) && !AdEventReporter.this.tag.equals(DecryptStringKt.decodeString(new byte[0], 204))) {
                        ConfigManager.getInstance().record(NativeStringDecoder.decodeString(new byte[0], 245), DecryptStringKt.decodeString(new byte[0], 217), String.valueOf(currentTimeMillis) + DecryptStringKt.decodeString(new byte[0], 183));
                    }
                }
            });
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 102), th.getMessage());
        }
    }

    @Override
    public void reportFlag(boolean flag, int value) {
        try {
            if (this.extraInfo == null) {
                this.extraInfo = new JSONObject();
            }
            // This key comes from a native decoder that is given a non-empty byte array, unlike
            // the other keys in this class.
            this.extraInfo.put(NativeStringDecoder.decodeString(new byte[]{-105, -27, -107, -9, -115, -20, -99, 89, 29, 20}, 233), value);
            this.extraInfo.put(DecryptStringKt.decodeString(new byte[0], 38), System.currentTimeMillis() - this.startTime.get());
            // flag ^ true is !flag, so for example flag=true stores 0.
            this.extraInfo.put(DecryptStringKt.decodeString(new byte[0], 203), flag ^ true ? 1 : 0);
        } catch (Exception e) {
            Logger2.logThrowable(e);
        }
    }

    @Override
    public void reportFinalStats(boolean finished) {
        try {
            if (!this.isDispatched && this.adInfo != null) {
                // The flag is set before the interaction-type and status checks. A first call that
                // fails those checks therefore still blocks every later attempt.
                this.isDispatched = true;
                if (AdConfig.getInteractionType(this.adInfo) != 0) {
                    return;
                }
                if (this.playStatus != 0) {
                    if (this.extraInfo == null) {
                        this.extraInfo = new JSONObject();
                    }
                    this.extraInfo.put(DecryptStringKt.decodeString(new byte[0], 24), AdConfig.getInteractionType(this.adInfo));
                    this.extraInfo.put(DecryptStringKt.decodeString(new byte[0], 242), AdConfig.getMode(this.adInfo));
                    // Looks up a config value using this tag and the ad's interaction type, which
                    // the previous check has shown to be 0.
                    this.extraInfo.put(NativeStringDecoder.decodeString(new byte[0], 216), SdkContext.getInstance().getConfigValue(this.tag, AdConfig.getInteractionType(this.adInfo)));
                    this.extraInfo.put(DecryptStringKt.decodeString(new byte[0], 214), this.adInfo.getAdTag());
                    this.extraInfo.put(NativeStringDecoder.decodeString(new byte[0], 131), this.adInfo.getAdId());
                    this.extraInfo.put(DecryptStringKt.decodeString(new byte[0], 148), AdUtils.getStyleType(this.adInfo));
                    if (finished) {
                        this.extraInfo.put(DecryptStringKt.decodeString(new byte[0], 89), System.currentTimeMillis() - this.startTime.get());
                        this.extraInfo.put(DecryptStringKt.decodeString(new byte[0], 81), 2);
                    }
                    // Sends the same extraInfo object that reportStatus and reportFlag filled, so
                    // any keys they wrote earlier are included.
                    StatsReporter.getInstance().reportLog(this.extraInfo);
                    return;
                }
                return;
            }
        } catch (Exception e) {
            Logger2.logThrowable(e);
        }
    }

    @Override
    public void reportJson(final JSONObject jSONObject) {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (AdEventReporter.this.adJson != null) {
                        JSONObject object = jSONObject;
                        if (object != null) {
                            Iterator<String> keys = object.keys();
                            while (keys.hasNext()) {
                                String next = keys.next();
                                AdEventReporter adEventReporter = AdEventReporter.this;
                                adEventReporter.putJsonValue(adEventReporter.adJson, next, jSONObject.opt(next));
                            }
                            AdEventReporter.this.isSent = Boolean.TRUE;
                            // submitReport posts a new task, so the send runs after this task
                            // finishes. It happens then only if canReport also sees isEnded or
                            // isSkipped.
                            AdEventReporter.this.submitReport();
                        }
                    }
                }
            });
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 126), th.getMessage());
        }
    }

    @Override
    public void reportLog(final JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                HandlerHolder.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 35), Long.valueOf(currentTimeMillis));
                        AdEventReporter adEventReporter = AdEventReporter.this;
                        adEventReporter.putJsonValue(adEventReporter.adJson, DecryptStringKt.decodeString(new byte[0], 31), jSONObject);
                    }
                });
            } catch (Throwable th) {
                Logger2.logError(DecryptStringKt.decodeString(new byte[0], 51), th.getMessage());
            }
        }
    }

    @Override
    public void reportPause() {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 172), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, NativeStringDecoder.decodeString(new byte[0], 151), jSONObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 24), th.getMessage());
        }
    }

    @Override
    public void reportPlayAction(final String str) {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 52), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, str, jSONObject);
                    if (!AdEventReporter.this.tag.equals(NativeStringDecoder.decodeString(new byte[0], 217)) && !AdEventReporter.this.tag.equals(DecryptStringKt.decodeString(new byte[0], 213))) {
                        ConfigManager.getInstance().record(DecryptStringKt.decodeString(new byte[0], 96), NativeStringDecoder.decodeString(new byte[0], 9), String.valueOf(currentTimeMillis) + DecryptStringKt.decodeString(new byte[0], 240));
                    }
                }
            });
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 216), th.getMessage());
        }
    }

    /**
     * Appends a timestamped entry with a fixed label to trackArray rather than adJson. It is
     * therefore only sent if submitReport runs later and the array still has room.
     */
    public void reportPlayEnd() {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 205), Long.valueOf(currentTimeMillis));
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 89), DecryptStringKt.decodeString(new byte[0], 91));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.addToArray(adEventReporter.trackArray, jSONObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 80), th.getMessage());
        }
    }

    @Override
    public void reportPlayError(final String str) {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 215), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, str, jSONObject);
                    if (!AdEventReporter.this.tag.equals(DecryptStringKt.decodeString(new byte[0], 164)) && !AdEventReporter.this.tag.equals(DecryptStringKt.decodeString(new byte[0], 105))) {
                        ConfigManager.getInstance().record(DecryptStringKt.decodeString(new byte[0], 151), NativeStringDecoder.decodeString(new byte[0], 118), String.valueOf(currentTimeMillis) + NativeStringDecoder.decodeString(new byte[0], 148));
                    }
                }
            });
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 4), th.getMessage());
        }
    }

    @Override
    public void reportPlayState(final int code, final String key) {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 229), Long.valueOf(currentTimeMillis));
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 43), Integer.valueOf(code));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, key, jSONObject);
                    if (!AdEventReporter.this.tag.equals(DecryptStringKt.decodeString(new byte[0], 21)) && !AdEventReporter.this.tag.equals(DecryptStringKt.decodeString(new byte[0], 137))) {
                        ConfigManager.getInstance().record(DecryptStringKt.decodeString(new byte[0], 189), DecryptStringKt.decodeString(new byte[0], 61), String.valueOf(currentTimeMillis) + DecryptStringKt.decodeString(new byte[0], 28));
                    }
                }
            });
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 161), th.getMessage());
        }
    }

    @Override
    public void reportPlayMode(final int mode) {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 133), Long.valueOf(currentTimeMillis));
                    AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 3), Integer.valueOf(mode));
                    if (AdEventReporter.this.adInfo != null) {
                        if (AdConfig.isInteractionAd(AdEventReporter.this.adInfo)) {
                            AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 236), NativeStringDecoder.decodeString(new byte[0], 31));
                        } else {
                            AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 125), DecryptStringKt.decodeString(new byte[0], 105));
                        }
                    }
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, DecryptStringKt.decodeString(new byte[0], 27), jSONObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 245), th.getMessage());
        }
    }

    @Override
    public void reportPlayPause() {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 162), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, DecryptStringKt.decodeString(new byte[0], 26), jSONObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 41), th.getMessage());
        }
    }

    @Override
    public void reportPlayProgress() {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 11), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, DecryptStringKt.decodeString(new byte[0], 177), jSONObject);
                    long secondTimeMillis = System.currentTimeMillis();
                    JSONObject secondObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(secondObject, NativeStringDecoder.decodeString(new byte[0], 147), Long.valueOf(secondTimeMillis));
                    AdEventReporter thisReporter = AdEventReporter.this;
                    thisReporter.putJsonValue(thisReporter.adJson, DecryptStringKt.decodeString(new byte[0], 110), secondObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 104), th.getMessage());
        }
    }

    @Override
    public void reportPlayStatusValue(final String str) {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 175), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, str, jSONObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 234), th.getMessage());
        }
    }

    @Override
    public void reportPlayUrl(final String str) {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 208), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, str, jSONObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 14), th.getMessage());
        }
    }

    @Override
    public void reportProgress(final String str, final long start, final long end, final int count) {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(str) && end >= start) {
                        JSONObject jSONObject = new JSONObject();
                        AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 135), Long.valueOf(start));
                        AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 64), Long.valueOf(end));
                        AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 197), Integer.valueOf(count));
                        AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 106), DecryptStringKt.decodeString(new byte[0], 24));
                        AdEventReporter adEventReporter = AdEventReporter.this;
                        adEventReporter.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 124), str);
                        // The guard above ensures this difference is never negative.
                        AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 161), Long.valueOf(end - start));
                        AdEventReporter thisReporter = AdEventReporter.this;
                        thisReporter.addToArray(thisReporter.eventArray, jSONObject);
                    }
                }
            });
        } catch (Throwable th) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 11), th.getMessage());
        }
    }

    @Override
    public void reportProgressDetail(final String str, final long start, final long end, final int count) {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(str) && end >= start) {
                        JSONObject jSONObject = new JSONObject();
                        AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 233), Long.valueOf(start));
                        AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 184), Long.valueOf(end));
                        AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 222), Integer.valueOf(count));
                        AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 166), NativeStringDecoder.decodeString(new byte[0], 5));
                        AdEventReporter adEventReporter = AdEventReporter.this;
                        adEventReporter.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 248), str);
                        AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 228), Long.valueOf(end - start));
                        AdEventReporter thisReporter = AdEventReporter.this;
                        thisReporter.addToArray(thisReporter.eventArray, jSONObject);
                    }
                }
            });
        } catch (Throwable th) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 253), th.getMessage());
        }
    }

    /**
     * Stores only the replay time under a fixed key. A later replay replaces the earlier time.
     */
    public void reportReplay() {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 231), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, DecryptStringKt.decodeString(new byte[0], 90), jSONObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 34), th.getMessage());
        }
    }

    @Override
    public void reportResume() {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 2), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, DecryptStringKt.decodeString(new byte[0], 144), jSONObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 54), th.getMessage());
        }
    }

    @Override
    public void reportShow() {
        reportExtra((JSONObject) null);
    }

    @Override
    public void reportSkip() {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 64), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, NativeStringDecoder.decodeString(new byte[0], 73), jSONObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 171), th.getMessage());
        }
    }

    @Override
    public void reportStart() {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AdEventReporter.this.startTime.set(System.currentTimeMillis());
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 251), Long.valueOf(AdEventReporter.this.startTime.get()));
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 184), Integer.valueOf(AdConfig.getInteractionType(AdEventReporter.this.adInfo)));
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 141), Integer.valueOf(AdEventReporter.this.type));
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 41), Integer.valueOf(WebViewPool.getInstance().getMaxSize()));
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 23), Integer.valueOf(WebViewPool.getInstance().getSize()));
                    AdMaterialInfo materialInfo = AdConfig.getMaterialInfo(AdEventReporter.this.adInfo);
                    // Without material info, a fixed fallback string is stored under a different
                    // key, so exactly one of the two keys is present.
                    if (materialInfo != null) {
                        AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 215), materialInfo.getInfo());
                    } else {
                        AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 110), DecryptStringKt.decodeString(new byte[0], 53));
                    }
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, DecryptStringKt.decodeString(new byte[0], 98), jSONObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 134), th.getMessage());
        }
    }

    @Override
    public void reportStatus(int status, int code, String str) {
        try {
            this.playStatus = status;
            if (this.extraInfo == null) {
                this.extraInfo = new JSONObject();
            }
            this.extraInfo.put(NativeStringDecoder.decodeString(new byte[0], 106), status);
            this.extraInfo.put(DecryptStringKt.decodeString(new byte[0], 29), code);
        } catch (Exception e) {
            Logger2.logThrowable(e);
        }
    }

    /**
     * Appends a labelled timestamp to trackArray. This shares the 10-entry cap with reportPlayEnd.
     */
    public void reportTrack() {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 27), Long.valueOf(currentTimeMillis));
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 238), NativeStringDecoder.decodeString(new byte[0], 199));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.addToArray(adEventReporter.trackArray, jSONObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 110), th.getMessage());
        }
    }

    /**
     * Stores the load time under a fixed key. A later call replaces the earlier time.
     */
    public void reportVideoLoad() {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 120), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, DecryptStringKt.decodeString(new byte[0], 2), jSONObject);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 146), th.getMessage());
        }
    }

    @Override
    public void reportVideoStat() {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    AdEventReporter.this.putJsonValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 210), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    // Does not overwrite an existing entry.
                    adEventReporter.putJsonValueOpt(adEventReporter.adJson, NativeStringDecoder.decodeString(new byte[0], 57), jSONObject, false);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 246), th.getMessage());
        }
    }

    @Override
    public void reportWithExtra(final JSONObject jSONObject) {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject object = jSONObject;
                    if (object == null) {
                        object = new JSONObject();
                    }
                    AdEventReporter.this.putJsonValue(object, NativeStringDecoder.decodeString(new byte[0], 239), Long.valueOf(currentTimeMillis));
                    AdEventReporter adEventReporter = AdEventReporter.this;
                    adEventReporter.putJsonValue(adEventReporter.adJson, NativeStringDecoder.decodeString(new byte[0], 86), object);
                }
            });
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 117), th.getMessage());
        }
    }

    @Override
    public void setSkipped(boolean skipped) {
        this.isSkipped = skipped;
    }

    /**
     * Must be called before the reportStart task runs for the value to appear in the start entry.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void submitReport() {
        try {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (AdEventReporter.this.canReport()) {
                        if (!AdEventReporter.this.submitted) {
                            // Empty arrays are left out of adJson, so the receiving side never
                            // sees an empty array under these keys.
                            if (!(AdEventReporter.this.trackArray == null || AdEventReporter.this.trackArray.length() == 0)) {
                                try {
                                    // Exceptions are ignored, so a failed attach still lets the
                                    // send continue without the array.
                                    AdEventReporter.this.adJson.put(DecryptStringKt.decodeString(new byte[0], 11), AdEventReporter.this.trackArray);
                                } catch (Exception ignored) {
                                }
                            }
                            if (!(AdEventReporter.this.eventArray == null || AdEventReporter.this.eventArray.length() == 0)) {
                                try {
                                    AdEventReporter.this.adJson.put(NativeStringDecoder.decodeString(new byte[0], 32), AdEventReporter.this.eventArray);
                                } catch (Exception ignored) {
                                }
                            }
                            HashMap<String, Object> hashMap = new HashMap<>();
                            // The whole adJson, including any arrays just attached, is passed as a
                            // single value in the map.
                            hashMap.put(NativeStringDecoder.decodeString(new byte[0], 203), AdEventReporter.this.adJson);
                            // syncState is called right before the event is handed to
                            // EventReporter. This order is kept on every send.
                            AdSdkManager.getInstance().syncState();
                            EventReporter.reportEvent(AdEventReporter.this.adInfo, AdEventReporter.this.tag, NativeStringDecoder.decodeString(new byte[0], 118), hashMap);
                            // Set only after reportEvent returns. If reportEvent throws, submitted
                            // stays false and a later call can try again.
                            AdEventReporter.this.submitted = true;
                        }
                    }
                }
            });
        } catch (Throwable th) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 170), th.getMessage());
        }
    }

    /**
     * Leaves adJson, adInfo and both arrays null, so most report methods store nothing.
     * reportFinalStats also returns at once because adInfo is null.
     */
    public AdEventReporter() {
        this.tag = DecryptStringKt.decodeString(new byte[0], 252);
        Boolean bool = Boolean.FALSE;
        this.isEnded = bool;
        this.isSent = bool;
        this.isSkipped = bool;
        this.submitted = false;
        this.startTime = new AtomicLong();
        this.playStatus = 0;
        this.isDispatched = false;
    }
}
