/*
 * Shows a TK reward card in the container found by cK(), which onCreate must look up before J can
 * show it. A render failure hides the card and keeps it hidden through later J calls. a(t, b_2)
 * registers bridge handlers that answer counter queries, call model.b.m on ed events and relay the
 * card's video events to qV.pm and the monitors. A skip request from the card runs on the UI
 * thread, and back presses go to xo when it is set.
 */
package com.kwad.components.ad.reward.presenter.f;

import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.kwad.components.ad.reward.page.BackPressHandleResult;
import com.kwad.components.ad.reward.presenter.f_2;
import com.kwad.components.core.webview.jshandler.ae;
import com.kwad.components.core.webview.jshandler.x;
import com.kwad.components.core.webview.tachikoma.TKRenderFailReason;
import com.kwad.components.core.webview.tachikoma.model.u;
import com.kwad.components.core.webview.tachikoma.model.y;
import com.kwad.components.core.webview.tachikoma.c_2;
import com.kwad.sdk.R;
import com.kwad.sdk.components.t;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.b_2;
import com.kwad.sdk.utils.bg;
import com.kwad.sdk.utils.bw;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

public class b extends d {
  private FrameLayout xk;
  // Set once TK rendering failed; the card then stays hidden.
  private boolean xl = false;

  private void U(boolean visible) {
    // 0 and 8 are View.VISIBLE and View.GONE; xk is read without a null check, so this relies on
    // onCreate having run first.
    this.xk.setVisibility(visible ? 0 : 8);
  }

  @IdRes
  public int cK() {
    return R.id.ksad_js_reward_card;
  }

  public final BackPressHandleResult gN() {
    com.kwad.components.ad.reward.k.a.d playCardDialog = this.xo;
    // With no xo the press is reported as NOT_HANDLED; otherwise xo's own result is returned
    // unchanged.
    return playCardDialog == null ? BackPressHandleResult.NOT_HANDLED : playCardDialog.gN();
  }

  @Override
  public FrameLayout getTKContainer() {
    return this.xk;
  }

  @Override
  public String getTKReaderScene() {
    return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 206);
  }

  @Override
  public String getTkTemplateId() {
    // Each card presenter reads its template id through a different getter: dG here, dF in f and
    // dH in c.
    return com.kwad.sdk.core.response.b.b.dG(((com.kwad.sdk.mvp.a) this.qV).mAdTemplate);
  }

  @Override
  public final void J() {
    super.J();
    if (!this.xl) {
      U(true);
    }
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    this.xk = (FrameLayout) findViewById(cK());
  }

  @Override
  public final void a(t componentRegistry, b_2 jsBridgeContext) {
    super.a(componentRegistry, jsBridgeContext);
    componentRegistry.c(dT());
    componentRegistry.c(new com.kwad.components.core.webview.tachikoma.b_2(new com.kwad.components.core.webview.tachikoma.b_2.a() {
      @Override
      public final void ed() {
        com.kwad.components.ad.reward.model.b.m(
            b.this.qV.mContext);
      }
    }));
    componentRegistry.c(new x() {
      @Override
      public final void a(y tKResult) {
        super.a(tKResult);
        // The cast to int keeps only the low 32 bits of uR for onVideoPlayError, while the monitor
        // call below still receives the full long value.
        long uR = tKResult.uR();
        b.this.qV.pm.onVideoPlayError(tKResult.errorCode, (int) uR);
        com.kwad.components.ad.reward.monitor.c.a(b.this.qV.pB, ((com.kwad.sdk.mvp.a) b.this.qV).mAdTemplate, b.this.qV.qa,
            tKResult.errorCode, uR);
        com.kwad.components.ad.reward.monitor.b.c(b.this.qV.pB, b.this.mAdTemplate);
      }

      @Override
      public final void b(y tKResult) {
        super.b(tKResult);
        b.this.qV.pm.onVideoPlayStart();
        com.kwad.components.ad.reward.monitor.c.b(b.this.qV.pB, ((com.kwad.sdk.mvp.a) b.this.qV).mAdTemplate,
            b.this.qV.mPageEnterTime);
      }

      @Override
      public final void c(y tKResult) {
        super.c(tKResult);
        b.this.qV.pm.onVideoPlayEnd();
        ((com.kwad.sdk.mvp.a) b.this.qV).mAdTemplate.setmCurPlayTime(-1L);
        f_2.u(b.this.qV);
      }

      @Override
      public final void d(y tKResult) {
        super.d(tKResult);
        ((com.kwad.sdk.mvp.a) b.this.qV).mAdTemplate.setmCurPlayTime(tKResult.oh);
      }
    });
  }

  @Override
  public final void a(u tKStatus) {
    com.kwad.sdk.core.d.c.d(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 124), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 126) + tKStatus.Zq);
    // qV and pm are checked inside the task because it runs later on the UI thread; f_2.u is still
    // called when pm is null.
    bw.postOnUiThread(new bg() {
      @Override
      public final void doTask() {
        if (b.this.qV != null && b.this.qV.pm != null) {
          // Zq is widened to long before multiplying by 1000, so for example Zq = 15 becomes 15000
          // without int overflow.
          b.this.qV.pm.onVideoSkipToEnd(((long) tKStatus.Zq) * 1000);
        }
        f_2.u(b.this.qV);
      }
    });
  }

  @Override
  public final void a(TKRenderFailReason tKRenderFailReason) {
    super.a(tKRenderFailReason);
    com.kwad.components.ad.reward.monitor.b.a(this.mAdTemplate, tKRenderFailReason);
    // xl is set before hiding so that a later J call, which checks it, does not show the card
    // again.
    this.xl = true;
    U(false);
  }

  // Reports the screen size in density-independent units.
  @Override
  public final void a(ae.a size) {
    float density = com.kwad.sdk.c.a.a.aD(getContext());
    float screenHeight = com.kwad.sdk.c.a.a.getScreenHeight(getContext());
    // Adding 0.5 before the int cast rounds to the nearest dp, e.g. 1080 px at density 2.75 gives
    // 392.7 + 0.5 = 393.2, stored as 393.
    size.width = (int) (com.kwad.sdk.c.a.a.getScreenWidth(getContext()) / density + 0.5f);
    size.height = (int) (screenHeight / density + 0.5f);
  }

  @Override
  public final boolean jl() {
    return true;
  }

  @Override
  public final void f(AdTemplate adTemplate) {
  }

  private c_2 dT() {
    // Answers every request from the card with a new counter state whose ael is the current result
    // of model.b.dg(); f registers an identical handler.
    return new c_2() {
      @Override
      public final void a(String data, @NonNull com.kwad.sdk.core.webview.c.c callback) {
        super.a(data, callback);
        com.kwad.components.core.webview.tachikoma.c.c counterState = new com.kwad.components.core.webview.tachikoma.c.c();
        counterState.ael = com.kwad.components.ad.reward.model.b.dg();
        callback.a(counterState);
      }
    };
  }
}
