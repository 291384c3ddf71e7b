/*
 * Drives a reward-video variant that, at a point chosen by settings, counts down and then hands
 * the scene to another presenter through the scene helper zg. db() registers the listener yn with
 * both presenters, builds zg and enables the flow when the delay mode de.m is non-zero. Each pl()
 * tick then calls ni(): jr() checks whether the trigger point is close enough to start, and once
 * started, jl() counts hs down to the switch. The listener reports progress back into this
 * controller and flips the shared flags mh, yr and k, while tt() rewrites the top bar text from
 * the player's remaining time.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.qv;

import android.view.View;

import com.protect.text.codec.StringCipher;
import com.bytedance.sdk.openadsdk.core.settings.af;
import com.bytedance.sdk.openadsdk.core.settings.de;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;

import app.util.codec.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class v extends com.bytedance.sdk.openadsdk.core.component.reward.qv.vf {


    /**
     * Countdown start value; hs begins here and jl() lowers it by one per tick once the flow has
     * started.
     */
    private final int j = 4;

    private long hs = j;

    /**
     * Created in db(); mb(), jl() and ap() use it without a null check.
     */
    private com.bytedance.sdk.openadsdk.core.component.reward.business.vf.vf zg;

    /**
     * Enabled in db() when the delay mode is non-zero; the listener's ei() callback clears it,
     * after which ni() does nothing.
     */
    private final AtomicBoolean sf = new AtomicBoolean(false);
    /**
     * Set once mb() starts the countdown, so jr() stops checking the trigger and jl() starts
     * decrementing.
     */
    private final AtomicBoolean ym = new AtomicBoolean(false);
    /**
     * True once the countdown reaches 0 and the scene is handed over; the listener's s() clears
     * it, fc() maps it to 1 or 2, and vf() uses it to decide whether to proceed.
     */
    private final AtomicBoolean mh = new AtomicBoolean(false);
    /**
     * Set by the listener's m() callback and returned by its qv().
     */
    private final AtomicBoolean yr = new AtomicBoolean(false);
    /**
     * Last progress reported through the listener's vf(long, long), returned by cy().
     */
    public final AtomicLong k = new AtomicLong();

    private final com.bytedance.sdk.openadsdk.core.video.s.s yn = new com.bytedance.sdk.openadsdk.core.video.s.s() {
        @Override
        public void b() {
            TTBaseVideoActivity activity = vf_4;
            if (activity != null) {
                activity.b();
            }
        }

        @Override
        public long cy() {
            return k.get();
        }

        @Override
        public void ei() {
            v.qv(v.this);
        }

        @Override
        public int fc() {
            if(mh.get()){
                return 1;
            } else {
                return 2;
            }
        }

        // Refreshes the bar through bj(), marks yr so that qv() reports true, then calls
        // vf_4.fc().
        @Override
        public void m() {
            v.this.bj();
            yr.set(true);
            vf_4.fc();
        }

        @Override
        public boolean qv() {
            return yr.get();
        }

        // Undoes the hand-over: clears mh, hides the layout part and calls vf_4.yr() only when
        // uv() is false, then vf_4.be().
        @Override
        public void s() {
            mh.set(false);
            v_3.cy(View.GONE);
            if(!v.this.uv()) {
                vf_4.yr();
            }
            vf_4.be();
        }

        @Override
        public Map<String, Object> uv() {
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[0], 13), StringDecoder.decode(new byte[0], 201));
            return params;
        }

        @Override
        public void v() {
            vf_4.yr();
        }

        // Proceeds only after the hand-over or when de.s allows it; it then runs ap() and reports
        // true.
        @Override
        public boolean vf() {
            if(!mh.get() && !de.s(s_3)) {
                return false;
            }

            ap();
            return true;
        }

        @Override
        public boolean x() {
            return be.x();
        }

        // Each progress report is written to the player, refreshes the bar text through tt(), and
        // then becomes the value cy() returns.
        @Override
        public void vf(long progress, long duration) {
            tt_3.s(progress);
            v.this.tt();
            k.set(progress);
        }
    };

    public v(TTBaseVideoActivity activity, yr ad) {
        super(activity, ad);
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
    public boolean ff() {
        return true;
    }
    @Override
    public boolean rv() {
        return true;
    }
    @Override
    public boolean ty() {
        return true;
    }
    @Override
    public int dj(){
        // Delegates to the static s(yr), which returns 10 for any ad.
        return s(s_3);
    }

    @Override
    public void bj() {
        super.bj();
        u.vf(false,
                StringCipher.decrypt(new byte[0], 32),
                StringDecoder.decode(new byte[0], 169),
                false,
                true);
    }

    @Override
    public void ia() {
        super.ia();
        u.vf(false,
                StringDecoder.decode(new byte[0], 186),
                StringDecoder.decode(new byte[0], 130),
                false,
                true);
    }

    @Override
    public void tt() {
        super.tt();

        // Completion compares whole played seconds with bj.cy(); for example, 29999 ms gives 29,
        // which does not meet a 30-second limit unless vf_4.sw() is true.
        kk = false;
        boolean isComplete = false;
        int curTime = (int) (tt_3.mp() / 1000);
        int duration = bj.cy();
        if( curTime >= duration ||  vf_4.sw()){
            isComplete = true;
        }

        // When tt_3.k() holds, only a fixed subtitle is shown, with no title.
        if(tt_3.k()){
            String title = null;
            String subtitle = StringCipher.decrypt(new byte[0], 204);
            u.vf(false, title, subtitle, false, true);
            return;
        }

        int leftTime = tt_3.dj();
        if(tt_3.vf()){
            return;
        }

        // The title is the remaining time plus a fixed suffix; the subtitle and the last flag are
        // set only once complete.
        String title = leftTime + StringCipher.decrypt(new byte[0], 156);
        String subtitle = isComplete ? StringCipher.decrypt(new byte[0], 152) : "";
        u.vf(false, title, subtitle, false, isComplete);
    }

    @Override
    public void pl() {
        // The countdown advances before the af.kk check, so it keeps running on ticks where the
        // rest of pl() is skipped.
        ni();
        
        if(!af.kk(s_3)){
            return;
        }

        vf_4.m(0);

        // The static counter is reset to 0 before s(x(true)) when yq() exceeds yr() or q is set,
        // and overwritten with ym() right after the call.
        if(yq() > yr() || q){
            com.bytedance.sdk.openadsdk.core.ei.qv.vf = 0;
        }

        s(x(true));

        com.bytedance.sdk.openadsdk.core.ei.qv.vf = ym();
        
    }

    @Override
    public void z() {
        v_3.cy(View.GONE);
        v_3.x(View.VISIBLE);
        u.cy(true);
        u.m(true);
        u.s(true);
        u.vf(true);
        vf_4.nf();
    }

    @Override
    public com.bytedance.sdk.openadsdk.core.video.s.s k(){
        return yn;
    }

    @Override
    public void db() {
        // Both presenters get yn on both of their components, so either one can report back into
        // this controller.
        com.bytedance.sdk.openadsdk.core.s.qv secondaryPresenter = ia;
        if(secondaryPresenter != null){
            secondaryPresenter.vf(com.bytedance.sdk.openadsdk.core.s.vf.vf.vf.class).vf(yn);
            secondaryPresenter.vf(com.bytedance.sdk.openadsdk.core.s.vf.m.vf.class).vf(yn);
        }

        com.bytedance.sdk.openadsdk.core.s.qv primaryPresenter = ei;
        if(primaryPresenter != null){
            primaryPresenter.vf(com.bytedance.sdk.openadsdk.core.s.vf.vf.vf.class).vf(yn);
            primaryPresenter.vf(com.bytedance.sdk.openadsdk.core.s.vf.m.vf.class).vf(yn);
        }

        zg = new com.bytedance.sdk.openadsdk.core.component.reward.business.vf.vf(vf_4, s_3, yn);
        zg.vf(vf_4.bj().getSceneFrameContainer(), vf_4.bj().getSceneFrame());

        // Any non-zero delay mode enables the flow, and then f() runs and kk is set.
        sf.set(de.m(s_3) != 0);

        if(sf.get()){
            f();
            kk = true;
        }
    }

    public void jr() {
        if (ym.get()) {
            return;
        }

        // Both values come from the player in milliseconds; tt() divides the same mp() by 1000 to
        // get seconds.
        int curTime = (int) tt_3.mp();
        int duration = (int) tt_3.bz();

        long delayPlaySeconds = de.m(s_3);
        switch ((int) delayPlaySeconds) {
            // Mode 3 passes hs() and takes the hasLocalSdk branch, which starts the countdown as
            // soon as that value is 3 or less.
            case 3:
                vf(hs(), duration, curTime, true);
                break;

            // Mode 2 treats de.qv as a percentage of the length; for example, 30000 ms at 50 gives
            // a trigger at 15 seconds.
            case 2:
            {
                float durationSeconds = 0.001f * duration;
                int triggerSeconds = (int) (durationSeconds * 0.01f * de.qv(s_3));
                vf(triggerSeconds, duration, curTime, false);
            }
                break;

            // Mode 1 uses de.qv directly as seconds and measures played time from bj.m() scaled by
            // 1000, instead of from the player position.
            case 1:
            {
                int triggerSeconds = de.qv(s_3);
                long actualPlaySeconds = bj.m();
                actualPlaySeconds *= 1000L;
                vf(triggerSeconds, duration, actualPlaySeconds, false);
            }
                break;

            default:
        }
    }

    /**
     * Starts the countdown; setting ym keeps jr() from calling this again.
     */
    private void mb() {
        ym.set(true);
        zg.vf();
    }

    private void vf(
            int triggerPosition,
            long duration,
            long playedMillis,
            boolean hasLocalSdk) {

        if(hasLocalSdk){
            if(triggerPosition <= 3){

                mb();

            }
            return;
        }

        // Non-positive triggers, triggers beyond the length and triggers already passed never
        // start the countdown.
        if (triggerPosition <= 0) {
            return;
        }

        long triggerMillis = triggerPosition * 1000L;
        if (triggerMillis > duration) {
            return;
        }

        // For example, a 15 s trigger with 12500 ms played gives an offset of 2500, which starts
        // the countdown; with 11000 ms played the offset is 4000, so it waits for a later tick.
        long offset = triggerMillis - playedMillis;
        if (offset <= 0) {
            return;
        }

        // start only when the trigger point lies at most 3.2 s ahead
        if (Math.abs(offset) <= 3200L) {
            mb();
        }
    }

    /**
     * Runs only while the flow is enabled; jl() follows jr(), so the first decrement happens on
     * the same tick that starts the countdown.
     */
    private void ni() {
        if (!sf.get()) {
            return;
        }

        jr();
        jl();
    }

    /**
     * Starting from 4, ticks report 3, 2 and 1 to zg; the fourth reaches 0, reports it, sets mh
     * and gives zg the secondary presenter when uv() is true, otherwise the primary one. Later
     * ticks push hs below zero and change nothing.
     */
    private void jl() {
        if (!ym.get()) {
            return;
        }

        hs--;

        if (hs == 0) {
            zg.vf(hs);

            mh.set(true);
            if (uv()) {
                zg.vf(ia);
            } else {
                zg.vf(ei);
            }
            return;
        }

        if (hs > 0) {
            zg.vf(hs);
        }
    }

    public static boolean vf(yr ad){
        return de.vf(ad);
    }

    /**
     * Returns 10 for any ad; dj() exposes it.
     */
    public static int s(yr model){
        return 10;
    }

    private void sr(){
        sf.set(false);
    }

    private void ap() {
        v_3.cy(View.VISIBLE);
        vf_4.mh();
        zg.m();
        vf_4.bz();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                                                                            //
    //                                    Static Getter/Setter                                    //
    //                                                                                            //
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public static void qv(v controller) {
        controller.sr();
    }

    public static AtomicBoolean m(v controller){
        return controller.yr;
    }
    public static AtomicBoolean vf(v controller){
        return controller.mh;
    }
    public static void s(v controller){
        controller.ap();
    }
}
