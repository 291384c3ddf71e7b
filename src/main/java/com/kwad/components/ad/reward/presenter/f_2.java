package com.kwad.components.ad.reward.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.ad.reward.config.b;
import com.kwad.components.ad.reward.l_2;
import com.kwad.sdk.core.log.c;
import com.kwad.sdk.core.response.adinfo.a;
import com.kwad.sdk.core.response.adinfo.e;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.bg;
import com.kwad.sdk.utils.bw;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * 激励视频工具类
 */
public final class f_2 {

    private static long tl = 0;

    private static boolean N(AdTemplate adTemplate) {
        return e.k(adTemplate, b.k(e.el(adTemplate)));
    }

    private static boolean O(AdTemplate adTemplate) {
        return e.O(adTemplate);
    }

    private static boolean V(AdTemplate adTemplate) {
        return a.ak(e.el(adTemplate));
    }

    private static boolean a(AdInfo adInfo, String logTag) {
        if (!b.hb()) {
            c.e(logTag, NativeStringDecoder.decodeString(new byte[]{}, 246));
            return true;
        }
        if (TextUtils.isEmpty(a.cW(adInfo))) {
            return true;
        }
        int maxClickCount = b.ha();
        c.d(logTag, NativeStringDecoder.decodeString(new byte[]{}, 187) + maxClickCount);
        return maxClickCount <= 0 || com.kwad.components.ad.reward.h.a.de() >= maxClickCount;
    }

    private static boolean a(String logTag, AdTemplate adTemplate, AdInfo adInfo) {
        if (a.bK(adInfo)) {
            c.i(logTag, DecryptStringKt.decodeString(new byte[]{}, 233));
            return true;
        }
        if (!a.aF(adInfo)) {
            c.i(logTag, NativeStringDecoder.decodeString(new byte[]{}, 156));
            return true;
        }
        if (e.k(adTemplate, b.k(adInfo))) {
            c.i(logTag, DecryptStringKt.decodeString(new byte[]{}, 99));
            return true;
        }
        if (com.kwad.components.ad.reward.g_2.g(adInfo)) {
            c.i(logTag, DecryptStringKt.decodeString(new byte[]{}, 124));
            return true;
        }
        return false;
    }

    public static void u(com.kwad.components.ad.reward.g_2 caller) {
        String logTag = DecryptStringKt.decodeString(new byte[]{}, 27);
        c.d(logTag, DecryptStringKt.decodeString(new byte[]{}, 16));
        long now = SystemClock.elapsedRealtime();
        // 300ms 内的重复调用直接忽略
        if (now - tl < 300L) {
            c.d(logTag, NativeStringDecoder.decodeString(new byte[]{}, 30));
            return;
        }
        tl = now;
        AdTemplate adTemplate = caller.mAdTemplate;
        AdInfo adInfo = e.el(adTemplate);
        if (a(adInfo, logTag)) {
            return;
        }
        Context context = caller.mContext;
        if (a(logTag, adTemplate, adInfo)) {
            return;
        }
        com.kwad.sdk.core.adlog.c.b builder = new com.kwad.sdk.core.adlog.c.b().cK(182).cW(8);
        boolean ready = com.kwad.sdk.core.download.a.b.B(context, a.cT(adInfo)) == 1;
        c.i(logTag, NativeStringDecoder.decodeString(new byte[]{}, 164) + ready);
        if (ready) {
            com.kwad.components.ad.reward.j.b.a(adTemplate,
                    DecryptStringKt.decodeString(new byte[]{}, 130),
                    NativeStringDecoder.decodeString(new byte[]{}, 42), builder, null);
            com.kwad.components.ad.reward.h.a.k(context);
            return;
        }
        String marketUrl = a.cW(adInfo);
        c.i(logTag, NativeStringDecoder.decodeString(new byte[]{}, 12) + marketUrl);
        if (com.kwad.sdk.utils.e.a(context, marketUrl, adTemplate)) {
            com.kwad.components.ad.reward.j.b.a(adTemplate,
                    NativeStringDecoder.decodeString(new byte[]{}, 58),
                    NativeStringDecoder.decodeString(new byte[]{}, 132), builder, null);
            com.kwad.sdk.core.adlog.c_2.h(adTemplate, 1, 8);
            com.kwad.components.ad.reward.h.a.k(context);
            return;
        }
        if (com.kwad.sdk.utils.e.i(context, adTemplate)) {
            com.kwad.components.ad.reward.j.b.a(adTemplate,
                    NativeStringDecoder.decodeString(new byte[]{}, 251),
                    DecryptStringKt.decodeString(new byte[]{}, 58), builder, null);
            com.kwad.sdk.core.adlog.c_2.h(adTemplate, 0, 8);
            com.kwad.components.ad.reward.h.a.k(context);
            return;
        }
        c.i(logTag, NativeStringDecoder.decodeString(new byte[]{}, 250));
    }


    public static void v(com.kwad.components.ad.reward.g_2 caller) {
        AdTemplate adTemplate = caller.mAdTemplate;
        AdInfo adInfo = e.el(adTemplate);
        if (!caller.pB) {
            x(caller);
            caller.hP();
            return;
        }

        if (!N(adTemplate) && !O(adTemplate)) {
            final long timeMs = a.ag(adInfo);
            boolean meetsConditions = caller.qb || caller.qa >= timeMs;
            if (meetsConditions) {
                y(caller);
            }
            x(caller);
            caller.hP();
            return;
        }

        q(caller);
        if (!caller.gm() && V(caller.mAdTemplate) && !caller.pG) {
            w(caller);
        } else {
            x(caller);
            caller.hP();
        }
    }


    private static void w(com.kwad.components.ad.reward.g_2 caller) {
        AdTemplate adTemplate = caller.mAdTemplate;
        com.kwad.components.ad.reward.h_2.c pageInfo = com.kwad.components.ad.reward.h_2.a(caller, null);
        com.kwad.components.ad.reward.g_2.a(caller, pageInfo, new com.kwad.components.ad.reward.h_2.b() {
            @Override
            public void gq() {
                caller.E(true);
                com.kwad.sdk.core.adlog.c_2.b(adTemplate, 149, caller.mReportExtData);
            }

            @Override
            public void gz() {
                caller.E(false);
                com.kwad.sdk.core.adlog.c_2.p(adTemplate, 150);
            }

            @Override
            public void G(boolean verified) {
                caller.E(false);
                if (!verified) {
                    com.kwad.sdk.core.adlog.c_2.p(adTemplate, 151);
                }
                f_2.g(caller);
                caller.hP();
            }
        });
    }

    public static void g(com.kwad.components.ad.reward.g_2 caller) {
        x(caller);
    }


    private static void q(com.kwad.components.ad.reward.g_2 caller) {
        int durationSec = caller.pZ != 0 ? (int) (caller.pZ / 1000) : 0;
        int playedSec = caller.qa != 0 ? (int) (caller.qa / 1000) : 0;
        com.kwad.sdk.core.adlog.c.b builder = new com.kwad.sdk.core.adlog.c.b()
                .cM(69)
                .cP(durationSec)
                .cQ(playedSec);
        com.kwad.sdk.core.adlog.c_2.e(caller.mAdTemplate, caller.mReportExtData, builder);
    }


    private static void x(com.kwad.components.ad.reward.g_2 caller) {
        caller.pm.i(false);
    }

    private static void y(com.kwad.components.ad.reward.g_2 caller) {
        caller.pm.onRewardVerify();
    }


    private static void o(com.kwad.components.ad.reward.g_2 caller) {
        AdInfo adInfo = e.el(caller.mAdTemplate);
        boolean endCardReady = a.bV(adInfo);
        if (endCardReady) {
            p(caller);
            return;
        }
        if (caller.pD) {
            r(caller);
        } else {
            caller.pG = true;
            com.kwad.components.ad.reward.g_2.a(caller.pu, new com.kwad.sdk.f.a() {
                @Override
                public final void accept(Object value) {
                    c((com.kwad.components.ad.reward.k.a_2) value);
                }

                private void c(com.kwad.components.ad.reward.k.a_2 handler) {
                    handler.jk();
                }
            });
            caller.pm.onVideoSkipToEnd(0);
            com.kwad.sdk.core.adlog.c_2.i(caller.mAdTemplate, caller.mReportExtData);
            if (caller.pn != null) {
                caller.pn.release();
            }
            caller.ga();
            u(caller);
        }
    }

    private static void p(com.kwad.components.ad.reward.g_2 caller) {
        bw.runOnUiThread(new bg() {
            @Override
            public final void doTask() {
                caller.gn();
                caller.pm.onVideoSkipToEnd(caller.qa);
                caller.release();
                caller.hP();
            }
        });
    }


    public static void r(com.kwad.components.ad.reward.g_2 caller) {
        caller.pG = true;
        caller.gn();
        // 延迟结束播放
        if (!i.z(caller)) {
            s(caller);
        } else {
            bw.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    f_2.f(caller);
                }
            }, 200);
        }
    }

    public static void f(com.kwad.components.ad.reward.g_2 caller) {
        s(caller);
    }

    private static void s(com.kwad.components.ad.reward.g_2 caller) {
        com.kwad.components.ad.reward.g_2.a(caller.pu, new com.kwad.sdk.f.a() {
            @Override
            public void accept(Object value) {
                c((com.kwad.components.ad.reward.k.a_2) value);
            }

            private void c(com.kwad.components.ad.reward.k.a_2 handler) {
                handler.jk();
            }
        });
        if (caller.pn != null) {
            caller.pn.skipToEnd();
        }
    }


    public static void e(com.kwad.components.ad.reward.g_2 caller) {
        p(caller);
    }


    public static void t(com.kwad.components.ad.reward.g_2 caller) {
        x(caller);
        caller.hP();
    }

    private static void a(com.kwad.components.ad.reward.g_2 caller, @NonNull com.kwad.components.ad.reward.h_2.b taskCallback) {
        AdTemplate adTemplate = caller.mAdTemplate;
        AdInfo adInfo = e.el(adTemplate);
        JSONObject extData = caller.mReportExtData;
        String logTag = DecryptStringKt.decodeString(new byte[]{}, 110);

        long rewardTime = a.ad(adInfo);
        String hintText = logTag;
        if (rewardTime > 0 && a.L(adInfo) > rewardTime) {
            hintText = DecryptStringKt.decodeString(new byte[]{}, 61) + rewardTime + DecryptStringKt.decodeString(new byte[]{}, 211);
        }

        com.kwad.components.ad.reward.h_2.c pageInfo = com.kwad.components.ad.reward.h_2.a(caller, hintText);
        com.kwad.components.ad.reward.g_2.a(caller, pageInfo, new com.kwad.components.ad.reward.h_2.b() {
            @Override
            public void e(int progress, int elapsed) {
                super.e(progress, elapsed);
                caller.a(1, caller.mContext, progress, elapsed);
            }


            @Override
            public void gx() {
                super.gx();
                com.kwad.sdk.core.adlog.c_2.p(adTemplate, 150);
                caller.a(1, caller.mContext, 156, 1);
            }

            @Override
            public void gy() {
                super.gy();
                caller.E(false);
            }

            @Override
            public void gq() {
                if (caller.pn != null) {
                    caller.pn.pause();
                }
                caller.E(true);
                if (pageInfo.getStyle() == 0) {
                    com.kwad.sdk.core.adlog.c_2.j(adTemplate, extData);
                } else {
                    com.kwad.sdk.core.adlog.c_2.b(adTemplate, 149, extData);
                }
            }

            @Override
            public void gz() {
                caller.E(false);
                if (caller.pn != null) {
                    caller.pn.resume();
                }
                if (pageInfo.getStyle() == 1 || pageInfo.getStyle() == 2 || pageInfo.getStyle() == 5 || pageInfo.getStyle() == 8) {
                    com.kwad.sdk.core.adlog.c_2.p(adTemplate, 150);
                } else {
                    com.kwad.sdk.core.adlog.c_2.k(adTemplate, extData);
                }
            }

            @Override
            public void G(boolean skipped) {
                caller.E(false);
                if (!skipped) {
                    com.kwad.sdk.core.adlog.c_2.p(adTemplate, 151);
                }
                if (taskCallback != null) {
                    taskCallback.G(skipped);
                }
            }
        });
    }


    public static void a(com.kwad.components.ad.reward.g_2 caller, boolean skipRequested) {
        AdTemplate adTemplate = caller.mAdTemplate;
        AdInfo adInfo = e.el(adTemplate);
        if (!caller.pB) {
            o(caller);
            return;
        }

        q(caller);
        final boolean showCloseButton = !caller.gm() && V(caller.mAdTemplate);
        boolean skipAllowed = N(adTemplate) || O(adTemplate);
        boolean rewardEligible = !skipAllowed && caller.qa >= a.ag(adInfo);
        if (rewardEligible) {
            if (caller.pU) {
                caller.hP();
                return;
            }
            boolean rewardSatisfied = caller.qb || caller.qa >= a.ag(adInfo);
            if (!rewardSatisfied) {
                if (skipRequested) {
                    caller.hP();
                }
                return;
            }
            int closeType = caller.qb ? 2 : 1;
            caller.H(closeType);
            y(caller);
            if (a.bW(adInfo)) {
                p(caller);
            } else {
                r(caller);
                l_2.j(caller);
            }
        } else if (showCloseButton) {
            a(caller, new com.kwad.components.ad.reward.h_2.b() {
                @Override
                public void G(boolean skipped) {
                    super.G(skipped);
                    if (!b.k(adInfo)) {
                        if (a.bW(adInfo)) {
                            f_2.e(caller);
                        } else {
                            f_2.r(caller);
                            l_2.j(caller);
                        }
                    } else {
                        caller.hP();
                    }
                }
            });
        } else {
            if (a.bW(adInfo)) {
                p(caller);
            } else {
                r(caller);
                l_2.j(caller);
            }
        }
    }
}
