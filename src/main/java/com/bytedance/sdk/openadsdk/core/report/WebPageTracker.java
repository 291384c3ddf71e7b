/*
 * Tracks how an ad landing page loads in a WebView host and reports timing and outcome events
 * through EventReporter. The WebView client callbacks onPageStarted, onProgressChanged,
 * setPageInfo and onPageFinished move loadState from 0 to 1 (progress seen), 2 (finished) or 3
 * (error). They also record start, finish and touch timestamps, which reportEvent and reportInit
 * turn into durations capped at 600000 ms. A nested JsBridge registered on the host writes a
 * page-reported percentage into the shared progress counter. release detaches the bridge, sends a
 * leftover elapsed event, and flushes pendingItems as one stats log.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.webview.WebViewHost;
import com.bytedance.sdk.component.utils.WebViewJsHelper;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.WebResourceCache;
import com.bytedance.sdk.openadsdk.core.d.blankcheck.WebViewBlankChecker;
import com.bytedance.sdk.openadsdk.core.resource.ResourceMonitor;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.stats.StatsLogManager;
import com.bytedance.sdk.openadsdk.core.tt.report.AdEventParams;
import com.bytedance.sdk.openadsdk.core.tt.report.JsonConvertible;
import com.bytedance.sdk.openadsdk.common.AdCheckUtils;
import com.bytedance.sdk.openadsdk.logging.provider.AdResult;
import com.bytedance.sdk.openadsdk.report2.JsonCallback;
import com.bytedance.sdk.openadsdk.tracking.EventCallback;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebPageTracker {
    private final AdInfo4 adInfo;
    private WebViewHost webView;
    /**
     * Concurrent map handed out through getPendingItems and getPendingItemsOf, so other code can
     * fill it; release serializes whatever values it holds at that time.
     */
    private final Map<String, ResourceMonitor.ResourceStats> pendingItems = new ConcurrentHashMap<>();

    private EventCallback loadListener;
    private WeakReference<PercentListener> callback;
    /**
     * 0 before any progress, 1 after the first positive progress, 2 after a finish with no error,
     * 3 after an error that setPageInfo did not suppress.
     */
    private int loadState = 0;
    private String url;

    private long createTime;
    private JSONObject extra;
    private boolean ready = false;
    /**
     * True means the init event is still unsent; reportInit clears it on its first call, so that
     * event goes out once per tracker.
     */
    private boolean initSent = true;
    /**
     * Set in onPageStarted, not on finish: it becomes true at the first page start and gates both
     * the one-time start event and release's elapsed report.
     */
    private volatile boolean pageFinished = false;
    private int resultCode = -1;
    private String pageId;
    /**
     * Default tracker category; setEventName ignores empty values. It is passed with every event
     * and compared against fixed names in onProgressChanged and reportEvent.
     */
    private String eventName = DecryptStringKt.decodeString(new byte[]{},186);
    private long lastReportTime = 0;
    private long readyTime = 0;
    private long clickTime = 0;
    private long sequence = -1;
    private long startTime = 0;
    private boolean hasInjected = false;
    /**
     * Shared with JsBridge, which writes it from the JavaScript bridge thread, hence the atomic
     * type.
     */
    private AtomicInteger progress = new AtomicInteger(0);
    private boolean enabled = false;
    /**
     * Becomes true when onPageFinished handles its first finish, blocking later finish reports and
     * release's elapsed event.
     */
    private AtomicBoolean reported = new AtomicBoolean(false);
    private boolean reached100 = false;
    private Runnable timeoutTask;
    private long openTime = 0;
    private long finishTime = 0;
    private long firstShowTime = 0;
    private long lastTouchTime = 0;

    public WebPageTracker(AdInfo4 adInfo, WebViewHost webView) {
        this.adInfo = adInfo;
        this.webView = webView;
        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(progress, callback), DecryptStringKt.decodeString(new byte[]{},189));
        }
        // Creation time is sent as the first value of the init event in reportInit.
        createTime = System.currentTimeMillis();
    }

    /**
     * The first call sends the init event through EventReporter.sendEvent, which does not check
     * enabled. After that, the method reports a duration only when the page finished successfully
     * (loadState 2).
     */
    public void reportInit() {
        if (initSent) {
            initSent = false;
            final JSONObject rate = new JSONObject();
            try {
                rate.put(DecryptStringKt.decodeString(new byte[]{},98), createTime);
                rate.put(DecryptStringKt.decodeString(new byte[]{},167), System.currentTimeMillis());
                AdCheckUtils.appendAdInfo(rate, adInfo);
            } catch (JSONException e) {
                Logger2.logThrowable(e);
            }
            EventReporter.sendEvent(adInfo, NativeStringDecoder.decodeString(new byte[]{},197), DecryptStringKt.decodeString(new byte[]{},234), new JsonCallback() {
                @Override
                public void appendParams(JSONObject e) throws JSONException {
                    e.put(DecryptStringKt.decodeString(new byte[]{},173), rate);
                }
            });
        }
        if (loadState != 2) {
            return;
        }
        // Runs when a ready time has been set or the tracker is not marked ready. The duration is
        // measured from the later of lastTouchTime and readyTime, e.g. readyTime 1000,
        // lastTouchTime 4000, now 9000 gives 5000 ms.
        if (readyTime > 0 || !isReady()) {
            lastReportTime = System.currentTimeMillis();
            long actualStartTime = Math.max(lastTouchTime, readyTime);
            long duration = lastReportTime - actualStartTime;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{},187), loadState);
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{},217), progress.get());
                jsonObject.putOpt(DecryptStringKt.decodeString(new byte[]{},84), NativeStringDecoder.decodeString(new byte[]{},21));
                jsonObject.putOpt(NativeStringDecoder.decodeString(new byte[]{},29), 0);
            } catch (JSONException e) {}
            // Capped at ten minutes; a zero or negative duration is dropped inside
            // sendEventWithDuration.
            sendEventWithDuration(DecryptStringKt.decodeString(new byte[]{},216), jsonObject, Math.min(duration, 600000));
        }
    }

    public Map<String, ResourceMonitor.ResourceStats> getPendingItems() {
        return pendingItems;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setReadyTime(long readyTime) {
        this.readyTime = readyTime;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setLoadListener(EventCallback loadListener) {
        this.loadListener = loadListener;
    }

    public EventCallback getLoadListener() {
        return loadListener;
    }

    /**
     * The load listener is notified on every start, but only the first start records firstShowTime
     * and sends the start event.
     */
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (loadListener != null) {
            loadListener.onLoadStart();
        }
        if (!pageFinished) {
            firstShowTime = System.currentTimeMillis();
            pageFinished = true;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt(NativeStringDecoder.decodeString(new byte[]{},80), NativeStringDecoder.decodeString(new byte[]{},9));
                jsonObject.putOpt(NativeStringDecoder.decodeString(new byte[]{},171), 0);
            } catch (Exception e) {}
            sendEvent(DecryptStringKt.decodeString(new byte[]{},21), jsonObject);
        }
    }

    /**
     * The setters that return this can be chained while configuring the tracker.
     */
    public WebPageTracker setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        return this;
    }

    public WebPageTracker setSequence(long sequence)
    {
        this.sequence = sequence;
        return this;
    }

    public WebPageTracker setClickTime(long clickTime)
    {
        this.clickTime = clickTime;
        return this;
    }

    public WebPageTracker setOpenTime(long openTime)
    {
        this.openTime = openTime;
        return this;
    }

    public void setEventName(String eventName)
    {
        if (!TextUtils.isEmpty(eventName))
        {
            this.eventName = eventName;
        }
    }

    /**
     * finishTime keeps any earlier value, such as one set when progress hit 100, and is only
     * filled here if still unset.
     */
    public void onPageFinished(WebView webView) {
        if (loadListener != null) {
            loadListener.onLoadFinish();
        }
        if (finishTime <= 0) {
            finishTime = System.currentTimeMillis();
        }
        // The script is injected at most once per tracker, and only when reporting is enabled and
        // a WebView is supplied.
        if (webView != null && !hasInjected && enabled)
        {
            hasInjected = true;
            WebViewJsHelper.loadJsInWebView(webView, DecryptStringKt.decodeString(new byte[]{},253));
        }
        if (!reported.get())
        {
            // An error state set earlier by setPageInfo is kept, so the error branch below reports
            // it instead of a success.
            if (loadState != 3)
            {
                loadState = 2;
            }

            reported.set(true);
            // Resetting lastTouchTime here makes reportInit measure from the finish or a later
            // touch.
            lastTouchTime = System.currentTimeMillis();
            if (loadState == 2)
            {
                reportEvent(DecryptStringKt.decodeString(new byte[]{},246));
            } else {
                // The error payload carries the status, url and reason stored by setPageInfo.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{},0), resultCode);
                    jsonObject.put(NativeStringDecoder.decodeString(new byte[]{},85), url);
                    jsonObject.put(NativeStringDecoder.decodeString(new byte[]{},174), pageId);
                    jsonObject.putOpt(NativeStringDecoder.decodeString(new byte[]{},223), NativeStringDecoder.decodeString(new byte[]{},77));
                    jsonObject.putOpt(NativeStringDecoder.decodeString(new byte[]{},159), 0);
                } catch (Exception e) {}
                sendEvent(DecryptStringKt.decodeString(new byte[]{},33), jsonObject);
            }
        }
    }

    public void onProgressChanged(WebView view, int newProgress) {
        // The first positive progress only starts the timer and returns, so that same call is not
        // checked for 100.
        if (startTime == 0 && newProgress > 0) {
            loadState = 1;
            startTime = System.currentTimeMillis();
            return;
        }

        if (newProgress == 100 && !reached100)
        {
            reached100 = true;
            // finishTime is overwritten with the time progress first reached 100, which
            // reportEvent then uses for its durations.
            finishTime = System.currentTimeMillis();
            if (DecryptStringKt.decodeString(new byte[]{},95).equals(eventName) && loadState != 3)
            {
                reportEvent(DecryptStringKt.decodeString(new byte[]{},76));
            }
        }
    }

    public void setPageInfo(int statusCode, String url, String reason, String description) {
        if (loadListener != null) {
            loadListener.onLoadError();
        }

        // Errors whose description starts with a fixed prefix, or that arrive after a successful
        // finish, leave loadState unchanged; all others switch it to 3.
        if ((description != null && description.startsWith(DecryptStringKt.decodeString(new byte[]{},168))) || loadState == 2) {
        } else {
            loadState = 3;
        }
        // These values are stored even when the state is not changed and feed both success and
        // error payloads.
        this.resultCode = statusCode;
        this.url = url;
        this.pageId = reason;
    }

    /**
     * 释放WebView引用并上报剩余统计
     */
    public void release() {
        if (webView != null) {
            webView.removeJavascriptInterface(NativeStringDecoder.decodeString(new byte[]{},146));
        }
        webView = null;
        // The elapsed event goes out only if the page started but no finish was reported, measured
        // from firstShowTime; this path does not check enabled.
        if (!reported.get() && pageFinished)
        {
            EventReporter.reportElapsedEvent(adInfo, eventName, System.currentTimeMillis() - firstShowTime);
        }

        // Clearing the field drops the tracker's own reference to the runnable created in
        // reportEvent.
        timeoutTask = null;
        if (!pendingItems.isEmpty()) {
            StatsLogManager.getInstance().reportWithPrimaryKey(new AdResult() {
                @Override
                public JsonConvertible build() {
                    AdEventParams event = AdEventParams.create().setLabel(DecryptStringKt.decodeString(new byte[]{},32));
                    if (adInfo != null) {
                        event.setPackageName(adInfo.getAdTag());
                    }
                    JSONObject data = new JSONObject();
                    JSONArray resources = new JSONArray();
                    // Each resource becomes an object holding its path, hit count and miss count;
                    // entries that fail JSON encoding are skipped.
                    for (ResourceMonitor.ResourceStats item : pendingItems.values()) {
                        JSONObject resource = new JSONObject();
                        try {
                            resource.put(NativeStringDecoder.decodeString(new byte[]{},217), item.getPath2());
                            resource.put(NativeStringDecoder.decodeString(new byte[]{},52), item.getHitCount());
                            resource.put(NativeStringDecoder.decodeString(new byte[]{},43), item.getMissCount());
                            resources.put(resource);
                        } catch (JSONException ignored) {
                        }
                    }

                    try {
                        data.put(NativeStringDecoder.decodeString(new byte[]{},73), resources);
                    } catch (JSONException ignored) {
                    }
                    // The serialized resource list travels in the event's slot id field.
                    event.setSlotId(data.toString());
                    return event;
                }
            }, DecryptStringKt.decodeString(new byte[]{},251));
        }
    }

    public void reportVisible() {
        // The blank check needs a successful finish and progress that has reached 100; otherwise
        // nothing is checked.
        if (loadState != 2 || !reached100) {
            return;
        }

        final WebViewBlankChecker checker = SdkContext.get().getBlankChecker();
        if (checker != null && webView != null) {
            checker.checkWebView(webView.getWebView(), adInfo);
        }
    }

    public void setCallback(PercentListener listener) {
        // Held weakly so the tracker does not keep the listener alive.
        callback = new WeakReference<>(listener);
    }

    /**
     * Static accessors give outside code access to the private ad info and resource map.
     */
    public static AdInfo4 getAdOf(WebPageTracker tracker) {
        return tracker.adInfo;
    }

    public static Map getPendingItemsOf(WebPageTracker tracker) {
        return tracker.pendingItems;
    }

    /**
     * Static entry point used by the runnable scheduled in reportEvent.
     */
    public static void flushReport(WebPageTracker tracker) {
        tracker.reportStats();
    }

    /**
     * 将统计数据填入模板脚本并在WebView中执行
     */
    private void reportStats() {
        try {
            // Without a cached script template or ad info there is nothing to fill, so the method
            // returns quietly.
            if (TextUtils.isEmpty(WebResourceCache.cachedContent) || adInfo == null) {
                return;
            }
            final StringBuilder content = new StringBuilder(WebResourceCache.cachedContent);

            JSONObject json = new JSONObject();
            json.putOpt(DecryptStringKt.decodeString(new byte[]{},222), adInfo.getAdId());
            json.putOpt(DecryptStringKt.decodeString(new byte[]{},42), adInfo.getTrackingExtra());
            json.put(DecryptStringKt.decodeString(new byte[]{},173), adInfo.getAdUrl());
            final JSONObject param = new JSONObject();
            param.put(DecryptStringKt.decodeString(new byte[]{},13), clickTime);
            param.put(NativeStringDecoder.decodeString(new byte[]{},64), openTime);
            param.put(DecryptStringKt.decodeString(new byte[]{},182), adInfo.getDeepLinkUrl());
            json.put(DecryptStringKt.decodeString(new byte[]{},6), param);
            // The first occurrence of a placeholder in the template is replaced with JSON of ad
            // id, tracking extra, ad url and a nested object with click time, open time and deep
            // link.
            WebResourceCache.replaceFirst(content, DecryptStringKt.decodeString(new byte[]{},9), json.toString());
            String jsContent = content.toString();
            if (!TextUtils.isEmpty(jsContent)) {
                // A fixed prefix is prepended before the script is loaded, and loading is skipped
                // once release has cleared webView.
                jsContent = DecryptStringKt.decodeString(new byte[]{},78) + jsContent;
                if (webView != null) {
                    WebViewJsHelper.loadJs(webView, jsContent);
                }
            }
        } catch (Throwable e) {
            // Any failure, including JSON errors, is only logged by message.
            Logger2.logMessage(e.getMessage());
        }
    }

    public void reportEvent(String event){
        // When disabled, nothing is scheduled or sent.
        if (!enabled) {
            return;
        }
        // For one specific event and tracker name, a runnable that calls flushReport is handed to
        // WebResourceCache.preload. The same runnable is also held in timeoutTask until release
        // clears it.
        if (NativeStringDecoder.decodeString(new byte[]{},145).equals(event)) {
            if (DecryptStringKt.decodeString(new byte[]{},137).equals(eventName))
            {
                timeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        flushReport(WebPageTracker.this);
                    }
                };

                WebResourceCache.preload(new WebResourceCache.WeakRunnable(timeoutTask));
            }
        }
        // E.g. startTime 2000 and finishTime 5500 give 3500 ms; if no progress was seen, startTime
        // is 0 and the raw finishTime is capped to 600000.
        long duration = finishTime - startTime;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{},155), resultCode);
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{},19), url);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{},81), pageId);
            jsonObject.putOpt(NativeStringDecoder.decodeString(new byte[]{},138), DecryptStringKt.decodeString(new byte[]{},48));
            jsonObject.putOpt(DecryptStringKt.decodeString(new byte[]{},20), 0);
            // Open and click latencies are added only when those times were set to positive
            // values.
            if (openTime > 0) {
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{},183), finishTime - openTime);
            }

            if (clickTime > 0) {
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{},88), finishTime - clickTime);
            }

            // The default sequence of -1 keeps this field out of the payload.
            if (sequence >= 0) {
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{},40), sequence);
            }
        } catch (Exception e) {}

        sendEventWithDuration(event, jsonObject, Math.min(duration, 600_000));
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * 上报事件（不带时长）
     * @param event 事件名称
     * @param jsonObject 事件数据
     */
    private void sendEvent(String event, JSONObject jsonObject) {
        sendEventWithDuration(event, jsonObject, -1L);
    }

    /**
     * 上报事件（可指定duration）
     * @param event 事件名称
     * @param jsonObject 事件数据
     * @param duration 时长，不大于0表示不传
     */
    private void sendEventWithDuration(String event, JSONObject jsonObject, long duration) {
        if (!enabled) {
            return;
        }
        if (adInfo == null || TextUtils.isEmpty(event)){
            return;
        }

        // The event JSON is nested as a string under one key. The duration is added only when
        // positive, and a null jsonObject sends null data.
        JSONObject data = null;
        if (jsonObject != null) {
            try {
                data = new JSONObject();
                data.put(NativeStringDecoder.decodeString(new byte[]{},20), jsonObject.toString());
                if (duration > 0) {
                    data.put(NativeStringDecoder.decodeString(new byte[]{},135), duration);
                }
            } catch (JSONException e) {}
        }
        // The tracker's eventName goes along with the specific event name.
        EventReporter.reportJsonEvent(adInfo, eventName ,event, data);
    }

    /**
     * Records user activity; firstShowTime is filled only if no start has set it yet.
     */
    public void markActive()
    {
        lastTouchTime = System.currentTimeMillis();
        if (firstShowTime == 0) firstShowTime = System.currentTimeMillis();
    }

    /**
     * Exposed to page JavaScript; methods marked JavascriptInterface run on a WebView bridge
     * thread rather than the UI thread.
     */
    public static class JsBridge {
        private final AtomicInteger progress;
        private final WeakReference<PercentListener> callbackRef;

        public JsBridge(AtomicInteger progress, WeakReference<PercentListener> callback) {
            this.progress = progress;
            this.callbackRef = callback;
        }

        /**
         * Parses the value as a float, truncates it and clamps it to 0..100, e.g. "87.9" gives 87
         * and "150" gives 100. Unparsable or null input stores 0, while the listener still
         * receives the raw string.
         */
        @JavascriptInterface
        public void readPercent(String percent) {
                int per = 0;
                try {
                    float pf = Float.valueOf(percent);
                    int iPer = (int) pf;
                    if (iPer > 100) {
                        iPer = 100;
                    } else if (iPer < 0) {
                        iPer = 0;
                    }
                    per = iPer;
                } catch (Throwable e) {
                }
                if (progress != null) {
                    progress.set(per);
                }
                // The listener is called only while its weak reference still holds it.
                if (callbackRef != null && callbackRef.get() != null) {
                    callbackRef.get().onPercent(percent);
                }
        }

        @JavascriptInterface
        public void readHtml(String html, String url) {
        }

        @JavascriptInterface
        public String getUrl() {
            return "";
        }
    }

    /**
     * Receives the percent string exactly as the page passed it, before any clamping.
     */
    public interface PercentListener
    {
        void onPercent(String percent);
    }
}
