/*
 * Does the same as the preload handler, but for resuming. If the SDK manager allows resuming for
 * the app context and a view exists, resumeContent is called on the view and the reply carries
 * status 0 with a message; otherwise it carries -1 with a different message. The result is filled
 * before resumeContent runs and every Throwable is swallowed, so a resume that fails still reports
 * 0.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class WebViewResumeHandler extends SyncHandler<JSONObject, JSONObject> {
    private SSWebView webView;
    private String url;

    public WebViewResumeHandler(SSWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public JSONObject invoke(JSONObject data, InvokeContext context) throws Exception {
        return buildResult();
    }

    public JSONObject buildResult() {
        JSONObject result = new JSONObject();
        try {
            // The manager check comes first, so it runs even when webView is null; either failing
            // condition gives the -1 branch.
            if (!AdSdkManager.getInstance().canResume(SdkContext.getContext()) || webView == null) {
                result.put(DecryptStringKt.decodeString(new byte[]{}, 73), -1);
                result.put(NativeStringDecoder.decodeString(new byte[]{}, 172), NativeStringDecoder.decodeString(new byte[]{}, 19));
            } else {
                result.put(DecryptStringKt.decodeString(new byte[]{}, 143), 0);
                result.put(NativeStringDecoder.decodeString(new byte[]{}, 254), DecryptStringKt.decodeString(new byte[]{}, 153));
                webView.resumeContent();
            }
        } catch (Throwable e) {
        }
        // Anything thrown, including by the manager lookup, is dropped, and the partly filled
        // result is returned, which may be empty.
        return result;
    }

    /**
     * A single handler instance is bound, so the webView and url given here stay fixed for as long
     * as the binding exists.
     */
    public static void register(Request2 bridge, SSWebView webView, String url) {
        bridge.addBinding(DecryptStringKt.decodeString(new byte[]{}, 15), new WebViewResumeHandler(webView, url));
    }
}
