/*
 * Shows a TK reward card in the ksad_js_reward_card container and connects it to the ads loaded
 * alongside the current one. J shows the card unless rendering failed, stores that state in qV.pC
 * and registers this object with qV and a_2.fw(), which onUnbind undoes. Loaded items arrive
 * through d, are kept in r and are sent to the card through xo as templates with the current ad
 * first; the card's reply in a(cardResponse) either switches qV to one of those items or calls
 * qV.pm.cm(). a(t, b_2) registers the bridge handlers, and py pushes the gn flag through lm.
 */
package com.kwad.components.ad.reward.presenter.f;

import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.O.O.OOO.Oooo;
import com.kwad.components.ad.reward.a_2;
import com.kwad.components.ad.reward.e.j;
import com.kwad.components.ad.reward.e.n;
import com.kwad.components.ad.reward.g_2;
import com.kwad.components.ad.reward.jshandler.l;
import com.kwad.components.ad.reward.page.BackPressHandleResult;
import com.kwad.components.ad.reward.presenter.f_2;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.core.webview.jshandler.p;
import com.kwad.components.core.webview.tachikoma.TKRenderFailReason;
import com.kwad.components.core.webview.tachikoma.model.u;
import com.kwad.components.core.webview.tachikoma.c_2;
import com.kwad.components.core.webview.tachikoma.e_2;
import com.kwad.sdk.R;
import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.components.t;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.b_2;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.util.ArrayList;
import java.util.List;

public class f extends com.kwad.components.ad.reward.presenter.f.a implements j, com.kwad.components.core.i.a.a_2 {
  public FrameLayout xk;
  private e_2 lm;
  // Set once TK rendering failed; the card then stays hidden.
  private boolean xl = false;
  private List<com.kwad.components.core.i.c> r;
  /**
   * Whenever jz fires, pushes a fresh info object with aej set to 1 when qV.gn is true and 0
   * otherwise; it does nothing until a(t, b_2) has created lm.
   */
  private final com.kwad.components.core.webview.tachikoma.f.a py = new com.kwad.components.core.webview.tachikoma.f.a() {
    @Override
    public final void jz() {
      if (f.this.lm != null) {
        com.kwad.components.core.webview.tachikoma.c.a tachikomaInfo = new com.kwad.components.core.webview.tachikoma.c.a();
        tachikomaInfo.aej = f.this.qV.gn ? 1 : 0;
        f.this.lm.b(tachikomaInfo);
      }
    }
  };

  private void W(boolean visible) {
    com.kwad.sdk.core.d.c.d(Oooo.ii1ILL1ILI(new byte[]{}, 124), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 55) + visible);
    // xk is only assigned in onCreate, so earlier calls just log and return.
    if (this.xk == null) {
      return;
    }
    this.xk.setVisibility(visible ? 0 : 8);
  }

  @Override
  public final void cA() {
    // Reverses the hiding done by a(PlayableSource, ...), but never after a render failure.
    if (!this.xl && this.xk != null) {
      this.xk.setVisibility(0);
    }
  }

  @IdRes
  public int cK() {
    return R.id.ksad_js_reward_card;
  }

  public final BackPressHandleResult gN() {
    if (this.xo == null) {
      return BackPressHandleResult.NOT_HANDLED;
    }
    return this.xo.gN();
  }

  @Override
  public FrameLayout getTKContainer() {
    return this.xk;
  }

  @Override
  public String getTKReaderScene() {
    return Oooo.ii1ILL1ILI(new byte[]{}, 196);
  }

  @Override
  public String getTkTemplateId() {
    return com.kwad.sdk.core.response.b.b.dF(((com.kwad.sdk.mvp.a) this.qV).mAdTemplate);
  }

  @Override
  public final void J() {
    super.J();
    if (!this.xl) {
      W(true);
    }
    // pC tracks whether the card is usable; a later render failure resets it to false.
    this.qV.pC = !this.xl;
    // Both registrations are undone in onUnbind, so J and onUnbind must stay paired.
    this.qV.a((com.kwad.components.core.i.a.a_2) this);
    a_2.fw().a(this);
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    this.xk = (FrameLayout) findViewById(cK());
  }

  @Override
  public final void onUnbind() {
    super.onUnbind();
    this.qV.b((com.kwad.components.core.i.a.a_2) this);
    a_2.fw().b(this);
  }

  // Switches to the requested creative when it is among the loaded ones; otherwise falls back.
  @Override
  public final void a(@Nullable com.kwad.sdk.core.webview.d.b.a cardResponse) {
    // Three outcomes: a null response, or one for which e.b matches its creative id and ad style
    // in the proceed template list, calls qV.pm.cm(); a response without adTemplate or with aLm
    // set switches qV to the loaded item with that creative id; any other response also calls
    // cm().
    if (cardResponse == null || com.kwad.sdk.core.response.b.e.b(
        this.qV.mAdResultData.getProceedTemplateList(), cardResponse.creativeId,
        cardResponse.adStyle)) {
      this.qV.pm.cm();
    } else if (cardResponse.adTemplate == null || cardResponse.aLm) {
      com.kwad.components.core.i.c adResultItem = g_2.a(this.r, cardResponse.creativeId);
      // When no loaded item matches the id, neither a switch nor cm() happens.
      if (adResultItem != null) {
        this.qV.a(adResultItem);
      }
    } else {
      this.qV.pm.cm();
    }
  }

  @Override
  public final void onError(int code, String message) {
  }

  @Override
  public final void onRequestResult(int count) {
  }

  @Override
  public final void d(@Nullable List<com.kwad.components.core.i.c> list) {
    // Null or empty lists, and lists that arrive before xo exists, are ignored, so r keeps the
    // last non-empty list.
    if (list != null && list.size() != 0 && this.xo != null) {
      this.r = list;
      List<AdTemplate> templates = a(list, ((com.kwad.sdk.mvp.a) this.qV).mAdTemplate);
      b_2 bridgeContext = this.xo.uh();
      // The bridge context and the template list handler are each updated when present; xo.g is
      // used only when jN returns null.
      if (bridgeContext != null) {
        bridgeContext.setAdTemplateList(templates);
      }
      l templateListHandler = this.xo.jN();
      if (templateListHandler != null) {
        templateListHandler.f(templates);
      } else {
        this.xo.g(templates);
      }
    }
  }

  @Override
  public final void a(TKRenderFailReason tKRenderFailReason) {
    super.a(tKRenderFailReason);
    com.kwad.components.ad.reward.monitor.b.a(this.mAdTemplate, tKRenderFailReason);
    com.kwad.sdk.core.d.c.d(Oooo.ii1ILL1ILI(new byte[]{}, 32), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 89));
    // Setting xl stops J and cA from showing the card again, and clearing pC keeps qV in step with
    // the hidden card.
    this.xl = true;
    this.qV.pC = false;
    W(false);
  }

  @Override
  public final void a(t componentRegistry, b_2 jsBridgeContext) {
    super.a(componentRegistry, jsBridgeContext);
    componentRegistry.c(new com.kwad.components.ad.reward.c.f(new com.kwad.components.ad.reward.c.d() {
      @Override
      public final void a(com.kwad.components.ad.reward.c.b rewardStatus) {
        com.kwad.sdk.core.d.c.d(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 158), Oooo.ii1ILL1ILI(new byte[]{}, 249) + rewardStatus.ho());
        // Logs the value of ho() and hands the status to the inherited a(rewardStatus).
        f.this.a(rewardStatus);
      }
    }));
    // lm is created before py is registered with qV and before it is added to the registry, so
    // from here on py's null check passes.
    this.lm = dU();
    this.qV.a(this.py);
    componentRegistry.c(this.lm);
    componentRegistry.c(new com.kwad.components.core.webview.tachikoma.b_2(new com.kwad.components.core.webview.tachikoma.b_2.a() {
      @Override
      public final void ed() {
        com.kwad.components.ad.reward.model.b.m(
            f.this.qV.mContext);
      }
    }));
    componentRegistry.c(dT());
    componentRegistry.c(new com.kwad.components.core.webview.jshandler.j(new p() {
      @Override
      public final void a(com.kwad.components.core.webview.jshandler.j handler, String key) {
        // Only this key gets an answer: true when g_2.g accepts the value from e.el for the
        // current template, Gx() returns true and mScreenOrientation is 0; any other key is left
        // unanswered by this handler.
        if (TextUtils.equals(key, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 68))) {
          handler.aV(g_2.g(
              com.kwad.sdk.core.response.b.e.el(((com.kwad.sdk.mvp.a) f.this.qV).mAdTemplate))
              && com.kwad.sdk.core.local.a.Gx() &&
              f.this.qV.mScreenOrientation == 0);
        }
      }
    }));
  }

  private c_2 dT() {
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

  private e_2 dU() {
    // Lets the card pull the same aej flag that py pushes, computed from qV.gn at request time.
    return new e_2() {
      @Override
      public final void a(String data, @NonNull com.kwad.sdk.core.webview.c.c callback) {
        super.a(data, callback);
        com.kwad.components.core.webview.tachikoma.c.a tachikomaInfo = new com.kwad.components.core.webview.tachikoma.c.a();
        tachikomaInfo.aej = f.this.qV.gn ? 1 : 0;
        callback.a(tachikomaInfo);
      }
    };
  }

  // The current ad first, followed by the templates of the loaded items.
  private static List<AdTemplate> a(List<com.kwad.components.core.i.c> list, AdTemplate adTemplate) {
    List<AdTemplate> templates = new ArrayList<>();
    templates.add(adTemplate);
    templates.addAll(com.kwad.components.core.i.c.m(list));
    return templates;
  }

  @Override
  public final void a(PlayableSource playableSource, @Nullable n playableCallback) {
    // Hides the card when a(PlayableSource, ...) is called; a container already hidden by a render
    // failure is left as is.
    if (!this.xl && this.xk != null) {
      this.xk.setVisibility(8);
    }
  }

  @Override
  public final void a(u tKStatus) {
    com.kwad.sdk.core.d.c.d(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 180), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 164) + tKStatus.Zq);
    // Same skip as in b but run directly on the calling thread; Zq is multiplied by 1000 as a
    // long.
    if (!(this.qV == null || this.qV.pm == null)) {
      this.qV.pm.onVideoSkipToEnd(((long) tKStatus.Zq) * 1000);
    }
    f_2.u(this.qV);
    // The callback casts each object it receives from g_2.a to k.a_2 and calls its jk().
    g_2.a(this.qV.pu, new com.kwad.sdk.f.a() {
      private static void c(com.kwad.components.ad.reward.k.a_2 stateHandler) {
        stateHandler.jk();
      }

      @Override
      public final void accept(Object item) {
        c((com.kwad.components.ad.reward.k.a_2) item);
      }
    });
  }

  @Override
  public final void a(WebCloseStatus webCloseStatus) {
    super.a(webCloseStatus);
  }

  @Override
  public final void cB() {
  }

  @Override
  public final void f(AdTemplate adTemplate) {
  }
}
