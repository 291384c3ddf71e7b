/*
 * Exposes sendNetworkSwitch to page script. The method takes a request description from the page,
 * runs it through ei on a background task, and returns the body to the page by running script on
 * the web view. Along the way it logs status, duration and outcome and reports them against the ad
 * info in vf_4. The JavaScript method always returns an empty string at once, so the page gets its
 * answer only through that later script call. The public static accessors let the anonymous task
 * and callback reach the private fields and the private report method.
 */
package com.bytedance.sdk.openadsdk.core.fb.s;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.bytedance.sdk.component.thread.v;
import com.bytedance.sdk.component.utils.fc;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.fb.ei;
import com.bytedance.sdk.openadsdk.core.fb.qv;
import com.bytedance.sdk.openadsdk.core.fb.s_2;
import com.bytedance.sdk.openadsdk.playback.uv;

import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript bridge that runs a network request for the page, returns the result to the page
 * and reports it.
 */
public class vf {
    private Context m_3;
    /**
     * When false, every call is answered at once with an error object and reported with status -1,
     * and no request is made.
     */
    private boolean qv;
    public yr vf_4;
    private SSWebView s;

    public vf(SSWebView webView, Context context, boolean enabled, yr adInfo4) {
        this.s = webView;
        this.m_3 = context;
        this.qv = enabled;
        this.vf_4 = adInfo4;
    }

    public static SSWebView s(vf bridge) {
        return bridge.s;
    }

    public static Context vf(vf bridge) {
        return bridge.m_3;
    }

    @JavascriptInterface
    public String sendNetworkSwitch(String networkSwitchInfo) {
        n.vf(NativeStringDecoder.decodeString(new byte[]{}, 63), DecryptStringKt.decodeString(new byte[]{}, 27) + qv + NativeStringDecoder.decodeString(new byte[]{}, 249) + networkSwitchInfo);
        // The start time is taken before the check and before queueing, so durations include the
        // wait for the background task. A callback at 1250 ms after a start at 1000 ms reports
        // 250.
        final long startTime = System.currentTimeMillis();
        if (!qv) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 182), NativeStringDecoder.decodeString(new byte[]{}, 57));
            } catch (JSONException e) {
            }
            // A null web view skips the page reply, but the failure is still reported.
            if (this.s != null) {
                fc.vf(this.s, DecryptStringKt.decodeString(new byte[]{}, 178) + jsonObject + NativeStringDecoder.decodeString(new byte[]{}, 172));
            }
            vf(-1, System.currentTimeMillis() - startTime, false, NativeStringDecoder.decodeString(new byte[]{}, 235));
            return "";
        }
        uv.vf(new v(DecryptStringKt.decodeString(new byte[]{}, 199)) {
            @Override
            public void run() {
                // Without a context no request is made and the page gets no reply; only the -1
                // report is sent.
                if (com.bytedance.sdk.openadsdk.core.fb.s.vf.vf(vf.this) == null) {
                    com.bytedance.sdk.openadsdk.core.fb.s.vf.vf(vf.this, -1, System.currentTimeMillis() - startTime, false, DecryptStringKt.decodeString(new byte[]{}, 1));
                    return;
                }
                new ei(com.bytedance.sdk.openadsdk.core.fb.s.vf.vf(vf.this), new s_2()).vf(networkSwitchInfo, new qv() {
                    @Override
                    public void vf(boolean ok, int statusCode, int httpCode, String errorMsg, Map<String, List<String>> header, String bodyData) {
                        n.vf(DecryptStringKt.decodeString(new byte[]{}, 184), DecryptStringKt.decodeString(new byte[]{}, 140) + ok + DecryptStringKt.decodeString(new byte[]{}, 160) + httpCode + DecryptStringKt.decodeString(new byte[]{}, 145) + errorMsg + NativeStringDecoder.decodeString(new byte[]{}, 139) + bodyData);
                        // An empty body is only logged with the HTTP code; the report and the
                        // reply still follow.
                        if (TextUtils.isEmpty(bodyData)) {
                            n.vf(NativeStringDecoder.decodeString(new byte[]{}, 42), DecryptStringKt.decodeString(new byte[]{}, 110).concat(String.valueOf(httpCode)));
                        }
                        String reportMsg;
                        // A success sends a fixed message. A failure sends the error text, or a
                        // fixed fallback when the text is empty.
                        if (ok) {
                            reportMsg = NativeStringDecoder.decodeString(new byte[]{}, 192);
                        } else {
                            reportMsg = TextUtils.isEmpty(errorMsg) ? DecryptStringKt.decodeString(new byte[]{}, 101) : errorMsg;
                        }
                        // The report carries statusCode, not httpCode, and goes out before the
                        // page is answered.
                        com.bytedance.sdk.openadsdk.core.fb.s.vf.vf(vf.this, statusCode, System.currentTimeMillis() - startTime, ok, reportMsg);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // A null body becomes an empty string, so the reply object always has
                            // the field.
                            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 37), bodyData == null ? "" : bodyData);
                        } catch (JSONException e) {
                        }
                        // The callback runs later, so the web view is checked again. A null view
                        // drops the reply after the report has already gone out.
                        if (com.bytedance.sdk.openadsdk.core.fb.s.vf.s(vf.this) != null) {
                            fc.vf(com.bytedance.sdk.openadsdk.core.fb.s.vf.s(vf.this), NativeStringDecoder.decodeString(new byte[]{}, 40) + jsonObject + NativeStringDecoder.decodeString(new byte[]{}, 240));
                        }
                    }
                });
            }
        });
        return "";
    }

    public static void vf(vf bridge, int status, long duration, boolean success, String message) {
        bridge.vf(status, duration, success, message);
    }

    /** Logs the outcome and sends it as an event for the ad. */
    private void vf(final int status, final long duration, final boolean success, final String message) {
        n.vf(DecryptStringKt.decodeString(new byte[]{}, 99), NativeStringDecoder.decodeString(new byte[]{}, 76) + duration + NativeStringDecoder.decodeString(new byte[]{}, 49) + status + DecryptStringKt.decodeString(new byte[]{}, 13) + success + NativeStringDecoder.decodeString(new byte[]{}, 44) + message);
        // The duration is put both at top level and in a nested object. That object holds a
        // constant, the status, a success or failure string and the message, with null turned into
        // an empty string. The nested object is stored as its JSON text.
        com.bytedance.sdk.openadsdk.core.p.m.vf(vf_4, DecryptStringKt.decodeString(new byte[]{}, 170), DecryptStringKt.decodeString(new byte[]{}, 44), new com.bytedance.sdk.openadsdk.x.vf.vf() {
            @Override
            public void vf(JSONObject jsonObject) throws JSONException {
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 45), duration);
                JSONObject object = new JSONObject();
                object.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 206), DecryptStringKt.decodeString(new byte[]{}, 230));
                object.putOpt(DecryptStringKt.decodeString(new byte[]{}, 145), status);
                object.putOpt(DecryptStringKt.decodeString(new byte[]{}, 75), duration);
                object.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 101), success ? DecryptStringKt.decodeString(new byte[]{}, 209) : NativeStringDecoder.decodeString(new byte[]{}, 56));
                object.putOpt(DecryptStringKt.decodeString(new byte[]{}, 0), message == null ? "" : message);
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 67), object.toString());
            }
        });
    }
}
