/*
 * Presenter for the end-card reward entry: a reward icon and a deep-task countdown. J registers a
 * reward-verify listener with b_2.fA() and shows the icon container. It shows the deep-task
 * container only when g_2.P holds for the template. jd either sets the countdown text or makes the
 * icon clickable, depending on g_2.N/O and qV.gm(). A tap on the icon or its container opens the
 * core click handler with aj(2). Its callback logs tag 41 and calls qV.pm.cm(). onUnbind
 * unregisters the listener and hides all three views.
 */
package com.kwad.components.ad.reward.presenter.d.b;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.e.l;
import com.kwad.components.ad.reward.g_2;
import com.kwad.components.ad.reward.presenter.b_2;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.e;

/**
 * 结束页激励入口：激励icon与deeptask倒计时
 */
public final class d extends b_2 implements View.OnClickListener, c {
    private static final String[] xa = {};
    private ViewGroup wW; // 激励icon的容器
    private ImageView wX; // 激励icon
    private ViewGroup wY; // deeptask的容器
    private TextView wZ; // deeptask countdown
    /**
     * The listener is held only between J and onUnbind, and it updates the text only when P holds
     * for the template.
     */
    private final l mRewardVerifyListener = new l() {
        @Override
        public final void onRewardVerify() {
            if (g_2.P(((com.kwad.sdk.mvp.a) qV).mAdTemplate)) {
                jg();
            }
        }
    };

    /**
     * Static accessors expose qV, jg and notifyAdClick to code outside the instance.
     */
    public static g_2 a(d presenter) {
        return presenter.qV;
    }

    public static void b(d presenter) {
        presenter.jg();
    }

    public static void c(d presenter) {
        presenter.notifyAdClick();
    }

    private void cC() {
        // Each J call registers again, so every J must be paired with an onUnbind that removes the
        // same listener.
        com.kwad.components.ad.reward.b_2.fA().a(mRewardVerifyListener);
        wW.setVisibility(View.VISIBLE);
        if (g_2.P(((com.kwad.sdk.mvp.a) qV).mAdTemplate)) {
            wY.setVisibility(View.VISIBLE);
        } else {
            wY.setVisibility(View.GONE);
        }
    }

    /**
     * Both the icon and its container get this presenter as click listener, so a tap on either
     * opens the ad.
     */
    private void jf() {
        if (wX != null) {
            wX.setVisibility(View.VISIBLE);
            wX.setOnClickListener(this);
        }
        if (wW != null) {
            wW.setOnClickListener(this);
            wW.setVisibility(View.VISIBLE);
        }
    }

    private void jg() {
        wZ.setText(xa[2]);
    }

    @Override
    public final void J() {
        super.J();
        cC();
    }

    @Override
    public final void jd() {
        if (qV.pO) {
            // When pO is set, the only change is hiding the deep-task container if as() holds;
            // neither text nor clicks are touched.
            if (com.kwad.sdk.core.response.b.a.as(e.el(qV.mAdTemplate))) {
                wY.setVisibility(View.GONE);
            }
            return;
        }
        // With N or O true, the text is set only when gm() is false, and pH picks the entry. With
        // both false, the icon is enabled only when gm() is true. N or O with gm() true changes
        // nothing.
        if (g_2.N(qV.mAdTemplate)
                || g_2.O(((com.kwad.sdk.mvp.a) qV).mAdTemplate)) {
            if (!qV.gm()) {
                wZ.setText(qV.pH ? xa[1] : xa[0]);
            }
        } else if (qV.gm()) {
            jf();
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == wX || v == wW) {
            com.kwad.components.core.e.d.a.a(new com.kwad.components.core.e.d.a.a_2(v.getContext()).aB(((com.kwad.sdk.mvp.a) qV).mAdTemplate).b(qV.mApkDownloadHelper).aq(false).aj(2).a(
                    new com.kwad.components.core.e.d.a.b() {
                        @Override
                        public final void onAdClicked() {
                            notifyAdClick();
                        }
                    }));
        }
    }

    private void notifyAdClick() {
        // The click is logged with tag 41 and the current touch coordinates, passing null for the
        // two string arguments.
        final com.kwad.sdk.core.adlog.c.b trackLogBuilder =
                new com.kwad.sdk.core.adlog.c.b()
                        .f(qV.mRootContainer.getTouchCoords())
                        .cK(41);
        com.kwad.components.ad.reward.j.b.a(qV.mAdTemplate, null, null, trackLogBuilder, qV.mReportExtData);
        qV.pm.cm();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        wW = (ViewGroup) findViewById(R.id.ksad_end_reward_icon_layout);
        wX = (ImageView) findViewById(R.id.ksad_end_reward_icon);
        wY = (ViewGroup) findViewById(R.id.ksad_detail_reward_deep_task_view_playend);
        wZ = (TextView) findViewById(R.id.ksad_reward_deep_task_count_down_playend);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        // Unregistering stops a late reward verification from writing to the countdown text after
        // unbind.
        com.kwad.components.ad.reward.b_2.fA().b(mRewardVerifyListener);
        wW.setVisibility(View.GONE);
        wX.setVisibility(View.GONE);
        wY.setVisibility(View.GONE);
    }
}
