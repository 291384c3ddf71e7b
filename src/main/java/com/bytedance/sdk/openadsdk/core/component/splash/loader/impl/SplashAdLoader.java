/*
 * Asks the manager from if__2.vf() to load using request.qv(), request.cy() and a fixed timeout of
 * 3, then passes the asynchronous answer to the caller's callback. The one uv in result is reset
 * with s(false) before each load and then reused, so a later load overwrites what earlier
 * callbacks were given. One listener overload fills that uv and hands it to callback.vf; the other
 * wraps the model in a new x for callback.s.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.loader.impl;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.component.splash.m.vf.cy;
import com.bytedance.sdk.openadsdk.core.component.splash.m.vf.uv;
import com.bytedance.sdk.openadsdk.core.component.splash.m.vf.x;
import com.bytedance.sdk.openadsdk.core.f_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.text.encoded.util.TextDecoder;

public class SplashAdLoader {
    private uv result = new uv();
    /**
     * Passed unchanged to adManager.vf on every load; nothing in this class changes it.
     */
    private int timeout = 3;
    private final f_2 adManager;

    public SplashAdLoader() {
        this.adManager = if__2.vf();
    }

    public static uv getResult(SplashAdLoader loader) {
        return loader.result;
    }

    public void loadSplash(final cy request,
                           final com.bytedance.sdk.openadsdk.core.component.splash.m.m.s<x, uv> callback) {

        // With no manager or no request the call returns at once and the callback is never
        // invoked.
        if (adManager == null || request == null) {
            return;
        }
        result.s(false);

        adManager.vf(request.qv(), request.cy(), timeout, new f_2.s() {
            @Override
            public void vf(int code, String msg, com.bytedance.sdk.openadsdk.core.bz.s adReportInfo) {
                result.s(code);
                // Report info may be null in this overload, in which case 0 is stored.
                result.m(adReportInfo != null ? adReportInfo.m() : 0);
                if (TextUtils.isEmpty(msg)) {
                    msg = TextDecoder.decode(new byte[]{}, 84);
                }
                result.vf(msg);
                callback.vf(result);
            }

            @Override
            public void vf(com.bytedance.sdk.openadsdk.core.bz.vf adModel,
                           com.bytedance.sdk.openadsdk.core.bz.s adReportInfo) {
                // A null model, or one whose s() is null, does not reach callback.s: code 1 is
                // stored and the shared uv goes to callback.vf instead.
                if (adModel == null || adModel.s() == null) {
                    result.s(1);
                    result.vf(TextDecoder.decode(new byte[]{}, 107));
                    callback.vf(result);
                    return;
                }
                x ad = new x(adModel, false);
                ad.s(adReportInfo.v());
                ad.m(adReportInfo.b());
                ad.qv(adReportInfo.fc());
                ad.cy(adReportInfo.n());
                ad.vf(request.vf());
                ad.vf(request.m());
                callback.s(ad);

            }
        });
    }
}
