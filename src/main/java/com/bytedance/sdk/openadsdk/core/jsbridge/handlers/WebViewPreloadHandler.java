/*
 * Asks the SDK manager whether preloading is allowed for the app context. If it is, content
 * preloading starts on the given SSWebView, and the reply holds status 0 with a message. When
 * preloading is not allowed or there is no view, the reply holds -1 with a different message. The
 * reply fields are filled before preloadContent runs, and every Throwable is swallowed, so a
 * failure inside the preload still returns the 0 status.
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

public class WebViewPreloadHandler extends SyncHandler<JSONObject, JSONObject> {
    private SSWebView webView;
    private String tag;

    public WebViewPreloadHandler(SSWebView webView, String tag) {
        this.webView = webView;
        this.tag = tag;
    }

    @Override
    public JSONObject invoke(JSONObject data, InvokeContext context) throws Exception {
        return buildResult();
    }

    public JSONObject buildResult() {
        JSONObject result = new JSONObject();
        try {
            // The permission check runs first, so the manager is queried even when webView is
            // null.
            if (!AdSdkManager.getInstance().canPreload(SdkContext.getContext()) || webView == null) {
                result.put(DecryptStringKt.decodeString(new byte[]{}, 229), -1);
                result.put(NativeStringDecoder.decodeString(new byte[]{}, 128), DecryptStringKt.decodeString(new byte[]{}, 90));
            } else {
                result.put(DecryptStringKt.decodeString(new byte[]{}, 23), 0);
                result.put(NativeStringDecoder.decodeString(new byte[]{}, 24), DecryptStringKt.decodeString(new byte[]{}, 39));
                // The integer argument and the manager's preload config are passed to
                // preloadContent unchanged.
                webView.preloadContent(1, AdSdkManager.getInstance().getPreloadConfig());
            }
        } catch (Throwable e) {
        }
        // Any exception, including one from the manager lookup, is swallowed. The caller then gets
        // whatever fields were set before it, possibly an empty object.
        return result;
    }

    public static void register(Request2 bridge, SSWebView webView, String tag) {
        bridge.addBinding(DecryptStringKt.decodeString(new byte[]{}, 242), new WebViewPreloadHandler(webView, tag));
    }
}
