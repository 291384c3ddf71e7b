/*
 * Video page whose pl tick refreshes a countdown when af.kk allows it, writes the seconds left to
 * the shared static qv.vf, and copies the text onto b_3 when if__3() is 7. Once play time passes
 * the duration or q is set, it switches to the end state, resets that counter to 0 and calls bk on
 * the activity. The content view is picked from six resources by m_3 and the ad's qg() value.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.qv;

import android.view.View;

import com.O.O.OOO.Oooo;
import com.bytedance.sdk.openadsdk.core.settings.af;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

public class cy extends com.bytedance.sdk.openadsdk.core.component.reward.qv.vf {

    public cy(TTBaseVideoActivity activity, yr adInfo) {
        super(activity, adInfo);
    }

    @Override
    public int dj() {
        return s(s_3);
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
        return true;
    }

    /**
     * When b_3.x() holds, the answer comes from b_3.b(); otherwise it is always true.
     */
    @Override
    public boolean ff() {
        if (b_3.x()) {
            return b_3.b();
        }
        return true;
    }

    @Override
    public boolean yt() {
        return true;
    }

    @Override
    public void pl() {
        super.pl();
        if (!af.kk(this.s_3)) {
            return;
        }
        vf_4.m(0);
        int currentTime = yq();
        int duration = yr();
        String showText = "";
        // E.g. a play time of 31 against a duration of 30 takes the end branch even if q is false.
        if (currentTime > duration || this.q) {
            com.bytedance.sdk.openadsdk.core.ei.qv.vf = 0;
            // The end text is filled only when g_4 is set; otherwise an empty string is shown.
            if (this.g_4) {
                showText = Oooo.ii1ILL1ILI(new byte[]{}, 182);
            }

            this.u.vf(this.g_4, showText, null, true, true);
            vf_4.bk();
            if (b_3 != null && if__3() == 7) {
                this.b_3.vf(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 184), currentTime, 0, false);
            }
        } else {
            // x(true) gives the value stored in qv.vf and passed to s, while x(false) gives the
            // number placed in the text.
            int remaining = x(true);
            int time = x(false);
            com.bytedance.sdk.openadsdk.core.ei.qv.vf = remaining;
            // The countdown is forced visible once play time exceeds bj.cy() or when vf_4.sw() is
            // true.
            boolean forceShow = currentTime > bj.cy() || vf_4.sw();
            String timeText = time + Oooo.ii1ILL1ILI(new byte[]{}, 91)
                    + (this.g_4 ? ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 10) : showText);

            this.u.vf(this.g_4, timeText, null, forceShow, forceShow);
            s(remaining);
            if (b_3 != null && if__3() == 7) {
                b_3.vf(String.valueOf(time), currentTime, 0, false);
            }
        }
    }

    @Override
    public View v() {
        View view;
        // An m_3 of 2 uses the first set of views; in both sets, qg() values 3 and 33 have their
        // own view and any other value gets the default.
        if (this.m_3 == 2) {
            switch (this.s_3.qg()) {
                case 3:
                    view = com.bytedance.sdk.openadsdk.res.cy.q(this.vf_4);
                    break;
                case 33:
                    view = com.bytedance.sdk.openadsdk.res.cy.kk(this.vf_4);
                    break;
                default:
                    view = com.bytedance.sdk.openadsdk.res.cy.xg(this.vf_4);
            }
        } else {
            switch (this.s_3.qg()) {
                case 3:
                    view = com.bytedance.sdk.openadsdk.res.cy.u(this.vf_4);
                    break;
                case 33:
                    view = com.bytedance.sdk.openadsdk.res.cy.tt(this.vf_4);
                    break;
                default:
                    view = com.bytedance.sdk.openadsdk.res.cy.bz(this.vf_4);
            }
        }

        return view;
    }

    @Override
    public com.bytedance.sdk.openadsdk.core.component.reward.layout.s vf(boolean isProportion) {
        this.v_3 = new com.bytedance.sdk.openadsdk.core.component.reward.layout.x(this.vf_4, this.s_3, isProportion);
        return this.v_3;
    }

    @Override
    public void z() {
        // Both layout parts are hidden, and u's state follows pa.b.vf and the ad's yg().
        v_3.cy(View.GONE);
        v_3.x(View.GONE);
        u.cy(com.bytedance.sdk.openadsdk.pa.b.vf(s_3));
        u.s(s_3.yg());
    }

    /**
     * False for a null ad, otherwise the inverse of yr.s.
     */
    public static boolean vf(yr adInfo) {
        if (adInfo == null) {
            return false;
        }

        return !yr.s(adInfo);
    }

    public static int s(yr adInfo) {
        return 3;
    }
}
