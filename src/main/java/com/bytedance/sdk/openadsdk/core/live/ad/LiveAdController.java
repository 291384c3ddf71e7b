/*
 * Connects ad records to an external live-room component that is reached only through two function
 * objects. `invoker` is queried with numeric actions: 3 for status lookups chosen by a sub-code, 1
 * and 2 for logging values, and 4 for reports. `callback` opens rooms (action 0), receives events
 * (action 7) and answers install checks (action 8). preload and openLiveAd screen a request and
 * then either open at once through openAd, which packs the ad with buildBundle and reports the
 * outcome, or hand off through tryHandleWebEvent, where an AtomicBoolean lets only the first later
 * trigger open. The fields label, currentUniqueKey, adRef and liveVersion are shared across these
 * calls, liveVersion must be set through onStateChange before any hand-off can happen, and
 * outcomes come back as small integer codes rather than exceptions.
 */
package com.bytedance.sdk.openadsdk.core.live.ad;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.live.LiveUriUtils;
import com.bytedance.sdk.openadsdk.core.live.event.WebEvent;
import com.bytedance.sdk.openadsdk.core.live.deeplink.DeepLinkOpener;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdSlotInfo;
import com.bytedance.sdk.openadsdk.core.video.live.LiveMetricsHelper;
import com.bytedance.sdk.openadsdk.crash.ConfigWrapper;
import com.bytedance.sdk.openadsdk.invoke.ParamBuilder;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import android.app.Activity;
import android.util.SparseArray;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.openadsdk.core.LiveTagCenter;
import com.bytedance.sdk.openadsdk.core.click.ChainedLoader;
import com.bytedance.sdk.openadsdk.core.device.ParamMap;
import com.bytedance.sdk.openadsdk.core.live.UriParamReader;
import com.bytedance.sdk.openadsdk.core.live.cache.LiveResponseChecker;
import com.bytedance.sdk.openadsdk.core.live.callback.ResultCallback;
import com.bytedance.sdk.openadsdk.core.live.filter.LiveItemFilter;
import com.bytedance.sdk.openadsdk.core.report.ActivityLifecycleObserver;
import com.bytedance.sdk.openadsdk.core.settings.AdEventRecord;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo3;
import com.bytedance.sdk.openadsdk.core.settings.AdPlayConfig;
import com.bytedance.sdk.openadsdk.core.stats.EventReporter;
import com.bytedance.sdk.openadsdk.bridge.ParamBuilder;
import app.util.codec.StringDecryptor.DecryptStringKt;
import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Queries to the live component go through `invoker` or `callback`, inherited from LiveAdHandler.
 * When the needed one is null, most methods return a fixed code instead of failing, so callers
 * must read the returned integer to learn what happened.
 */
public class LiveAdController extends LiveAdHandler {

    /**
     * Runs buildParams and appends each resulting pair as a query parameter to a fixed base
     * address. Returns an empty string for a null ad, or when parsing, appending or logging
     * throws. buildParams runs before the try, so a throw from it is not caught here.
     */
    private String buildUrl(final AdInfo4 adInfo, final Map<String, Object> extraParam){
        if (adInfo == null){
            return "";
        }
        Map<String, String> adparams =  buildParams(adInfo, extraParam);
        StringBuilder url = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 25));
        Uri u = null;
        try{
            u = LiveUriUtils.addParams(Uri.parse(url.toString()), adparams);
            Logger2.d(DecryptStringKt.decodeString(new byte[]{}, 63), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 107)).append(u.toString()).toString());
            return u.toString();
        }catch (Throwable e){
            Logger2.d(e);
            Logger2.i(NativeStringDecoder.decodeString(new byte[]{}, 241), DecryptStringKt.decodeString(new byte[]{}, 215));
        }
        return "";
    }


    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * Asks the invoker with action 3 and sub-code 3. Maps the answer to 2 when it is Boolean true,
     * and to 1 in every other case: no invoker, a false or non-Boolean answer, or a thrown error.
     * openLiveAd and buildBundle compare the result with 2, so 1 is the value that lets their
     * hand-off and count branches run.
     */
    @Override
    public int isEnabled() {
        boolean enabled = false;
        if (invoker != null) {
            try {
                Object o = invoker.apply(ParamBuilder.create()
                        .setAction(3)
                        .setReturnType(Object.class)
                        .addParam(0, Integer.valueOf(3))
                        .build());
                if (o instanceof Boolean) {
                    enabled = (Boolean) o;
                }
            } catch (Throwable e) {
                Logger2.w(NativeStringDecoder.decodeString(new byte[]{}, 183), e);
            }
        }
        return enabled?2:1 ;
    }

    @Override
    public void setListener(ConfigWrapper config) {

    }

    /**
     * Forwards a state change to the callback as an action 7 event. The map holds the string under
     * one key and a one-element array wrapping the flag under another. The event is dropped with
     * no signal when there is no callback or getState does not report 2, and every call costs an
     * invoker round trip through isReady.
     */
    @Override
    public void onStateChanged(String str, boolean state) {
        if (this.callback != null && isReady()) {
            Map map = new HashMap<>();
            map.put(DecryptStringKt.decodeString(new byte[]{}, 94), str);
            map.put(NativeStringDecoder.decodeString(new byte[]{}, 146), new Object[]{state});
            this.callback.apply(ParamBuilder.create().action(7).returnType(Void.class).param(0, map).build());
        }
    }

    @Override
    public JSONObject getExtraJson() {
        return extraJson;
    }

    /**
     * Uses action 3 with sub-code 4. Only a String answer is returned; a missing invoker, a
     * non-String answer or an exception all yield null.
     */
    @Override
    public String getAdSource() {
        if (invoker == null) {
            return null;
        }
        try {
            Object o = invoker.apply(ParamBuilder.create()
                    .setAction(3)
                    .setReturnType(Object.class)
                    .addParam(0, Integer.valueOf(4))
                    .build());
            if (o instanceof String) {
                return (String) o;
            }
        } catch (Throwable e) {
            Logger2.w(DecryptStringKt.decodeString(new byte[]{}, 93), e);
        }
        return null;
    }

    /**
     * Action 3 with sub-code 1 gives the component's state. 0 is returned for a missing invoker, a
     * non-Integer answer or a thrown error, and since isReady treats only 2 as ready, each of
     * these reads as not ready.
     */
    @Override
    public int getState() {
        if (invoker == null) {
            return  0;
        }
        try {
            Object o = invoker.apply(ParamBuilder.create()
                    .setAction(3)
                    .setReturnType(Object.class)
                    .addParam(0, Integer.valueOf(1))
                    .build());
            if (o instanceof Integer) {
                return (Integer) o;
            }
        } catch (Throwable e) {
            Logger2.w(DecryptStringKt.decodeString(new byte[]{}, 91), e);
        }
        return 0;
    }

    /**
     * Asks for the watch state of one ad by its numeric id, sent in a Bundle with action 3 and
     * sub-code 2. It returns 1 without any query when getLongId gives 0. It returns 0 when there
     * is no invoker, when the answer is not an Integer, or when the call throws. Otherwise it
     * returns the component's Integer.
     */
    @Override
    public int getWatchState(final AdInfo4 adInfo) {
        if (invoker != null) {
            long id = getLongId(adInfo);
            if (id != 0) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putLong(DecryptStringKt.decodeString(new byte[]{}, 133), id);
                    Object o = invoker.apply(ParamBuilder.create()
                            .setAction(3)
                            .setReturnType(Object.class)
                            .addParam(0, Integer.valueOf(2))
                            .addParam(1, bundle)
                            .build());
                    if (o instanceof Integer) {
                        return (Integer) o;
                    }
                } catch (Throwable e) {
                    Logger2.w(NativeStringDecoder.decodeString(new byte[]{}, 62), e);
                }
            } else {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Not cached: each call goes through getState and so through the invoker. openLiveAd,
     * onStateChanged, queryInstalled and handleWebEvent each call it again.
     */
    @Override
    public boolean isReady() {
        return getState() == 2;
    }

    /**
     * Screens a preload request and returns a code. It returns 5 for a null context or ad, 7 when
     * the context is not an Activity, 5 when AdPlayConfig disables the ad, 8 for a negative delay
     * and 9 for play mode 1; otherwise it returns openLiveAd's result. The checks run in that
     * order, so a disabled ad in a plain Context gets 7, not 5.
     */
    @Override
    public int preload(Context context, AdInfo4 adInfo4, Map<String, Object> map) {
        long delay = 0;
        if (map != null) {
            try {
                // The delay counts only when the map holds a Long. An Integer or any other type
                // leaves it at 0, so the request continues as if no delay were given.
                Object obj = map.get(DecryptStringKt.decodeString(new byte[]{}, 118));
                if (obj instanceof Long) {
                    delay = ((Long) obj).longValue();
                }
            } catch (Exception e) {
                Logger2.error(DecryptStringKt.decodeString(new byte[]{}, 61), e.toString());
            }
        }
        if (context != null && adInfo4 != null) {
            if (!(context instanceof Activity)) {
                return 7;
            }
            if (!AdPlayConfig.isEnabled(adInfo4)) {
                return 5;
            }
            // The delay only decides between code 8 and continuing; nothing is postponed by it.
            if (delay >= 0) {
                if (AdPlayConfig.getMode(adInfo4) == 1) {
                    return 9;
                }
                return openLiveAd(context, adInfo4, map);
            }
            return 8;
        }
        return 5;
    }

    /**
     * Returns 6 when isAvailable rejects the ad and 1 when the component is not ready, after
     * reporting the miss. It returns 4 when no callback is set, 0 when the open is handed to
     * tryHandleWebEvent, and otherwise openAd's result. onEvent runs first, so it fires even for
     * ads that a later check rejects.
     */
    @Override
    public int openLiveAd(final Context context, final AdInfo4 adInfo4, final Map<String, Object> map) {
        onEvent(adInfo4);
        if (!isAvailable(adInfo4)) {
            return 6;
        }
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 233), DecryptStringKt.decodeString(new byte[]{}, 144) + adInfo4.getUniqueKey());
        // A map without the key gives a null tag, while a null map gives an empty string. A
        // non-String value under the key throws a ClassCastException.
        final String tag = map != null ? (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 252)) : "";
        final int adType = adInfo4.getAdType();
        if (!isReady()) {
            // Uses the same argument order as openAd's report call: the ad type as the source and
            // 1 as the target. The reason is 1 for type 7 ads and 2 for all others.
            reportEvent(adInfo4, tag, adType, 1, adType == 7 ? 1 : 2);
            return 1;
        }
        // The returned key is discarded here; openAd calls buildRequestKey again for its log line.
        adInfo4.buildRequestKey();
        if (this.callback == null) {
            return 4;
        }
        // Saved before the asynchronous paths start. resultCallback reads this field when it
        // fires, so a later openLiveAd may change the label it uses, while the delayed and
        // lifecycle paths use the captured tag.
        this.label = tag;
        // All three deferred triggers flip this with compareAndSet: the result callback, the
        // delayed runnable and the lifecycle observer. So at most one of them reaches openAd,
        // however many fire.
        final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        final long startTime = System.currentTimeMillis();
        // Opens on the first arrival whatever the success flag says. It then reports the time
        // elapsed since startTime, the flag, and whether another trigger had already opened the
        // room.
        Callback resultCallback = new Callback() {
            @Override
            public void onResult(boolean success) {
                boolean alreadyOpened;
                if (atomicBoolean.compareAndSet(false, true)) {
                    LiveAdController liveAdController = LiveAdController.this;
                    liveAdController.openAd(context, adInfo4, adType, liveAdController.label, map);
                    alreadyOpened = false;
                } else {
                    alreadyOpened = true;
                }
                EventReporter.getInstance().reportAdTiming(adInfo4, System.currentTimeMillis() - startTime, success, alreadyOpened);
            }
        };
        // The hand-off path is taken only when isEnabled is not 2 and tryHandleWebEvent, limited
        // to type 3 records, got a 1 from handleWebEvent. Otherwise the room is opened right away
        // below.
        if (isEnabled() != 2 && tryHandleWebEvent(adInfo4, resultCallback, true)) {
            AdEventRecord eventRecord = adInfo4.getEventRecord();
            if (eventRecord != null) {
                long timestamp = eventRecord.getTimestamp();
                // A positive timestamp is used as a delay in milliseconds on the shared handler,
                // giving a fallback open if no other trigger has fired. Example: a timestamp of
                // 3000 opens after three seconds unless the callback or the lifecycle trigger won
                // first.
                if (timestamp > 0) {
                    HandlerHolder.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (atomicBoolean.compareAndSet(false, true)) {
                                LiveAdController.this.openAd(context, adInfo4, adType, tag, map);
                            }
                        }
                    }, timestamp);
                }
                // With a duration of 1 and a current Activity, an onResume or onEvent from a new
                // ActivityLifecycleObserver can also open the room. Visibility changes are
                // ignored.
                if (eventRecord.getDuration() == 1 && AdSdkManager.get().getCurrentActivity() != null) {
                    new ActivityLifecycleObserver().register(new ActivityLifecycleObserver.Callback2() {
                        @Override
                        public void onResume() {
                            if (atomicBoolean.compareAndSet(false, true)) {
                                LiveAdController.this.openAd(context, adInfo4, adType, tag, map);
                            }
                        }

                        @Override
                        public void onEvent(String event) {
                            if (atomicBoolean.compareAndSet(false, true)) {
                                LiveAdController.this.openAd(context, adInfo4, adType, tag, map);
                            }
                        }

                        @Override
                        public void onVisibilityChanged(boolean visible) {
                        }
                    });
                }
            }
            // 0 here only means the open was deferred; openAd's own result on this path is
            // returned to no one.
            return 0;
        }
        return openAd(context, adInfo4, adType, tag, map);
    }

    /**
     * True only when the ad passes isAvailable and an invoker is set; the callback is not checked.
     */
    @Override
    public boolean canHandle(final AdInfo4 adInfo) {
        return isAvailable(adInfo) && invoker != null;
    }

    /**
     * Returns 0 without reading its arguments. tryHandleWebEvent uses the overload that takes a
     * ResultCallback.
     */
    @Override
    public int handleWebEvent(final WebEvent info, boolean result) {
        return 0;
    }


    /**
     * Builds a flat JSON report from the common metrics parameters, values copied out of
     * buildParams and a few fixed entries. It hands the report, with the tag, to the invoker as
     * action 4. It returns without reporting when there is no invoker. Any throw, including one
     * from buildParams, is swallowed and logged only when debug logging is on.
     */
    private void sendReport(String tag, AdInfo4 adInfo, long duration) {
        try {
            if (invoker == null) {
                return;
            }
            Map<String, String> bp = buildParams(adInfo, null);
            Map<String, String> commParams = LiveMetricsHelper.getCommonParams(SdkContext.getContext());
            commParams.put(DecryptStringKt.decodeString(new byte[]{}, 95), bp.get(DecryptStringKt.decodeString(new byte[]{}, 174)));
            commParams.put(DecryptStringKt.decodeString(new byte[]{}, 172), bp.get(NativeStringDecoder.decodeString(new byte[]{}, 239)));
            commParams.put(DecryptStringKt.decodeString(new byte[]{}, 54), bp.get(DecryptStringKt.decodeString(new byte[]{}, 97)));
            commParams.put(NativeStringDecoder.decodeString(new byte[]{}, 168), bp.get(NativeStringDecoder.decodeString(new byte[]{}, 170)));
            commParams.put(DecryptStringKt.decodeString(new byte[]{}, 47), DecryptStringKt.decodeString(new byte[]{}, 148));
            commParams.put(NativeStringDecoder.decodeString(new byte[]{}, 62), bp.get(NativeStringDecoder.decodeString(new byte[]{}, 204)));
            // The duration goes out as a decimal string, so 1500 becomes "1500".
            commParams.put(NativeStringDecoder.decodeString(new byte[]{}, 229), "" + duration);
            commParams.put(DecryptStringKt.decodeString(new byte[]{}, 20), DecryptStringKt.decodeString(new byte[]{}, 54));
            commParams.put(DecryptStringKt.decodeString(new byte[]{}, 252), bp.get(DecryptStringKt.decodeString(new byte[]{}, 238)));


            // Copies every entry into the JSON. With org.json, put with a null value removes the
            // key, so values missing from buildParams leave no entry.
            JSONObject json = new JSONObject();
            Set<Map.Entry<String, String>> datas = commParams.entrySet();
            for (Map.Entry<String, String> data : datas) {
                json.put(data.getKey(), data.getValue());
            }
            invoker.apply(ParamBuilder.create()
                    .setAction(4)
                    .setReturnType(Void.class)
                    .addParam(0, tag)
                    .addParam(1, json)
                    .build());
        } catch (Throwable t) {
            if (Logger2.isDebugEnabled()) {
                Logger2.e(DecryptStringKt.decodeString(new byte[]{}, 248), NativeStringDecoder.decodeString(new byte[]{}, 31), t);
            }
        }
    }

    /**
     * Moves the report off the caller's thread by running dispatchReport in a named task on
     * TaskExecutor. Errors in sendReport therefore never reach onReport's caller.
     */
    @Override
    public void onReport(String tag, AdInfo4 adInfo, long duration) {
        TaskExecutor.execute(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 205)) {
            @Override
            public void run() {
                LiveAdController.dispatchReport(LiveAdController.this, tag, adInfo, duration);
            }
        });
    }

    /**
     * Static entry point through which the anonymous task in onReport reaches the private
     * sendReport.
     */
    public static void dispatchReport(LiveAdController controller, String tag, AdInfo4 adInfo, long duration) {
        controller.sendReport(tag, adInfo, duration);
    }

    /**
     * Collects string parameters for the live component: the unique id, two values from the
     * invoker, fixed entries, merged extra JSON, and values read from the slot's full URL. A null
     * ad gives an empty map. The invoker calls sit outside any try, so their errors reach the
     * caller, while errors in the URL part are caught and keep whatever entries were added before
     * the failure.
     */
    public Map<String, String> buildParams(AdInfo4 adInfo, Map<String, Object> params) {
        Map<String, String> adparams = new HashMap<>();
        if (adInfo == null) {
            return adparams;
        }
        adparams.put(NativeStringDecoder.decodeString(new byte[]{}, 243), adInfo.getUniqueId());
        if (invoker != null) {
            // Both invoker queries carry the same style type, and action 2 also carries the
            // shouldReport flag. Each answer is cast to String, so a non-String answer throws a
            // ClassCastException.
            int styleType = AdUtils.getStyleType(adInfo);
            String aLogPath = (String) invoker.apply(ParamBuilder.create()
                    .setAction(1)
                    .setReturnType(String.class)
                    .addParam(0, Integer.valueOf(styleType))
                    .build());
            Boolean shouldReport = LiveMetricsHelper.shouldReport(adInfo);
            String logUploadUrl = (String) invoker.apply(ParamBuilder.create()
                    .setAction(2)
                    .setReturnType(String.class)
                    .addParam(0, Integer.valueOf(styleType))
                    .addParam(1, shouldReport)
                    .build());
            adparams.put(NativeStringDecoder.decodeString(new byte[]{}, 157), aLogPath);
            adparams.put(DecryptStringKt.decodeString(new byte[]{}, 48), logUploadUrl);
        }
        adparams.put(DecryptStringKt.decodeString(new byte[]{}, 184), NativeStringDecoder.decodeString(new byte[]{}, 36));
        adparams.put(NativeStringDecoder.decodeString(new byte[]{}, 82), DecryptStringKt.decodeString(new byte[]{}, 95));
        String linkUrl = adInfo.getLiveUrl();
        // mergeExtraJson combines the value from getLiveUrl with the caller's params; an empty
        // result adds no key.
        String extra = mergeExtraJson(adInfo, linkUrl, params);
        if (!TextUtils.isEmpty(extra)) {
            adparams.put(DecryptStringKt.decodeString(new byte[]{}, 91), extra);
        }
        AdSlotInfo slotInfo = adInfo.getAdSlotInfo();
        if (slotInfo != null && !TextUtils.isEmpty(slotInfo.getFullUrl())) {
            try {
                Uri uri = Uri.parse(slotInfo.getFullUrl());
                // One query parameter of the full URL holds a JSON object. A malformed value
                // throws and is caught at the end, keeping only entries added earlier.
                JSONObject json = new JSONObject(uri.getQueryParameter(NativeStringDecoder.decodeString(new byte[]{}, 127)));
                String ex = json.optString(DecryptStringKt.decodeString(new byte[]{}, 88));
                JSONObject jsonObject = new JSONObject();
                // When the nested JSON string is present, it is parsed and extended with a field
                // from the outer object, three URL parameters, the SDK app id and a fixed value.
                // The result goes into the map and, as a string, into the wrapper object.
                if (!TextUtils.isEmpty(ex)) {
                    JSONObject o =  new JSONObject(ex);
                    o.put(DecryptStringKt.decodeString(new byte[]{}, 5), json.optString(NativeStringDecoder.decodeString(new byte[]{}, 1)));
                    o.put(NativeStringDecoder.decodeString(new byte[]{}, 51), LiveUriUtils.getParam(uri, NativeStringDecoder.decodeString(new byte[]{}, 200)));
                    o.put(NativeStringDecoder.decodeString(new byte[]{}, 134), LiveUriUtils.getParam(uri, NativeStringDecoder.decodeString(new byte[]{}, 181)));
                    o.put(DecryptStringKt.decodeString(new byte[]{}, 21), LiveUriUtils.getParam(uri, DecryptStringKt.decodeString(new byte[]{}, 169)));
                    o.put(NativeStringDecoder.decodeString(new byte[]{}, 30), AdSdkManager.getInstance().getAppId());
                    o.put(DecryptStringKt.decodeString(new byte[]{}, 181), DecryptStringKt.decodeString(new byte[]{}, 20));
                    adparams.put(DecryptStringKt.decodeString(new byte[]{}, 105), o.toString());
                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 88), o.toString());
                }
                // optString yields an empty string for a missing field, so this value and the
                // wrapper JSON holding it are always added once the URL parses.
                String linkUrlValue = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 156));
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 22), linkUrlValue);
                adparams.put(DecryptStringKt.decodeString(new byte[]{}, 13), linkUrlValue);
                adparams.put(NativeStringDecoder.decodeString(new byte[]{}, 233), jsonObject.toString());

                // The second URL parameter is read only when the first is empty. The result is
                // stored even if both come back empty or null.
                String downloadUrl = LiveUriUtils.getParam(uri, NativeStringDecoder.decodeString(new byte[]{}, 179));
                if (TextUtils.isEmpty(downloadUrl)) {
                    downloadUrl =  LiveUriUtils.getParam(uri, NativeStringDecoder.decodeString(new byte[]{}, 48));
                }

                adparams.put(NativeStringDecoder.decodeString(new byte[]{}, 61), downloadUrl);
                // Unlike the neighbouring entries, this one is skipped when the parameter is
                // empty.
                String appName = LiveUriUtils.getParam(uri, NativeStringDecoder.decodeString(new byte[]{}, 42));
                if (!TextUtils.isEmpty(appName)) {
                    adparams.put(NativeStringDecoder.decodeString(new byte[]{}, 213), appName);
                }
                adparams.put(DecryptStringKt.decodeString(new byte[]{}, 196), LiveUriUtils.getParam(uri, DecryptStringKt.decodeString(new byte[]{}, 64)));

            } catch (Exception e) {
                Logger2.d(e);
            }
        }
        return adparams;
    }

    /**
     * Asks for the download status of the ad's click type through action 3 with sub-code 5. It
     * returns -1 for a null ad, an empty click type, a missing invoker, a thrown error or a
     * non-Integer answer. It returns 4 when the invoker answers null, and the Integer otherwise.
     */
    @Override
    public int getDownloadStatus(AdInfo4 adInfo, DownloadStatusInfo status, String addtion) {
        if (adInfo == null) {
            return -1;
        }
        if (TextUtils.isEmpty(adInfo.getClickType())) {
            return -1;
        }
        if (invoker == null) {
            return -1;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString(NativeStringDecoder.decodeString(new byte[]{}, 212), adInfo.getClickType());
            Object ret = invoker.apply(ParamBuilder.create()
                    .setAction(3)
                    .setReturnType(Object.class)
                    .addParam(0, Integer.valueOf(5))
                    .addParam(1, bundle)
                    .build());
            if (ret == null) {
                return 4;// obtain null
            }
            if (ret instanceof Integer) {
                return (Integer) ret;
            }
        } catch (Throwable ignore) {
        }
        return -1;
    }

    /**
     * Asks the callback, through action 8 with the app context and str, whether the item named by
     * str is installed. It returns 10 for an empty string or a negative answer, 12 with no
     * callback, 11 when not ready and 13 without an app context. It returns 14 when the call
     * throws and 1 when installed. A null answer counts as not installed.
     */
    @Override
    public int queryInstalled(String str) {
        if (TextUtils.isEmpty(str)) {
            return 10;
        }
        if (this.callback != null) {
            if (!isReady()) {
                return 11;
            }
            Object appContext = AdSdkManager.get().getContext();
            if (appContext == null) {
                return 13;
            }
            ParamMap params = new ParamMap<>()
                    .add(DecryptStringKt.decodeString(new byte[]{}, 180), appContext)
                    .add(DecryptStringKt.decodeString(new byte[]{}, 255), str);
            boolean installed;
            try {
                Object apply = this.callback.apply(ParamBuilder.create().action(8).returnType(Boolean.class).param(0, params).build());
                // A non-Boolean answer throws a ClassCastException at this cast, which the catch
                // turns into 14.
                installed = apply != null ? ((Boolean) apply).booleanValue() : false;
            } catch (Exception e) {
                return 14;
            }
            if (installed) {
                return 1;
            }
            return 10;
        }
        return 12;
    }

    @Override
    public void release() {
        // Not Implement
    }

    /**
     * Set by onStateChange; tryHandleWebEvent does nothing until it is non-null.
     */
    public String liveVersion;
    /**
     * Written by openAd after every callback call, whatever the result.
     */
    public String currentUniqueKey;
    /**
     * Points at the ad last passed to a type-qualifying tryHandleWebEvent or last opened with
     * result 0. The reference is soft, so get may return null once the ad is collected. volatile
     * makes a new reference visible to other threads.
     */
    public volatile SoftReference<AdInfo4> adRef;

    /**
     * Returns the count from the ad's live config only while LiveTagCenter holds no positive
     * number for the ad's unique key. buildBundle writes 1 there once it sends the count, so later
     * calls return 0 for that key. Example: a config count of 3 with nothing stored gives 3, and
     * after the write of 1 it gives 0. Invalid config JSON or a missing field gives 0.
     */
    private int readCount(AdInfo4 adInfo4) {
        String liveConfig = adInfo4.getLiveConfig();
        Integer num = LiveTagCenter.read(adInfo4.getUniqueKey(), Integer.class);
        if (num == null || num.intValue() <= 0) {
            if (TextUtils.isEmpty(liveConfig)) {
                return 0;
            }
            try {
                return new JSONObject(liveConfig).optInt(NativeStringDecoder.decodeString(new byte[]{}, 44));
            } catch (Throwable th) {
                Logger2.warn(DecryptStringKt.decodeString(new byte[]{}, 206), th);
                return 0;
            }
        }
        return 0;
    }

    /**
     * Packs the ad into the Bundle passed to the callback. It holds the numeric ad id and a nested
     * live Bundle with scene data, enter values and the ad type. It also holds serialized live
     * items, values read from the slot's full URL, merged extra JSON and a few optional values
     * from the map.
     */
    private Bundle buildBundle(Context context, AdInfo4 adInfo4, Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (adInfo4 != null) {
            try {
                // A non-numeric ad id throws NumberFormatException, which only skips this key.
                bundle.putLong(NativeStringDecoder.decodeString(new byte[]{}, 93), Long.parseLong(adInfo4.getAdId()));
            } catch (Exception e) {
                Logger2.debug(e);
            }
            Bundle liveBundle = new Bundle();
            AdSlotInfo slotInfo = adInfo4.getSlotInfo();
            // The map's scene value is overridden for event records with a count of 0: type 1
            // becomes 101 and type 3 becomes 104. Other types keep the map's value.
            int intValue = LiveResponseChecker.getIntValue(map);
            AdEventRecord eventRecord = adInfo4.getEventRecord();
            if (eventRecord != null && eventRecord.getCount() == 0) {
                int type = eventRecord.getType();
                if (type == 1) {
                    intValue = 101;
                } else if (type == 3) {
                    intValue = 104;
                }
            }
            int adType = adInfo4.getAdType();
            int readCount = readCount(adInfo4);
            AdInfo3 liveInfo = adInfo4.getLiveInfo();
            int enterType = -1;
            // Three exclusive branches decide what the nested Bundle says. The first handles a
            // scene value accepted by ChainedLoader.isErrorRetryable. The second handles a pending
            // count when isEnabled is not 2, and the third a zero result from tryOpenLink.
            // Example: scene 104 with live info gives enter type 3 and replaces the ad type with
            // 104, while without live info the JSON stays empty and the ad type is unchanged.
            if (ChainedLoader.isErrorRetryable(intValue)) {
                // The bundle reports the scene type only once its live info was written successfully
                int resolvedType = adType;
                try {
                    JSONObject jsonObject = null;
                    if (intValue == 101 || intValue == 102 || intValue == 104) {
                        jsonObject = new JSONObject();
                        if (liveInfo != null) {
                            if (intValue == 101) {
                                enterType = 1;
                            } else if (intValue == 104) {
                                enterType = 3;
                            } else {
                                enterType = 2;
                            }
                            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 188), enterType);
                            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{-62, -85, -33, -73, -32, -65, -40, 7, 72, 123, 40, -60, -8, -38, -25, 3, -10, 13, -52, -52, 119, 18, -65, 20, 85, -94, -81, -86, 75, -118, 35, 105, 29}, 135),
                                    LiveResponseChecker.extractLiveInfo(adInfo4.getExtra()));
                            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 26), liveInfo.getTitle());
                            resolvedType = intValue;
                        }
                    } else if (intValue == 103) {
                        resolvedType = intValue;
                        liveBundle.putInt(NativeStringDecoder.decodeString(new byte[]{}, 53), 1);
                    }
                    // Writing 1 to LiveTagCenter makes later readCount calls return 0 for this
                    // key.
                    if (readCount > 0) {
                        if (jsonObject == null) {
                            jsonObject = new JSONObject();
                        }
                        LiveTagCenter.write(adInfo4.getUniqueKey(), 1, Integer.class);
                        jsonObject.put(DecryptStringKt.decodeString(new byte[]{56, 89, 84, 121, 108, 56, 67, 77, 43, 121, 100, 109, 101, 67, 55, 111, 120, 43, 76, 115, 72, 119, 61, 61, 10}, 210), readCount);
                    }
                    // An empty JSON object still serializes to "{}", which is not empty. So scenes
                    // 101, 102 and 104 without live info still attach it.
                    if (jsonObject != null) {
                        String json = jsonObject.toString();
                        if (!TextUtils.isEmpty(json)) {
                            liveBundle.putString(DecryptStringKt.decodeString(new byte[]{110, 80, 87, 66, 54, 98, 55, 104, 104, 108, 107, 82, 73, 110, 87, 85, 113, 74, 67, 84, 87, 55, 74, 69, 103, 73, 111, 61, 10}, 30), json);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(NativeStringDecoder.decodeString(new byte[]{}, 110), e);
                }
                // resolvedType is applied after the try, so a JSON failure before it was updated
                // keeps the original ad type.
                adType = resolvedType;
            } else if (readCount > 0 && isEnabled() != 2) {
                JSONObject jsonObject = new JSONObject();
                try {
                    LiveTagCenter.write(adInfo4.getUniqueKey(), 1, Integer.class);
                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{111, 57, 97, 103, 120, 90, 76, 101, 113, 88, 85, 48, 75, 110, 121, 54, 108, 98, 67, 43, 84, 81, 61, 61, 10}, 161), readCount);
                    liveBundle.putString(DecryptStringKt.decodeString(new byte[]{51, 76, 88, 66, 113, 102, 54, 104, 120, 104, 108, 82, 89, 106, 88, 85, 54, 78, 68, 84, 71, 47, 73, 69, 119, 77, 111, 61, 10}, 6), jsonObject.toString());
                } catch (JSONException e) {
                    Logger2.error(DecryptStringKt.decodeString(new byte[]{}, 254), e);
                }
            } else if (tryOpenLink(adInfo4) == 0) {
                if (adInfo4.getAdType() == 7) {
                    liveBundle.putInt(DecryptStringKt.decodeString(new byte[]{}, 232), 1);
                } else if (adInfo4.getAdType() == 8) {
                    liveBundle.putInt(DecryptStringKt.decodeString(new byte[]{}, 156), 1);
                    liveBundle.putString(NativeStringDecoder.decodeString(new byte[]{}, 60), slotInfo != null ? slotInfo.getFullUrl() : "");
                }
            }
            // markLiveItems edits the item objects before the array is serialized into the outer
            // Bundle, next to the unique key.
            if (liveInfo != null) {
                if (!TextUtils.isEmpty(liveInfo.getDesc())) {
                    liveBundle.putString(DecryptStringKt.decodeString(new byte[]{}, 158), liveInfo.getDesc());
                }
                JSONArray items = liveInfo.getItems();
                if (items != null) {
                    markLiveItems(items, adInfo4);
                    bundle.putString(DecryptStringKt.decodeString(new byte[]{}, 146), items.toString());
                    bundle.putString(NativeStringDecoder.decodeString(new byte[]{}, 201), adInfo4.getUniqueKey());
                }
            }
            String enterFrom;
            // Reads values from the slot's full URL: a JSON query parameter whose nested string is
            // enriched as in buildParams, a request id, and several plain parameters. A failure
            // anywhere keeps entries already written and leaves enterFrom null.
            if (slotInfo != null && !TextUtils.isEmpty(slotInfo.getFullUrl())) {
                try {
                    Uri uri = Uri.parse(slotInfo.getFullUrl());
                    JSONObject urlParams = new JSONObject(uri.getQueryParameter(DecryptStringKt.decodeString(new byte[]{}, 198)));
                    String roomExtra = urlParams.optString(DecryptStringKt.decodeString(new byte[]{}, 73));
                    HashMap<String, String> reportParams = new HashMap<>();
                    JSONObject logParams = new JSONObject();
                    if (!TextUtils.isEmpty(roomExtra)) {
                        JSONObject roomJson = new JSONObject(roomExtra);
                        roomJson.put(NativeStringDecoder.decodeString(new byte[]{}, 97), urlParams.optString(DecryptStringKt.decodeString(new byte[]{}, 51)));
                        roomJson.put(NativeStringDecoder.decodeString(new byte[]{}, 175), UriParamReader.getParam(uri, NativeStringDecoder.decodeString(new byte[]{}, 236)));
                        roomJson.put(DecryptStringKt.decodeString(new byte[]{}, 71), UriParamReader.getParam(uri, NativeStringDecoder.decodeString(new byte[]{}, 156)));
                        roomJson.put(DecryptStringKt.decodeString(new byte[]{}, 72), UriParamReader.getParam(uri, DecryptStringKt.decodeString(new byte[]{}, 254)));
                        roomJson.put(DecryptStringKt.decodeString(new byte[]{}, 134), AdSdkManager.get().getAppId());
                        roomJson.put(NativeStringDecoder.decodeString(new byte[]{}, 159), DecryptStringKt.decodeString(new byte[]{}, 93));
                        reportParams.put(DecryptStringKt.decodeString(new byte[]{}, 36), roomJson.toString());
                        logParams.put(NativeStringDecoder.decodeString(new byte[]{}, 16), roomJson.toString());
                    }
                    String requestId = urlParams.optString(DecryptStringKt.decodeString(new byte[]{}, 253));
                    logParams.put(DecryptStringKt.decodeString(new byte[]{}, 89), requestId);
                    bundle.putString(NativeStringDecoder.decodeString(new byte[]{}, 130), logParams.toString());
                    reportParams.put(NativeStringDecoder.decodeString(new byte[]{}, 94), DecryptStringKt.decodeString(new byte[]{}, 61));
                    reportParams.put(NativeStringDecoder.decodeString(new byte[]{}, 158), requestId);
                    bundle.putSerializable(NativeStringDecoder.decodeString(new byte[]{}, 247), reportParams);
                    String extraParam = UriParamReader.getParam(uri, DecryptStringKt.decodeString(new byte[]{}, 166));
                    if (!TextUtils.isEmpty(extraParam)) {
                        bundle.putString(NativeStringDecoder.decodeString(new byte[]{}, 187), extraParam);
                    }
                    String primaryValue = UriParamReader.getParam(uri, DecryptStringKt.decodeString(new byte[]{}, 109));
                    // Same fallback as in buildParams: the second parameter is read only when the
                    // first is empty.
                    String value = TextUtils.isEmpty(primaryValue)
                            ? UriParamReader.getParam(uri, DecryptStringKt.decodeString(new byte[]{}, 133)) : primaryValue;
                    liveBundle.putString(DecryptStringKt.decodeString(new byte[]{}, 36), value);
                    liveBundle.putString(NativeStringDecoder.decodeString(new byte[]{}, 77), UriParamReader.getParam(uri, DecryptStringKt.decodeString(new byte[]{}, 93)));
                    enterFrom = UriParamReader.getParam(uri, DecryptStringKt.decodeString(new byte[]{}, 205));
                } catch (Exception e) {
                    Logger2.debug(e);
                    enterFrom = null;
                }
            } else {
                enterFrom = null;
            }
            // A URL-supplied value wins. Otherwise the value comes from the style type, so style 5
            // with no URL value gives EnterFromMerge.AD_UNION_FEED in lower case.
            String enterFromMerge = TextUtils.isEmpty(enterFrom) ? getEnterFromMerge(AdUtils.getStyleType(adInfo4)) : enterFrom;
            liveBundle.putString(DecryptStringKt.decodeString(new byte[]{}, 115), enterFromMerge);
            liveBundle.putString(DecryptStringKt.decodeString(new byte[]{}, 39), getEnterMethod(AdUtils.getStyleType(adInfo4)));
            // adType may have been replaced by the scene value in the first branch above.
            liveBundle.putInt(DecryptStringKt.decodeString(new byte[]{}, 70), adType);
            bundle.putBundle(DecryptStringKt.decodeString(new byte[]{}, 120), liveBundle);
            String extra = adInfo4.getExtra();
            // enterType differs from -1 only after the first branch handled scene 101, 102 or 104
            // with live info. The extra JSON is then rewritten so that a nested object carries the
            // enter type and is stored under another key. Any exception, including one caused by a
            // missing nested object, leaves extra as it was.
            if (enterType != -1) {
                try {
                    if (!TextUtils.isEmpty(extra)) {
                        JSONObject extraJson = new JSONObject(extra);
                        JSONObject optJSONObject = extraJson.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 90));
                        JSONObject enterJson = new JSONObject();
                        enterJson.put(NativeStringDecoder.decodeString(new byte[]{}, 69), enterType);
                        optJSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 113), enterJson);
                        extraJson.remove(DecryptStringKt.decodeString(new byte[]{}, 224));
                        extraJson.put(DecryptStringKt.decodeString(new byte[]{}, 247), optJSONObject);
                        extra = extraJson.toString();
                    }
                } catch (Exception ignored) {
                }
            }
            // Stored after the optional rewrite, merged with the caller's map by mergeExtraJson.
            bundle.putString(DecryptStringKt.decodeString(new byte[]{}, 143), mergeExtraJson(adInfo4, extra, map));
        }
        // The tail runs only when the ad has live data and a map is given. It adds the map's value
        // and a flag only for a positive Long, and a third flag when the map also signals 1.
        if (adInfo4.getLiveData() == null || map == null) {
            return bundle;
        }
        Object obj = map.get(NativeStringDecoder.decodeString(new byte[]{}, 145));
        // An Integer under this key is not a Long, so it is ignored.
        if (obj instanceof Long) {
            long longValue = (Long) obj;
            if (longValue > 0) {
                bundle.putLong(DecryptStringKt.decodeString(new byte[]{}, 87), longValue);
                bundle.putInt(NativeStringDecoder.decodeString(new byte[]{}, 187), 1);
                if (map != null && map.containsKey(DecryptStringKt.decodeString(new byte[]{}, 204)) && ((Integer) map.get(DecryptStringKt.decodeString(new byte[]{}, 92))).intValue() == 1) {
                    bundle.putInt(DecryptStringKt.decodeString(new byte[]{}, 74), 1);
                    Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 7), NativeStringDecoder.decodeString(new byte[]{}, 232));
                }
            }
        }
        return bundle;
    }

    /**
     * Flags each item whose key appears in the LiveItemFilter stored for the ad's unique key; the
     * key is built from the ad's owner id, a fixed separator and one field of the item. It does
     * nothing without a stored filter or with an empty one. Elements that are not objects throw
     * and are skipped.
     */
    private void markLiveItems(JSONArray jsonArray, AdInfo4 adInfo4) {
        if (adInfo4 != null && jsonArray != null) {
            LiveItemFilter liveItemFilter = LiveTagCenter.read(adInfo4.getUniqueKey(), LiveItemFilter.class);
            if (liveItemFilter != null && !liveItemFilter.items.isEmpty()) {
                String ownerId = adInfo4.getOwnerId();
                for (int index = 0; index < jsonArray.length(); index++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        String optString = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 213));
                        // Example: owner id "42" and item field "7" are joined with the separator
                        // into one string, and a match puts 1 into that item.
                        if (liveItemFilter.items.contains(ownerId + DecryptStringKt.decodeString(new byte[]{}, 211) + optString)) {
                            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 241), 1);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Maps style types 1 to 9 to an enter-from label; 3 and 4 share one value, and any other type
     * gives the NO_VALUE label. buildBundle uses it only when the URL supplies no value.
     */
    public static String getEnterFromMerge(int styleType) {
        switch (styleType) {
            case 1:
                return NativeStringDecoder.decodeString(new byte[]{}, 157);
            case 2:
                return DecryptStringKt.decodeString(new byte[]{}, 226);
            case 3:
            case 4:
                return DecryptStringKt.decodeString(new byte[]{}, 95);
            case 5:
                return EnterFromMerge.AD_UNION_FEED.lowerName();
            case 6:
                return DecryptStringKt.decodeString(new byte[]{}, 138);
            case 7:
                return EnterFromMerge.AD_UNION_EXCITATION.lowerName();
            case 8:
                return EnterFromMerge.AD_UNION_INSERT.lowerName();
            case 9:
                return EnterFromMerge.AD_UNION_DRAW.lowerName();
            default:
                return EnterFromMerge.NO_VALUE.lowerName();
        }
    }

    /**
     * Style 5 gives the card method, the other types from 1 to 9 give the cell method, and
     * anything else gives NO_VALUE.
     */
    public static String getEnterMethod(int styleType) {
        switch (styleType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
                return EnterMethod.LIVE_CELL.lowerName();
            case 5:
                return EnterMethod.LIVE_CARD.lowerName();
            default:
                return EnterMethod.NO_VALUE.lowerName();
        }
    }

    /**
     * This overload returns -1 for any input without querying the component.
     */
    @Override
    public int getDownloadStatus(AdInfo4 adInfo4, LiveOpenParams params, String str) {
        return -1;
    }

    /**
     * The stored version gates tryHandleWebEvent.
     */
    @Override
    public void onStateChange(String version) {
        this.liveVersion = version;
    }

    /**
     * Receives whether the component reported success. openLiveAd opens the room on the first call
     * whatever the value.
     */
    public interface Callback {
        void onResult(boolean success);
    }

    @Override
    public void setCallback(Function<SparseArray<Object>, Object> function) {
        super.setCallback(function);
    }

    /**
     * Tries to hand the open to the component and returns true only when handleWebEvent answered
     * 1. It gives up early without a version, without an event record, with a record count of 0,
     * or with a version number under the threshold. onlyType3 limits the hand-off to type 3
     * records; otherwise any positive type qualifies. The wrapped ResultCallback turns the
     * component's map answer into a boolean for the caller's Callback.
     */
    public boolean tryHandleWebEvent(AdInfo4 adInfo4, final Callback callback, boolean onlyType3) {
        if (this.liveVersion == null) {
            return false;
        }
        AdEventRecord eventRecord = adInfo4.getEventRecord();
        if (eventRecord == null) {
            return false;
        }
        if (eventRecord.getCount() == 0) {
            return false;
        }
        // A version that still fails to parse after the pattern is removed is let through, because
        // the exception is ignored.
        try {
            // Versions below 211413 are not handled here
            if (Integer.parseInt(this.liveVersion.replaceAll(DecryptStringKt.decodeString(new byte[]{}, 30), "")) < 211413) {
                return false;
            }
        } catch (Exception ignored) {
        }
        int type = eventRecord.getType();
        // Example: type 2 qualifies when onlyType3 is false but not when it is true, and type 0
        // never qualifies.
        if (onlyType3 ? type == 3 : type > 0) {
            // Set before the hand-off, so it points at this ad even when handleWebEvent then
            // declines.
            this.adRef = new SoftReference<>(adInfo4);
            if (handleWebEvent(new ResultCallback() {
                @Override
                public void onResult(Object obj) {
                    boolean result = false;
                    // Success needs a map holding a String that parses to exactly 1. Anything
                    // else, including a non-numeric string, gives false.
                    if (obj instanceof Map) {
                        Map map = (Map) obj;
                        if (map.containsKey(DecryptStringKt.decodeString(new byte[]{}, 8))) {
                            Object value = map.get(NativeStringDecoder.decodeString(new byte[]{}, 83));
                            if (value instanceof String) {
                                try {
                                    int parseInt = Integer.parseInt((String) value);
                                    result = parseInt == 1;
                                    Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 110),
                                            DecryptStringKt.decodeString(new byte[]{}, 209).concat(String.valueOf(parseInt)));
                                } catch (NumberFormatException ignored) {
                                }
                            }
                        }
                    }
                    // Called for every component answer, so the caller's Callback fires even when
                    // the result is false.
                    callback.onResult(result);
                }
            }, type == 3) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the room through callback action 0 with the context and buildBundle's output, then
     * reports fromType, toType and reason. Without a callback it reports reason 1 and returns 4,
     * and a non-zero result gives reason 3. A null answer counts as 0. On 0 it remembers the ad,
     * and scenes 101 and 102, or a video-type ad whose deep link opens, add the scene value above
     * the low byte.
     */
    private int openAd(Context context, AdInfo4 adInfo4, int adType, String str, Map<String, Object> map) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 185), DecryptStringKt.decodeString(new byte[]{}, 60) + adInfo4.buildRequestKey());
        int fromType = adType;
        int toType = adType;
        int reason;
        int result;
        if (this.callback != null) {
            ParamMap params = new ParamMap<>().add(NativeStringDecoder.decodeString(new byte[]{}, 245), context)
                    .add(DecryptStringKt.decodeString(new byte[]{}, 97), buildBundle(context, adInfo4, map));
            Object apply = this.callback.apply(ParamBuilder.create().action(0).returnType(Integer.class).param(0, params).build());
            reason = 0;
            result = apply != null ? (Integer) apply : 0;
            this.label = str;
            this.currentUniqueKey = adInfo4.getUniqueKey();
            if (result == 0) {
                this.adRef = new SoftReference<>(adInfo4);
                int intValue = LiveResponseChecker.getIntValue(map);
                if (intValue == 101 || intValue == 102) {
                    // Example: result 0 with scene 101 becomes 0 | (101 << 8) = 25856. The low
                    // byte still holds the status and the upper bits carry the scene.
                    result |= intValue << 8;
                } else if (isVideoType(adInfo4, intValue)) {
                    fromType = 7;
                    reason = tryOpenLink(adInfo4);
                    if (reason == 0) {
                        try {
                            new DeepLinkOpener().setTag(str).openDeepLink(context, adInfo4);
                            // The scene is added only when openDeepLink did not throw, but toType
                            // becomes 7 either way.
                            result |= intValue << 8;
                        } catch (Exception e) {
                            Logger2.debug(e);
                        }
                        toType = 7;
                    } else {
                        toType = 2;
                    }
                }
            } else {
                reason = 3;
            }
        } else {
            reason = 1;
            result = 4;
        }
        reportEvent(adInfo4, str, fromType, toType, reason);
        return result;
    }

    /**
     * Sends the hand-off request as an action 7 event whose args array holds the app context, the
     * result callback and the type-3 flag. It returns 12 without a callback, 11 when not ready,
     * and 1 once the event is sent. The callback's own return value is only logged.
     */
    @Override
    public int handleWebEvent(ResultCallback resultCallback, boolean onlyType3) {
        if (this.callback != null) {
            if (isReady()) {
                Map map = new HashMap<>();
                map.put(DecryptStringKt.decodeString(new byte[]{}, 20), DecryptStringKt.decodeString(new byte[]{}, 35));
                Object[] args = {AdSdkManager.get().getContext(), resultCallback, onlyType3};
                map.put(NativeStringDecoder.decodeString(new byte[]{}, 184), args);
                Object apply = this.callback.apply(ParamBuilder.create().action(7).returnType(Void.class).param(0, map).build());
                Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 160), DecryptStringKt.decodeString(new byte[]{}, 3) + apply + NativeStringDecoder.decodeString(new byte[]{}, 62) + onlyType3);
                return 1;
            }
            return 11;
        }
        return 12;
    }
}
