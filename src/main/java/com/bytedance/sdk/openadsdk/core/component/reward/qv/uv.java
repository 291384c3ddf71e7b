/*
 * Controls a reward-video variant that can raise a dialog partway through playback and reports
 * play progress and results to presenters and to the bridge b_3. On each tick, tt() first pushes
 * the current hs() value into the reward data and the presenters through jr(). In the live case it
 * then runs the countdown in sr(); otherwise it decides whether to build and show the dialog, once
 * the settings allow it and enough time has been played. The dialog sf and its click handler ym
 * are built together and reach each other through the static accessors at the end. s(boolean) can
 * request a playability check, and the activity-result path for request code 1 can set hs, which
 * makes kk() return true and stops any further result handling.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.qv;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.protect.text.codec.StringCipher;
import com.bytedance.sdk.openadsdk.core.settings.bk;
import com.bytedance.sdk.openadsdk.core.settings.hs;
import com.bytedance.sdk.openadsdk.core.settings.l;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.f_2;
import com.bytedance.sdk.openadsdk.core.i_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.live.s_2;
import com.bytedance.sdk.openadsdk.core.s.vf_2;

import app.util.codec.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class uv extends com.bytedance.sdk.openadsdk.core.component.reward.qv.vf {

    /**
     * Set when a request-code-1 result arrives with no played time; from then on kk() returns true
     * and later results are ignored.
     */
    private boolean hs;

    /**
     * Dialog built at most once in tt(); once it is non-null, tt() returns before building
     * another.
     */
    private com.bytedance.sdk.openadsdk.core.component.reward.view.s sf;
    /**
     * Click handler for the dialog, created right after sf; its click override dismisses sf.
     */
    private vf_2 ym;
    /**
     * Set by sr() once the countdown no longer needs updating, either because the primary
     * presenter already reports playing or because the required time was reached; sr() returns
     * early while it is true.
     */
    public boolean k = false;
    /**
     * True from the moment tt() decides to raise the dialog until the dialog's second callback
     * closes it; read through mp().
     */
    public final AtomicBoolean j = new AtomicBoolean(false);

    public uv(TTBaseVideoActivity activity, yr ad) {
        super(activity, ad);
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
    public boolean yt() {
        return true;
    }
    @Override
    public boolean af() {
        // Needs both de(), which is true here, and the setting bk.vf equal to 1.
        return de() && bk.vf(s_3) == 1;
    }
    @Override
    public int dj(){
        // Delegates to the static s(yr), which returns 2 for any ad.
        return s(s_3);
    }
    @Override
    public boolean kk(){
        // Once hs is set this returns true; otherwise both the live check and l.m must be false.
        if(hs){
            return true;
        } 
        return !s_2.vf().s(s_3) && !l.m(s_3);
    }
    @Override
    public boolean mp() {
        return j.get();
    }
    @Override
    public void q() {
        super.q();
        // Same visible state that z() restores when x() is false: bar controls use the ad's yg()
        // flag and all three layout parts are shown.
        u.s(s_3.yg());
        u.cy(true);
        v_3.x(View.VISIBLE);
        v_3.cy(View.VISIBLE);
        v_3.m(View.VISIBLE);
    }
    @Override
    public void tt(){
        super.tt();
        // Progress is reported before any early return, so presenters get the value on every tick
        // even when no dialog is raised.
        jr();
       
        if(b_3.x()){
            return; 
        }

        // In the live case the countdown in sr() takes the place of the dialog.
        if(s_2.vf().s(s_3)){
            sr();
            return;
        }

       if(!l.vf(s_3)){
            return;
        }

        // Once sf exists the dialog has already been raised, so later ticks stop here.
        if(sf != null){
            return;
        }

        if(com.bytedance.sdk.openadsdk.core.s_2.vf().s(StringCipher.decrypt(new byte[0], 236), false)){
            return;
        }

        // Countdown type 1 disables the dialog.
        if(l.cy(s_3) == 1){
            return;
        }

        // Waits until the played milliseconds reach the configured seconds; for example, with l.uv
        // at 10 the dialog can open from 10000 ms on.
        if(tt_3.mp() < l.uv(s_3) * 1000L){
            return; 
        }

        // The flag is set before the dialog is built, so mp() reports it open for the whole time
        // it is on screen.
        j.set(true);
        com.bytedance.sdk.openadsdk.core.component.reward.s.x videoPlayer = tt_3;
        if(videoPlayer != null && videoPlayer.s()){
            vf_4.mh();
        }

        sf = new com.bytedance.sdk.openadsdk.core.component.reward.view.s(
                vf_4,
                s_3,
                new com.bytedance.sdk.openadsdk.core.component.reward.view.s.vf() {
                    // First callback sends the handler's m.vf component a map with one true entry,
                    // then fires a synthetic click, which also dismisses the dialog through ym's
                    // override.
                    @Override
                    public void s(Dialog dialog) {
                        if(uv.s(uv.this) != null){
                            Map<String,Object> params = new HashMap<>();
                            params.put(StringDecoder.decode(new byte[0], 145), Boolean.TRUE);
                            uv.s(uv.this).vf(com.bytedance.sdk.openadsdk.core.s.vf.m.vf.class).vf(params);
                            uv.s(uv.this).vf(null, new com.bytedance.sdk.openadsdk.core.bz.fc());
                        }
                    }

                    // Second callback closes the dialog, calls vf_4.yr() and clears j so that mp()
                    // reports false again.
                    @Override
                    public void vf(Dialog dialog) {
                        uv.vf(uv.this).dismiss();
                        vf_4.yr();
                        j.set(false);
                    }
                });
       
        // Built with code 7 after sf has been assigned, so the dismiss call in the override finds
        // the dialog.
        ym = new vf_2(
                vf_4,
                s_3,
                n_3,
                7) {
            @Override
            public void vf(View view, com.bytedance.sdk.openadsdk.core.bz.fc click) {
                super.vf(view, click);
                uv.vf(uv.this).dismiss();
            }
        };

        // The handler's end-card stats component goes to the activity before the handler is
        // attached to the dialog.
        com.bytedance.sdk.openadsdk.core.s.vf.m.m endCardStats = ym.vf(com.bytedance.sdk.openadsdk.core.s.vf.m.m.class);
        vf_4.vf(endCardStats);
        sf.vf(ym);

        // On a finishing activity the dialog is not shown, yet sf and j stay set, so no later tick
        // retries.
        if(!vf_4.isFinishing()){
            sf.show();
        }
    }
    @Override
    public View v() {  
        // Layout mode 2 picks the g() view; any other value falls back to d().
        if(m_3 == 2){
            return com.bytedance.sdk.openadsdk.res.cy.g(vf_4);
        }
        return com.bytedance.sdk.openadsdk.res.cy.d(vf_4);
    }

    @Override
    public void z() {
        // When x() is true the bar controls and the three layout parts are hidden; otherwise they
        // are restored as in q().
        if(x()){
            u.s(false);
            u.cy(false);

            v_3.x(View.GONE);
            v_3.cy(View.GONE);
            v_3.m(View.GONE);
        } else {
            u.s(s_3.yg());
            u.cy(true);

            v_3.x(View.VISIBLE);
            v_3.cy(View.VISIBLE);
            v_3.m(View.VISIBLE);
        }
    }
    @Override
    public void s(boolean preloadOnly){
        super.s(preloadOnly);
       
        // The playability check runs only when this boolean setting is on, the l.m case does not
        // apply and this call is a real show rather than a preload.
        if(!com.bytedance.sdk.openadsdk.core.s_2.vf().s(StringCipher.decrypt(new byte[0], 199), false)){
            return;
        }

        if(l.m(s_3)){
            return;
        }

        if (preloadOnly) {
            return;
        }

        // Extras come from the reward's load data; an empty object is sent when there is none.
        JSONObject extra = ap();
        if__2.vf().vf(extra, new f_2.qv() {
            @Override
            public void vf(i_2.m result) {
                // A response without a payload leaves state unchanged, while a failed request
                // reports false.
                if(result.m == null){
                    return;
                }

                boolean isPlayable = result.m.vf();
                uv.vf(uv.this, isPlayable);

                // Only a playable result calls vf_4.qv(0).
                if(isPlayable){
                    vf_4.qv(0);
                }
            }

            @Override
            public void vf(int requestCode, String message) {
                uv.vf(uv.this, false);
            }
        });
    }

    @Override
    public com.bytedance.sdk.openadsdk.core.component.reward.layout.s vf(boolean isVideoVertical){
        // The layout is kept in v_3, and s(int, int) later requires it to be this ei type.
        v_3 = new com.bytedance.sdk.openadsdk.core.component.reward.layout.ei(
                vf_4,
                s_3,
                isVideoVertical);

        return v_3;
    }
    @Override
    public void vf(int requestCode, int resultCode, Intent data){
        super.vf(requestCode, resultCode, data);

        // Only request code 1 with extras is handled, and only until hs is set; the l.m case skips
        // it entirely.
        if(l.m(s_3)){
            return;
        }

        if(requestCode != 1){
            return;
        }

        if(data == null || data.getExtras() == null){
            return;
        }

        if(hs){
            return;
        }

        // duration is what remains of hs() after the played time; for example, 30000 and 12000
        // give 18000, which goes to the activity and, when the played time is positive, to the
        // bridge.
        long playedMillis = data.getExtras().getLong(StringCipher.decrypt(new byte[0], 197));
        int duration = (int) (hs() - playedMillis);
        vf_4.vf(duration, false);

        // A zero or absent played time (getLong yields 0) reports playable true, resets presenter
        // progress to 0 and sets hs, which blocks further results and makes kk() true.
        if(playedMillis > 0){
            vf((long) duration);
        } else {
            ei(true);
            cy(0);
            hs = true;
        }
    }

    /**
     * Updates the countdown view, but only when v_3 is the ei layout created in vf(boolean).
     */
    private void s(int countdownVisibility, int countdownValue){
        
        if(v_3 == null || !(v_3 instanceof com.bytedance.sdk.openadsdk.core.component.reward.layout.ei)){
            return;
        }

        com.bytedance.sdk.openadsdk.core.component.reward.layout.ei layout = (com.bytedance.sdk.openadsdk.core.component.reward.layout.ei)  v_3;
        layout.vf(countdownVisibility, countdownValue);
    }

    /**
     * Pushes the current hs() value into the reward data and the presenters; in the live case the
     * presenters are updated even when the ad has no reward data.
     */
    public void jr() {
        
        if(!l.vf(s_3)){
            return;
        }

        final hs reward = s_3.kn();
        if(reward != null || s_2.vf().s(s_3)){
            int curTime = hs();
            if(reward != null){
                reward.vf(curTime);
            }
            cy(curTime);
        }
    }


    /**
     * Sends the same progress to each of the three presenters that is non-null.
     */
    private void cy(int progress) {

        com.bytedance.sdk.openadsdk.core.s.qv primaryPresenter = ei;
        if (primaryPresenter != null) {
            primaryPresenter.vf(com.bytedance.sdk.openadsdk.core.s.vf.vf.vf.class).vf((long) progress);
        }

        com.bytedance.sdk.openadsdk.core.s.qv secondaryPresenter = ia;
        if (secondaryPresenter != null) {
            secondaryPresenter.vf(com.bytedance.sdk.openadsdk.core.s.vf.vf.vf.class).vf((long) progress);
        }

        com.bytedance.sdk.openadsdk.core.s.qv tertiaryPresenter = if__3;
        if (tertiaryPresenter != null) {
            tertiaryPresenter.vf(com.bytedance.sdk.openadsdk.core.s.vf.vf.vf.class).vf((long) progress);
        }

    }
    /**
     * Wraps the playable flag in a one-field JSON object and sends it through b_3; a JSON failure
     * is logged and nothing is sent.
     */
    private void ei(boolean isPlayable){

        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCipher.decrypt(new byte[0], 161), isPlayable);
            if(b_3 != null){
                b_3.vf(StringCipher.decrypt(new byte[0], 79), jsonObject);
            }
        }catch (JSONException e){
            com.bytedance.sdk.component.utils.n.vf(e);
        }
    }
    /**
     * Same forward-then-click sequence as the dialog's first callback, aimed at the primary
     * presenter; sr() uses it when the countdown runs out.
     */
    private void mb(){
        if(ei == null) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put(StringCipher.decrypt(new byte[0], 64), Boolean.TRUE);
        ei.vf(com.bytedance.sdk.openadsdk.core.s.vf.m.vf.class).vf(args);
        ei.vf(null, new com.bytedance.sdk.openadsdk.core.bz.fc());
    }
    /**
     * Returns an empty object when there is no reward or the load string is empty; invalid JSON
     * fails at the parse before any put, so the object also stays empty.
     */
    private JSONObject ap() {
        JSONObject extra = new JSONObject();
        hs reward = s_3.kn();
        if(reward == null){
            return extra;
        }

        String loadExtra = reward.qv();
        if(TextUtils.isEmpty(loadExtra)){
            return extra;
        }

        try{
            JSONObject loadExtraJson = new JSONObject(loadExtra);
            String originAmount = loadExtraJson.optString(StringDecoder.decode(new byte[0], 194));
            extra.put(StringCipher.decrypt(new byte[0], 1), reward.x());
            extra.put(StringCipher.decrypt(new byte[0], 152), originAmount);
            extra.put(StringDecoder.decode(new byte[0], 69), StringDecoder.decode(new byte[0], 229));
        }catch(JSONException e){
            com.bytedance.sdk.component.utils.n.vf(e);
        }

        return extra;
    }

    /**
     * Runs on each live-case tick until k is set.
     */
    private void sr(){
        if(k){
            return;
        }

        if(ei == null){
            return;
        }

        // If the primary presenter's player already reports fc() true, the countdown is hidden for
        // good.
        boolean isPlaying = ei.vf(com.bytedance.sdk.openadsdk.core.s.vf.vf.vf.class).s().fc();
        if(isPlaying){
            k = true;
            s(View.GONE, 0);
            return;
        }
        
        if(!l.vf(s_3)){
            return;
        }

        int countdownType = l.cy(s_3);
        // dn() equal to 2 shows the countdown with -1 before the type is checked, so types 1 and 2
        // return with that view left visible.
        if(s_3.dn() == 2){
            s(View.VISIBLE, -1);
        }

        switch(countdownType){
            case 1:
                return;
            case 2:
                return; 
            case 3:
            {
                // Required time in milliseconds; once it is reached the countdown is hidden, mb()
                // forwards and clicks on the primary presenter, and k stops later ticks.
                long reward = l.uv(s_3) * 1000L;
            
                if(tt_3.mp() >= reward){
                    s(View.GONE, 0);
                    mb();
                    k = true;
                    return;
                }
                // Remaining whole seconds, truncated; for example, 15000 ms required and 9500 ms
                // played show 5.
                int show = (int) ((reward - tt_3.mp()) / 1000L);
                s(View.VISIBLE, show);
                break;
            }
            default:
                return;
        }
    }

    /**
     * Reports the remaining duration only when b_3 exists and its x() check holds; JSON failures
     * are logged.
     */
    private void vf(long duration){
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put(StringDecoder.decode(new byte[0], 228), duration);
            if(b_3 != null && b_3.x()){
                b_3.vf(StringDecoder.decode(new byte[0], 7), jsonData);
            }
        }catch (JSONException e){
            com.bytedance.sdk.component.utils.n.vf(e);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                                                                            //
    //                                   Static Getter/Setter                                     //
    //                                                                                            //
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public static boolean vf(yr model) {
        return com.bytedance.sdk.openadsdk.core.video.m.vf.vf(model);
    }
    /**
     * Returns 2 for any ad; dj() exposes this value.
     */
    public static int s(yr model){
        return 2;
    }
    /**
     * These accessors let the anonymous dialog callbacks reach the private handler, the dialog and
     * the playable reporting.
     */
    public static vf_2 s(uv controller){
        return controller.ym;
    }
    public static com.bytedance.sdk.openadsdk.core.component.reward.view.s vf(uv controller){
        return controller.sf;
    }
    public static void vf(uv controller, boolean isPlayable){
        controller.ei(isPlayable);
    }

}
