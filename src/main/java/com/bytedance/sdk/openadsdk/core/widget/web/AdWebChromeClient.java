/*
 * WebChromeClient for ad web pages. Console messages are parsed as URIs, and those with one
 * particular scheme are consumed and dispatched with the ad controller. Page progress is forwarded
 * to an optional tracker, which is also told the page finished once progress passes 90. JavaScript
 * alert, confirm, prompt and before-unload dialogs go to UrlInterceptor.checkAndReport with type
 * codes 1 to 4. When it returns true, the dialog is confirmed without being shown.
 */
package com.bytedance.sdk.openadsdk.core.widget.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.settings.UrlInterceptor;
import com.bytedance.sdk.openadsdk.core.device.WebViewUtils;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.report.WebPageTracker;

public class AdWebChromeClient extends WebChromeClient {
    private static final String TAG = WebChromeClient.class.getSimpleName();

    private final AdController adModel;
    /**
     * Null when the one-argument constructor is used; every use checks for null.
     */
    private WebPageTracker webListener;

    public AdWebChromeClient(AdController adModel) {
        this.adModel = adModel;
    }

    public AdWebChromeClient(AdController adModel, WebPageTracker webListener) {
        this.adModel = adModel;
        this.webListener = webListener;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // ARGB_8888 bitmaps start fully transparent, so videos without a poster show an empty
        // 10×10 image instead of the default placeholder.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true for a handled message stops it from reaching the default console
        // handling.
        if (consoleMessage != null && !TextUtils.isEmpty(consoleMessage.message())) {
            boolean handled = handleUrlScheme(consoleMessage.message());
            if (handled) return true;
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (!TextUtils.isEmpty(message)) {
            // This older overload returns nothing, so the message is passed to super even when it
            // was handled.
            handleUrlScheme(message);
        }
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    /**
     * A string with no scheme makes getScheme return null, and the resulting exception is
     * swallowed so the result is false. The scheme is lowercased before comparison.
     */
    private boolean handleUrlScheme(String schemeUrl) {
        AdSdkManager.getInstance().ensureInitialized();
        try {
            Uri uri = Uri.parse(schemeUrl);
            String scheme = uri.getScheme().toLowerCase();
            if (NativeStringDecoder.decodeString(new byte[0], 24).equals(scheme)) {
                WebViewUtils.dispatchUri(uri, this.adModel);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        if (webListener != null) {
            webListener.onProgressChanged(view, progress);
        }
        // Fires on every callback above 90, so progress 95 then 100 reports page finished twice.
        if (progress > 90) {
            if (webListener != null) {
                webListener.onPageFinished(view);
            }
        }
    }

    @Override
    public void onShowCustomView(View paramView,
                                 CustomViewCallback customViewCallback) {
        // Pure pass-through to the default behaviour.
        super.onShowCustomView(paramView, customViewCallback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // On false the WebView falls back to its default dialog; on true the dialog is confirmed
        // and suppressed.
        if (UrlInterceptor.checkAndReport(adModel, 1, message)) {
            result.confirm();
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (UrlInterceptor.checkAndReport(adModel, 2, message)) {
            result.confirm();
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (UrlInterceptor.checkAndReport(adModel, 3, message)) {
            result.confirm();
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (UrlInterceptor.checkAndReport(adModel, 4, message)) {
            result.confirm();
            return true;
        }
        return false;
    }
}
