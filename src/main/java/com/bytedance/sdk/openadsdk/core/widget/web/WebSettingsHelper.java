/*
 * Configures a WebView from a set of flags held in a small builder. Most flags default to true,
 * and only zoom and hardware layer can be changed through chained setters. configure removes some
 * named JavaScript interfaces, lets media play without a gesture, applies the settings and picks a
 * layer type by API level. configureAsync runs the same work on TaskRunner. buildJsUrl separately
 * turns a function template and JSON parameters into a wrapped script string.
 */
package com.bytedance.sdk.openadsdk.core.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.webview.WebViewHost;
import com.bytedance.sdk.openadsdk.playback.TaskRunner;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

public class WebSettingsHelper {
    /**
     * Only zoomEnabled and hardwareLayer have setters; the other flags keep these defaults.
     */
    private boolean jsEnabled = true;
    private boolean zoomEnabled = true;
    private boolean useWideViewPort = true;
    private boolean domStorageEnabled = true;
    private boolean fileAccessAllowed = true;
    private boolean loadImages = true;
    private boolean hardwareLayer = true;
    /**
     * Held weakly so the helper does not keep the Context alive; configure does nothing once it
     * has been collected.
     */
    private WeakReference<Context> contextRef;

    private WebSettingsHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public static WebSettingsHelper create(Context context) {
        return new WebSettingsHelper(context);
    }

    public WebSettingsHelper setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
        return this;
    }

    public WebSettingsHelper setHardwareLayer(boolean enabled) {
        this.hardwareLayer = enabled;
        return this;
    }

    /**
     * Removes three named interfaces; any failure is logged and configuration continues.
     */
    private void removeJsInterfaces(WebView webView) {
        try {
            webView.removeJavascriptInterface(DecryptStringKt.decodeString(new byte[0], 34));
            webView.removeJavascriptInterface(NativeStringDecoder.decodeString(new byte[0], 156));
            webView.removeJavascriptInterface(DecryptStringKt.decodeString(new byte[0], 177));
        } catch (Throwable e) {
            Logger2.warn(e.toString());
        }
    }

    public void configureAsync(final WebViewHost host) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // The host's WebView is fetched when the task runs, not when configureAsync is
                // called.
                configure(host.getWebView());
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configure(WebView webView) {
        if (webView == null || contextRef.get() == null) {
            return;
        }
        // These two steps run before the null check on settings. disableMediaGesture catches any
        // Throwable, so null settings are only logged there.
        removeJsInterfaces(webView);
        WebSettings settings = webView.getSettings();
        disableMediaGesture(settings);

        if (settings == null) return;

        // 5.是否支持JS
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            Logger2.error(e);
        }
        // 6.是否支持缩放
        try {
            // Turning zoom off leaves built-in zoom controls as they were.
            if (zoomEnabled) {
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);
            } else {
                settings.setSupportZoom(false);
            }
        } catch (Throwable e) {
            Logger2.error(e);
        }
        settings.setLoadWithOverviewMode(true);
        // 8.是否支持视窗缩放
        settings.setUseWideViewPort(useWideViewPort);
        // 9.启动DOM storage
        settings.setDomStorageEnabled(domStorageEnabled);
        // File access is always turned off here, whatever the flags say.
        settings.setAllowFileAccess(false);
        // 11.启动网络图片显示
        settings.setBlockNetworkImage(!loadImages);
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        // 12.webview设置
        if (Build.VERSION.SDK_INT < 28) {
            // This overwrites the field, so later configure calls on the same helper also see
            // false even on newer devices.
            hardwareLayer = false;
        }
        try {
            // 启用硬件加速
            if (Build.VERSION.SDK_INT >= 11 && !hardwareLayer) { // API level 11+
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            } else if (Build.VERSION.SDK_INT >= 16 && hardwareLayer) { // API level 16+
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } catch (Throwable e) {
            Logger2.error(e);
        }
    }

    /**
     * 允许媒体无需用户手势即可播放
     */
    private void disableMediaGesture(WebSettings settings) {
        try {
            // The setter exists only from API 17; errors, including those from null settings, are
            // logged.
            if (Build.VERSION.SDK_INT >= 17) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }
        } catch (Throwable e) {
            Logger2.warn(e.toString());
        }
    }

    /**
     * 将参数填入模板并拼接前后缀
     *
     * @return 拼接结果，条件不满足时返回null
     */
    public static String buildJsUrl(String jsFuncName, String paramsJson) {
        // Returns null when either argument is empty, when paramsJson equals a fixed sentinel
        // string, or when the function name lacks a marker. Otherwise String.replace substitutes
        // paramsJson for every occurrence of a token, and the result is wrapped in a fixed prefix
        // and suffix.
        if (TextUtils.isEmpty(jsFuncName) || TextUtils.isEmpty(paramsJson)
                || NativeStringDecoder.decodeString(new byte[0], 58).equals(paramsJson) || !jsFuncName.contains(NativeStringDecoder.decodeString(new byte[0], 135))) {
            return null;
        }
        String encoded = jsFuncName.replace(DecryptStringKt.decodeString(new byte[0], 129), paramsJson);
        return new StringBuilder(NativeStringDecoder.decodeString(new byte[0], 249)).append(encoded).append(NativeStringDecoder.decodeString(new byte[0], 91)).toString();
    }
}
