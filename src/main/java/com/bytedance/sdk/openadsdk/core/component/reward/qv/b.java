/*
 * Drives a video page that hides its own controls and passes the ad to p.m.vf with a video config
 * built from device density values, while the static vf(Context, yr) decides eligibility from a
 * timeout derived from the video length. When the result for request code 1 comes back, the
 * handler either finishes the activity at once or shows the layout and closes after two seconds.
 * jr is the single exit for both the delayed close and state 0, guarded by k so finish runs once.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.qv;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.O.O.OOO.Oooo;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.settings.af;
import com.bytedance.sdk.openadsdk.core.settings.hp;
import com.bytedance.sdk.openadsdk.core.settings.l;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.device.sf;
import com.bytedance.sdk.openadsdk.core.live.s_2;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.util.HashMap;
import java.util.Map;

public class b extends com.bytedance.sdk.openadsdk.core.component.reward.qv.vf {

  /**
   * Set on the first jr call; both the delayed runnable and state 0 reach jr, and this flag keeps
   * finish from running twice.
   */
  public boolean k = false;
  /**
   * True only when live.m.s.vf returned 1 for the ad; the result handler then finishes at once for
   * a type of 1.
   */
  private boolean j = false;

  public b(TTBaseVideoActivity activity, yr adInfo) {
    super(activity, adInfo);

    int isLiveTemplate = com.bytedance.sdk.openadsdk.core.live.m.s.vf(adInfo);
    j = isLiveTemplate == 1;
  }

  /**
   * Does nothing unless the layout is a layout.v; the posted Runnable reads v_3 again when it
   * runs, so a layout cleared in the meantime is skipped.
   */
  private void ei(final boolean visible) {
    if (!(v_3 instanceof com.bytedance.sdk.openadsdk.core.component.reward.layout.v)) {
      return;
    }
    com.bytedance.sdk.openadsdk.pa.uv.vf(new Runnable() {
      @Override
      public void run() {
        com.bytedance.sdk.openadsdk.core.component.reward.layout.s layout = b.this.v_3;
        if (layout == null) {
          return;
        }
        com.bytedance.sdk.openadsdk.core.component.reward.layout.v targetLayout =
            (com.bytedance.sdk.openadsdk.core.component.reward.layout.v) layout;
        if (visible) {
          targetLayout.s();
        } else {
          targetLayout.m();
        }
      }
    });
  }

  private void jr() {
    if (k) {
      return;
    }
    k = true;
    ei(false);
    vf_4.finish();
  }

  public static void vf(b page) {
    page.jr();
  }

  @Override
  public boolean af() {
    return false;
  }

  @Override
  public int dj() {
    return vf(s_3);
  }

  @Override
  public boolean x() {
    return false;
  }

  @Override
  public boolean de() {
    return false;
  }

  /**
   * Page controls are hidden first; in the config, s is 2 when b_2.kk().m() is false and 1
   * otherwise, and the three density readings come from sf.
   */
  @Override
  public void m() {
    vf_4.s(true, true);
    v_3.m(true);
    b_3.m(false);
    u.vf(false);
    final int screenDensityDpi = sf.ei(if__2.getContext());
    final float screenDensity = sf.x(if__2.getContext());
    final float scaledDensity = sf.uv(if__2.getContext());
    com.bytedance.sdk.openadsdk.core.bz.b videoAdConfig =
        new com.bytedance.sdk.openadsdk.core.bz.b.vf()
            .x(-1.0F)
            .cy(-1.0F)
            .qv(-1.0F)
            .m(-1.0F)
            .s(-1L)
            .vf(-1L)
            .m(-1)
            .qv(-1)
            .cy(-1024)
            .s(!b_2.kk().m() ? 2 : 1)
            .vf(screenDensityDpi)
            .vf(screenDensity)
            .s(scaledDensity)
            .vf();
    com.bytedance.sdk.openadsdk.core.p.m.vf(Oooo.ii1ILL1ILI(new byte[]{}, 82), s_3, videoAdConfig, n_3, true, vf_4.zg(), -1, false);
  }

  @Override
  public View v() {
    FrameLayout view = new FrameLayout(vf_4);
    view.setId(2114387959);
    view.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    ));
    return view;
  }

  /**
   * Returns false at once when l.qv rejects the ad, and true only when s_2.vf().s returns 0 for
   * the packed extras.
   */
  public static boolean vf(Context context, yr adInfo) {
    if (!l.qv(adInfo)) {
      return false;
    }
    long videoDuration;
    // Duration comes from bz.sf when it applies, else from hp.x, else 0, each scaled by 1000 into
    // a long.
    if (com.bytedance.sdk.openadsdk.core.bz.sf.vf(adInfo)) {
      videoDuration = com.bytedance.sdk.openadsdk.core.bz.sf.s(adInfo) * 1000L;
    } else if (hp.g(adInfo) != null) {
      videoDuration = (long) (hp.x(adInfo) * 1000.0);
    } else {
      videoDuration = 0L;
    }
    int wt = adInfo.wt();
    // The timeout is wt percent of the duration, capped by af.vf(); e.g. 30000 with wt 50 gives
    // min(af.vf(), 15000), and a zero duration or zero wt gives 0.
    long timeout = Math.min(af.vf(), (long) (videoDuration * (wt / 100.0F)));
    Map<String, Object> extraInfo = new HashMap<>(3);
    extraInfo.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 14), timeout);
    extraInfo.put(Oooo.ii1ILL1ILI(new byte[]{}, 219), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 149));

    int liveTemplate = com.bytedance.sdk.openadsdk.core.live.m.s.vf(adInfo);
    extraInfo.put(Oooo.ii1ILL1ILI(new byte[]{}, 223), liveTemplate);
    return s_2.vf().s(context, adInfo, extraInfo) == 0;
  }

  @Override
  public com.bytedance.sdk.openadsdk.core.component.reward.layout.s vf(boolean isProportion) {
    return v_3 = new com.bytedance.sdk.openadsdk.core.component.reward.layout.v(vf_4, s_3, isProportion);
  }

  @Override
  public void z() {
  }

  @Override
  public boolean ff() {
    return false;
  }

  @Override
  public void vf(int requestCode, int resultCode, Intent data) {
    super.vf(requestCode, resultCode, data);
    // Any request code other than 1, a missing extras bundle or a positive long value finishes
    // immediately.
    if (requestCode != 1) {
      vf_4.finish();
      return;
    }
    if (data == null || data.getExtras() == null) {
      vf_4.finish();
      return;
    }
    long extraValue = data.getExtras().getLong(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 18));
    if (extraValue > 0L) {
      vf_4.finish();
      return;
    }
    int type = data.getExtras().getInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 39), 0);

    if (j && type == 1) {
      vf_4.finish();
      return;
    }

    // Only the remaining case sets qv(0) on the activity, shows the layout and schedules the
    // close.
    com.bytedance.sdk.component.utils.n.qv(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 25), Oooo.ii1ILL1ILI(new byte[]{}, 127));
    vf_4.qv(0);
    ei(true);
    // close the page after a short delay
    vf_4.hs().postDelayed(new Runnable() {
      @Override
      public void run() {
        b.vf(b.this);
      }
    }, 2000L);
  }

  @Override
  public void vf(int state) {
    super.vf(state);
    if (state == 0) {
      jr();
    }
  }

  /**
   * Ignores the ad and always returns 9, which dj passes on.
   */
  public static int vf(yr adInfo) {
    return 9;
  }
}
