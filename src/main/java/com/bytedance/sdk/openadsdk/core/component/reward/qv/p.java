/*
 * vf(yr) accepts any ad, and s(yr) always returns 1, which dj() passes on. pl() does nothing
 * unless af.kk accepts the ad. Past the video duration, or once q is set, it shows end-page text,
 * resets the static ei.qv.vf to 0 and calls vf_4.bk(). Otherwise it shows the remaining play time,
 * stores the current play time in that static and passes it to s(int).
 */
package com.bytedance.sdk.openadsdk.core.component.reward.qv;

import com.bytedance.sdk.openadsdk.core.settings.af;
import com.bytedance.sdk.openadsdk.core.settings.bk;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class p extends com.bytedance.sdk.openadsdk.core.component.reward.qv.vf {

    public p(TTBaseVideoActivity activity, yr adInfo) {
        super(activity, adInfo);
    }

    public static int s(yr adInfo) {
        return 1;
    }

    public static boolean vf(yr adInfo) {
        return true;
    }

    @Override
    public boolean af() {
        // Returns whatever de() gives, which here is always true.
        return de();
    }

    @Override
    public void be() {
        super.be();
        // zg() runs after the inherited handling.
        zg();
    }

    @Override
    public boolean de() {
        return true;
    }

    @Override
    public int dj() {
        return s(s_3);
    }

    @Override
    public boolean ff() {
        return true;
    }

    @Override
    public void pl() {

        if (!af.kk(s_3)) {
            return;
        }

        // Exactly one of the two flags is true, chosen by af.m().
        boolean showDislikeRight = !af.m();
        boolean showDislikeLeft = af.m();

        vf_4.m(0);

        int position = yq();
        int duration = yr();
        // A position equal to the duration still takes the countdown branch. Only a position
        // strictly past it, or q, switches to the end page.
        if (position > duration || q) {
            // 视频结束后的尾页。
            com.bytedance.sdk.openadsdk.core.ei.qv.vf = 0;
            u.vf(g_4,
                    g_4 ? DecryptStringKt.decryptString(new byte[]{}, 226) : "",
                    showDislikeRight ? DecryptStringKt.decryptString(new byte[]{}, 71) : "",
                    showDislikeLeft, true);
            vf_4.bk();
        } else {
            // x(true) is the value stored in the static and passed to s(int). x(false) is the
            // number shown in the text.
            int currentPlayDuration = x(true);
            int remainingPlayDuration = x(false);

            com.bytedance.sdk.openadsdk.core.ei.qv.vf = currentPlayDuration;

            // Until yq() passes bj.cy() or vf_4.sw() is true, the reward flag and both dislike
            // flags are false.
            boolean isPlayed = yq() > bj.cy() || vf_4.sw();
            boolean showReward = isPlayed;
            showDislikeRight = showDislikeRight && isPlayed;
            showDislikeLeft = showDislikeLeft && isPlayed;

            u.vf(g_4,
                    remainingPlayDuration + DecryptStringKt.decryptString(new byte[]{}, 74) +
                            (g_4 ? NativeStringDecoder.decode(new byte[]{}, 24) : ""),
                    showDislikeRight ? NativeStringDecoder.decode(new byte[]{}, 50) : "",
                    showDislikeLeft, showReward
            );
            s(currentPlayDuration);
        }

    }

    @Override
    public void q() {
        super.q();

        // Repeats the visible branch of z(), after super.q().
        u.s(s_3.yg());
        u.cy(true);
        v_3.x(0);
        v_3.cy(0);

        vf_4.nf();
    }

    @Override
    public boolean rv() {
        // Returns true only when g_4 is set and the ad is not bk.vf == 2 with bk.s equal to 3 or
        // 7.
        if (!g_4) {
            return false;
        }

        if (bk.vf(s_3) == 2 && bk.s(s_3) == 3) {
            return false;
        }

        if (bk.vf(s_3) == 2 && bk.s(s_3) == 7) {
            return false;
        }

        return true;
    }

    @Override
    public boolean yt() {
        return true;
    }

    @Override
    public void z() {
        u.s(s_3.yg());

        // When x() holds, both v_3 parts get 8 and u.vf(false) is called. Otherwise they get 0,
        // u.cy(true) is set and vf_4.nf() runs.
        if (x()) {
            v_3.cy(8);
            v_3.x(8);
            u.vf(false);
        } else {
            v_3.cy(0);
            v_3.x(0);
            u.cy(true);

            vf_4.nf();
        }
    }
}
