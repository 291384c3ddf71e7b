/*
 * Loads a splash for a request by one of two routes and reports through a three-method callback.
 * If if__2.s().v(request.v()) returns 4, an ei is built straight from the request and sent to
 * callback.s with no fetch. Otherwise the request's slot config goes to kk.vf. Its listener either
 * wraps the loaded data in an ei for callback.s or fills the shared uv with code 2 for
 * callback.vf. A separate g listener may also send another ei to callback.m when a type 3 event
 * arrives and og() is 3 or 4. The uv is reused across calls.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.loader.impl;

import com.bytedance.sdk.component.x.fc;
import com.bytedance.sdk.component.x.g;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.component.splash.m.vf.ei;
import com.bytedance.sdk.openadsdk.core.component.splash.m.vf.uv;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.device.kk;
import com.bytedance.sdk.openadsdk.core.device.q;
import com.bytedance.sdk.openadsdk.playback.v;
import com.text.encoded.util.TextDecoder;

import protect.runtime.strings.codec.impl.StringCipher;

public class SplashDirectLoader implements com.bytedance.sdk.openadsdk.core.component.splash.m.s.vf {
    private uv result = new uv();

    public static uv getResult(SplashDirectLoader loader) {
        return loader.result;
    }

    public static boolean checkAdDisplayable(SplashDirectLoader loader,
            com.bytedance.sdk.openadsdk.core.component.splash.m.vf.s request) {
        return loader.isAdDisplayable(request);
    }

    @Override
    public void vf(com.bytedance.sdk.openadsdk.core.component.splash.m.vf.s request,
                    com.bytedance.sdk.openadsdk.core.component.splash.m.m.m<ei, uv> callback) {
        loadSplash(request, callback);
    }


    private void loadSplash(final com.bytedance.sdk.openadsdk.core.component.splash.m.vf.s request,
                           final com.bytedance.sdk.openadsdk.core.component.splash.m.m.m<ei, uv> callback) {
        if (request == null || callback == null) return;

        // Set before either route is chosen, so every uv handed to callback.vf carries the
        // request's g() and s() values.
        result.s(request.g());
        result.vf(request.s());

        int adType = if__2.s().v(request.v());
        // Value 4 skips kk.vf entirely: this ei is made without a loadResult and carries only
        // request data.
        if (adType == 4) {
            ei ad = new ei(request.s(), request.g());
            ad.vf(false);
            ad.vf(request.vf());
            ad.vf(request.m());
            callback.s(ad);
            return;
        }

        com.bytedance.sdk.openadsdk.g.s adSlotConfig = request.cy();
        // Without a slot config nothing is fetched; code 2 with vf(false) goes to callback.vf.
        if (adSlotConfig == null) {
            result.s(2);
            result.vf(TextDecoder.decode(new byte[]{}, 26));
            result.vf(false);
            callback.vf(result);
            return;
        }

        com.bytedance.sdk.openadsdk.core.uv.vf.vf(TextDecoder.decode(new byte[]{}, 209),
                TextDecoder.decode(new byte[]{}, 215) + request.s().zt());

        kk.vf(adSlotConfig, request.x(), request.uv(), new kk.vf() {
            @Override
            public void vf(com.bytedance.sdk.openadsdk.core.if_.vf.s loadResult, fc realTimeFetcher) {
                ei ad = new ei(loadResult, request.s(), request.g());
                ad.vf(false);
                ad.vf(request.vf());
                ad.cy(request.m());
                // Fetcher data is optional: when realTimeFetcher or its b() is null, the ei keeps
                // only what came from loadResult and the request.
                if (realTimeFetcher != null) {
                    ad.vf(realTimeFetcher.uv());
                    ad.s(realTimeFetcher.v());
                    ad.s(q.vf(realTimeFetcher.uv()));
                    if (realTimeFetcher.b() != null) {
                        ad.s(realTimeFetcher.b().s());
                        ad.m(realTimeFetcher.b().vf());
                        ad.qv(realTimeFetcher.b().m());
                    }
                }

                callback.s(ad);
            }

            @Override
            public void vf() {
                result.s(2);
                result.vf(StringCipher.decrypt(new byte[]{}, 203));
                result.vf(false);
                callback.vf(result);
            }
        }, v.cy(), 4, new g() {
            @Override
            @ATSMethod(value = 1)
            public void vf(int type, Object msg) {
                // This listener is separate from the kk.vf listener, so callback.m can fire as
                // well as callback.s or callback.vf. Only type 3 with an og() of 3 or 4 triggers
                // it.
                if (type == 3 && checkAdDisplayable(SplashDirectLoader.this, request)) {
                    ei ad = new ei(request.s(), request.g());
                    ad.vf(false);
                    ad.vf(request.vf());
                    ad.vf(request.m());
                    ad.qv(true);
                    ad.s(false);
                    callback.m(ad);
                }
            }
        }, true);
    }


    private boolean isAdDisplayable(final com.bytedance.sdk.openadsdk.core.component.splash.m.vf.s request) {
          if (request == null) return false;

        yr ad = request.s();
        if (ad == null) return false;

        // Only og() values 3 and 4 give true; for example og() of 2 returns false, and so does a
        // null request or a null request.s().
        int imageMode = ad.og();
        boolean result = false;
        result =  imageMode == 3 || imageMode == 4;
        return result;
    }
}
