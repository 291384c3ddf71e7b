/*
 * Loads a video splash for a request. The request's video model is checked step by step, and the
 * first missing piece stops the load with code 2 in the shared uv sent to callback.vf. Once the
 * model passes, a builder is made and three checks are tried in order, each ending the load. The
 * first is a true result from v.vf(adInfo.dq()).vf(builder). The second is a rejection when
 * if__2.s().ei(slot) is true and g.qv(context) is false. The third is a pc() of 3. Only if none
 * applies does playVideo start a load whose listener sends an ei to callback.s or the uv to
 * callback.vf. Some early returns call no callback at all.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.loader.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.vf.vf_2;
import com.bytedance.sdk.component.utils.cy;
import com.bytedance.sdk.component.utils.g;
import com.bytedance.sdk.component.net.s_2;
import com.bytedance.sdk.openadsdk.core.settings.hp;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.component.splash.m.vf.ei;
import com.bytedance.sdk.openadsdk.core.component.splash.m.vf.uv;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.playback.v;
import com.text.encoded.util.TextDecoder;

import protect.runtime.strings.codec.impl.StringCipher;

public class SplashVideoLoader implements com.bytedance.sdk.openadsdk.core.component.splash.m.s.vf {
    private uv result = new uv();

    public static uv getResult(SplashVideoLoader loader) {
        return loader.result;
    }

    @Override
    public void vf(com.bytedance.sdk.openadsdk.core.component.splash.m.vf.s request,
                     com.bytedance.sdk.openadsdk.core.component.splash.m.m.m<ei, uv> callback) {
        loadVideoSplash(request, callback);
    }


        private void loadVideoSplash(final com.bytedance.sdk.openadsdk.core.component.splash.m.vf.s request,
                                    final com.bytedance.sdk.openadsdk.core.component.splash.m.m.m<ei, uv> callback) {
        if (request == null || callback == null) return;

        result.s(request.g());
        result.vf(request.s());

        int adSlot = request.v();
        com.bykv.vk.openvk.component.video.api.m.m videoModel = request.ei();

        // Set before any check, so every uv this loader sends to callback.vf carries vf(true).
        result.vf(true);

        if (videoModel == null) {
            result.s(2); 
            result.vf(TextDecoder.decode(new byte[]{}, 118));
            callback.vf(result);
            return;
        }

        String videoUrl = videoModel.n();
        if (TextUtils.isEmpty(videoUrl)) {
            result.s(2);
            result.vf(TextDecoder.decode(new byte[]{}, 162));
            callback.vf(result);
            return;
        }

        String imgUrl = videoModel.d();
        if (TextUtils.isEmpty(imgUrl)) {
            // With no image URL on the model, cy.s(videoUrl) is tried instead; the load fails only
            // if that is empty too.
            imgUrl = cy.s(videoUrl);
        }
        if (TextUtils.isEmpty(imgUrl)) {
            result.s(2);
            result.vf(StringCipher.decrypt(new byte[]{}, 109));
            callback.vf(result);
            return;
        }

        com.bytedance.sdk.openadsdk.core.uv.vf.vf(TextDecoder.decode(new byte[]{}, 97),
                TextDecoder.decode(new byte[]{}, 95));

        yr adInfo = request.s();
        // A null ad info ends the load without any callback, unlike the checks above.
        if (adInfo == null) return;

        boolean feedVideoFirst = request.b();
        videoModel.cy(1);

        // A q() of 0 is replaced with 307200 before the builder is made; any other value is kept.
        if (videoModel.q() == 0) {
            videoModel.qv(307200);
        }

        com.bykv.vk.openvk.component.video.api.m.qv builder;
        // The first argument to hp.vf is 2 when request.b() is true and 3 otherwise.
        if (feedVideoFirst) {
            builder = hp.vf(2, adInfo);
        } else {
            builder = hp.vf(3, adInfo);
        }
        builder.vf(TextDecoder.decode(new byte[]{}, 108), adInfo);

        // The elapsed time is measured with elapsedRealtime, so wall-clock changes do not affect
        // it. It is reported with the builder only after callback.s has already been called.
        long videoStart = SystemClock.elapsedRealtime();
        if (v.vf(adInfo.dq()).vf(builder)) {
            ei ad = new ei(request.s(), request.g());
            ad.vf(true);
            ad.m(true);
            ad.vf(request.vf());
            ad.cy(request.m());
            callback.s(ad);
            builder.v(1);
            com.bytedance.sdk.openadsdk.core.video.qv.s.vf(builder, adInfo, SystemClock.elapsedRealtime() - videoStart);
            return;
        }

        // Both conditions must hold to stop here: if__2.s().ei(slot) true and g.qv(context) false.
        if (if__2.s().ei(String.valueOf(adSlot)) && !g.qv(if__2.getContext())) {
            result.s(2);
            result.vf(StringCipher.decrypt(new byte[]{}, 184));
            callback.vf(result);
            return;
        }

        // Here the ei gets m(false) and the value from hp.vf(request.s()), and no playback is
        // started.
        if (request.s() != null && request.s().pc() == 3) {
            ei ad = new ei(request.s(), request.g());
            ad.vf(true);
            ad.m(false);
            ad.vf(request.vf());
            ad.cy(request.m());
            ad.vf(hp.vf(request.s()));
            callback.s(ad);
            return;
        }

        // Called right before playVideo on the path that starts playback.
        vf_2.vf();

        playVideo(builder, request, request.s(), callback);
    }

    private void playVideo(com.bykv.vk.openvk.component.video.api.m.qv builder,
                           final com.bytedance.sdk.openadsdk.core.component.splash.m.vf.s request,
                           yr adInfo,
                           final com.bytedance.sdk.openadsdk.core.component.splash.m.m.m<ei, uv> callback) {
        // A null argument or a null hp.g(adInfo) returns without calling the callback, so the
        // caller is never told of this outcome.
        if (adInfo == null || callback == null || request == null || builder == null) return;

        if (hp.g(adInfo) == null) return;

        com.bytedance.sdk.openadsdk.core.video.qv.s.vf(builder, new com.bykv.vk.openvk.component.video.api.cy.s() {
            @Override
            public void vf(com.bykv.vk.openvk.component.video.api.m.qv v, int preLoadType) {
                if (callback != null) {
                    ei ad = new ei(request.s(), request.g());
                    ad.vf(true);
                    ad.m(false);
                    // The cast picks the s_2 overload of vf and passes it null.
                    ad.vf((s_2) null);
                    ad.vf(request.vf());
                    ad.cy(request.m());
                    callback.s(ad);
                }
            }

            @Override
            public void vf(com.bykv.vk.openvk.component.video.api.m.qv v, int preLoadType, String errorMsg) {
                if (callback != null) {
                    // The listener's errorMsg is not passed on: the uv gets code 2 and its own
                    // message before going to callback.vf.
                    result.s(2);
                    result.vf(StringCipher.decrypt(new byte[]{}, 201));
                    callback.vf(result);
                }
            }
        });
    }
}
