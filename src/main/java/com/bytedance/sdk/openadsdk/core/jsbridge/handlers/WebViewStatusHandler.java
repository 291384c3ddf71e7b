/*
 * Reports whether the SDK is ready for one web view. Each bridge call rebuilds a small status
 * object with a numeric code and a message, and on success also pushes the manager's current state
 * into the web view; the call arguments are ignored.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import app.util.codec.StringDecoder;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class WebViewStatusHandler extends SyncHandler<JSONObject, JSONObject> {

    private String url;
    private SSWebView webView;

    public WebViewStatusHandler(SSWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    /**
     * Success needs both a ready AdSdkManager for the app context and a non-null web view; the
     * code is 0 in that case and -1 otherwise.
     */
    public JSONObject buildResult() {
        JSONObject retObj = new JSONObject();
        // Any Throwable in this block is swallowed, so the caller always gets an object back,
        // possibly partly filled; for example, if setState throws, the reply still holds code 0
        // and the message entry.
        try {
            if (AdSdkManager.get().isReady(SdkContext.getContext()) && webView != null) {
                retObj.put(DecryptStringKt.decryptString(new byte[]{}, 166), 0);
                retObj.put(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 223));
                // The state is pushed only after both entries are written, using the fixed first
                // argument 2 and the manager's current state.
                webView.setState(2, AdSdkManager.get().getState());
            } else {
                retObj.put(StringDecoder.decode(new byte[]{}, 163), -1);
                retObj.put(DecryptStringKt.decryptString(new byte[]{}, 135), DecryptStringKt.decryptString(new byte[]{}, 210));
            }
        } catch (Throwable tr) {
        }

        return retObj;
    }

    @Override
    public JSONObject invoke(JSONObject args, InvokeContext invokeContext) throws Exception {
        // No result is cached, so every call recomputes the status from the current SDK readiness
        // and web view.
        return buildResult();
    }

    public static void register(Request2 dispatcher, SSWebView webView, String url) {
        dispatcher.addBinding(DecryptStringKt.decryptString(new byte[]{}, 55), new WebViewStatusHandler(webView, url));
    }
}
