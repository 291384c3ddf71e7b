/*
 * Registers a synchronous bridge handler, under a fixed name, that acts on one WebView. When the
 * bridge invokes it, vf(JSONObject, x) ignores its input and delegates to m(). m() checks a global
 * condition against the application context and whether the WebView is present. If both hold, it
 * calls K_() on the WebView and reports 0; otherwise it reports -1.
 */
package com.bytedance.sdk.openadsdk.core.kk.vf;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.if__2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * 同步桥接处理器，条件满足时调用 WebView 的 K_() 并返回结果
 */
public class yq extends com.bytedance.sdk.component.vf.cy<JSONObject, JSONObject> {
    /**
     * May be null, in which case m() takes the -1 branch without touching any WebView.
     */
    private SSWebView vf;

    private String s;

    public yq(SSWebView webView, String bridgeId) {
        vf = webView;
        this.s = bridgeId;
    }

    public static void vf(
            com.bytedance.sdk.component.vf.kk bridgeHandlerRegister,
            SSWebView webView, String bridgeId) {
        // Each call builds a new handler bound to the given WebView and bridge id.
        bridgeHandlerRegister.vf(DecryptStringKt.decodeString(new byte[]{}, 142), new yq(webView, bridgeId));
    }

    @Override
    public JSONObject vf(JSONObject jsonObject, com.bytedance.sdk.component.vf.x context) throws Exception {
        // Neither the request JSON nor the context is read.
        return m();
    }

    public JSONObject m() {
        JSONObject result = new JSONObject();
        try {
            // The global check runs first, so it is evaluated even when the WebView is null.
            if (b_2.kk().vf(if__2.getContext()) && vf != null) {
                result.put(DecryptStringKt.decodeString(new byte[]{}, 108), 0);
                result.put(DecryptStringKt.decodeString(new byte[]{}, 178), DecryptStringKt.decodeString(new byte[]{}, 242));
                // Both fields are already in the result before K_() runs, so if K_() throws, the
                // success fields are still returned.
                vf.K_();
            } else {
                result.put(DecryptStringKt.decodeString(new byte[]{}, 244), -1);
                result.put(NativeStringDecoder.decodeString(new byte[]{}, 142), DecryptStringKt.decodeString(new byte[]{}, 242));
            }
        } catch (Throwable unused) {
        }
        // After any exception, this returns whatever fields were put before it, possibly none.
        return result;
    }
}
