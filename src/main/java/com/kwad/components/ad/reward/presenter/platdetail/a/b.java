/*
 * Reveals a call button once video playback passes a threshold read from the ad template. J
 * registers a progress listener on qV.pn, each callback feeds a time into i, and onUnbind removes
 * the listener and hides the button again. A click forwards the current play duration to qV.a.
 */
package com.kwad.components.ad.reward.presenter.platdetail.a;

import android.view.View;
import android.widget.TextView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.ad.reward.presenter.b_2;
import com.kwad.components.core.e.d.c;
import com.kwad.components.core.video.m;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.d;
import com.kwad.sdk.utils.bg;

import app.util.codec.DecryptStringKt;

public final class b extends b_2 implements View.OnClickListener {
    private TextView hG;
    private c mApkDownloadHelper;
    private long hI;
    private m hk = new m() {
        @Override
        public final void onMediaPlayProgress(long currentTime, long totalTime) {
            // The second callback argument, totalTime, is what i compares against the threshold.
            b.this.i(totalTime);
        }
    };

    public static void a(b presenter) {
        presenter.cE();
    }

    private void cE() {
        this.qV.s(NativeStringDecoder.decodeString(new byte[]{}, 209));
    }

    public final void J() {
        super.J();
        this.mApkDownloadHelper = this.qV.mApkDownloadHelper;
        // The threshold is set before the listener is registered so that no callback compares
        // against zero.
        this.hI = d.dX(this.mAdTemplate);
        this.qV.pn.a(this.hk);
    }

    // Shows the call button once playback reaches the configured time
    private void i(long playTime) {
        if (playTime >= this.hI) {
            // 0 is View.VISIBLE, so the text, listener and posted task are set up only on the
            // first callback past the threshold.
            if (this.hG.getVisibility() != 0) {
                String text = d.dY(this.mAdTemplate);
                this.hG.setText(text);
                this.hG.setVisibility(0);
                this.hG.setOnClickListener(this);
                this.hG.post(new bg() {
                    public final void doTask() {
                        b.a(b.this);
                    }
                });
            }
        }
    }

    public final void onClick(View view) {
        if (view == this.hG) {
            this.qV.a(1, view.getContext(), 40, 1, this.qV.pn.getPlayDuration());
        }
    }

    public final void onCreate() {
        super.onCreate();
        this.hG = (TextView) findViewById(R.id.ksad_detail_call_btn);
        this.hG.setContentDescription(DecryptStringKt.decodeString(new byte[]{}, 91));
    }

    public final void onUnbind() {
        super.onUnbind();
        this.qV.pn.b(this.hk);
        // 8 is View.GONE, so after a rebind the button stays hidden until the threshold is reached
        // again.
        this.hG.setVisibility(8);
    }

    public static void a(b presenter, long playTime) {
        presenter.i(playTime);
    }

}
