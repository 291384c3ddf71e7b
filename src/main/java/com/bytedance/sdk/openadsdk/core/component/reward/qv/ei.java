/*
 * Video page for ads that bz.m accepts, timed by two thresholds read in m: k, where the countdown
 * ends, and j, an earlier point shown as a second countdown. pl updates u on every tick until k is
 * reached, then calls vf_4.fc; sf and uv turn k into waits capped at 27. When tt.qv holds, a joint
 * end card is set into fc, and fb, rv and ff follow that setting. vf(callback) runs an m.ei
 * strategy and calls vf_4.yr after the caller's completion.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.qv;

import android.view.View;

import com.O.O.OOO.Oooo;
import com.bytedance.sdk.openadsdk.core.settings.nf;
import com.bytedance.sdk.openadsdk.core.settings.tt;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout.RewardJointEndCardFrameLayout;
import com.bytedance.sdk.openadsdk.core.device.bz;
import com.bytedance.sdk.openadsdk.core.playable.s_2;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

public class ei extends com.bytedance.sdk.openadsdk.core.component.reward.qv.vf {

    /**
     * Filled from bz.cy in m; until then it is 0, so sf and uv return 0.
     */
    public int k = 0;
    /**
     * Filled from bz.x in m, then compared with k and with play time in pl.
     */
    public int j = 0;
    public boolean hs = false;

    public ei(TTBaseVideoActivity activity, yr adInfo) {
        super(activity, adInfo);
    }

    public static boolean vf(yr adInfo) {
        return bz.m(adInfo);
    }

    @Override
    public boolean af() {
      return true;
    }

    @Override
    public boolean de() {
        return true;
    }

    @Override
    public boolean rv() {
        return tt.qv(s_3);
    }

    @Override
    public boolean x() {
        return false;
    }

    @Override
    public View b() {
        // The end card is set into fc before super.b() runs, so the base call sees it.
        if (tt.qv(s_3)) {
            fc = new RewardJointEndCardFrameLayout(vf_4, s_3);
        }
        return super.b();
    }

    @Override
    public void g() {
        super.g();
        vf_4.ym();
    }

    /**
     * ei and d form a pair: ei passes the ad to s_2.vf().vf after the base step, and d passes it
     * to s_2.vf().s.
     */
    @Override
    public void ei() {
        super.ei();
        s_2.vf().vf(s_3);
    }

    @Override
    public void d() {
        super.d();
        s_2.vf().s(s_3);
    }

    @Override
    public int dj() {
        return s(s_3);
    }

    @Override
    public boolean fb() {
        // A positive hs() always gives false; otherwise tt.qv or a nonzero nf.vf give true, and
        // bz_3.tt() decides the rest.
        if (hs() > 0) {
            return false;
        }
        if (tt.qv(s_3)) {
            return true;
        }
        if (nf.vf(s_3) != 0) {
            return true;
        }
        return bz_3.tt();
    }

    @Override
    public boolean ff() {
        return tt.qv(s_3) && yr.s(s_3);
    }

    public void jr() {
        // An xc of 2 or any unlisted value changes nothing; 3 hides all three parts of u.
        switch (s_3.xc()) {
            case 0:
                v_3.cy(View.VISIBLE);
                u.cy(true);
                u.s(s_3.yg());
                break;
            case 1:
                v_3.cy(View.VISIBLE);
                u.s(s_3.yg());
                if (tt.qv(s_3)) {
                    u.cy(
                            yr.s(s_3)
                    );
                }
                else {
                    u.cy(
                            com.bytedance.sdk.openadsdk.pa.b.vf(s_3)
                    );
                }
                break;
            case 2:
                break;
            case 3:
                u.cy(false);
                u.s(false);
                u.vf(false, null, null, true, true);
                break;
        }
    }

    @Override
    public void m() {
        u.vf(4);
        bz_3.vf();
        vf_4.xg();
        if (tt.fc(s_3)) {
            u.s(true);
        }
        k = bz.cy(s_3);
        j = bz.x(s_3);
        f();
        if (tt.qv(s_3)) {
            vf_4.cy();
        }
    }

    @Override
    public void pl() {
        if (tt.fc(s_3)) {
            return;
        }
        // With k 30 and j 5: at play time 3 the text shows 27 with 2 seconds to j, at 10 it shows
        // 20 with the fixed label and its flag on, and at 30 the countdown is hidden and vf_4.fc
        // runs. If j is not below k, only the remaining seconds show.
        int currentTime = yq();
        final int remaining = k - currentTime;
        if (currentTime >= k) {
            u.vf(false, null, null, true, true);
            if (!tt.fc(s_3)) {
                vf_4.fc();
            }
        }
        else if (j >= k) {
            u.vf(false, String.valueOf(remaining), null, false, false);
        }
        else if (currentTime >= j) {
            u.vf(false, String.valueOf(remaining), Oooo.ii1ILL1ILI(new byte[]{}, 104), false, true);
        }
        else {
            u.vf(false, String.valueOf(remaining), (j - currentTime) + ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 32), false, false);
        }
        vf_4.m(0);
    }

    @Override
    public void s(boolean stateChanged) {
        super.s(stateChanged);
    }

    @Override
    public int sf() {
        if (tt.fc(s_3)) {
            return 0;
        }
        if (k == 0) {
            return 0;
        }
        int threshold = s_3.wt();
        // wt is taken as a percentage of k, capped at 27; e.g. k 30 and wt 50 give 15, so at play
        // time 4 the result is 11, and it never goes below 0.
        int delay = (int) Math.min(k * threshold / 100.0F, 27.0F);
        return Math.max(0, delay - yq());
    }

    @Override
    public int uv(boolean z) {
        if (tt.fc(s_3)) {
            return 0;
        }

        if (k == 0) {
            return 0;
        }
        // Same as sf but without the percentage, so k 40 is capped at 27; the argument is ignored.
        int delay = (int) Math.min(k, 27.0F);
        return Math.max(0, delay - yq());
    }

    @Override
    public void m(boolean isVisible) {
        super.m(isVisible);
    }

    @Override
    public View v() {
        return com.bytedance.sdk.openadsdk.res.cy.vf(vf_4);
    }

    @Override
    public void z() {

        u.vf(true);

        v_3.x(View.GONE);
        // tt.vf decides between jr's xc-based setup and the default of showing u with the ad's
        // yg().
        if (tt.vf(s_3)) {
            jr();
        }
        else {
            u.cy(true);
            u.s(s_3.yg());
        }
    }

    public static int s(yr adInfo) {
        // 6 when tt.vf holds for the ad, else 0; dj returns this.
        return tt.vf(adInfo) ? 6 : 0;
    }

    @Override
    public com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf vf(final com.bytedance.sdk.openadsdk.core.component.reward.m.b callback) {
        // When be.cy() holds, no strategy runs and a fixed result of false, 0 and an empty string
        // is returned.
        if (be.cy()) {
            return new com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf(false, 0, "");
        }
        vf_4.mh();
        vf_4.ym();
        com.bytedance.sdk.openadsdk.core.component.reward.m.vf strategy =
                new com.bytedance.sdk.openadsdk.core.component.reward.m.ei(vf_4, s_3);
        // The strategy gets bz_3.tt() and ym() before s is called with the wrapping callback.
        strategy.vf(
                bz_3.tt()
        );
        strategy.vf(
                ym()
        );
        return strategy.s(new com.bytedance.sdk.openadsdk.core.component.reward.m.b() {
            @Override
            public void s() {
                if (callback != null) {
                    callback.s();
                }
            }

            @Override
            public void vf() {
                if (callback != null) {
                    callback.vf();
                }
                // vf_4.yr() runs after the caller's completion, even when the caller passed null.
                ei.this.vf_4.yr();
            }
        });
    }
}
