/*
 * Runs the shake interaction area of a splash ad. initView records a start time, posts a task that
 * stores the elapsed time in DN.Dp, looks up the vibrator and shows the shake layout, inflating it
 * if needed. lC builds comboHelper, fills the texts and registers the presenter with DN, and lD
 * shows the layout and logs 185. lE creates the sensor helper or resets its threshold, and this
 * presenter listens to it. A shake reported to a(double) plays the shake animation, sends DN.a
 * with 157 when the animation ends, vibrates and calls lG. Clicks call DN.c with 158, and onUnbind
 * unregisters the presenter and calls mN on the shake view.
 */
package com.kwad.components.ad.splashscreen.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.codec.StringDecoder;
import com.kwad.components.ad.splashscreen.d_2;
import com.kwad.components.ad.splashscreen.widget.KsShakeView;
import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.c_2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.mvp.a;
import com.kwad.sdk.utils.bg;
import com.kwad.sdk.utils.bw;

import app.runtime.strings.crypto.impl.StringDecrypter;

public final class ShakePresenter extends i implements View.OnClickListener, com.kwad.components.ad.splashscreen.g, com.kwad.sdk.core.f.b, com.kwad.sdk.widget.d {

    private ViewGroup shakeRootLayout;
    private KsShakeView shakeView;
    private Vibrator vibrator;
    private TextView subTextView;
    /**
     * Stays null until lE creates it, so kV, lF and lG do nothing before then; after that the same
     * helper is reused.
     */
    private com.kwad.sdk.core.f.d sensorHelper;
    private d_2 comboHelper;
    /**
     * Written at the start of initView and read by the posted task to compute DN.Dp.
     */
    private long mStartTime;
    /**
     * Read from the template in lC; until then it is false, and b(View) returns early.
     */
    private boolean shakeEnabled;

    @Override
    public final void S(int count) {
    }

    @Override
    public final void initView() {
        mStartTime = SystemClock.elapsedRealtime();
        // DN.Dp gets the milliseconds between the start of initView and the run of this posted
        // task; a start at 1000 and a run at 1035 give 35.
        getRootView().post(new bg() {
            @Override
            public final void doTask() {
                DN.Dp = SystemClock.elapsedRealtime() - mStartTime;
            }
        });
        Context context = getContext();
        // With no context, vibrator stays null and is passed as null to bw.a after a shake.
        if (context != null) {
            vibrator = (Vibrator) context.getSystemService(StringDecoder.decode(new byte[]{}, 112));
        }
        ViewStub viewStub = (ViewStub) findViewById(R.id.ksad_shake_layout);
        // A ViewStub removes itself once it is inflated, so a later pass finds no stub and falls
        // back to the inflated root's id.
        if (viewStub != null) {
            shakeRootLayout = (ViewGroup) viewStub.inflate();
        } else {
            shakeRootLayout = (ViewGroup) findViewById(R.id.ksad_shake_root);
        }
        // The action text and shake icon are searched inside the shake root, so that root must be
        // found by one of the two lookups.
        subTextView = shakeRootLayout.findViewById(R.id.ksad_shake_action);
        shakeView = shakeRootLayout.findViewById(R.id.ksad_shake_view);
        shakeView.setOnClickListener(this);
    }

    @Override
    public final void kV() {
        if (sensorHelper != null) {
            sensorHelper.bd(getContext());
        }
    }

    @Override
    public final void lC() {
        AdTemplate adTemplate = ((a) DN).mAdTemplate;
        AdInfo adInfo = com.kwad.sdk.core.response.b.e.el(adTemplate);
        comboHelper = d_2.a(DN.mAdTemplate, adInfo, DN.mApkDownloadHelper, 2);
        shakeEnabled = com.kwad.sdk.core.response.b.d.ea(((a) DN).mAdTemplate);
        // Built with the shake view and this presenter; no reference to it is kept.
        new com.kwad.sdk.widget.h(shakeView.getContext(), shakeView, this);
        // Matched by DN.b(this) in onUnbind.
        DN.a(this);
        if (subTextView != null) {
            subTextView.setText(comboHelper.kP());
        }
        if (shakeView != null) {
            shakeView.Y(comboHelper.kQ());
        }
    }

    @Override
    public final void lD() {
        // The same code 185 goes to both the log call and aT.
        if (shakeRootLayout != null && DN != null) {
            shakeRootLayout.setVisibility(View.VISIBLE);
            c_2.b(((a) DN).mAdTemplate,
                    185, null);
            com.kwad.components.core.webview.tachikoma.e.a.uV().aT(185);
        }
    }

    @Override
    public final void lE() {
        // The threshold is read again on each call, so a reused helper gets the current template's
        // value through g.
        float shakeThreshold = com.kwad.sdk.core.response.b.b.dj(((a) DN).mAdTemplate);
        if (sensorHelper == null) {
            sensorHelper = new com.kwad.sdk.core.f.d(shakeThreshold);
            sensorHelper.a(this);
        } else {
            sensorHelper.g(shakeThreshold);
        }
    }

    @Override
    public final void lF() {
        if (sensorHelper != null) {
            sensorHelper.bc(getContext());
        }
    }

    @Override
    public final void lG() {
        if (sensorHelper != null) {
            sensorHelper.bd(getContext());
        }
    }

    @Override
    public final void bt() {
        c_2.ca(((a) DN).mAdTemplate);
    }

    @Override
    public final void a(double acceleration) {
        boolean isDialogShowing = com.kwad.components.core.e.c.b.ol();
        // The shake is ignored while DN.Da.vy() is false or ol() reports a dialog; in that case
        // there is no animation, vibration or sensor change.
        if (!DN.Da.vy() || isDialogShowing) {
            return;
        }
        // DN.a with 157 runs only when the animation ends, and it carries the measured
        // acceleration into the log builder.
        shakeView.b(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (DN != null) {
                    DN.a(1, getContext(), 157, 2, new com.kwad.components.ad.splashscreen.h.a() {
                        @Override
                        public void b(@NonNull com.kwad.sdk.core.adlog.c.b logBuilder) {
                            logBuilder.l(acceleration);
                        }
                    });
                }
                shakeView.mM();
            }
        });
        bw.a(getContext(), vibrator);
        // Calls bd on the sensor helper, as kV does.
        lG();
    }

    @Override
    public final void fc() {
        shakeView.post(new bg() {
            @Override
            public final void doTask() {
                shakeView.mM();
            }
        });
    }

    @Override
    public final void b(View view) {
        com.kwad.sdk.core.d.c.d(StringDecoder.decode(new byte[]{}, 168),
                StringDecoder.decode(new byte[]{}, 41) + shakeEnabled);
        // Returns early while shakeEnabled is false; the log line above still records the flag.
        if (!shakeEnabled) {
            return;
        }
        if (DN != null) {
            DN.c(1, view.getContext(), 153, 1);
        }
    }

    @Override
    public final void a(View view) {
        com.kwad.sdk.core.d.c.d(StringDecoder.decode(new byte[]{}, 73),
                StringDecoder.decode(new byte[]{}, 30) + view);
        // Returns early unless ea accepts the template's AdInfo; the log line above records the
        // view first.
        if (!com.kwad.sdk.core.response.b.b.ea(com.kwad.sdk.core.response.b.e.el(((a) DN).mAdTemplate))) {
            return;
        }
        if (DN != null) {
            DN.c(1, getContext(), 158, 1);
        }
    }

    @Override
    public final void i(int position, String content) {
        if (subTextView != null) {
            String showText = content;
            // Position 2 shows the content as given; every other position puts a fixed prefix in
            // front of it.
            if (position != 2) {
                showText = StringDecoder.decode(new byte[]{}, 62) + content;
            }
            subTextView.setText(showText);
        }
    }

    @Override
    public final void onClick(View view) {
        com.kwad.sdk.core.d.c.d(StringDecrypter.decrypt(new byte[]{}, 174),
                StringDecrypter.decrypt(new byte[]{}, 129) + view);
        // Only clicks on the shake view count, and only if DN, its template and the ea check all
        // pass.
        if (view.equals(shakeView)) {
            if (DN != null && DN.mAdTemplate != null
                    && com.kwad.sdk.core.response.b.b.ea(com.kwad.sdk.core.response.b.e.el(DN.mAdTemplate))) {
                DN.c(1, getContext(), 158, 1);
            }
        }
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        com.kwad.sdk.core.d.c.d(StringDecrypter.decrypt(new byte[]{}, 211),
                StringDecoder.decode(new byte[]{}, 236));
        if (DN != null) {
            DN.b(this);
        }
        if (shakeView != null) {
            shakeView.mN();
        }
    }
}
