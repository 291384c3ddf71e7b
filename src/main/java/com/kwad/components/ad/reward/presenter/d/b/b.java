/*
 * Presenter for the end-card close button. J computes wT from the ad info. jd then fades the
 * button in, either at once when qV.pZ is 0 or after that delay. It stays hidden when both qV.qf
 * and wT are true. A tap with one of four pendant or action-bar playable sources calls
 * a_2.fw().fx(). Any other source, including null, goes to f_2.v(qV). onUnbind hides the button
 * and cancels a pending show.
 */
package com.kwad.components.ad.reward.presenter.d.b;

import android.view.View;

import com.strings.guard.codec.StringCipher;
import com.kwad.components.ad.reward.a_2;
import com.kwad.components.ad.reward.presenter.b_2;
import com.kwad.components.ad.reward.presenter.f_2;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.e;
import com.kwad.sdk.utils.bw;

import app.util.codec.DecryptStringKt;

public final class b extends b_2 implements View.OnClickListener, c {
    private View wS;
    /**
     * Together with qV.qf, this flag decides whether the button is kept hidden.
     */
    private boolean wT;
    /**
     * The runnable may run after a delay, so it skips showing the button once the activity is gone
     * or finishing.
     */
    private final Runnable wU =
            new Runnable() {
                @Override
                public final void run() {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    je();
                }
            };

    public static void a(b presenter) {
        presenter.je();
    }

    private void je() {
        com.kwad.sdk.core.d.c.d(StringCipher.decode(new byte[]{}, 119),
                DecryptStringKt.doDecrypt(new byte[]{}, 195) + qV.qf
                + StringCipher.decode(new byte[]{}, 46) + wT);
        // The button stays hidden only when both flags are true; either flag false shows it.
        if (qV.qf && wT) {
            return;
        }
        wS.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 first, so every show fades from transparent to opaque over 500.
        wS.setAlpha(0f);
        wS
                .animate().alpha(1f).setDuration(500).start();
    }

    @Override
    public final void J() {
        super.J();
        wT = com.kwad.sdk.core.response.b.b.el(e.el(((com.kwad.sdk.mvp.a) qV).mAdTemplate));
    }

    @Override
    public final void jd() {
        if (qV.pO) {
            return;
        }
        long delay = qV.pZ;
        // A value of 0 runs the runnable synchronously. Any other value, negative included, posts
        // it through bw.runOnUiThreadDelay with that delay.
        if (delay == 0) {
            wU.run();
        } else {
            bw.runOnUiThreadDelay(wU, delay);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == wS) {
            PlayableSource source = qV.gf();
            // A null source skips this branch and falls through to f_2.v.
            if (source != null
                    && (source.equals(PlayableSource.PENDANT_CLICK_NOT_AUTO)
                    || source.equals(PlayableSource.PENDANT_CLICK_AUTO)
                    || source.equals(PlayableSource.PENDANT_AUTO)
                    || source.equals(PlayableSource.ACTIONBAR_CLICK))) {
                a_2.fw().fx();
                return;
            }
            f_2.v(qV);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        wS = findViewById(R.id.ksad_end_close_btn);
        wS.setOnClickListener(this);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        wS.setVisibility(View.GONE);
        // Removing the runnable stops a delayed show from making the button visible after unbind.
        bw.b(wU);
    }
}
