/*
 * Builds and runs a splash ad view. vf(request, adapter, controller) fills a load result, keeps
 * the ad data and creates the TsView with its countdown, logo, video and an EmptyView that detects
 * display. When that EmptyView reports display, the class records show parameters, starts the
 * countdown, notifies the interaction listener, registers a lifecycle callback and reports the
 * show through the controller. Skip, countdown end and the click callback lead to b(), p() and
 * fc(), which prepare a follow-up view held in db; s(container) can later swap that view in for
 * the splash view. A main-looper handler then counts seconds and ends the follow-up view through
 * if__3(); one-shot flags such as d, fc, af and de keep each step to a single run.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.qv;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.component.utils.pa;
import com.bytedance.sdk.component.utils.tt;
import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.settings.bk;
import com.bytedance.sdk.openadsdk.core.settings.fc;
import com.bytedance.sdk.openadsdk.core.settings.jr;
import com.bytedance.sdk.openadsdk.core.settings.mp;
import com.bytedance.sdk.openadsdk.core.settings.rv;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.settings.z;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashClickBarBtn;
import com.bytedance.sdk.openadsdk.core.component.splash.TsView;
import com.bytedance.sdk.openadsdk.core.component.splash.cy;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.qv;
import com.bytedance.sdk.openadsdk.core.component.splash.m.vf.ei;
import com.bytedance.sdk.openadsdk.core.component.splash.m.vf.uv;
import com.bytedance.sdk.openadsdk.core.component.splash.m.vf.v;
import com.bytedance.sdk.openadsdk.core.component.splash.m.vf.x;
import com.bytedance.sdk.openadsdk.core.fc.s.m;
import com.bytedance.sdk.openadsdk.core.ia_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.device.hs;
import com.bytedance.sdk.openadsdk.core.device.k;
import com.bytedance.sdk.openadsdk.core.device.sf;
import com.bytedance.sdk.openadsdk.core.mp_2;
import com.bytedance.sdk.openadsdk.mediation.MediationSplashManagerDefault;

import guard.plugin.values.builder.proto.impl.PluginValueSetBuilder;
import app.util.codec.DecryptStringKt;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both callback interfaces are answered here: handler messages arrive in vf(Message) and window
 * attach and visibility events in x() and vf(boolean).
 */
public class vf extends com.bytedance.sdk.openadsdk.kk.m.s.s implements pa.vf, TsView.vf {
    /**
     * Set once s(container) has started the swap to the follow-up view; if__3() only releases
     * resources when this is true.
     */
    private boolean af;
    private qv<v, uv> ap;
    public boolean be;
    public boolean bz;
    public com.bytedance.sdk.openadsdk.core.s.vf_2 cy_3;
    private com.bytedance.sdk.openadsdk.core.component.splash.uv db;
    public boolean dj;
    public com.bytedance.sdk.openadsdk.qv.vf.s.vf.vf ei_3;
    public com.bytedance.sdk.openadsdk.core.video.nativevideo.qv fb;
    private com.bytedance.sdk.openadsdk.kk.m.m.s jr_2;
    public x kk;
    public m m_3;
    private Context mh;
    public com.bytedance.sdk.openadsdk.core.if_.vf.s pa_3;
    /**
     * Becomes true when the follow-up view ends itself through its s() callback, which stops
     * message 2 from sending its event.
     */
    private boolean pl;
    public SoftReference<com.bytedance.sdk.openadsdk.kk.m.vf.m> qv;
    private Activity rv_2;
    public yr s_3;
    private com.bytedance.sdk.openadsdk.core.component.splash.vf.vf sr;
    public s uv_3;
    public TsView vf_5;
    public View.OnTouchListener x_3;
    public ei xg;
    private float yn;
    public uv yq;
    private String yr;
    private com.bytedance.sdk.openadsdk.qv.vf.s.vf.s yt;
    private float zg;
    /**
     * First u() call sets this so cy.vf(2, ...) is reported once; qv(boolean) receives it and
     * starts no countdown once it is true.
     */
    public AtomicBoolean v = new AtomicBoolean(false);
    public final Map<String, Object> b = new HashMap<>();
    /**
     * Price stored by s(Double) and attached to the show report and to the reporter in
     * vf(reporter, emptyView).
     */
    private Double nf = null;
    /**
     * One-shot guards: bk_2 for vf(Double) and sw for vf(Double, String, String), so each price
     * report is sent at most once.
     */
    private boolean bk_2 = false;
    private boolean sw = false;
    /**
     * Set on skip or countdown end; afterwards clicks on SplashClickBarBtn are ignored and p() no
     * longer notifies the listener.
     */
    public boolean fc = false;
    /**
     * Countdown seconds: 3 by default, replaced by s_3.py() in vf() when that value is positive.
     */
    public int n_3 = 3;
    public int p = -1;
    /**
     * Runs on the main looper and dispatches every message to vf(Message), so the second-by-second
     * timer runs on the UI thread.
     */
    private final pa l = new pa(Looper.getMainLooper(), this);
    /**
     * g is set 100 ms after a click and d on skip; either one makes q() false, so be() configures
     * no follow-up view from then on.
     */
    public boolean g = false;
    public boolean d = false;
    /**
     * Time the splash was shown, set in the show callback; b() reports the time from this point to
     * the skip.
     */
    public long q = 0L;
    public Map<String, Object> u = new HashMap<>();
    public AtomicBoolean tt_3 = new AtomicBoolean(false);
    public boolean if__3 = true;
    public boolean ia = false;
    private com.bytedance.sdk.openadsdk.core.component.splash.vf_2 un = new com.bytedance.sdk.openadsdk.core.component.splash.vf_2();
    private boolean de = false;
    private long ff = 0L;
    /**
     * ff counts elapsed seconds of the follow-up timer and ty is its target, 5 unless the
     * follow-up view gives a positive length.
     */
    private long ty = 5L;
    public AtomicBoolean f_3 = new AtomicBoolean(false);
    public AtomicBoolean i_3 = new AtomicBoolean(false);
    /**
     * True after the show callback has finished; x() only restores and restarts the countdown when
     * this is set.
     */
    public AtomicBoolean mp = new AtomicBoolean(false);
    /**
     * Current voice state, flipped on each tap of the voice view and passed to the player.
     */
    private boolean z = true;
    public AtomicBoolean bj = new AtomicBoolean(false);
    public int k_3 = -1;
    public int j = -1;
    /**
     * hs_3 marks that the splash was shown and is returned to the reporter; mb guards the show
     * report so it is sent once.
     */
    public final AtomicBoolean hs_3 = new AtomicBoolean(false);
    private final AtomicBoolean mb = new AtomicBoolean(false);
    /**
     * When this holds 2 and jr.vf(s_3) is true, qv(boolean) hands the countdown to ym and leaves
     * the view's own countdown unused.
     */
    public final AtomicInteger sf_2 = new AtomicInteger(0);
    public com.bytedance.sdk.openadsdk.core.component.splash.countdown.s ym = null;
    /**
     * Settings flag: when true the EmptyView stays in place after the show and is not asked to
     * check display.
     */
    private boolean ni = false;
    /**
     * Counts visibility callbacks; x() resets it to 1 and uv() sends it with its report.
     */
    private int jl = 0;

    /**
     * Creates a fresh follow-up view each call, bound to the context and ad. It is only
     * configured, marked ready (be) and linked to un when un.m() is false and q() holds, so kk()
     * and s(container) stay inert otherwise.
     */
    private void be() {
        pl = false;

        db = new com.bytedance.sdk.openadsdk.core.component.splash.uv();

        db.vf(mh, s_3);

        if (!un.m() && q()) {
            if (qv == null) {
                db.vf(yr, p, un, null);
            } else {
                db.vf(yr, p, un, qv.get());
            }

            be = true;

            db.vf(2);

            if (un != null) {
                un.vf(this);
            }
        }
    }

    /**
     * If the swap never happened, only if__3 is cleared. Otherwise the cleanup runs once (guarded
     * by de): it releases un and the video player, then drops the listener, downloader and
     * activity so they are not kept alive.
     */
    private void if__3() {
        if (!af) {
            if__3 = false;
            return;
        }

        if (de) {
            return;
        }

        de = true;

        if (un != null) {
            un.vf();
            un = null;
        }

        if (fb != null) {
            fb.b();
        }

        ei_3 = null;
        m_3 = null;
        rv_2 = null;
    }

    /**
     * A follow-up view is allowed only when rv.vf(s_3) is true and none of g (clicked), d
     * (skipped) or bz is set.
     */
    private boolean q() {
        return rv.vf(s_3) && !g && !d && !bz;
    }

    /**
     * Returns the ad's ox() map and, when the first jm() entry reports x() as true, adds that
     * entry's value to it; returns null when no ad is loaded.
     */
    @Override
    public Map<String, Object> bz() {
        if (s_3 != null) {
            mp item = (mp) s_3.jm().get(0);
            if (item == null) {
                return s_3.ox();
            } else {
                if (item.x()) {
                    String value = item.vf();

                    Map<String, Object> map = s_3.ox();
                    map.put(NativeStringDecoder.decodeString(new byte[]{}, 253), value);

                    return map;
                } else {
                    return s_3.ox();
                }
            }
        } else {
            return null;
        }
    }

    /**
     * The follow-up view is exposed only after be() has configured it; otherwise null.
     */
    @Override
    public View kk() {
        if (!be) {
            return null;
        }

        if (db != null) {
            return db.vf();
        } else {
            return null;
        }
    }

    @Override
    public com.bytedance.sdk.openadsdk.mediation.manager.vf.s.vf.x tt() {
        return new MediationSplashManagerDefault();
    }

    /**
     * Besides the one-time report, hides the skip icon on every call.
     */
    @Override
    public void u() {
        if (!v.getAndSet(true)) {  // 保证只上报一次
            cy.vf(2, s_3, yr, 0);
        }
        if (vf_5 != null) {
            vf_5.setSkipIconVisibility(View.GONE);
        }
    }

    @Override
    public int xg() {
        if (s_3 == null) {
            return -1;
        }

        return s_3.c();
    }

    // 移除SplashAdView中的EmptyView
    private void cy() {
        if (vf_5 == null) {
            return;
        }

        if (vf_5.getChildCount() <= 0) {
            return;
        }

        // Only the first EmptyView found is removed; the break also stops the loop right after
        // removal changes the child indexes.
        for (int i = 0; i < vf_5.getChildCount(); i++) {
            View child = vf_5.getChildAt(i);

            if (child == null) {
                continue;
            }

            if (!(child instanceof EmptyView)) {
                continue;
            }

            vf_5.removeView(child);

            break;
        }
    }

    private void v() {
        if (vf_5 != null) {
            // Gives the view s_3.a() and the click handler; a bk.vf value of 1 also adds the
            // slide-up gesture through n().
            vf_5.vf(s_3.a(), cy_3);
            if (bk.vf(s_3) == 1) {
                n();
            }
        }
    }

    /**
     * Registers a download progress listener on m_3. Each callback is forwarded to the ad listener
     * if the soft reference still holds it, and for the main download a status code with a percent
     * is also reported.
     */
    private void x(final boolean isMain) {
        final String unique = s_3.ic();

        m_3.vf(new com.bytedance.sdk.openadsdk.core.fc.s.vf() {
            @Override
            public void m(long totalBytes, long currBytes, String fileName, String appName) {
                if (vf.this.qv != null && vf.this.qv.get() != null) {
                    vf.this.qv.get().m(totalBytes, currBytes, fileName, appName);
                }

                if (isMain && totalBytes > 0L) {
                    // Multiplying in long before dividing keeps precision, e.g. 250 of 1000 bytes
                    // gives 25; the totalBytes > 0 check avoids division by zero.
                    int percent = (int) (currBytes * 100L / totalBytes);

                    com.bytedance.sdk.openadsdk.core.q.vf.vf_2.vf(unique, 4, percent);
                }
            }

            @Override
            public void s(long totalBytes, long currBytes, String fileName, String appName) {
                if (vf.this.qv != null && vf.this.qv.get() != null) {
                    vf.this.qv.get().s(totalBytes, currBytes, fileName, appName);
                }

                if (isMain && totalBytes > 0L) {
                    int percent = (int) (currBytes * 100L / totalBytes);

                    com.bytedance.sdk.openadsdk.core.q.vf.vf_2.vf(unique, 2, percent);
                }
            }

            @Override
            public void vf() {
                if (vf.this.qv != null && vf.this.qv.get() != null) {
                    vf.this.qv.get().vf();
                }

                if (isMain) {
                    com.bytedance.sdk.openadsdk.core.q.vf.vf_2.vf(unique, 1, 0);
                }
            }

            @Override
            public void vf(long totalBytes, long currBytes, String fileName, String appName) {
                if (vf.this.qv != null && vf.this.qv.get() != null) {
                    vf.this.qv.get().vf(totalBytes, currBytes, fileName, appName);
                }

                if (isMain && totalBytes > 0L) {
                    int percent = (int) (currBytes * 100L / totalBytes);

                    com.bytedance.sdk.openadsdk.core.q.vf.vf_2.vf(unique, 3, percent);
                }
            }

            @Override
            public void vf(long totalBytes, String fileName, String appName) {
                if (vf.this.qv != null && vf.this.qv.get() != null) {
                    vf.this.qv.get().vf(totalBytes, fileName, appName);
                }

                if (isMain) {
                    com.bytedance.sdk.openadsdk.core.q.vf.vf_2.vf(unique, 5, 100);
                }
            }

            @Override
            public void vf(String fileName, String appName) {
                if (vf.this.qv != null && vf.this.qv.get() != null) {
                    vf.this.qv.get().vf(fileName, appName);
                }

                if (isMain) {
                    com.bytedance.sdk.openadsdk.core.q.vf.vf_2.vf(unique, 6, 100);
                }
            }
        });
    }

    /**
     * Skip handler. The first call marks skipped (d, fc), reports time since show when xw() is not
     * empty, prepares the follow-up view, reports, tells the controller the show did not complete
     * and turns off lifecycle reporting. The listener gets type 1 on every call, repeats included.
     */
    public void b() {
        if (!d) {
            d = true;
            fc = true;

            if (!TextUtils.isEmpty(s_3.xw())) {
                long duration = q > 0L ? System.currentTimeMillis() - q : 0L;
                com.bytedance.sdk.openadsdk.core.p.m.vf(duration, s_3);
            }

            be();

            com.bytedance.sdk.openadsdk.core.p.m.s(q, s_3);

            m(false);

            g();
        }

        if (ei_3 != null) {
            ei_3.vf(this, 1);
        }
    }

    @Override
    public PluginValueSet ei() {
        // Copies the base value set and adds entry 1.
        PluginValueSetBuilder builder = PluginValueSetBuilder.of(super.ei());
        builder.put(1, mp_2.s);
        return builder.build();
    }

    /**
     * After a 100 ms delay sets g and shows the follow-up view. If the static x.vf flag was set it
     * is cleared and, when m_3 is a cy, db.s() is deferred until that object's ei() callback
     * fires; when m_3 is not a cy, db.s() is not called on this path.
     */
    public void fc() {
        l.postDelayed(new Runnable() {
            @Override
            public void run() {
                vf.this.g = true;
                if (com.bytedance.sdk.openadsdk.core.fc.m.m.x.vf) {
                    com.bytedance.sdk.openadsdk.core.fc.m.m.x.vf = false;
                    if (vf.this.m_3 instanceof com.bytedance.sdk.openadsdk.core.fc.m.cy) {
                        ((com.bytedance.sdk.openadsdk.core.fc.m.cy) vf.this.m_3).ei()
                                .vf(new com.bytedance.sdk.openadsdk.core.fc.m.vf.vf() {
                            @Override
                            public void vf() {
                                if (vf.this.db != null) {
                                    vf.this.db.s();
                                }
                            }
                        });
                    }
                } else {
                    if (vf.this.db != null) {
                        vf.this.db.s();
                    }
                }
            }
        }, 100L);
    }

    /**
     * Clears the lifecycle callback that qv() registered, after setting v(true) on the shared b_2
     * object.
     */
    public void g() {
        b_2.kk().v(true);

        com.bytedance.sdk.openadsdk.core.k.vf lifecycleTracker = b_2.kk().qv();
        if (lifecycleTracker == null) {
            return;
        }

        lifecycleTracker.s((com.bytedance.sdk.openadsdk.core.k.vf.s) null);
    }

    /**
     * Adds the slide-up-to-click gesture, only for ads whose display config v() is 5.
     */
    public void n() {
        if (s_3 == null) {
            return;
        }

        final z displayConfig = s_3.jj();
        if (displayConfig == null) {
            return;
        }

        if (displayConfig.v() != 5) {
            return;
        }

        final int slideDistance = displayConfig.d();
        final z.vf sizeConfig = displayConfig.g();

        View.OnTouchListener touchListener = x_3 = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final boolean isInClickBox;

                // Sizes and coordinates are converted by sf.qv; the click box is the view inset by
                // the config margins: vf() left, m() top, s() right, qv() bottom.
                final int viewWidth = sf.qv(mh, view.getWidth());
                final int viewHeight = sf.qv(mh, view.getHeight());

                final int x = sf.qv(mh, event.getX());
                final int y = sf.qv(mh, event.getY());

                isInClickBox = x >= sizeConfig.vf() && y >= sizeConfig.m() && viewWidth - x >= sizeConfig.s() && viewHeight - y >= sizeConfig.qv();

                switch (event.getAction()) {
                    // A press outside the box returns false, so the gesture is not consumed and
                    // later events are not delivered here.
                    case MotionEvent.ACTION_DOWN: {
                        if (isInClickBox) {
                            zg = event.getY();
                        } else {
                            return false;
                        }

                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        yn = event.getY();

                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        if (isInClickBox) {
                            yn = event.getY();

                            // Only an upward move larger than slideDistance after conversion
                            // counts: press at y 800 and release at y 500 give a negative delta
                            // and a distance of sf.qv(300), which then fires a click.
                            int convertedY = sf.qv(mh, Math.abs(yn - zg));
                            // 仅仅是向上滑
                            if (yn - zg < 0.0F) {
                                if (convertedY > slideDistance) {
                                    if (cy_3 != null && vf_5 != null) {
                                        cy_3.onClick(vf_5);
                                    }
                                }
                            }

                        } else {
                            return false;
                        }
                        break;
                    }
                }
                return true;
            }
        };

        if (vf_5 != null) {
            vf_5.setSlideUpTouchListener(touchListener);
        }
    }

    /**
     * Countdown-end handler. Like b() it prepares the follow-up view and reports, but notifies the
     * listener with type 2 and closes with m(false) only if no skip or earlier end set fc.
     */
    public void p() {
        be();

        com.bytedance.sdk.openadsdk.core.p.m.s(q, s_3);

        if (ei_3 != null && !fc) {
            fc = true;
            ei_3.vf(this, 2);

            m(false);
        }

        g();
    }

    /**
     * Stops the downloader, forwards the ad's yp() to ia_2, passes its uv() value to k, stops ym
     * and sends the visibility count jl with report type 1.
     */
    @Override
    public void uv() {
        if (m_3 != null) {
            m_3.s();
        }

        if (s_3 != null) {
            ia_2.vf(s_3.yp());
        }

        k.s(s_3 != null ? s_3.uv() : 0);

        if (ym != null) {
            ym.vf();
        }

        cy.vf(1, s_3, yr, jl);
    }

    /**
     * Registers a vf_2 for the current ad as the lifecycle callback; g() later removes it.
     */
    private void qv() {
        b_2.kk().qv().s(new vf_2(s_3));
    }

    /**
     * Reports the result to the controller with the adapter, ad and jr_2; true only from the show
     * callback.
     */
    public void m(boolean completed) {
        if (sr != null) {
            sr.vf(ap, s_3, jr_2, completed);
        }
    }

    @Override
    public void x() {
        // Only after a show: the countdown view is made visible again and restarted unless v is
        // set.
        if (mp != null && mp.get()) {
            n.m(NativeStringDecoder.decodeString(new byte[]{}, 20));

            if (vf_5 != null) {
                if (vf_5.getCountDownView() != null) {
                    if (vf_5.getCountDownView().getView() != null) {
                        vf_5.getCountDownView().getView().setVisibility(View.VISIBLE);
                    }
                }
            }

            qv(v.get());
        }

        jl = 1;
    }

    /**
     * Adds the EmptyView that detects display and sets up the click handler, click callbacks and
     * skip listener; vf() calls it as the last step of building the view.
     */
    private void m() {

        int interactionType = s_3.yl();
        EmptyView emptyView = new EmptyView(mh, vf_5, interactionType);
        emptyView.vf(s_3, yr);
        emptyView.setAdType(3);
        vf_5.addView(emptyView);

        emptyView.setCallback(new EmptyView.vf() {
            // Splits the first click, which creates the downloader, from later clicks, which only
            // resume it.
            private volatile boolean clicked = false;

            @Override
            public void s() {
            }

            @Override
            public void vf(View view, Map<String, Object> extraInfo) {
                // Show callback: its order matters, since the show time and params must be set
                // before the one-time report and the countdown must start before the controller
                // hears of completion.
                onEmptyClick();

                vf.this.q = System.currentTimeMillis();
                if (vf.this.uv_3 != null) {
                    vf.this.uv_3.w_();
                }

                if (vf.this.s_3 != null && vf.this.kk != null) {
                    vf.this.s_3.ei(vf.this.kk.cy());
                    // Params put in u here are read by the show report and again by the reporter
                    // callback each time it asks.
                    vf.this.u.put(NativeStringDecoder.decodeString(new byte[]{}, 223), if__2.s().v(hs.v(vf.this.s_3)));
                    vf.this.u.put(NativeStringDecoder.decodeString(new byte[]{}, 17), vf.this.j);
                }

                if (extraInfo != null && extraInfo.containsKey(DecryptStringKt.decodeString(new byte[]{}, 3))) {
                    vf.this.u.put(NativeStringDecoder.decodeString(new byte[]{}, 56), extraInfo.get(DecryptStringKt.decodeString(new byte[]{}, 237)));
                }
                vf.this.u.put(NativeStringDecoder.decodeString(new byte[]{}, 217), vf.this.tt_3.get());

                vf.this.hs_3.set(true);

                if (!vf.this.mb.get()) {
                    vf.this.mb.set(true);

                    com.bytedance.sdk.openadsdk.core.p.m.vf(vf.this.s_3, vf.this.yr, vf.this.u, vf.this.nf);
                    com.bytedance.sdk.openadsdk.core.i.vf_2.vf().qv();
                    k.vf(vf.this.s_3 != null ? vf.this.s_3.uv() : 0);
                }

                vf.this.v();
                if (!vf.this.ni) {
                    vf.this.cy();
                }
                vf.this.qv(vf.this.v.get());

                boolean alwaysNotify = if__2.s().ci();

                // getAndSet runs before the setting check, so tt_3 is true after the first show
                // whether or not the setting forces repeated notices.
                if (vf.this.ei_3 != null && (!vf.this.tt_3.getAndSet(true) || alwaysNotify)) {
                    vf.this.ei_3.vf(vf.this);
                    if (vf.this.s_3 != null && vf.this.s_3.cy() && vf.this.s_3.hr() != null) {
                        com.bytedance.sdk.openadsdk.uv.vf.vf().vf(vf.this.mh, vf.this.s_3.hr().s());
                    }
                }

                vf.this.qv();

                vf.this.mp.set(true);

                if (vf.this.vf_5 != null) {
                    vf.this.vf_5.setIsShowSuccess(true);
                }

                vf.this.m(true);
            }

            // On later calls the downloader is resumed and its progress listener set again; on the
            // first call a c() value of 4 starts a background task that creates the downloader,
            // links it to the hosting Activity and binds it to the click handler.
            private void onEmptyClick() {
                if (clicked) {
                    if (vf.this.m_3 != null) {
                        try {
                            vf.this.m_3.vf(false);
                            vf.this.x(bk.vf(vf.this.s_3) != 1);
                        } catch (Exception e) {
                            // ignore
                        }
                    }

                    return;
                }
                clicked = true;

                if (vf.this.s_3.c() == 4) {
                    com.bytedance.sdk.openadsdk.pa.uv.vf(new com.bytedance.sdk.component.b.v(DecryptStringKt.decodeString(new byte[]{}, 55)) {
                        @Override
                        public void run() {
                            vf.this.cy(bk.vf(vf.this.s_3) != 1);

                            if (vf.this.m_3 != null) {
                                vf.this.m_3.vf(false);
                            }

                            if (vf.this.m_3 != null) {
                                FrameLayout container = vf.this.vf_5;
                                if (container != null && container.getParent() != null) {
                                    Context context = null;

                                    try {
                                        // The parent's context may not be an Activity; any failure
                                        // leaves context null and the Activity link is skipped.
                                        context = ((View) vf.this.vf_5.getParent()).getContext();
                                    } catch (Exception ignored) {
                                    }

                                    if (context instanceof Activity) {
                                        vf.this.m_3.vf((Activity) context);
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void vf() {
                onEmptyClick();
            }

            @Override
            public void vf(boolean isValid) {
                if (vf.this.m_3 != null && isValid) {
                    vf.this.m_3.vf();
                }
            }
        });

        if (!ni) {
            emptyView.setNeedCheckingShow(true);
        }

        // The current p value is stored in b, which is handed to the click handler below.
        b.put(DecryptStringKt.decodeString(new byte[]{}, 240), p);

        cy_3 = new com.bytedance.sdk.openadsdk.core.s.vf_2(mh, s_3, yr, 4) {
            @Override
            public void vf(View view, fc clickInfo) {
                // 跳过之后忽略点击按钮上的点击
                if (view instanceof SplashClickBarBtn && vf.this.fc) {
                    return;
                }

                super.vf(view, clickInfo);
            }
        };

        // Links the click handler to this object, the extra map b, the show reporter with the
        // EmptyView, and the dislike view.
        cy_3.vf(com.bytedance.sdk.openadsdk.core.s.vf.vf.vf.class).vf(this);
        cy_3.vf(com.bytedance.sdk.openadsdk.core.s.vf.m.vf.class).vf(b);

        vf(cy_3.vf(com.bytedance.sdk.openadsdk.core.s.vf.m.m.class), emptyView);

        cy_3.s(vf_5.getDislikeView());

        // On click: reports time since show, notifies the listener and schedules the follow-up
        // view through fc().
        cy_3.vf(com.bytedance.sdk.openadsdk.core.s.vf.vf.vf.class).vf(new com.bytedance.sdk.openadsdk.core.s.vf.vf.vf.vf_2() {
            @Override
            public void vf(View view, int type) {
                com.bytedance.sdk.openadsdk.core.p.m.s(vf.this.q, vf.this.s_3);

                if (vf.this.ei_3 != null) {
                    vf.this.ei_3.s(vf.this);
                }

                vf.this.fc();
            }
        });

        vf_5.setSkipListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vf.this.b();
            }
        });
    }

    /**
     * Starts the countdown; when it ends, p() runs. Does nothing if v is set or no view exists; in
     * the ym case it calls ym.s() and stops there.
     */
    public void qv(boolean skipped) {
        if (skipped) {
            return;
        }

        if (vf_5 == null) {
            return;
        }

        if (sf_2.get() == 2 && jr.vf(s_3)) {
            if (ym != null) {
                ym.s();
            }
            return;
        }

        com.bytedance.sdk.openadsdk.core.component.splash.countdown.qv countDownView = vf_5.getCountDownView();
        if (countDownView != null) {
            countDownView.setCountdownListener(new com.bytedance.sdk.openadsdk.core.component.splash.countdown.vf() {
                @Override
                public void vf() {
                    vf.this.p();
                }
            });

            countDownView.vf(false);
            countDownView.vf();
        }
    }

    /**
     * Stores whether video is shown and reapplies video settings through s().
     */
    public void s(boolean videoVisible) {
        this.dj = videoVisible;
        s();
    }

    /**
     * Entry point: null request or adapter returns silently. The load result yq records the
     * request, and the adapter gets error code 3 when the request has no ad data or no splash
     * info; otherwise the ad is kept and the view built.
     */
    public void vf(com.bytedance.sdk.openadsdk.core.component.splash.m.vf.m request, qv<v, uv> adapter,
            com.bytedance.sdk.openadsdk.core.component.splash.vf.vf controller) {
        if (request == null || adapter == null) {
            return;
        }

        this.sr = controller;

        bj.set(request.v());

        // 初始化loadResult数据
        ap = adapter;
        yq = new uv();
        yq.s(request.v());
        yq.vf(request.s());
        yq.vf(this);

        mh = request.getContext();
        yr = request.x();

        kk = request.qv();
        // Splash info is only taken from the request if none was set before, since keepExisting is
        // true.
        vf(request.cy(), true);
        jr_2 = request.uv();

        com.bytedance.sdk.openadsdk.core.component.splash.m.vf.vf adData = kk;
        if (adData == null) {
            // 无数据，开屏请求失败

            yq.s(3);
            yq.vf(DecryptStringKt.decodeString(new byte[]{}, 99));
            adapter.vf(yq);

            return;
        }

        if (xg == null) {
            // 无数据，开屏请求失败

            yq.s(3);
            yq.vf(DecryptStringKt.decodeString(new byte[]{}, 22));
            adapter.vf(yq);

            return;
        }

        s_3 = adData.s();

        boolean op = if__2.s().op();
        // ni is true when either the ij() or the op() setting is enabled.
        ni = if__2.s().ij() || op;

        vf();
    }

    /**
     * Does nothing until video visibility was set and the view exists. A pr().s() of 0 hides the
     * video; otherwise a voice toggle swaps the icon, flips z and passes the new state to the
     * player.
     */
    private void s() {
        if (!dj || vf_5 == null) {
            return;
        }
        boolean hideVideo = s_3 != null && s_3.pr() != null && s_3.pr().s() == 0;
        if (hideVideo) {
            vf_5.setVideoViewVisibility(View.GONE);
        } else {
            vf_5.setVideoViewVisibility(View.VISIBLE);
            vf_5.setVoiceViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Drawable drawable;
                    if (vf.this.z) {
                        drawable = tt.m(vf.this.mh, DecryptStringKt.decodeString(new byte[]{}, 77));
                    } else {
                        drawable = tt.m(vf.this.mh, DecryptStringKt.decodeString(new byte[]{}, 198));
                    }
                    vf.this.vf_5.setVoiceViewImageDrawable(drawable);
                    vf.this.z = !vf.this.z;
                    com.bytedance.sdk.openadsdk.core.video.vf.vf player = vf.this.fb;
                    if (player != null) {
                        player.s(vf.this.z);
                    }
                }
            });
        }
    }

    /**
     * Creates the downloader for this ad, adds the progress listener and binds it to the click
     * handler so clicks use it.
     */
    private void cy(boolean isMain) {
        m_3 = com.bytedance.sdk.openadsdk.core.fc.ei.vf(mh, s_3, yr, false);

        x(isMain);

        if (cy_3 != null) {
            cy_3.vf(com.bytedance.sdk.openadsdk.core.s.vf.vf.vf.class).vf(m_3);
        }
    }

    private void s(int countDownTime) {
        if (vf_5 != null) {
            vf_5.setCountDownTime(countDownTime);
        }
    }

    /**
     * Swaps the follow-up view into the splash view's parent. af is set before the null layout
     * check, so even a failed attempt blocks later ones.
     */
    private void s(ViewGroup container) {
        if (!be) {
            return;
        }

        if (vf_5 == null || s_3 == null || db == null) {
            return;
        }

        if (af) {
            return;
        }

        ViewParent parent = vf_5.getParent();
        af = true;

        final ViewGroup adLayout = db.vf();

        if (adLayout == null) {
            return;
        }

        if (fb != null) {
            fb.x();
        }

        // The layout is detached from any former parent first; a view with a parent cannot be
        // added again.
        if (adLayout.getParent() != null) {
            ((ViewGroup) adLayout.getParent()).removeView(adLayout);
        }

        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).addView(adLayout);
            sf.ei(vf_5);
            vf_5.removeAllViews();
            vf_5 = null;
        }

        adLayout.setOnClickListener(null);
        adLayout.setOnTouchListener(null);

        // When ia is set or the API level is 19 or lower, the player is released and null is
        // passed on, so the follow-up view runs without it.
        if (ia || Build.VERSION.SDK_INT <= 19) {
            if (fb != null) {
                fb.b();
            }
            fb = null;
        }

        db.vf(fb, new com.bytedance.sdk.openadsdk.core.component.splash.uv.vf() {
            @Override
            public void vf(long videoLength) {
                vf.this.l.removeMessages(1);

                // A negative length keeps the current ty (5 by default); zero ends at once; a
                // positive length resets the count, e.g. 8 gives eight one-second ticks before
                // message 2.
                if (videoLength < 0L) {
                    // 按秒计时，达到默认时长后结束
                    vf.this.l.sendEmptyMessageDelayed(1, 1000L);

                } else if (videoLength == 0L) {

                    vf.this.l.sendEmptyMessage(2);

                } else {
                    // 按指定时长计时
                    vf.this.ty = videoLength;
                    vf.this.ff = 0L;
                    vf.this.l.sendEmptyMessageDelayed(1, 1000L);

                }
            }

            @Override
            public void s() {
                // The follow-up view ended itself: pl stops the timeout event and cleanup runs.
                vf.this.pl = true;
                vf.this.if__3();
            }

            @Override
            public void vf() {
                vf.this.l.removeMessages(1);
            }

            @Override
            public Context getActivity() {
                return vf.this.rv_2;
            }
        });
    }

    /**
     * Synchronized so concurrent updates cannot interleave; with keepExisting an info already set
     * is kept. New info also updates countdown time and pa_3.
     */
    public synchronized void vf(ei splashInfo, boolean keepExisting) {
        if (this.xg != null && keepExisting) {
            return;
        }

        this.xg = splashInfo;

        // 更新一下默认倒计时时间
        if (splashInfo != null) {
            s(splashInfo.cy());

            pa_3 = splashInfo.qv();
        }
    }

    // 创建SplashAdView
    private void vf() {
        // Builds the TsView: listener, video, countdown position, logo visibility from jr(),
        // countdown seconds, ad binding, then the EmptyView and click setup. An
        // ArrayIndexOutOfBoundsException while building is logged and the view is left partly set
        // up.
        if (s_3 == null) {
            return;
        }

        try {
            fc = false;

            vf_5 = new TsView(mh, yr, s_3);

            vf_5.setAttachedToWindowListener(this);
            s();

            vf_5.setCountDownViewPosition(s_3);

            if (s_3.jr() == 0) {
                // 关闭logo角标
                if (vf_5 != null) {
                    vf_5.setAdlogoViewVisibility(View.GONE);
                }
            } else {
                if (vf_5 != null) {
                    vf_5.setAdlogoViewVisibility(View.VISIBLE);
                }
            }

            if (s_3.py() <= 0) {
                s(3);
            } else {
                s(n_3 = s_3.py());
            }
            vf(s_3);

            m();
        } catch (ArrayIndexOutOfBoundsException e) {
            n.qv(NativeStringDecoder.decodeString(new byte[]{}, 239), e.getMessage());
        }
    }

    @Override
    public void s(Double price) {
        this.nf = price;
    }

    public void vf(s showListener) {
        this.uv_3 = showListener;
    }

    private void vf(yr ad) {
        if (ad != null && vf_5 != null) {
            vf_5.vf(ad);
        }
    }

    /**
     * The callback reads u, yr and nf at call time, not at setup, and returns whether the show
     * happened.
     */
    public void vf(final com.bytedance.sdk.openadsdk.core.s.vf.m.m reporter, final EmptyView emptyView) {
        reporter.vf(new com.bytedance.sdk.openadsdk.core.s.vf.m.m.vf() {
            @Override
            public boolean vf() {
                reporter.vf(emptyView);
                reporter.vf(vf.this.u);
                reporter.vf(vf.this.yr);
                reporter.vf(vf.this.nf);

                return vf.this.hs_3.get();
            }
        });
    }

    @Override
    public void vf(Message message) {
        // Message 1 is a one-second tick: with ty 5, ff reaches 5 on the fifth tick and message 2
        // follows.
        switch (message.what) {
            case 1:
                // 每秒计数，达到时长后发送消息2
                ff++;
                if (ff >= ty) {
                    l.sendEmptyMessage(2);

                } else {
                    l.sendEmptyMessageDelayed(1, 1000L);
                }

                break;
            case 2:
                // Timeout end: unless the follow-up view ended itself, an event with a 0 value is
                // sent when rv.vf(s_3) holds; cleanup runs in both cases.
                if (!pl) {
                    if (rv.vf(s_3)) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 45), 0);
                            com.bytedance.sdk.openadsdk.core.p.m.s(s_3,
                                    DecryptStringKt.decodeString(new byte[]{}, 3),
                                    NativeStringDecoder.decodeString(new byte[]{}, 208), jsonObject);
                        } catch (JSONException e) {
                            n.vf(e);
                        }
                    }
                }

                if__3();

                break;
        }
    }

    @Override
    public void vf(boolean isVisible) {
        // Each visibility change goes to ym and raises the count sent in uv().
        if (ym != null) {
            ym.vf(isVisible);
        }

        jl++;
    }

    @Override
    public void vf(com.bytedance.sdk.openadsdk.kk.m.vf.m adListener) {
        // Null is ignored, so the previous listener stays; the soft reference lets it be
        // collected, which is why callers check get().
        if (adListener == null) {
            return;
        }
        qv = new SoftReference<>(adListener);
    }

    @Override
    public void vf(com.bytedance.sdk.openadsdk.qv.vf.s.vf.vf interactionListener) {
        this.ei_3 = interactionListener;
    }

    @Override
    public void vf(com.bytedance.sdk.openadsdk.qv.vf.s.vf.s sender) {
        this.yt = sender;

        // The sender also reaches un, unless if__3() has already released it.
        if (un != null) {
            un.vf(sender);
        }
    }

    @Override
    public void vf(ViewGroup container, Activity activity) {
        // The Activity is kept for the follow-up view's getActivity() callback before the swap
        // runs.
        this.rv_2 = activity;
        s(container);
    }

    @Override
    public void vf(Double price) {
        if (bk_2) {
            return;
        }
        com.bytedance.sdk.openadsdk.core.k.pa.vf(s_3, price);
        bk_2 = true;
    }

    @Override
    public void vf(Double price, String first, String second) {
        if (sw) {
            return;
        }

        com.bytedance.sdk.openadsdk.core.k.pa.vf(s_3, price, first, second);
        sw = true;
    }

    @Override
    public void vf(com.bytedance.sdk.openadsdk.kk.m.vf.s event) {
        if (s_3 != null) {
            ia_2.vf(s_3.yp(), event, com.bytedance.sdk.openadsdk.kk.m.vf.s.class);
        }
    }

    public void vf(int value) {
        this.k_3 = value;
    }

    @Override
    public View d() {
        return null;
    }

    @Override
    public void vf(ViewGroup group) {

    }

    /**
     * Called at the start of the show callback, before any show data is recorded.
     */
    public interface s {
        void w_();
    }

    // 在前后台回调时上报带时间戳的事件
    public static class vf_2 implements com.bytedance.sdk.openadsdk.core.k.vf.s {

        /**
         * Ad whose events are reported; each of the two callbacks sends its own event pair with
         * the current time.
         */
        public yr vf;

        public vf_2(yr ad) {
            this.vf = ad;
        }

        @Override
        public void s() {
            com.bytedance.sdk.openadsdk.core.p.m.s(vf,
                    NativeStringDecoder.decodeString(new byte[]{}, 248), DecryptStringKt.decodeString(new byte[]{}, 153), System.currentTimeMillis());
        }

        @Override
        public void vf() {
            com.bytedance.sdk.openadsdk.core.p.m.s(vf,
                    NativeStringDecoder.decodeString(new byte[]{}, 139), DecryptStringKt.decodeString(new byte[]{}, 251), System.currentTimeMillis());
        }
    }
}
