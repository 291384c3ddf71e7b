/*
 * Drives a countdown-style reward video page. ei() sets the countdown length k and the threshold j
 * from the ad info. pl() compares the playback position yq() with them and passes the resulting
 * text and flags to u. vf(boolean) builds the layout held in v_3, and be, cy, d, m and s forward
 * lifecycle events to that layout and to hs, the object created in the constructor. sf() and uv()
 * turn k into a remaining time, capped at 27 for ads outside the b_2.cy and b_2.qv templates.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.qv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.settings.tt;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.device.bz;
import com.bytedance.sdk.openadsdk.core.playable.s_2;
import com.bytedance.sdk.openadsdk.core.ugeno.b_2;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class n extends com.bytedance.sdk.openadsdk.core.component.reward.qv.vf {
    // 视频播放倒计时
    public int k = 0;
    // 最小奖励相关
    public int j = 0;
    /**
     * Built from the ad info in the constructor, with vf(true) applied. d(), m(boolean) and
     * s(boolean) call into it, and the same instance is passed to the layout built in vf(boolean).
     */
    private com.bytedance.sdk.openadsdk.core.p.cy hs;

    public n(TTBaseVideoActivity activity, yr adInfo) {
        super(activity, adInfo);
        hs = new com.bytedance.sdk.openadsdk.core.p.cy(adInfo);
        hs.vf(true);
    }

    /**
     * 是否匹配该控制器。
     */
    public static boolean vf(yr adInfo) {
        // Matches only when pa() returns 1 and tt.vf also accepts the same ad info.
        return adInfo.pa() == 1 && tt.vf(adInfo);
    }

    @Override
    public boolean af() {
        return false;
    }

    @Override
    public void be() {
        // For b_2.qv templates whose layout reports m() true, the layout handles the event with
        // vf(false) and super.be() is skipped. Otherwise the inherited handling runs.
        if (b_2.qv(s_3) && ((com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) v_3).m()) {
            ((com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) v_3).vf(false);
            return;
        }
        super.be();
    }

    @Override
    public void bz() {
        super.bz();
    }

    @Override
    public void cy(boolean start) {
        super.cy(start);
        // Only b_2.qv templates pass the start flag on to the layout, and only after the inherited
        // handling.
        if (b_2.qv(s_3)) {
            ((com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) v_3).s(start);
        }
    }

    @Override
    public void d() {
        super.d();
        // hs.qv() runs only when the layout reports x() true, but v_3.b() runs for any layout
        // type.
        if (v_3 instanceof com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) {
            if (((com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) v_3).x()) {
                hs.qv();
            }
        }
        v_3.b();
    }

    @Override
    public boolean de() {
        return false;
    }

    @Override
    public int dj() {
        // Uses the same static rule as s(yr): 6 for b_2.m ads, otherwise 7.
        return s(s_3);
    }

    /**
     * 初始化，准备数据
     */
    @Override
    public void ei() {
        super.ei();

        // Runs after super.ei() and before k and j are read.
        s_2.vf().vf(s_3);

        // For b_2.cy and b_2.qv templates, k is read from the template metadata under a decoded
        // key. It defaults to 30 when the template, its metadata or the key is missing. All other
        // ads take k from bz.cy.
        if (b_2.cy(s_3) || b_2.qv(s_3)) {
            com.bytedance.sdk.openadsdk.core.ugeno.v.vf adTemplate = s_3.mp();
            if (adTemplate != null) {
                JSONObject meta = adTemplate.m();
                if (meta != null) {
                    k = meta.optInt(NativeStringDecoder.decode(new byte[]{}, 188), 30);
                } else {
                    k = 30;
                }
            } else {
                k = 30;
            }
        } else {
            k = bz.cy(s_3);
        }

        // Read for every ad kind. pl() compares the position against j to choose the button text,
        // and treats j >= k as the case where only the remaining number is shown.
        j = bz.x(s_3);
    }

    @Override
    public boolean fb() {

        // Returns false while hs() is positive. Once it is zero or below, b_2.cy layouts are set
        // to 0 before true is returned.
        int remainingTime = hs();
        if (remainingTime > 0) {
            return false;
        }

        if (b_2.cy(s_3)) {
            ((com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) v_3).vf(0);
        }

        return true;
    }

    @Override
    public boolean ff() {
        return false;
    }

    @Override
    public void g() {
        super.g();
    }

    @Override
    public void m(boolean isAutoPause) {
        super.m(isAutoPause);
        if (v_3 instanceof com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) {
            if (((com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) v_3).x()) {
                // For layouts reporting x() true, the click count is read once with get() and
                // copied into hs. The layout's ei() is then called in every case.
                AtomicInteger clickCount = ((com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) v_3).cy();
                hs.vf(clickCount.get());
            }
            ((com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) v_3).ei();
        }
    }

    @Override
    public void pl() {

        int position = yq();

        // Clamped at zero. With k = 30 and position 12 the result is 18; with position 35 it is 0.
        int remainingTime = Math.max(0, k - position);

        // Button text is updated only while bz_3.k() is false. The vf_4.m(0) call and the layout
        // updates below run in every case.
        if (!bz_3.k()) {
            // 超上限后更新按钮状态
            if (k <= position) {
                String countDownText;
                if (b_2.m(s_3)) {
                    countDownText = g_4 ? DecryptStringKt.decryptString(new byte[]{}, 137) : "";
                    u.vf(g_4, countDownText, null, true, true);
                } else {
                    u.vf(false, null, null, true, true);
                }
                vf_4.fc();
            } else {
                // When j is not below k, only the remaining count is shown, with both flags false.
                // For example, j = 30, k = 30 and position 10 show "20".
                if (j >= k) {
                    u.vf(false, String.valueOf(remainingTime), null, false, false);
                } else {
                    if (b_2.m(s_3)) {
                        String countdownLeft = remainingTime + NativeStringDecoder.decode(new byte[]{}, 213) +
                                (g_4 ? DecryptStringKt.decryptString(new byte[]{}, 59) : "");
                        // The fourth flag turns true once the position reaches j.
                        u.vf(g_4, countdownLeft, null, j <= position, true);
                    } else if (b_2.cy(s_3) || b_2.qv(s_3)) {
                        // b_2.cy and b_2.qv templates get no text update until the position
                        // reaches j.
                        if (position >= j) {
                            u.vf(false, null, null, true, true);
                        }
                    } else {
                        if (position >= j) {
                            u.vf(false, String.valueOf(remainingTime), DecryptStringKt.decryptString(new byte[]{}, 12), false, true);
                        } else {
                            // Before j is reached, the second text is built from j - position. For
                            // example, j = 15 and position 10 give 5 followed by a decoded suffix.
                            u.vf(false, String.valueOf(remainingTime), (j - position) + NativeStringDecoder.decode(new byte[]{}, 110), false, false);
                        }
                    }
                }
            }
        }
        vf_4.m(0);

        // b_2.cy layouts receive the same clamped remainingTime on each call. Any layout of the
        // expected type gets uv() whenever the remaining time is 0.
        if (b_2.cy(s_3)) {
            ((com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) v_3).vf(remainingTime);
        }

        if (remainingTime == 0 && v_3 instanceof com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) {
            ((com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) v_3).uv();
        }
    }

    @Override
    public void s(boolean end) {
        super.s(end);

        hs.m();

        if (v_3 instanceof com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) {
            ((com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) v_3).v();
        }
    }

    @Override
    public int sf() {

        // Returns 0 early when both bz_3.k() and tt.vf hold, or when k is 0.
        if (bz_3.k() && tt.vf(s_3)) {
            return 0;
        }

        if (k == 0) {
            return 0;
        }

        if (b_2.cy(s_3) || b_2.qv(s_3)) {
            return Math.max(k - yq(), 0);
        }

        int returnPercent = s_3.wt();
        // Uses the percentage wt() of k, capped at 27. The product k * returnPercent is an int
        // before the float division. For example, k = 30 and wt() = 80 give 24, and with yq() = 10
        // the result is 14. With k = 40 and wt() = 100 the cap gives 27.
        int h = (int) Math.min((k * returnPercent / 100.0F), 27.0F);
        return Math.max((h) - yq(), 0);
    }

    public static int s(yr adInfo) {
        if (b_2.m(adInfo)) {
            return 6;
        }
        return 7;
    }

    @Override
    public void m() {

        // Sets state on u and v_3, then gives b_2.cy and b_2.qv layouts the clamped k - yq().
        // vf_4.s(true, true) and f() run last.
        u.vf(4);

        v_3.m(true);
        if (b_2.cy(s_3) || b_2.qv(s_3)) {
            int remainingTime = Math.max(0, k - yq());
            ((com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) v_3).vf(remainingTime);
        }

        vf_4.s(true, true);
        f();
    }

    @Override
    public int uv(boolean isRewardVerify) {
        if (bz_3.k() && tt.vf(s_3)) {
            return 0;
        }

        if (k == 0) {
            return 0;
        }

        if (b_2.cy(s_3) || b_2.qv(s_3)) {
            return Math.max(k - yq(), 0);
        }

        // Same as sf(), except non-template ads cap k itself at 27 instead of a wt() percentage.
        // isRewardVerify is not read.
        return Math.max(Math.min(k, 27) - yq(), 0);
    }

    @Override
    public View v() {
        FrameLayout frameLayout = new FrameLayout(vf_4);
        frameLayout.setId(2114387959);
        // -1 on both sides is ViewGroup.LayoutParams.MATCH_PARENT, so the container fills its
        // parent.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return frameLayout;
    }

    @Override
    public boolean x() {
        return false;
    }

    @Override
    public void z() {
        v_3.cy(0);
        u.vf(true);
        // The final value of u.cy is set by the b_2.m branch below, which runs after this one.
        if (b_2.qv(s_3)) {
            u.cy(true);
        }
        if (b_2.cy(s_3) || b_2.qv(s_3)) {
            u.s(false);
        } else {
            u.s(s_3.yg());
        }
        if (b_2.m(s_3)) {
            u.m(true);
            u.cy(true);
            // Joins hs() with a decoded suffix, and adds a further decoded part only when g_4 is
            // set.
            String count = hs() + DecryptStringKt.decryptString(new byte[]{}, 17) + (g_4 ? NativeStringDecoder.decode(new byte[]{}, 125) : "");
            u.vf(g_4, count, null, true, true);
        } else {
            u.cy(false);
            u.vf(false, null, null, true, true);
        }
    }

    @Override
    public com.bytedance.sdk.openadsdk.core.component.reward.layout.s vf(boolean isCountdown) {
        // Stores the new layout in v_3 before returning it. The unchecked casts in other methods
        // rely on v_3 holding this type.
        v_3 = new com.bytedance.sdk.openadsdk.core.component.reward.layout.vf(vf_4, s_3, isCountdown, hs, u);
        return v_3;
    }

    @Override
    public com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf vf(com.bytedance.sdk.openadsdk.core.component.reward.m.b callback) {
        // vf_4.mh() and vf_4.ym() run before the strategy is set up with bz_3.tt() and ym().
        vf_4.mh();
        vf_4.ym();
        com.bytedance.sdk.openadsdk.core.component.reward.m.vf strategy = new com.bytedance.sdk.openadsdk.core.component.reward.m.ei(vf_4, s_3);
        strategy.vf(bz_3.tt());
        strategy.vf(ym());
        return strategy.s(new com.bytedance.sdk.openadsdk.core.component.reward.m.b() {
            @Override
            public void s() {
                if(callback!=null){
                    callback.s();
                }
            }

            @Override
            public void vf() {
                if(callback!=null){
                    callback.vf();
                }

                // After the caller's vf() runs, b_2.qv layouts reporting qv() true stop here, and
                // vf_4.yr() is skipped.
                if (b_2.qv(s_3)) {
                    if (((com.bytedance.sdk.openadsdk.core.component.reward.layout.vf) v_3).qv()) {
                        return;
                    }
                }

                vf_4.yr();
            }
        });
    }
}
