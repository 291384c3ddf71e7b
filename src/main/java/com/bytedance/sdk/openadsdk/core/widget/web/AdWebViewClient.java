/*
 * Runs the WebView callbacks for an ad landing page. Page start, finish and error callbacks go to
 * an optional WebPageTracker, which gets a status code, a description, a URL and one extra string
 * per error. Each resource request passes, in order, a plugin-directory path check, the optional
 * WebResourceInterceptor, a UrlInterceptor block decision and a WebResourceCache lookup.
 * Navigations that are not blocked go to one of three places: an in-SDK URI dispatch, an ad click
 * handler when the SDK filter accepts them, or an external Activity for non-web URLs. Both block
 * decisions share interceptCount and read lastClickTime, which updateClickTime sets and
 * markUserGesture can gate.
 */
package com.bytedance.sdk.openadsdk.core.widget.web;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.webcache.WebViewPool;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.WebViewLoader;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.api.plugin.PluginDirs;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamMap;
import com.bytedance.sdk.openadsdk.core.device.WebResourceCache;
import com.bytedance.sdk.openadsdk.core.device.WebViewUtils;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressWebClient;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.report.WebPageTracker;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdResourceManager;
import com.bytedance.sdk.openadsdk.core.settings.UrlInterceptor;
import com.bytedance.sdk.openadsdk.params.ParamBuilder;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告落地页使用的 WebViewClient：页面事件上报、请求拦截与外部跳转处理
 */
public class AdWebViewClient extends WebViewClient implements SSWebView.VisibilityListener {
    /**
     * Used to configure WebView settings, to resolve and start Intents, and to build click
     * handlers.
     */
    public final Context context;
    /**
     * May be null. It supplies ad info and slot id to reports and click handling. It is also
     * passed into every UrlInterceptor block decision, and the click and external-app branches
     * null-check it before reading ad info.
     */
    public final AdController adModel;
    /**
     * Filled once in the static block and read only by getDownloadExtension. Entries are compared
     * against the lower-cased text from the URL's last dot onward, so an entry only matches if it
     * is stored in that form.
     */
    private static final HashSet<String> fileExtensions = new HashSet<>();

    static {
        fileExtensions.add(NativeStringDecoder.decodeString(new byte[]{}, 249));
        fileExtensions.add(DecryptStringKt.decodeString(new byte[]{}, 12));
        fileExtensions.add(DecryptStringKt.decodeString(new byte[]{}, 155));
        fileExtensions.add(NativeStringDecoder.decodeString(new byte[]{}, 53));
        fileExtensions.add(DecryptStringKt.decodeString(new byte[]{}, 253));
        fileExtensions.add(DecryptStringKt.decodeString(new byte[]{}, 116));
    }

    /**
     * Page URL given at construction. onPageFinished combines it with the settings' JS root to
     * build the script URL it loads.
     */
    public final String webUrl;
    /**
     * When false, onPageFinished skips loading the script URL.
     */
    public boolean scriptEnabled = true;
    /**
     * When false, onPageStarted leaves the WebView settings untouched on each page start.
     */
    public boolean bridgeEnabled = true;
    /**
     * The same AtomicInteger is passed to every block check. Any count UrlInterceptor keeps
     * therefore carries across all requests and navigations of this client.
     */
    public volatile AtomicInteger interceptCount = new AtomicInteger(0);
    /**
     * -1 means no click has been recorded. now - (-1) is far above 1000, so isWithinClickWindow
     * stays false until updateClickTime runs.
     */
    private long lastClickTime = -1L;
    /**
     * Nothing in this class clears it. Until markUserGesture sets it, updateClickTime(true)
     * records nothing.
     */
    private boolean hasUserGesture = false;

    /**
     * Optional. Every callback null-checks it before use, so a client without a tracker only skips
     * reporting.
     */
    public WebPageTracker listener;//性能监控

    /**
     * Set only by the third constructor. When present, it sees each request that passes the path
     * check and may replace the default response. It is also told of each navigation that passes
     * shouldBlockUrl.
     */
    private com.bytedance.sdk.openadsdk.web.WebResourceInterceptor interceptor; // 网络拦截器

    /**
     * Builds a client with no tracker and no request interceptor, so those hooks are skipped.
     */
    public AdWebViewClient(Context context, AdController adController, String url) {
        super();
        this.context = context;
        this.adModel = adController;
        this.webUrl = url;
    }

    public AdWebViewClient(Context context, AdController adController, String url, WebPageTracker webPageTracker) {
        super();
        this.context = context;
        this.adModel = adController;
        this.webUrl = url;
        this.listener = webPageTracker;
    }

    public AdWebViewClient(Context context, AdController adController, String url, WebPageTracker webPageTracker, com.bytedance.sdk.openadsdk.web.WebResourceInterceptor webResourceInterceptor) {
        super();
        this.context = context;
        this.adModel = adController;
        this.webUrl = url;
        this.listener = webPageTracker;
        this.interceptor = webResourceInterceptor;
    }

    private static String getDownloadExtension(String url) {
        if (url == null) {
            return null;
        }
        int lastIndexOf = url.lastIndexOf('.');
        // A trailing dot is rejected, since the substring would then be "." alone.
        if (lastIndexOf >= 0 && lastIndexOf != url.length() - 1) {
            String extension = url.substring(lastIndexOf);
            if (extension == null) {
                return null;
            }
            if (fileExtensions.contains(extension.toLowerCase(Locale.getDefault()))) {
                // On a match the result is a fixed prefix followed by the extension with its case
                // as it appears in the URL.
                return new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 140)).append(extension).toString();
            }
            return null;
        }
        return null;
    }

    // 规范化后的路径存在且落在插件目录之外时返回 true
    private boolean isUnsafeFileUri(Uri uri) {
        // Only the last path segment is resolved under the plugin directory, so the earlier
        // segments of the URI play no part. getCanonicalFile resolves "..", so a segment of ".."
        // names the plugin directory's parent. A file that does not exist returns false, and any
        // exception is logged and also returns false.
        File pluginDir = PluginDirs.getPluginDir(SdkContext.getContext());
        try {
            if (uri != null) {
                String lastPathSegment = uri.getLastPathSegment();
                if (lastPathSegment != null) {
                    File canonicalFile = new File(pluginDir, lastPathSegment).getCanonicalFile();
                    if (canonicalFile.exists() && !canonicalFile.getPath().startsWith(pluginDir.toString())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return false;
    }

    /**
     * Once called, updateClickTime(true) starts recording click times, which opens the 1000 ms
     * click window.
     */
    public void markUserGesture() {
        this.hasUserGesture = true;
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (this.listener != null) {
            this.listener.onPageFinished(webView);
        }

        if (webView != null) {
            if (scriptEnabled) {
                try {
                    final String jsUrl = WebSettingsHelper.buildJsUrl(SdkContext.getSettings().getJsRoot(), webUrl);
                    if (!TextUtils.isEmpty(jsUrl)) {
                        WebViewLoader.loadUrl(webView, jsUrl);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // Super runs first, then the tracker. The settings helper reconfigures the WebView on
        // every page start, not just the first.
        super.onPageStarted(webView, url, favicon);
        if (this.listener != null) {
            this.listener.onPageStarted(webView, url, favicon);
        }

        if (bridgeEnabled) {
            boolean hardwareLayer = false;
            // On API 18 and below the helper receives false; from API 19 it receives true.
            if (Build.VERSION.SDK_INT >= 19) {
                hardwareLayer = true;
            }
            WebSettingsHelper.create(context).setHardwareLayer(hardwareLayer).configure(webView);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (this.listener != null) {
            this.listener.setPageInfo(errorCode, description, failingUrl, getDownloadExtension(failingUrl));
        }
    }

    @Override
    @TargetApi(21)
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        if (this.listener != null && webResourceResponse != null) {
            Uri url = webResourceRequest.getUrl();
            String headerValue = "";
            String requestUrl = url != null ? url.toString() : headerValue;
            Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
            if (requestHeaders.containsKey(DecryptStringKt.decodeString(new byte[]{}, 6))) {
                headerValue = requestHeaders.get(DecryptStringKt.decodeString(new byte[]{}, 74));
            } else if (requestHeaders.containsKey(NativeStringDecoder.decodeString(new byte[]{}, 245))) {
                headerValue = requestHeaders.get(NativeStringDecoder.decodeString(new byte[]{}, 196));
            }
            this.listener.setPageInfo(webResourceResponse.getStatusCode(), String.valueOf(webResourceResponse.getReasonPhrase()), requestUrl, headerValue);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        //证书错误时取消加载
        if (sslErrorHandler != null) {
            try {
                sslErrorHandler.cancel();
            } catch (Throwable ignored) {
            }
        }

        //性能监控
        if (this.listener != null) {
            // Code 0, a fixed description and a null URL are used when sslError is null. If
            // reading sslError throws partway, the values already assigned are kept.
            // getDownloadExtension(null) returns null.
            int errorCode = 0;
            //错误描述
            String description = NativeStringDecoder.decodeString(new byte[]{}, 89);
            String failingUrl = null;
            if (sslError != null) {
                try {
                    errorCode = sslError.getPrimaryError();
                    description = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 221)).append(String.valueOf(sslError)).toString();
                    failingUrl = sslError.getUrl();
                } catch (Throwable ignored) {
                }
            }
            this.listener.setPageInfo(errorCode, description, failingUrl, getDownloadExtension(failingUrl));
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        //要保证Android API兼容所以低版本直接返回
        if (Build.VERSION.SDK_INT < 26) {
            return super.onRenderProcessGone(webView, detail);
        }

        if (!detail.didCrash()) {
            //系统可能是出于资源管理而终止渲染进程，应用的其他部分没有问题
            //此时应用应捕获并记录此错误，但无需采取进一步措施
            Logger2.logWarning(NativeStringDecoder.decodeString(new byte[]{}, 99), NativeStringDecoder.decodeString(new byte[]{}, 64));
            // Both branches clean up the same way and return true; only the log differs. The view
            // is detached from its parent, destroyed, and the whole WebViewPool is cleared.
            if (null != webView) {
                // The view is detached before destroy so the destroyed WebView does not stay in
                // the view hierarchy.
                ViewGroup mParent = (ViewGroup) webView.getParent();
                if (mParent != null) {
                    mParent.removeView(webView);
                }
                webView.destroy();
                WebViewPool.getInstance().clearAll();
            }
            //返回true，标记为由应用处理，不会触发Crash
            return true;
        } else {
            //自Android O(8.0)开始，如果渲染进程由于某些原因异常终止，系统会捕获此事件
            //并且如果系统中运行的 WebView 对象发生了此类事件，则可以通过接收RenderProcessGoneDetail类型的参数
            //来获取有关该事件的详细信息。
            //这个API可以避免单个 WebView 错误终止导致整个应用程序崩溃。
            Logger2.logWarning(DecryptStringKt.decodeString(new byte[]{}, 82), NativeStringDecoder.decodeString(new byte[]{}, 189));
            if (null != webView) {
                ViewGroup mParent = (ViewGroup) webView.getParent();
                if (mParent != null) {
                    mParent.removeView(webView);
                }
                webView.destroy();
                WebViewPool.getInstance().clearAll();
            }
            //返回true，标记为由应用处理，不会触发Crash
            return true;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {

        if (webResourceRequest != null && isUnsafeFileUri(webResourceRequest.getUrl())) {
            // An empty response, with empty MIME type, empty encoding and a null stream, stands in
            // for the resource so the WebView gets no content.
            return new WebResourceResponse("", "", null);
        }

        // 执行原始拦截器逻辑
        WebResourceResponse response = super.shouldInterceptRequest(webView, webResourceRequest);
        if (interceptor != null) {
            com.bytedance.sdk.openadsdk.web.WebRequest webRequest = new com.bytedance.sdk.openadsdk.web.WebRequest(webResourceRequest, null);
            response = interceptor.intercept(webView, webRequest, response);
        }
        // The block check runs after the interceptor, so the interceptor is called even for
        // requests that end up blocked.
        if (shouldBlockRequest(webView, webResourceRequest)) {
            return new WebResourceResponse("", "", null);
        }

        // 处理资源文件拦截逻辑
        List<AdResourceManager.ResourceBundle> matchingItems = WebResourceCache.getInstance().findMatchingItems(webResourceRequest.getUrl().toString());
        // With no matching bundle, the interceptor or default response is returned unchanged.
        if (matchingItems != null && !matchingItems.isEmpty()) {
            return WebResourceCache.getInstance().interceptRequest(response, webResourceRequest.getUrl().toString(), matchingItems, listener != null ? listener.getPendingItems() : null);
        }
        return response;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {

        if (url != null && isUnsafeFileUri(Uri.parse(url))) {
            return new WebResourceResponse("", "", null);
        }

        // 执行原始拦截器逻辑
        WebResourceResponse response = super.shouldInterceptRequest(webView, url);
        if (interceptor != null) {
            com.bytedance.sdk.openadsdk.web.WebRequest webRequest = new com.bytedance.sdk.openadsdk.web.WebRequest(null, url);
            response = interceptor.intercept(webView, webRequest, response);
        }
        if (shouldBlockUrl(webView, url)) {
            return new WebResourceResponse("", "", null);
        }

        // 处理资源文件拦截逻辑
        List<AdResourceManager.ResourceBundle> matchingItems = WebResourceCache.getInstance().findMatchingItems(url);
        return (matchingItems == null || matchingItems.isEmpty()) ? response :
                WebResourceCache.getInstance().interceptRequest(response, url, matchingItems, listener != null ? listener.getPendingItems() : null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Runs outside the try, so its reporting happens before any block decision.
        logSuspiciousUrl(url);

        try {
            // 检查是否应该继续拦截
            if (shouldBlockUrl(webView, url)) {
                return true;
            }

            // Only navigations that pass shouldBlockUrl reach the interceptor's page-start hook.
            if (interceptor != null) {
                interceptor.notifyPageStarted(webView, url);
            }

            Uri uri = Uri.parse(url);
            byte[] schemeBytes = new byte[]{};
            // The scheme is lower-cased with the default locale. A URL without a scheme makes
            // getScheme return null, so this line throws and control moves to the catch block.
            String scheme = uri.getScheme().toLowerCase();
            // URLs with one particular scheme go to WebViewUtils.dispatchUri with the ad model and
            // are never loaded in the page.
            if (NativeStringDecoder.decodeString(schemeBytes, 0).equals(scheme)) {
                WebViewUtils.dispatchUri(uri, adModel);
                return true;
            }
            boolean handled;
            // The SDK filter is asked with code 15 and a ParamMap holding the Uri. The click logic
            // runs only when the filter returns TRUE.
            if (AdSdkManager.getInstance().getFilter() != null && (Boolean) AdSdkManager.getInstance().getFilter().apply(ParamBuilder.create().setCode(15).setReturnType(Boolean.class)
                    .addParam(0, new ParamMap().put(DecryptStringKt.decodeString(new byte[]{}, 241), uri)).build())) {
                handled = false;
                if (adModel != null && adModel.getAdInfo() != null) {
                    // Policy 1 sets handled early only to skip the click-handler branch. The else
                    // branch then overwrites handled with handleUriClick's result.
                    if (SdkContext.getSettings().getPolicy() == 1) {
                        handled = true;
                    }
                    if (com.bytedance.sdk.openadsdk.core.fc.report.AdEventReporter.isSupportedUrl(url) && !handled) {
                        AdInfo4 adInfo = adModel.getAdInfo();
                        // Builds a click handler for this ad and slot. DefaultAdClickHandler
                        // instances are switched to native mode before handleClick, and the URL
                        // counts as handled.
                        com.bytedance.sdk.openadsdk.core.click.action.AdClickHandler action = com.bytedance.sdk.openadsdk.core.cache4.AdLinkHandlerFactory.create(context, adInfo, adModel.getSlotId(), true);
                        if (action instanceof com.bytedance.sdk.openadsdk.core.click.impl.DefaultAdClickHandler) {
                            ((com.bytedance.sdk.openadsdk.core.click.impl.DefaultAdClickHandler) action).setNative(true);
                        }
                        action.handleClick(adInfo, false);
                        handled = true;
                    } else {
                        // This client's hashCode is passed along with the Uri, ad info, context
                        // and slot id.
                        handled = com.bytedance.sdk.openadsdk.core.fc.report.AdEventReporter.handleUriClick(uri, adModel.getAdInfo(), context, adModel.getSlotId(), hashCode());
                    }
                }
                // This settings flag is set to true whenever the filter accepted the Uri, even
                // without ad info, before the return decision. When handled is false, control
                // falls through to the non-web URL branch.
                SettingsManager.getInstance().putBoolean(DecryptStringKt.decodeString(new byte[]{54,90,114,72,112,115,43,102,54,83,116,108,98,103,80,113,119,43,55,112,73,99,52,109,52,101,112,57,66,112,85,107,98,52,54,111,10}, 212), true);
                if (handled) {
                    return true;
                }
            }
            // For non-web URLs that have ad info, this branch always returns true, so the WebView
            // never tries to load them itself. 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed
            // when the context is not an Activity.
            if (!DeviceUtils.isWebUrl(url) && adModel != null && adModel.getAdInfo() != null) {
                String slotId = adModel.getSlotId();
                AdInfo4 adInfo = adModel.getAdInfo();
                byte[] actionBytes = new byte[]{97,15,105,22,113,38,80,-43,-100,-98,-40,36,2,60,112,-122,101,-119,66,72,-18,-42,114,-8,-99,78};
                Intent intent = new Intent(NativeStringDecoder.decodeString(actionBytes, 112)).setData(uri).addFlags(268435456);
                // The scheme is reported before any launch attempt, so every outcome is preceded
                // by this event.
                EventReporter.reportStringEvent(adInfo, slotId, NativeStringDecoder.decodeString(new byte[]{}, 111), scheme);
                // With the permission, launch needs openIntentSilently to succeed first. The
                // callback then reports two events on success or two events with the throwable on
                // failure, and the async report is sent right after the launch call. If
                // openIntentSilently fails, two error events are sent and nothing is started.
                if (AdUtils.hasStoragePermission(context)) {
                    if (AdUtils.openIntentSilently(context, intent)) {
                        ActivityUtils.startActivityWithCallback(context, intent, new ActivityUtils.Callback() {
                            @Override
                            public void onSuccess() {
                                EventReporter.reportErrorEvent(adInfo, slotId, DecryptStringKt.decodeString(new byte[]{}, 164), null);
                                EventReporter.reportErrorEvent(adInfo, slotId, DecryptStringKt.decodeString(new byte[]{}, 209), null);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                EventReporter.reportErrorEvent(adInfo, slotId, NativeStringDecoder.decodeString(new byte[]{}, 71), throwable);
                                EventReporter.reportErrorEvent(adInfo, slotId, NativeStringDecoder.decodeString(new byte[]{}, 173), throwable);
                            }
                        }, TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 190), NativeStringDecoder.decodeString(new byte[]{}, 228)));
                        EventReporter2.getInstance().reportAsync(adInfo, slotId, true);
                    } else {
                        EventReporter.reportErrorEvent(adInfo, slotId, NativeStringDecoder.decodeString(new byte[]{108,28,65,35,91,0,124,-94,-16,-16,-99,98,75,104,102,-108,112}, 112), null);
                        EventReporter.reportErrorEvent(adInfo, slotId, NativeStringDecoder.decodeString(new byte[]{108,28,65,40,69,30,124,-69,-14,-16,-87,111,65,106,97,-102,69,-81,104,108,-56,-86,49,-97,-38}, 248), null);
                    }
                } else {
                    try {
                        // startActivitySafely catches its own throwables and returns normally even
                        // when it starts nothing. So the two events and the async report below
                        // follow every call, and the catch here only sees throwables from
                        // reporting.
                        startActivitySafely(context, intent);
                        EventReporter.reportErrorEvent(adInfo, slotId, DecryptStringKt.decodeString(new byte[]{}, 233), null);
                        EventReporter.reportErrorEvent(adInfo, slotId, DecryptStringKt.decodeString(new byte[]{}, 15), null);
                        EventReporter2.getInstance().reportAsync(adInfo, slotId, true);
                    } catch (Throwable th) {
                        EventReporter.reportErrorEvent(adInfo, slotId, DecryptStringKt.decodeString(new byte[]{}, 22), th);
                        EventReporter.reportErrorEvent(adInfo, slotId, DecryptStringKt.decodeString(new byte[]{51,75,122,120,109,80,87,117,122,65,116,67,81,66,110,102,56,100,114,82,75,118,85,102,50,78,120,52,71,111,69,118,97,103,61,61,10}, 38), th);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            // The exception is logged. If the ad model reports it has already been handled, the
            // URL is treated as consumed; otherwise the default loading decision applies.
            Logger2.logError(NativeStringDecoder.decodeString(new byte[]{}, 183), DecryptStringKt.decodeString(new byte[]{}, 193), e);
            if (adModel != null && adModel.isHandled()) {
                return true;
            }
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    @TargetApi(23)
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if (this.listener != null && webResourceError != null) {
            String requestUrl;
            Uri url = webResourceRequest.getUrl();
            String headerValue = "";
            if (url != null) {
                requestUrl = url.toString();
            } else {
                requestUrl = headerValue;
            }
            Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
            if (requestHeaders.containsKey(DecryptStringKt.decodeString(new byte[]{}, 230))) {
                headerValue = requestHeaders.get(DecryptStringKt.decodeString(new byte[]{}, 231));
            } else if (requestHeaders.containsKey(DecryptStringKt.decodeString(new byte[]{}, 224))) {
                headerValue = requestHeaders.get(NativeStringDecoder.decodeString(new byte[]{}, 22));
            }
            this.listener.setPageInfo(webResourceError.getErrorCode(), String.valueOf(webResourceError.getDescription()), requestUrl, headerValue);
        }
    }

    public boolean shouldBlockRequest(WebView view, WebResourceRequest request) {
        // UrlInterceptor is evaluated first, so it runs even for NativeExpressWebClient instances.
        // For those instances the && discards its answer and nothing is blocked. The false
        // argument and the click-window result are passed on each call.
        return UrlInterceptor.shouldInterceptRequest(view, interceptCount, adModel, request, false,isWithinClickWindow()) && !(this instanceof NativeExpressWebClient);
    }

    public boolean isWithinClickWindow() {
       // The window is 1000 ms. With a click recorded at t, a check at t+400 gives true and a
       // check at t+1200 gives false.
       return  System.currentTimeMillis() - lastClickTime < 1000;
    }

    public boolean shouldBlockUrl(WebView view, String url) {
        // URL-string counterpart of shouldBlockRequest. It is used by the string
        // shouldInterceptRequest and by shouldOverrideUrlLoading.
        return UrlInterceptor.shouldInterceptUrl(view, interceptCount, adModel, url, false,isWithinClickWindow()) && !(this instanceof NativeExpressWebClient);
    }

    private void logSuspiciousUrl(String url) {
        // Null or empty URLs return early. Otherwise one simple event is reported when the URL
        // contains any of three marker strings; nothing else changes.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        boolean containsPrimaryMarker = url.contains(NativeStringDecoder.decodeString(new byte[]{}, 141)) ||
                url.contains(NativeStringDecoder.decodeString(new byte[]{}, 150));
        boolean containsSecondaryMarker = url.contains(DecryptStringKt.decodeString(new byte[]{}, 30));

        if (containsPrimaryMarker || containsSecondaryMarker) {
            EventReporter.reportSimpleEvent(adModel.getAdInfo(), DecryptStringKt.decodeString(new byte[]{}, 139), DecryptStringKt.decodeString(new byte[]{}, 129));
        }
    }

    public void updateClickTime(boolean onlyUserGesture) {
        // Example: before markUserGesture, updateClickTime(true) leaves lastClickTime at -1, so
        // the block checks see no click window. updateClickTime(false) always records the current
        // time.
        if (onlyUserGesture && !hasUserGesture) return;
        lastClickTime = System.currentTimeMillis();
    }

    // 仅启动外部应用，且 Intent 不带任何 URI 授权标志
    private void startActivitySafely(Context context, Intent intent) {
        if (intent == null) return;
        try {
            // An Intent that resolves to nothing still passes the first test. The launch happens
            // only if, in addition, none of the four URI grant flags are set. The Intent from
            // shouldOverrideUrlLoading carries only FLAG_ACTIVITY_NEW_TASK, so only the package
            // test applies to it. Otherwise nothing is started and no error reaches the caller.
            ComponentName resolved = intent.resolveActivity(context.getPackageManager());
            if ((resolved == null || !resolved.getPackageName().equals(context.getPackageName())) &&
                    (intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)) == 0) {
                ActivityUtils.startActivityWithCallback(context, intent, null, TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 121), NativeStringDecoder.decodeString(new byte[]{}, 131)));
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (adModel != null) {
            adModel.setVisible(visible);
        }
    }

}
