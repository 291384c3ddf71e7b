/*
 * Intercepts WebView resource loads for ad pages so that enabled handlers get a copy of each
 * fetched resource. create derives a config from ad and SDK settings, and builds an interceptor
 * only when caching or recording is on and the ad's web cache config holds two non-empty values;
 * the constructor starts one handler per enabled feature. intercept passes on only when some
 * handler accepts the WebView, then handleRequest re-fetches requests with one decoded method over
 * the SDK's HTTP client, either inline or on the executor. loadResponse buffers the body into two
 * identical responses: one can go back to the WebView, the other goes to every handler, whose
 * callback routes through dispatch by content type. Handlers share the request counter, the cache
 * map and postTask through WebInterceptorHost, and release cancels them.
 */
package com.bytedance.sdk.openadsdk.web;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.http.Headers2;
import com.bytedance.sdk.component.http.MediaType2;
import com.bytedance.sdk.component.http.RequestConfig;
import com.bytedance.sdk.component.http.Response2;
import com.bytedance.sdk.component.http.RequestBuilder;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.plugin.PluginDirs;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.network.DownloadFactory;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.trace.DebugSwitch;
import com.bytedance.sdk.openadsdk.web.interceptor.Callback;
import com.bytedance.sdk.openadsdk.p.interceptor.JsRequest;
import com.bytedance.sdk.openadsdk.p.interceptor.RecordInterceptor;
import com.bytedance.sdk.openadsdk.p.interceptor.WebResourceCacheHandler;
import com.bytedance.sdk.openadsdk.p.zip.CacheFileUtils;
import com.bytedance.sdk.openadsdk.p.zip.ZipUtils;

import app.util.codec.DecryptStringKt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Implements WebInterceptorHost so handlers can reach the shared cache map, the request counter
 * and the serialized task executor.
 */
public class WebResourceInterceptor implements WebInterceptorHost {
    /**
     * Cache handler first, then record handler, in the order they were enabled; filled only in the
     * constructor and emptied by release.
     */
    private List<JsRequest> handlers = new ArrayList<>();
    /**
     * Exposed to handlers through getCache; nothing in this class reads or writes it itself.
     */
    private HashMap<String, HashMap<String, byte[]>> cache = new HashMap<>();
    private String sessionId;
    /**
     * Incremented by notifyPageStarted for each valid session id, and handed to handlers through
     * getRequestCount.
     */
    public AtomicInteger requestCount = new AtomicInteger(0);
    public final ExecutorService executor;
    /**
     * Static count of instances built with a non-null config; nothing here decrements it.
     */
    public static final AtomicInteger instanceCount = new AtomicInteger(0);

    /**
     * Each enabled handler is started with execute before it joins the list. With a null config no
     * handler is created and sessionId stays null. notifyPageStarted runs last, so every handler
     * just created receives the session id.
     */
    private WebResourceInterceptor(InterceptConfig config, String apiName, String urlPattern, JSONObject config2, String cpuTag, String sessionId) {
        executor = TaskExecutor.getDefaultExecutor();
        if (config != null) {
            if (config.isCacheEnabled()) {
                JsRequest handler = new WebResourceCacheHandler(this, apiName, urlPattern, config2, cpuTag, sessionId);
                handler.execute();
                handlers.add(handler);
            }
            if (config.isRecordEnabled()) {
                JsRequest handler2 = new RecordInterceptor(this, apiName, urlPattern, config2, cpuTag, sessionId);
                handler2.execute();
                handlers.add(handler2);
            }
            this.sessionId = sessionId;
            instanceCount.incrementAndGet();
            notifyPageStarted(null, sessionId);
        }
    }

    /**
     * API 21 is the level where WebResourceResponse gained the constructor taking status code,
     * reason phrase and headers, which fetchResponse and splitResponse use.
     */
    public static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Static accessor used by the anonymous Runnable in handleRequest to read this instance's
     * session id.
     */
    public static String getSessionId(WebResourceInterceptor interceptor) {
        return interceptor.sessionId;
    }

    /**
     * Cancels each handler, then clears the list, so later intercept calls find no handler and
     * return the response they were given.
     */
    public void release() {
        if (!handlers.isEmpty()) {
            for (JsRequest jsRequest : handlers) {
                jsRequest.cancel();
            }
        }
        handlers.clear();
    }

    @Override
    public AtomicInteger getRequestCount() {
        return requestCount;
    }

    /**
     * Returns the given response unchanged for a null request, a null method or any method other
     * than the decoded one. In sync mode (setting 1), a successful fetch replaces it with the
     * WebView's buffered copy; a null fetch falls through to the original. In any other mode the
     * fetch runs on the executor, and the WebView keeps the original response.
     */
    public WebResourceResponse handleRequest(WebView webView, final WebRequest webRequest, WebResourceResponse webResourceResponse) {
        if (webRequest == null) {
            return webResourceResponse;
        }
        String method = webRequest.getMethod();
        if (method == null) {
            return webResourceResponse;
        }
        if (TextUtils.equals(method, NativeStringDecoder.decodeString(new byte[]{}, 134))) {
            if (SdkContext.getSettings().getWebInterceptSyncMode() == 1) {
                WebResourceResponse loadResponse = loadResponse(SdkContext.getContext(), sessionId, webRequest);
                if (loadResponse != null) {
                    // Adds one decoded header name/value pair to the copy returned to the WebView.
                    loadResponse.getResponseHeaders().put(NativeStringDecoder.decodeString(new byte[]{}, 78), DecryptStringKt.decodeString(new byte[]{}, 245));
                    return loadResponse;
                }
            } else {
                // The result of loadResponse is discarded on this path; handlers still receive
                // their copy through respond.
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        WebResourceInterceptor.this.loadResponse(SdkContext.getContext(), WebResourceInterceptor.getSessionId(WebResourceInterceptor.this), webRequest);
                    }
                });
            }
        }
        return webResourceResponse;
    }

    @Override
    public HashMap<String, HashMap<String, byte[]>> getCache() {
        return cache;
    }

    /**
     * Example: cache switch 1 and intercept switch 1, with wifi-only 1 on mobile data, gives cache
     * off because isNetworkOk is false. Recording ignores the network and depends on sampling, the
     * intercept switch and API level. Style type is divided by 100, so 25 is passed to
     * DebugSwitch.isSampled as 0.25.
     */
    public static InterceptConfig createConfig(AdInfo4 adInfo, Context context) {
        boolean isPluginUrl = adInfo.getWebCacheSwitch() == 1;
        boolean sampled = DebugSwitch.isSampled(adInfo.getStyleType() / 100.0f, false);
        boolean isWebInterceptorEnabled = SdkContext.getSettings().getWebInterceptSwitch() == 1;
        boolean isWifiOnly = SdkContext.getSettings().getWifiOnlySwitch() == 1;
        boolean isNetworkOk = DeviceUtils.isWifi(context) || !isWifiOnly;
        boolean isSdkSupported = isSdkSupported();
        InterceptConfig config = new InterceptConfig();
        config.setCacheEnabled(isPluginUrl && isWebInterceptorEnabled && isNetworkOk && isSdkSupported);
        config.setRecordEnabled(sampled && isWebInterceptorEnabled && isSdkSupported);
        return config;
    }

    /**
     * Fixed decoded subdirectory under the plugin root; clearOldCache deletes this same path.
     */
    public static String getCachePath(Context context) {
        return PluginDirs.getRootDir(context).getAbsolutePath() + File.separator + NativeStringDecoder.decodeString(new byte[]{}, 224);
    }

    /**
     * Returns null when neither feature is enabled, when the ad has no web cache config, or when
     * either of two required string values is missing or empty. The ad URL is passed through as
     * the handlers' cpuTag argument.
     */
    public static WebResourceInterceptor create(Context context, AdInfo4 adInfo, String sessionId) {
        InterceptConfig config = createConfig(adInfo, context);
        if (!config.isCacheEnabled() && !config.isRecordEnabled()) {
            return null;
        }
        JSONObject gi = adInfo.getWebCacheConfig();
        if (gi == null) {
            return null;
        }
        String optString = gi.optString(DecryptStringKt.decodeString(new byte[]{}, 255));
        if (TextUtils.isEmpty(optString)) {
            return null;
        }
        String optString2 = gi.optString(NativeStringDecoder.decodeString(new byte[]{}, 214));
        if (TextUtils.isEmpty(optString2)) {
            return null;
        }
        return new WebResourceInterceptor(config, optString, optString2, gi, adInfo.getAdUrl(), sessionId);
    }

    /**
     * The loop does not stop at the first match, so canHandle is called on every handler; one true
     * result is enough to proceed.
     */
    public WebResourceResponse intercept(WebView webView, WebRequest webRequest, WebResourceResponse webResourceResponse) {
        boolean shouldIntercept = false;
        for (JsRequest jsRequest : handlers) {
            if (jsRequest.canHandle(webView)) {
                shouldIntercept = true;
            }
        }
        if (!shouldIntercept) {
            return webResourceResponse;
        }
        return handleRequest(webView, webRequest, webResourceResponse);
    }

    /**
     * Each task holds the executor's monitor while it runs, so tasks posted here run one at a time
     * even on a pooled executor. A throwing task is logged and does not stop later ones.
     */
    @Override
    public void postTask(final Runnable task) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (executor) {
                    try {
                        task.run();
                    } catch (Throwable th) {
                        Logger2.error(th);
                    }
                }
            }
        });
    }

    /**
     * Returns null if the fetch fails, no handler matches the content type, or the body cannot be
     * split (API below 21). Otherwise each handler gets the second copy through respond, with a
     * callback that re-enters dispatch tagged with that handler, and the first copy is returned.
     * Buffering is needed because the network InputStream can be read only once.
     */
    public WebResourceResponse loadResponse(Context context, String sessionId, final WebRequest request) {
        Pair<WebResourceResponse, MediaType2> fetchResponse = fetchResponse(request);
        if (fetchResponse == null || fetchResponse.first == null) {
            return null;
        }
        boolean hasHandler = false;
        for (JsRequest jsRequest : handlers) {
            if (jsRequest.matches(fetchResponse.second)) {
                hasHandler = true;
            }
        }
        if (!hasHandler) {
            return null;
        }
        Pair<WebResourceResponse, WebResourceResponse> splitResponse = splitResponse(fetchResponse.first);
        if (splitResponse == null) {
            return null;
        }
        for (final JsRequest jsRequest2 : handlers) {
            jsRequest2.respond(request, splitResponse.second, fetchResponse.second, new Callback() {
                @Override
                public void invoke(Context context2, String sessionId2, WebRequest webRequest, WebResourceResponse webResourceResponse, MediaType2 mediaType2, Map<String, Object> map) {
                    WebResourceInterceptor.this.dispatch(context2, sessionId2, webRequest, webResourceResponse, mediaType2, map, jsRequest2);
                }
            });
        }
        return splitResponse.first;
    }

    /**
     * Drops responses whose content type this handler does not match. Intercept handle mode 1 uses
     * startWith; every other value uses handleIntercept.
     */
    public void dispatch(Context context, String sessionId, WebRequest request, WebResourceResponse response, MediaType2 contentType, Map<String, Object> ext, JsRequest handler) {
        if (!handler.matches(contentType)) {
            return;
        }
        SdkContext.getSettings().getInterceptHandleMode();
        if (SdkContext.getSettings().getInterceptHandleMode() == 1) {
            handler.startWith(context, sessionId, request, response, contentType, ext);
            return;
        }
        handler.handleIntercept(context, sessionId, request, response, contentType, ext);
    }

    /**
     * Reads the whole body into memory once and wraps the bytes in two streams, so the page and
     * the handlers can each read from the start. If copying returns -1 or throws, the affected
     * copy gets an empty stream instead. Example: a 10 KB body gives two responses, each with a 10
     * KB stream and the original mime type, encoding, status, reason phrase and headers.
     */
    private Pair<WebResourceResponse, WebResourceResponse> splitResponse(WebResourceResponse response) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ByteArrayInputStream stream1 = null;
        ByteArrayInputStream stream2 = null;
        try {
            // toByteArray is called twice, so each stream gets its own array and reading one does
            // not move the other.
            if (ZipUtils.copyStream(response.getData(), stream) != -1) {
                stream2 = new ByteArrayInputStream(stream.toByteArray());
                stream1 = new ByteArrayInputStream(stream.toByteArray());
            }
        } catch (Exception e) {
            Logger2.error(e);
            try {
                stream.close();
            } catch (Throwable th) {
                Logger2.error(th);
            }
            stream1 = null;
        }
        if (isSdkSupported()) {
            return new Pair<>(new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders(), stream2 == null ? new ByteArrayInputStream(new byte[0]) : stream2), new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders(), stream1 == null ? new ByteArrayInputStream(new byte[0]) : stream1));
        }
        return null;
    }

    /**
     * Re-issues the request through the SDK's network client with the original headers and keeps
     * only status 200; any other code or any thrown error gives null. The mime string is the media
     * type, a decoded separator and the subtype. The encoding is null when the parsed type has no
     * charset.
     */
    private Pair<WebResourceResponse, MediaType2> fetchResponse(WebRequest request) {
        if (!isSdkSupported() || request == null) {
            return null;
        }
        try {
            RequestConfig config = DownloadFactory.getInstance().getNetworkClient().getRequestConfig();
            RequestBuilder build = new RequestBuilder();
            Map<String, String> headerMap = request.getHeaders();
            if (headerMap != null) {
                for (String keys : headerMap.keySet()) {
                    build.addHeader(keys, headerMap.get(keys));
                }
            }
            // Only the URL and headers are carried over; no method or body is set on the builder
            // here.
            build.url(request.getUri().toString());
            Response2 response = config.dispatch(build.build()).execute();
            int code = response.code();
            if (code == 200) {
                // Flattens response headers into a map; for a repeated header name, the last value
                // wins.
                Map<String, String> respHeaders = new HashMap<>();
                Headers2 headers = response.headers();
                if (headers != null) {
                    for (int i = 0; i < headers.size(); i++) {
                        respHeaders.put(headers.name(i), headers.value(i));
                    }
                }
                InputStream inputStream = response.body().byteStream();
                MediaType2 contentType = parseContentType(respHeaders);
                String reasonPhrase = getReasonPhrase(code);
                return new Pair<>(new WebResourceResponse(contentType.type() + NativeStringDecoder.decodeString(new byte[]{}, 24) + contentType.subtype(), contentType.charset() == null ? null : contentType.charset().toString(), code, reasonPhrase, respHeaders, inputStream), contentType);
            }
            return null;
        } catch (Throwable th) {
            Logger2.error(th);
            return null;
        }
    }

    /**
     * Checks three header names in order, and the first one found selects the lookup that supplies
     * the type string. A missing or empty value falls back to a decoded default type before
     * parsing.
     */
    private MediaType2 parseContentType(Map<String, String> headers) {
        String typeStr = null;
        if (headers != null) {
            if (headers.containsKey(DecryptStringKt.decodeString(new byte[]{}, 227))) {
                typeStr = headers.get(DecryptStringKt.decodeString(new byte[]{}, 246));
            } else if (headers.containsKey(DecryptStringKt.decodeString(new byte[]{}, 156))) {
                typeStr = headers.get(DecryptStringKt.decodeString(new byte[]{}, 192));
            } else if (headers.containsKey(DecryptStringKt.decodeString(new byte[]{}, 150))) {
                typeStr = headers.get(DecryptStringKt.decodeString(new byte[]{}, 226));
            }
        }
        return MediaType2.parse(TextUtils.isEmpty(typeStr) ? NativeStringDecoder.decodeString(new byte[]{}, 83) : typeStr);
    }

    /**
     * Deletes the cache directory only when it exists and was last modified more than 3000 ms ago;
     * one touched within the last 3 seconds is kept. Errors are logged and swallowed.
     */
    public static void clearOldCache(Context context) {
        if (!isSdkSupported()) {
            return;
        }
        try {
            File file = new File(getCachePath(context));
            if (System.currentTimeMillis() - file.lastModified() <= 3000L || !file.exists()) {
                return;
            }
            CacheFileUtils.deleteFile(getCachePath(context));
        } catch (Throwable th) {
            Logger2.error(th);
        }
    }

    /**
     * For a valid session id, increments requestCount and calls fail with that id on each handler.
     * The constructor calls this with a null WebView.
     */
    public void notifyPageStarted(WebView webView, String sessionId) {
        if (DeviceUtils.isValid(sessionId)) {
            requestCount.incrementAndGet();
            requestCount.get();
            for (JsRequest jsRequest : handlers) {
                jsRequest.fail(sessionId);
            }
        }
    }

    /**
     * Maps a status code to a decoded reason phrase. Codes 102, 103, 300–307 and any unlisted code
     * give an empty string. Within this class, only status 200 reaches here, from fetchResponse.
     */
    private String getReasonPhrase(int statusCode) {
        switch (statusCode) {
            case 100:
                return NativeStringDecoder.decodeString(new byte[]{}, 161);
            case 101:
                return NativeStringDecoder.decodeString(new byte[]{}, 122);
            case 102:
            case 103:
            default:
                return "";
            case 200:
                return NativeStringDecoder.decodeString(new byte[]{}, 61);
            case 201:
                return NativeStringDecoder.decodeString(new byte[]{}, 51);
            case 202:
                return NativeStringDecoder.decodeString(new byte[]{}, 143);
            case 203:
                return DecryptStringKt.decodeString(new byte[]{}, 44);
            case 204:
                return NativeStringDecoder.decodeString(new byte[]{}, 220);
            case 205:
                return DecryptStringKt.decodeString(new byte[]{}, 254);
            case 206:
                return NativeStringDecoder.decodeString(new byte[]{}, 101);
            case 300:
            case 301:
            case 302:
            case 303:
            case 304:
            case 305:
            case 306:
            case 307:
                return "";
            case 400:
                return NativeStringDecoder.decodeString(new byte[]{}, 15);
            case 401:
                return NativeStringDecoder.decodeString(new byte[]{}, 77);
            case 402:
                return DecryptStringKt.decodeString(new byte[]{}, 150);
            case 403:
                return DecryptStringKt.decodeString(new byte[]{}, 27);
            case 404:
                return DecryptStringKt.decodeString(new byte[]{}, 109);
            case 405:
                return DecryptStringKt.decodeString(new byte[]{}, 23);
            case 406:
                return DecryptStringKt.decodeString(new byte[]{}, 82);
            case 407:
                return NativeStringDecoder.decodeString(new byte[]{}, 69);
            case 408:
                return NativeStringDecoder.decodeString(new byte[]{}, 53);
            case 409:
                return DecryptStringKt.decodeString(new byte[]{}, 57);
            case 410:
                return NativeStringDecoder.decodeString(new byte[]{}, 122);
            case 411:
                return DecryptStringKt.decodeString(new byte[]{}, 85);
            case 412:
                return DecryptStringKt.decodeString(new byte[]{}, 62);
            case 413:
                return NativeStringDecoder.decodeString(new byte[]{}, 16);
            case 414:
                return NativeStringDecoder.decodeString(new byte[]{}, 15);
            case 415:
                return DecryptStringKt.decodeString(new byte[]{}, 184);
            case 416:
                return NativeStringDecoder.decodeString(new byte[]{}, 237);
            case 417:
                return DecryptStringKt.decodeString(new byte[]{}, 140);
            case 500:
                return DecryptStringKt.decodeString(new byte[]{}, 87);
            case 501:
                return DecryptStringKt.decodeString(new byte[]{}, 26);
            case 502:
                return NativeStringDecoder.decodeString(new byte[]{}, 158);
            case 503:
                return NativeStringDecoder.decodeString(new byte[]{}, 65);
            case 504:
                return DecryptStringKt.decodeString(new byte[]{}, 125);
            case 505:
                return DecryptStringKt.decodeString(new byte[]{}, 54);
        }
    }
}
