/*
 * Loads the ad's processed H5 URL into the KsAdWebView and exposes a JsBridge to its JavaScript.
 * onBind takes the ad template from the caller context, which it casts to PageRecycleHolder. It
 * enables the web view's client config and builds a JsBridgeContext. Then it creates the bridge
 * and registers its handlers, and only after that loads the URL, so page scripts find the
 * interface from the start. onDestroy destroys the bridge and ends the web view's activity-level
 * state.
 */
package com.kwad.components.core.page.webview;

import static app.util.codec.DecryptStringKt.decodeString;

import android.annotation.SuppressLint;

import com.kwad.components.core.page.recycle.PageRecycleHolder;
import com.kwad.components.core.webview.JsBridge;
import com.kwad.components.core.webview.jshandler.AdDataHandler;
import com.kwad.components.core.webview.jshandler.DetailPageHandler;
import com.kwad.components.core.webview.jshandler.DeviceInfoHandler;
import com.kwad.components.core.webview.jshandler.PageStatusHandler;
import com.kwad.components.core.webview.jshandler.SyncDataHandler;
import com.kwad.components.core.webview.jshandler.WebViewJsHandler;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.KsAdWebView;
import com.kwad.sdk.mvp.Presenter;

public final class WebViewPresenter extends Presenter {

    /**
     * Shared by the handlers built in registerJsHandlers, so initWebViewConfig must run before
     * initJsBridge.
     */
    private JsBridgeContext webViewConfig;
    private KsAdWebView mAdWebView;
    private AdTemplate mAdTemplate;
    private JsBridge jsBridge;
    /**
     * Results reported by WebViewJsHandler are received here and ignored.
     */
    private WebViewJsHandler.JsResultListener statusListener = new WebViewJsHandler.JsResultListener() {
        @Override
        public final void onResult(WebViewJsHandler.JsCallResult jsCallResult) {
        }

    };

    /**
     * Registers four handlers through registerHandler and two through registerExtraHandler. Every
     * handler except WebViewJsHandler receives the shared JsBridgeContext; WebViewJsHandler gets
     * the listener and the processed H5 URL instead.
     */
    private void registerJsHandlers(final JsBridge jsBridge) {
        jsBridge.registerHandler(new AdDataHandler(webViewConfig));
        jsBridge.registerHandler(new PageStatusHandler(webViewConfig));
        jsBridge.registerHandler(new WebViewJsHandler(statusListener, AdInfoHelper.getProcessedH5Url(AdTemplateHelper.getAdInfo(mAdTemplate))));
        jsBridge.registerHandler(new DetailPageHandler(webViewConfig));
        jsBridge.registerExtraHandler(new DeviceInfoHandler(webViewConfig));
        jsBridge.registerExtraHandler(new SyncDataHandler(webViewConfig));
    }

    private void initWebViewConfig() {
        webViewConfig = new JsBridgeContext();
        webViewConfig.setAdTemplate(mAdTemplate);
        webViewConfig.mScreenOrientation = 0;
        webViewConfig.mWebView = mAdWebView;
    }

    /**
     * Handlers are registered before the bridge is attached with addJavascriptInterface. A
     * repeated onBind replaces the earlier bridge instead of leaving two attached.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void initJsBridge() {
        // 确保之前的实例被正确清理
        releaseJsBridge();

        // 创建新的JsBridge实例
        jsBridge = new JsBridge(mAdWebView);

        // 注册JS处理器
        registerJsHandlers(jsBridge);

        mAdWebView.addJavascriptInterface(jsBridge, decodeString(new byte[]{
        }, 15));
    }

    private void releaseJsBridge() {
        if (jsBridge != null) {
            jsBridge.destroy();
            jsBridge = null;
        }
    }

    @Override
    public final void onBind() {
        super.onBind();
        mAdTemplate = ((PageRecycleHolder) getCallerContext()).adTemplate;
        final KsAdWebView ksAdWebView = (KsAdWebView) getRootView().findViewById(R.id.ksad_video_webView);
        this.mAdWebView = ksAdWebView;
        // Reuses the same view's client config, enables it and attaches the current template
        // before any page is loaded.
        ksAdWebView.setClientConfig(mAdWebView.getClientConfig().setEnabled(true).setAdTemplate(mAdTemplate));


        initWebViewConfig();
        initJsBridge();

        mAdWebView.loadUrl(AdInfoHelper.getProcessedH5Url(AdTemplateHelper.getAdInfo(mAdTemplate)));
        mAdWebView.onActivityCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseJsBridge();
        // The null check covers onDestroy without a prior onBind. Clearing the field keeps a
        // second onDestroy from calling onActivityDestroy again.
        if (mAdWebView != null) {
            mAdWebView.onActivityDestroy();
            mAdWebView = null;
        }
    }
}
