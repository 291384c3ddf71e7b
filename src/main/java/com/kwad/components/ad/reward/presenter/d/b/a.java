/*
 * Presenter for the end-card call buttons. It shows the phone number from dZ on the ad template in
 * one of two buttons, chosen by screen orientation, and reports event 17 through c_2.b each time
 * it shows them. onCreate looks up both buttons and jd shows one unless qV.pO is set. A tap passes
 * the ad template and download helper to the core click handler with aj(1). That handler's
 * onAdClicked callback logs tag 39 and then calls qV.pm.cm(). onUnbind hides both buttons.
 */
package com.kwad.components.ad.reward.presenter.d.b;

import android.view.View;
import android.widget.TextView;

import com.kwad.components.ad.reward.presenter.b_2;
import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.c_2;

import app.util.codec.DecryptStringKt;

/**
 * 结束页拨打电话按钮
 */
public final class a extends b_2 implements View.OnClickListener, c {

    /**
     * wP is the left call button and wQ the right one. jb makes exactly one of them visible.
     */
    private TextView wP;
    private TextView wQ;

    /**
     * Static bridges let outside code run the click log (a) or the click notification (b) on a
     * given presenter.
     */
    public static void a(a presenter) {
        presenter.jc();
    }

    public static void b(a presenter) {
        presenter.notifyAdClick();
    }

    private void jb() {
        final String phoneNumber = com.kwad.sdk.core.response.b.d.dZ(((com.kwad.sdk.mvp.a) qV).mAdTemplate);
        // Orientation value 1 picks the left button and any other value picks the right one. The
        // other button is hidden, so only one is ever visible.
        if (qV.mScreenOrientation == 1) {
            wQ.setVisibility(View.GONE);
            wP.setText(phoneNumber);
            wP.setVisibility(View.VISIBLE);
            wP.setOnClickListener(this);
        } else {
            wP.setVisibility(View.GONE);
            wQ.setText(phoneNumber);
            wQ.setVisibility(View.VISIBLE);
            wQ.setOnClickListener(this);
        }
        // The report runs on every jb call, so each jd call not skipped by pO logs again.
        cE();
    }

    private void cE() {
        c_2.b(qV.mAdTemplate, 17, qV.mReportExtData);
    }

    @Override
    public final void J() {
        super.J();
    }

    @Override
    public final void jd() {
        // With pO set, the buttons keep their current visibility, which is hidden after onUnbind.
        if (qV.pO) {
            return;
        }
        jb();
    }

    @Override
    public final void onClick(View v) {
        // Both buttons share this listener, and any other view is ignored.
        if (v == wP || v == wQ) {
            com.kwad.components.core.e.d.a.a(new com.kwad.components.core.e.d.a.a_2(v.getContext()).aB(((com.kwad.sdk.mvp.a) qV).mAdTemplate).b(qV.mApkDownloadHelper).aq(false).aj(1).a(
                    new com.kwad.components.core.e.d.a.b() {
                        @Override
                        public final void onAdClicked() {
                            // The click is logged before qV.pm.cm() is notified.
                            jc();
                            notifyAdClick();
                        }
                    }));
        }
    }

    private void jc() {
        // Touch coordinates are read from the root container when the click is logged, not when
        // the tap happens.
        final com.kwad.sdk.core.adlog.c.b trackLogBuilder = new com.kwad.sdk.core.adlog.c.b().f(
                qV.mRootContainer.getTouchCoords()).cK(39);
        com.kwad.components.ad.reward.j.b.a(((com.kwad.sdk.mvp.a) qV).mAdTemplate,
                DecryptStringKt.doDecrypt(new byte[]{}, 217),
                DecryptStringKt.doDecrypt(new byte[]{}, 241), trackLogBuilder, qV.mReportExtData);
    }

    private void notifyAdClick() {
        qV.pm.cm();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        wP = (TextView) findViewById(R.id.ksad_end_left_call_btn);
        wQ = (TextView) findViewById(R.id.ksad_end_right_call_btn);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        // A later bind starts with neither button visible until jd picks one again.
        wP.setVisibility(View.GONE);
        wQ.setVisibility(View.GONE);
    }
}
