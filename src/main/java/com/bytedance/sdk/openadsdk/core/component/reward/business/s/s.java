/*
 * Runs a repeat round of a reward ad for a host: it decides whether another round may be offered,
 * loads a cached ad for it and reports the outcome back to the host. qv() settles availability,
 * either locally from the play count or, once a reward has been sent, by querying a service
 * obtained over the multiprocess binder, whose reply is applied by vf(Bundle). m(int) is the entry
 * point; it either opens a confirmation dialog through b() or calls v() directly behind a spinner.
 * The in-flight flag m_3 is shared by every path and blocks a second start while a load is pending
 * or after it has succeeded. ei() and m(String) save and restore the scalar fields as JSON.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.business.s;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.thread.uv;
import com.bytedance.sdk.component.thread.v;
import com.bytedance.sdk.component.utils.i;
import com.bytedance.sdk.component.utils.tt;
import com.bytedance.sdk.openadsdk.core.settings.yn;
import com.bytedance.sdk.openadsdk.core.component.reward.strategy.b;
import com.bytedance.sdk.openadsdk.core.component.reward.m_2;
import com.bytedance.sdk.openadsdk.core.component.reward.vf.cy;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.device.hs;
import com.bytedance.sdk.openadsdk.core.device.sf;
import com.bytedance.sdk.openadsdk.core.q_2;
import com.bytedance.sdk.openadsdk.kk.m.s.d;
import com.bytedance.sdk.openadsdk.widget.TTProgressBar;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * All host callbacks go through vf_4, which most methods use without a null check; only m(int),
 * qv() and qv(String) test it first.
 */
public class s implements vf_2 {
    /**
     * Set true when a load starts and cleared only on failure or exception, so after a successful
     * load m(int) keeps returning false.
     */
    private final AtomicBoolean m_3 = new AtomicBoolean(false);
    /**
     * Becomes true only after a loaded ad has been fully configured in the success callback; s()
     * reports it.
     */
    private final AtomicBoolean qv = new AtomicBoolean(false);
    /**
     * Only stored, read back and serialized; nothing in this class branches on it.
     */
    private final AtomicBoolean cy_3 = new AtomicBoolean(false);
    /**
     * Whether another round may be offered; m(int) refuses while it is false.
     */
    private boolean v = true;
    /**
     * Used in v() as the fallback cache id when yn.qv gives an empty id, and handed to the loaded
     * ad.
     */
    private int x;
    /**
     * Play count: passed as is to the loader, and plus one to the loaded ad and to the remote
     * query, so 1 becomes 2.
     */
    private int uv_3 = 0;
    private String n = "";
    private String p = "";
    private String b = "";
    private String fc = "";
    private String g = "";
    /**
     * When true, qv() switches from the local decision to the remote availability query.
     */
    private boolean ei;
    private final vf_2.vf vf_4;
    /**
     * Created by b() only, so it stays null unless type 2 was used, and every user checks for
     * null.
     */
    private com.bytedance.sdk.openadsdk.core.component.reward.business.s.vf.vf s_3;

    public s(vf_2.vf host) {
        this.vf_4 = host;
    }

    /**
     * Stores the availability flag and the three strings from the remote reply; only an available
     * reply notifies the host, with true and the two strings, so an unavailable one leaves the
     * false already sent by qv(). A null bundle throws here and is swallowed by the caller's
     * catch, leaving v false.
     */
    private void vf(Bundle bundle) {
        boolean available = bundle.getBoolean(DecryptStringKt.decodeString(new byte[]{}, 228));
        this.b = bundle.getString(DecryptStringKt.decodeString(new byte[]{}, 254));
        this.fc = bundle.getString(DecryptStringKt.decodeString(new byte[]{}, 103));
        this.g = bundle.getString(DecryptStringKt.decodeString(new byte[]{}, 110));
        this.v = available;
        if (available) {
            com.bytedance.sdk.openadsdk.pa.uv.vf(new Runnable() {
                @Override
                public void run() {
                    s.this.vf_4.vf(true, s.this.b, s.this.fc);
                }
            });
        }
    }

    /**
     * The 240 by 240 size is in raw pixels, and gravity 17 is Gravity.CENTER.
     */
    private TTProgressBar vf(Context context) {
        TTProgressBar bar = new TTProgressBar(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(240, 240);
        params.gravity = 17;
        bar.setLayoutParams(params);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 12)));
        drawable.setCornerRadius(sf.m(context, 2.0f));
        bar.setBackground(drawable);
        int padding = sf.m(context, 10.0f);
        bar.setPadding(padding, padding, padding, padding);
        bar.setIndeterminateDrawable(tt.m(context, DecryptStringKt.decodeString(new byte[]{}, 93)));
        return bar;
    }

    private void v() {
        try {
            // Set before any lookup so a second tap, through m(int) or the dialog listener, is
            // refused while this load runs.
            this.m_3.set(true);
            String id = yn.qv(this.vf_4.vf());
            if (TextUtils.isEmpty(id)) {
                id = String.valueOf(this.x);
            }
            if (TextUtils.isEmpty(id)) {
                id = String.valueOf(hs.v(this.vf_4.vf()));
            }
            // The ad is looked up by the id chosen above, trying yn.qv first and then x as text.
            com.bytedance.sdk.openadsdk.kk.m.m.s cacheAd = com.bytedance.sdk.openadsdk.core.component.reward.vf.vf.s.vf().vf(id);
            cy.vf().vf(cacheAd, yn.m(this.vf_4.vf()), this.uv_3, new com.bytedance.sdk.openadsdk.core.component.reward.vf.m(new com.bytedance.sdk.openadsdk.bz.vf.s.vf.uv(null) {
                @Override
                public void vf(final int code, final String message) {
                    com.bytedance.sdk.openadsdk.pa.uv.vf(new Runnable() {
                        @Override
                        public void run() {
                            s.this.qv(NativeStringDecoder.decodeString(new byte[]{}, 132));
                            s.this.m_3.set(false);
                            // A failed load from the dialog path also notifies the dialog through
                            // cy().
                            if (s.this.s_3 != null) {
                                s.this.s_3.cy();
                            }
                            // Runs on both outcomes and pairs with the vf(0, spinner) call that
                            // m(int) makes before starting a load.
                            s.this.vf_4.vf(8, null);
                        }
                    });
                }

                @Override
                public void vf(final d data) {
                    com.bytedance.sdk.openadsdk.pa.uv.vf(new Runnable() {
                        @Override
                        public void run() {
                            // Only an m_2 result counts as success; any other type is reported
                            // like a failure and clears m_3 so a retry is possible.
                            if (data instanceof m_2) {
                                m_2 rewardData = (m_2) data;
                                rewardData.s(true);
                                rewardData.vf(s.this.x);
                                rewardData.s(s.this.uv_3 + 1);
                                rewardData.m(s.this.vf_4.s());
                                // Both strings must be non-empty; if either is missing, this code
                                // sets neither on the ad.
                                if (!TextUtils.isEmpty(s.this.b) && !TextUtils.isEmpty(s.this.fc)) {
                                    rewardData.s(s.this.fc);
                                    rewardData.vf(s.this.b);
                                }
                                rewardData.m(s.this.ei);
                                rewardData.vf(s.this.vf_4.getActivity());
                                s.this.vf_4.cy();
                                // m_3 is left true here, which is what keeps later m(int) calls
                                // from starting another load.
                                s.this.qv.set(true);
                            } else {
                                s.this.qv(DecryptStringKt.decodeString(new byte[]{}, 17));
                                s.this.m_3.set(false);
                            }
                            s.this.vf_4.vf(8, null);
                        }
                    });
                }

                @Override
                public void s(d data) {
                }

                @Override
                public void s() {
                }
            }));
        } catch (Throwable ignored) {
            // A synchronous exception is treated like a failed load, but the host spinner call
            // with 8 is not made on this path.
            this.m_3.set(false);
            qv(DecryptStringKt.decodeString(new byte[]{}, 42));
        }
    }

    /**
     * Shows a short message on the host activity; it returns silently when the host or its
     * activity is missing.
     */
    private void qv(final String message) {
        if (this.vf_4 == null || this.vf_4.getActivity() == null) {
            return;
        }
        com.bytedance.sdk.openadsdk.pa.uv.vf(new Runnable() {
            @Override
            public void run() {
                i.vf(s.this.vf_4.getActivity(), message, 0);
            }
        });
    }

    /**
     * Dialog path: false when yn.s rejects the host value, true without a new dialog while a load
     * is pending, otherwise whatever showing the dialog returns.
     */
    private boolean b() {
        if (!yn.s(this.vf_4.vf())) {
            return false;
        }
        if (this.m_3.get()) {
            return true;
        }
        b listener = new b() {
            @Override
            public void s() {
                // Both listener methods drop taps that arrive once a load has started.
                if (s.this.m_3.get()) {
                    return;
                }
                com.bytedance.sdk.openadsdk.core.p.m.vf(s.this.vf_4.vf(), DecryptStringKt.decodeString(new byte[]{}, 197), DecryptStringKt.decodeString(new byte[]{}, 93), (String) null);
                s.this.vf_4.m();
            }

            @Override
            public void vf() {
                if (s.this.m_3.get()) {
                    return;
                }
                if (s.this.s_3 != null) {
                    // On confirm the dialog is notified first, then the load starts and the event
                    // is reported.
                    s.this.s_3.qv();
                }
                s.this.v();
                com.bytedance.sdk.openadsdk.core.p.m.vf(s.this.vf_4.vf(), DecryptStringKt.decodeString(new byte[]{}, 27), NativeStringDecoder.decodeString(new byte[]{}, 191), DecryptStringKt.decodeString(new byte[]{}, 161));
            }
        };
        // Each call replaces any earlier dialog and fills it with the strings from the latest
        // remote reply before host.qv() runs and the dialog is shown.
        this.s_3 = new com.bytedance.sdk.openadsdk.core.component.reward.business.s.vf.s(this.vf_4.getActivity(), this.vf_4.vf());
        this.s_3.qv(this.b);
        this.s_3.m(this.fc);
        this.s_3.vf(this.g);
        this.vf_4.qv();
        return this.s_3.vf(listener).m();
    }

    @Override
    public void m() {
        if (this.s_3 != null) {
            this.s_3.m();
        }
        fc();
    }

    @Override
    public boolean cy() {
        if (this.s_3 == null) {
            return false;
        }
        // Without a dialog there is nothing to ask, so the answer is false.
        return this.s_3.s();
    }

    @Override
    public boolean m(int type) {
        if (this.vf_4 == null || this.vf_4.getActivity() == null || this.vf_4.vf() == null) {
            return false;
        }
        // A pending or completed load, or an unavailable round, blocks every type.
        if (this.m_3.get() || !this.v) {
            return false;
        }
        // Type 2 asks through a dialog first; types 1 and 3 start the request right away behind a loading spinner
        if (type == 2) {
            return b();
        }
        // Types 1 and 3 differ only in the event strings reported; any other type starts nothing
        // yet still returns true.
        if (type == 1) {
            this.vf_4.vf(0, vf(this.vf_4.getActivity()));
            v();
            com.bytedance.sdk.openadsdk.core.p.m.vf(this.vf_4.vf(), DecryptStringKt.decodeString(new byte[]{}, 156), NativeStringDecoder.decodeString(new byte[]{}, 100), DecryptStringKt.decodeString(new byte[]{}, 38));
        } else if (type == 3) {
            this.vf_4.vf(0, vf(this.vf_4.getActivity()));
            v();
            com.bytedance.sdk.openadsdk.core.p.m.vf(this.vf_4.vf(), NativeStringDecoder.decodeString(new byte[]{}, 237), NativeStringDecoder.decodeString(new byte[]{}, 8), NativeStringDecoder.decodeString(new byte[]{}, 253));
        }
        return true;
    }

    @Override
    public boolean s() {
        return this.qv.get();
    }

    @Override
    public boolean vf() {
        return this.cy_3.get();
    }

    @Override
    public void s(int duration) {
        this.x = duration;
    }

    @Override
    public void vf(boolean preloaded) {
        this.cy_3.set(preloaded);
    }

    @Override
    public void vf(int playCount) {
        this.uv_3 = playCount;
    }

    @Override
    public String x() {
        return this.n;
    }

    @Override
    public void vf(String extra) {
        this.n = extra;
    }

    @Override
    public String uv() {
        return this.p;
    }

    @Override
    public void s(String tag) {
        this.p = tag;
    }

    @Override
    public void s(boolean rewardSent) {
        this.ei = rewardSent;
    }

    @Override
    public String ei() {
        // Any JSON error is swallowed and the partial object returned; a null b or fc, possible
        // after vf(Bundle), drops that key because putting null removes it.
        JSONObject json = new JSONObject();
        try {
            json.put(DecryptStringKt.decodeString(new byte[]{}, 213), this.cy_3.get());
            json.put(DecryptStringKt.decodeString(new byte[]{}, 212), this.x);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 212), this.uv_3);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 249), this.ei);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 35), this.v);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 8), this.b);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 96), this.fc);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 249), this.n);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 88), this.p);
        } catch (Exception e) {
        }
        return json.toString();
    }

    @Override
    public void m(String jsonText) {
        try {
            JSONObject json = new JSONObject(jsonText);
            // getBoolean throws when its key is missing or the text is not JSON, and it runs
            // first, so then no field changes; the later keys fall back to 0, false or an empty
            // string.
            this.cy_3.set(json.getBoolean(DecryptStringKt.decodeString(new byte[]{}, 105)));
            this.x = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 43));
            this.uv_3 = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 80));
            this.ei = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 133));
            this.v = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 205));
            this.b = json.optString(DecryptStringKt.decodeString(new byte[]{}, 70));
            this.fc = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 197));
            this.n = json.optString(DecryptStringKt.decodeString(new byte[]{}, 147));
            this.p = json.optString(DecryptStringKt.decodeString(new byte[]{}, 127));
        } catch (Exception e) {
        }
    }

    @Override
    public void qv() {
        // Recomputes availability; nothing changes when the host is incomplete or yn.vf rejects
        // its value.
        if (this.vf_4 == null || this.vf_4.getActivity() == null || this.vf_4.vf() == null) {
            return;
        }
        if (!yn.vf(this.vf_4.vf())) {
            return;
        }
        if (this.ei) {
            // After a reward the round is disabled at once and re-enabled only if the remote reply
            // reports it available.
            this.v = false;
            this.vf_4.vf(false, this.b, this.fc);
            // Captured before the task is handed off, so the query carries the count as of this
            // call even if uv_3 changes later.
            final int countUsed = this.uv_3 + 1;
            // Asks the main process over the binder whether another reward round is available
            uv.s(new v(DecryptStringKt.decodeString(new byte[]{}, 79)) {
                @Override
                public void run() {
                    try {
                        q_2 service = q_2.vf.vf(com.bytedance.sdk.openadsdk.core.multipro.aidl.vf_2.vf(if__2.getContext()).vf(5));
                        Bundle bundle = new Bundle();
                        bundle.putInt(DecryptStringKt.decodeString(new byte[]{}, 200), countUsed);
                        Bundle result = service.s(yn.s(s.this.vf_4.s()), NativeStringDecoder.decodeString(new byte[]{}, 126), bundle);
                        // Any failure in the binder call is swallowed, leaving v false.
                        s.this.vf(result);
                    } catch (Throwable ignored) {
                    }
                }
            }, 5);
            return;
        }
        // Without a reward only the first round is offered: uv_3 = 0 enables it, while uv_3 = 1
        // disables it and tells the host false.
        boolean first = this.uv_3 == 0;
        this.vf_4.vf(first, null, null);
        this.v = first;
    }

    /**
     * Sends a different method name to the same remote service with no bundle; the reply is
     * ignored and failures are swallowed.
     */
    private void fc() {
        uv.s(new v(DecryptStringKt.decodeString(new byte[]{}, 97)) {
            @Override
            public void run() {
                try {
                    q_2.vf.vf(com.bytedance.sdk.openadsdk.core.multipro.aidl.vf_2.vf(if__2.getContext()).vf(5)).s(yn.s(s.this.vf_4.s()), DecryptStringKt.decodeString(new byte[]{}, 89), null);
                } catch (Throwable ignored) {
                }
            }
        }, 5);
    }
}
