/*
 * Lets page script turn touch-event blocking on or off for a weakly held SSWebView, and reports
 * the outcome as a boolean in the reply. A flag missing from the request counts as false, which
 * lets touches through again. A collected view, or any Throwable such as one from a null payload,
 * produces a false result instead of an error.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.widget.SSWebView;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TouchPreventHandler extends SyncHandler<JSONObject, JSONObject> {
    /**
     * Held weakly so the bridge binding does not keep the web view alive after it is destroyed.
     */
    private WeakReference<SSWebView> webViewRef;

    public TouchPreventHandler(SSWebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    @Override
    public JSONObject invoke(JSONObject data, InvokeContext context) throws Exception {
        JSONObject result = new JSONObject();
        try {
            boolean prevent = data.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 3), false);
            SSWebView webView = webViewRef.get();
            if (webView != null) {
                webView.setIsPreventTouchEvent(prevent);
                result.put(NativeStringDecoder.decodeString(new byte[]{}, 20), true);
            } else {
                result.put(DecryptStringKt.decodeString(new byte[]{}, 140), false);
            }
        } catch (Throwable e) {
            result.put(DecryptStringKt.decodeString(new byte[]{}, 34), false);
        }
        return result;
    }

    public static void register(Request2 bridge, SSWebView webView) {
        bridge.addBinding(NativeStringDecoder.decodeString(new byte[]{}, 95), new TouchPreventHandler(webView));
    }
}
