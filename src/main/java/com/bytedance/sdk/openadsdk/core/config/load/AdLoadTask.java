/*
 * Decides, from the flags in an ad's extra JSON object, whether to skip, fail at once, or ask the
 * config manager for a config, and then settles the outcome with one of three exit paths. load
 * runs handleConfig synchronously, which records a stage code and either finishes right away or
 * calls sendRequest. sendRequest arms an optional timeout on the main handler and sends a signed
 * request body. The result comes back through onConfigLoaded. The finished and processing flags
 * decide whether the timeout or the response settles the task. Every exit writes stage and
 * resultCode into the ad, notifies the listener, reports timing, then drops the listener and the
 * timeout.
 */
package com.bytedance.sdk.openadsdk.core.config.load;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLoadTask {
    private LoadCallback listener;
    /**
     * Set only by the timeout. Once it is true, onConfigLoaded ignores any late response.
     */
    private final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Set as soon as a response starts being handled, so a timeout that fires afterwards does
     * nothing.
     */
    private final AtomicBoolean processing = new AtomicBoolean(false);
    private String lastMessage;
    private AdInfo4 adInfo;
    private int adType;
    /**
     * Stays -1 when the ad has no extra object. Otherwise it holds 0 to 7, naming which branch of
     * handleConfig was taken; it is copied into the ad and the timing report.
     */
    private int stage = -1;
    private long resultCode = -1L;
    /**
     * The timestamp fields use -1 for unset. startTime and requestTime come only from the public
     * setters, and finishTime is set by reportTiming.
     */
    private long startTime = -1L;
    private long requestTime = -1L;
    private long finishTime = -1L;

    /**
     * Posted only when a positive request timeout is configured, and removed again in
     * clearCallback. If it wins the race against the response, the task ends with code 100003.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (processing.get()) {
                return;
            }
            finished.set(true);
            failWithCode(100003L);
        }
    };

    public AdLoadTask(int adType) {
        this.adType = adType;
    }

    /**
     * The returned stage is already final when load returns, but when a request is sent the
     * listener is called later, from the config callback or the timeout.
     */
    public long load(AdInfo4 adInfo, LoadCallback listener) {
        this.listener = listener;
        this.adInfo = adInfo;
        handleConfig(adInfo, listener);
        return stage;
    }

    /**
     * Branch table: no extra object gives -1 (skip); flag off gives 0 (skip); non-empty extra JSON
     * string gives 1 (skip). With no time limit: force gives 3 (network), otherwise 2 (fail
     * 100002). With a time limit: inside the window with force gives 6 (network), inside without
     * force gives 4 (fail 100002). Outside the window without force gives 5 (online), outside with
     * force gives 7 (cache).
     */
    private void handleConfig(AdInfo4 adInfo, LoadCallback listener) {
        JSONObject obj = adInfo.getExtraObject();
        if (obj == null) {
            setStage(-1);
            finishSkipped();
            return;
        }
        // Missing flags read as 0, so an ad with an empty extra object takes the stage-0 skip.
        int enabled = obj.optInt(DecryptStringKt.decodeString(new byte[]{}, 121), 0);
        int timeLimited = obj.optInt(NativeStringDecoder.decodeString(new byte[]{}, 238), 0);
        boolean forceRequest = obj.optInt(DecryptStringKt.decodeString(new byte[]{}, 88), 0) == 1;
        if (enabled == 0) {
            setStage(0);
            finishSkipped();
            return;
        }
        if (!TextUtils.isEmpty(adInfo.getExtraJsonString())) {
            setStage(1);
            finishSkipped();
            return;
        }
        if (timeLimited == 0) {
            if (forceRequest) {
                setStage(3);
                requestFromNetwork(adInfo, listener);
                return;
            }
            setStage(2);
            failWithCode(100002L);
            return;
        }
        // Whether the ad timestamp lies within the configured window (in seconds)
        boolean inTimeWindow = false;
        // A maxAge of 0 or less never opens the window, so such ads fall to stage 5 or 7. Example:
        // maxAge 300, now 1,000,000 s, ad time 999,800 s gives a difference of 200, which is
        // inside the window.
        long maxAge = obj.optLong(NativeStringDecoder.decodeString(new byte[]{}, 173), 0L);
        if (maxAge > 0L) {
            double adTime = AdUtils.getTimestampSeconds(adInfo);
            // Math.abs means an ad timestamp up to maxAge seconds in the future also counts as
            // inside the window.
            if (Math.abs(System.currentTimeMillis() / 1000L - adTime) <= maxAge) {
                inTimeWindow = true;
            }
        }
        if (inTimeWindow) {
            if (!forceRequest) {
                setStage(4);
                failWithCode(100002L);
                return;
            }
            setStage(6);
            requestFromNetwork(adInfo, listener);
            return;
        }
        if (!forceRequest) {
            setStage(5);
            requestOnline(adInfo, listener);
            return;
        }
        setStage(7);
        requestFromCache(adInfo, listener);
    }

    private void requestOnline(AdInfo4 adInfo, LoadCallback listener) {
        sendRequest(2, adInfo, listener);
    }

    private void requestFromCache(AdInfo4 adInfo, LoadCallback listener) {
        sendRequest(3, adInfo, listener);
    }

    private void requestFromNetwork(AdInfo4 adInfo, LoadCallback listener) {
        sendRequest(1, adInfo, listener);
    }

    /**
     * This stage parameter is the request mode (1 network, 2 online, 3 cache), not the field of
     * the same name. It goes into the request body and is passed on to onConfigLoaded.
     */
    private void sendRequest(int stage, AdInfo4 adInfo, LoadCallback listener) {
        JSONObject obj = adInfo.getExtraObject();

        long requestTimeout;
        if (obj == null) {
            requestTimeout = 0L;
        } else {
            requestTimeout = obj.optLong(NativeStringDecoder.decodeString(new byte[]{}, 171), 0L);
        }
        // The value is a postDelayed delay in milliseconds. With 0, or with no extra object, no
        // timeout is armed, and the task waits only on the config callback.
        if (requestTimeout > 0L) {
            HandlerHolder.getMainHandler().postDelayed(timeoutTask, requestTimeout);
        }

        JSONObject configBody = buildRequestBody(stage, adInfo);
        // Exceptions thrown while handling the result are logged and swallowed. In that case the
        // listener may never be called and the timeout stays posted.
        ConfigCallback<ConfigSnapshot> loadCallback = new ConfigCallback<ConfigSnapshot>() {
            @Override
            public void onLoaded(ConfigSnapshot result, long configSwitch, long requestTime) {
                try {
                    onConfigLoaded(stage, adInfo, result, configSwitch);
                } catch (Exception e) {
                    Logger2.logError(e);
                    e.getMessage();
                }
            }
        };
        SdkContext.getConfigManager().loadConfig(configBody, loadCallback);
    }

    private JSONObject buildRequestBody(int stage, AdInfo4 adInfo) {
        JSONObject body = new JSONObject();
        JSONArray data = new JSONArray();
        try {
            data.put(buildAdJson(adInfo, stage));
            body.put(DecryptStringKt.decodeString(new byte[]{}, 117), data);
            body.put(NativeStringDecoder.decodeString(new byte[]{}, 236), stage);
        } catch (JSONException e) {
            e.getMessage();
        }
        return body;
    }

    /**
     * Both stage here and the checks on it refer to the request mode from sendRequest. hasConfig
     * is the switch value the config manager reports.
     */
    private void onConfigLoaded(int stage, AdInfo4 adInfo, ConfigSnapshot result, long hasConfig) throws JSONException {
        // A response that arrives after the timeout has already failed the task is dropped here.
        if (finished.get()) {
            return;
        }
        processing.set(true);
        // The item lookup runs only for a non-null snapshot whose version fails isVersionValid,
        // and only when hasConfig is 20000. Any other combination ends in finishWith(false,
        // hasConfig).
        if (result != null && !result.isVersionValid()) {
            if (hasConfig != 20000) {
                failWithCode(100001L);
                return;
            }
            String key = ConfigSnapshot.buildKey(adInfo.getAdId(), adInfo.getAdTag());
            Map<String, JSONObject> map = result.items;
            // buildKey returns null when the ad id or tag is empty, and that case is reported the
            // same as a missing entry (100004).
            JSONObject jsonObject = TextUtils.isEmpty(key) ? null : map.get(key);
            if (jsonObject == null) { // 没有数据
                failWithCode(100004L);
                return;
            }
            if (jsonObject.has(NativeStringDecoder.decodeString(new byte[]{}, 105))) {
                boolean isSuccess = jsonObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 174));
                if (isSuccess) { // 成功
                    // Only the online (2) and cache (3) modes must return both values. A success
                    // in network mode (1) finishes without touching the ad.
                    if (stage == 3 || stage == 2) {
                        String playUrl = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 183));
                        String extras = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 29));
                        if (TextUtils.isEmpty(playUrl) || TextUtils.isEmpty(extras)) {
                            failWithCode(100006L);
                            return;
                        }
                        adInfo.setPlayUrl(playUrl);
                        // The returned extras are written into the ad's existing extra map,
                        // replacing entries with matching keys.
                        adInfo.setExtras(mergeJson(new JSONObject(extras), adInfo.getExtraMap()));
                    }
                    finishWith(true, 100000L);
                } else {
                    String message = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 102));
                    // Kept so that reportTiming can include the server message with the 100007
                    // result.
                    lastMessage = message;
                    finishWith(false, 100007L);
                }
            } else {
                failWithCode(100005L);
            }
        } else {
            finishWith(false, hasConfig);
        }
    }

    /**
     * Success path, and the path that passes a response code straight through. The ad is captured
     * before clearCallback so that the report still sees it.
     */
    private void finishWith(boolean success, long resultCode) {
        this.resultCode = resultCode;
        applyResult();
        AdInfo4 a = this.adInfo;
        if (listener != null) {
            listener.onResult(success, resultCode);
        }
        reportTiming(a);
        clearCallback();
    }

    /**
     * Failure path with SDK-chosen codes 1000xx. The listener's onError carries no code; the code
     * reaches the ad through applyResult.
     */
    private void failWithCode(long resultCode) {
        this.resultCode = resultCode;
        applyResult();
        AdInfo4 a = this.adInfo;
        if (listener != null) {
            listener.onError();
        }
        reportTiming(a);
        clearCallback();
    }

    /**
     * Does not touch resultCode, so skipped tasks report whatever it held before (-1 on a fresh
     * task).
     */
    private void finishSkipped() {
        applyResult();
        AdInfo4 a = this.adInfo;
        if (listener != null) {
            listener.onSkipped();
        }
        reportTiming(a);
        clearCallback();
    }

    private void applyResult() {
        if (adInfo != null) {
            adInfo.setStage(stage);
            adInfo.setResultCode(resultCode);
        }
    }

    /**
     * Nulling the listener makes a second exit path silent. Removing the runnable stops a pending
     * timeout from firing after completion.
     */
    public void clearCallback() {
        listener = null;
        HandlerHolder.getMainHandler().removeCallbacks(timeoutTask);
    }

    /**
     * Mutates and returns the given map when it is non-null; otherwise it returns a new one. Keys
     * from the JSON overwrite existing keys, and empty keys are skipped. Example: {a:1,b:2} into
     * {b:9,c:3} gives {b:2,c:3,a:1}.
     */
    public static Map<String, Object> mergeJson(JSONObject from, Map<String, Object> to) {
        if (from == null) return to;
        Map<String, Object> ret = to == null ? new HashMap<String, Object>() : to;
        for (Iterator<String> iterator = from.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            if (!TextUtils.isEmpty(key)) ret.put(key, from.opt(key));
        }
        return ret;
    }

    private JSONObject buildAdJson(AdInfo4 adInfo, int sdkStage) {
        JSONObject ad = new JSONObject();
        try {
            String adId = adInfo.getAdId();
            String adUrl = adInfo.getAdUrl();
            Map<String, Object> adExtra1 = adInfo.getExtraMap();
            // Stays the empty string when the extra map is null or empty, so the same text goes
            // into both the signature and the field.
            String adExtra = "";
            if (adExtra1 != null) {
                JSONObject json = new JSONObject();
                Set<Map.Entry<String, Object>> es = adExtra1.entrySet();
                if (!es.isEmpty()) {
                    for (Map.Entry<String, Object> entry : es) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }

                if (json.length() > 0) {
                    adExtra = json.toString();
                }
            }

            String adTag = adInfo.getAdTag();
            putSignedFields(adId, adUrl, adExtra, adTag, sdkStage, ad);
        } catch (Exception ignored) {

        }
        return ad;
    }

    private void putSignedFields(String adId, String adUrl, String adExtra, String adTag, int sdkStage, JSONObject ad) throws JSONException {
        // Unix seconds, truncated to int, shared by the signature and the timestamp field so the
        // two match.
        int ts = (int) (System.currentTimeMillis() / 1000L);
        String signStr = NativeStringDecoder.decodeString(new byte[]{}, 181) +
                adId +
                NativeStringDecoder.decodeString(new byte[]{}, 240) +
                ts +
                DecryptStringKt.decodeString(new byte[]{}, 232) +
                adUrl +
                NativeStringDecoder.decodeString(new byte[]{}, 160) +
                adExtra +
                DecryptStringKt.decodeString(new byte[]{}, 26) +
                adTag;
        // The hash of the concatenated fields, upper-cased. A change to any field or its order
        // changes the signature.
        String sign = FileHashUtils.hash(signStr).toUpperCase();
        ad.put(DecryptStringKt.decodeString(new byte[]{}, 248), adId);
        ad.put(NativeStringDecoder.decodeString(new byte[]{}, 213), ts);
        ad.put(NativeStringDecoder.decodeString(new byte[]{}, 89), adUrl);
        ad.put(NativeStringDecoder.decodeString(new byte[]{}, 122), adExtra);
        ad.put(DecryptStringKt.decodeString(new byte[]{}, 166), adTag);
        ad.put(NativeStringDecoder.decodeString(new byte[]{}, 44), sign);
    }

    /**
     * Runs on every exit path. Stage 0 (feature off) sets the finish time but sends no report.
     */
    private void reportTiming(AdInfo4 a) {
        setFinishTime(System.currentTimeMillis());
        if (stage == 0) return;
        JSONObject data = new JSONObject();
        try {
            String type = AdUtils.getTypeName(adType);
            // A negative difference, for example when a setter was never called, is reported as
            // -1. Example: start 1000, request 1200, finish 1500 gives 200, 300 and 500 ms.
            long requestCost = requestTime - startTime;
            if (requestCost < 0) {
                requestCost = -1L;
            }
            data.put(NativeStringDecoder.decodeString(new byte[]{}, 79), requestCost);
            long finishCost = finishTime - requestTime;
            if (finishCost < 0) {
                finishCost = -1L;
            }
            data.put(NativeStringDecoder.decodeString(new byte[]{}, 47), finishCost);
            long totalCost = finishTime - startTime;
            if (totalCost < 0) {
                totalCost = -1L;
            }
            data.put(NativeStringDecoder.decodeString(new byte[]{}, 223), totalCost);
            data.put(NativeStringDecoder.decodeString(new byte[]{}, 66), stage);
            data.put(DecryptStringKt.decodeString(new byte[]{}, 62), resultCode);
            data.put(NativeStringDecoder.decodeString(new byte[]{}, 82), lastMessage);
            if (a != null) {
                JSONObject obj = a.getExtraObject();
                // -1 marks an ad with no extra object, and 0 marks a missing key.
                long delay = obj == null ? -1L : obj.optLong(NativeStringDecoder.decodeString(new byte[]{}, 193), 0L);
                data.put(NativeStringDecoder.decodeString(new byte[]{}, 230), delay);
            }
            EventReporter.reportJsonPayloadS(a, type, data);
        } catch (Exception ignore) {
        }
    }

    private void setStage(int stage) {
        this.stage = stage;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    private void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }
}
