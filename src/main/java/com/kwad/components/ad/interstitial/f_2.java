/*
 * Loads interstitial ads for a scene and delivers them to a KsLoadManager.InterstitialAdListener.
 * The method first checks l_2.Br().AA(), then converts the scene and sends a request through
 * KsAdLoadManager with an anonymous callback. On success the callback reports the request count,
 * preloads each template's video with a.a.s, and drops templates whose preload failed unless
 * com.kwad.sdk.core.config.e.Ea() keeps them. It then builds KsInterstitialAd objects, either one
 * wrapping all surviving templates or one per template, and registers and delivers them. Every
 * listener call in the method is posted through runOnUiThread, and an empty outcome at any stage
 * ends in listener.onError with e.aBE.
 */
package com.kwad.components.ad.interstitial;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.core.n.a.c.a;
import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.components.core.s.n;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.commercial.play.d;
import com.kwad.sdk.core.log.c;
import com.kwad.sdk.core.network.e;
import com.kwad.sdk.core.response.adinfo.b;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.l_2;
import com.kwad.sdk.utils.bg;
import com.kwad.sdk.utils.bw;
import com.kwad.sdk.utils.k;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {

    public static void loadInterstitialAd(@NonNull KsScene scene, @NonNull final KsLoadManager.InterstitialAdListener listener) {
        // When this check fails, the listener gets e.aBE's code with its message plus a suffix,
        // and the method returns before any scene conversion, report or request.
        if (!l_2.Br().AA()) {
            c.e(NativeStringDecoder.decodeString(new byte[]{}, 183), NativeStringDecoder.decodeString(new byte[]{}, 55));
            bw.runOnUiThread(new bg() {
                @Override
                public void doTask() {
                    listener.onError(e.aBE.errorCode,
                                     e.aBE.msg + NativeStringDecoder.decodeString(new byte[]{}, 168));
                }
            });
            return;
        }
        // sceneImpl is captured by the callback, which reads its pos id in onError and assigns it
        // to templates that lack a scene.
        SceneImpl sceneImpl = SceneImpl.covert(scene);
        d.c(sceneImpl);
        final boolean reportEnabled = n.sA()
                                       .b(sceneImpl, DecryptStringKt
                                               .decodeString(new byte[]{}, 251));
        final long requestStartTime = SystemClock.elapsedRealtime();
        // The ad style is set before the ImpInfo is built from sceneImpl below.
        sceneImpl.setAdStyle(23);
        com.kwad.components.ad.interstitial.report.c.ei().k(sceneImpl.getPosId());
        // The builder takes the impression info, the reportEnabled flag and the callback, and rJ()
        // produces the request that KsAdLoadManager.d().a submits.
        KsAdLoadManager.d().a(new com.kwad.components.core.request.model.a.a_2()
                                      .e(new ImpInfo(sceneImpl))
                                      .aL(reportEnabled)
                                      .a(new com.kwad.components.core.request.d() {
                                          @Override
                                          public void a(@NonNull AdResultData adResultData, boolean isLocal) {
                                              final List<AdTemplate> adTemplateList = adResultData.getAdTemplateList();
                                              // An empty response goes through this callback's own
                                              // onError, so it is reported and forwarded like a
                                              // request error. A non-empty testErrorMsg replaces
                                              // the default e.aBE message.
                                              if (adTemplateList.isEmpty()) {
                                                  onError(e.aBE.errorCode, TextUtils.isEmpty(adResultData.testErrorMsg) ? e.aBE.msg : adResultData.testErrorMsg);
                                                  k.ap(DecryptStringKt
                                                               .decodeString(new byte[]{}, 178), DecryptStringKt
                                                               .decodeString(new byte[]{}, 26));
                                                  return;
                                              }
                                              // The count is taken before any filtering, so it can
                                              // exceed the ads delivered later. For example, 3
                                              // templates with one failed preload give
                                              // onRequestResult(3) but two ads, or one merged ad.
                                              // A throw from the listener is caught and only
                                              // printed.
                                              bw.runOnUiThread(new bg() {
                                                  @Override
                                                  public void doTask() {
                                                      try {
                                                          listener.onRequestResult(adTemplateList.size());
                                                      } catch (Throwable throwable) {
                                                          c.printStackTraceOnly(throwable);
                                                      }
                                                  }
                                              });
                                              try {
                                                  if (com.kwad.sdk.components.d.f(a.class) != null) {
                                                      com.kwad.sdk.components.d.f(a.class);
                                                      adTemplateList.get(0);
                                                      com.kwad.sdk.core.response.b.e.el(adTemplateList.get(0));
                                                  }
                                              } catch (Exception ignored) {
                                              }
                                              // Index 0 is reachable because the empty case
                                              // returned above.
                                              com.kwad.components.ad.interstitial.report.c.ei().a(adTemplateList.get(0), isLocal);
                                              d.a(sceneImpl, adTemplateList.size());
                                              final long convertStartTime = SystemClock.elapsedRealtime();
                                              final List<KsInterstitialAd> results = new ArrayList<>();
                                              // c.u(adResultData) picks the mode. When it is true,
                                              // the surviving templates are put back into
                                              // adResultData and wrapped in a single ad. When it
                                              // is false, each surviving template gets its own
                                              // AdResultData and its own ad.
                                              if (com.kwad.sdk.core.response.b.c.u(adResultData)) {
                                                  // setAdTemplateList below replaces the response's
                                                  // list with this one, but adTemplateList still
                                                  // points at the original list, so reports after the
                                                  // loop see the unfiltered first template.
                                                  ArrayList<AdTemplate> tempAdTemplateList = new ArrayList<>();
                                                  for (AdTemplate adTemplate : adTemplateList) {
                                                      // Null entries are skipped silently and do not reach
                                                      // the filter or the results.
                                                      if (adTemplate == null) {
                                                          continue;
                                                      }
                                                      // A scene already present on a template is kept, and
                                                      // only missing ones take the requesting sceneImpl.
                                                      if (adTemplate.mAdScene == null) {
                                                          adTemplate.mAdScene = sceneImpl;
                                                      }
                                                      String adUrl = com.kwad.sdk.core.response.b.a.K(com.kwad.sdk.core.response.b.e.el(adTemplate));
                                                      // The realtime report F runs for each template where
                                                      // b.di is false, before and regardless of the
                                                      // preload outcome.
                                                      if (!b.di(adTemplate)) {
                                                          com.kwad.components.ad.interstitial.report.realtime.a.em();
                                                          com.kwad.components.ad.interstitial.report.realtime.a.F(adTemplate);
                                                      }
                                                      // Templates without a video URL are kept without
                                                      // preloading. Only ones with a URL go through a.a.s,
                                                      // which also records download size, type and status
                                                      // on them.
                                                      if (!TextUtils.isEmpty(adUrl)) {
                                                          boolean download = com.kwad.components.ad.interstitial.a.a.s(adTemplate);
                                                          // With Ea() false, a failed preload drops the
                                                          // template. With it true, the template is kept even
                                                          // though its status is 2.
                                                          if (!com.kwad.sdk.core.config.e.Ea() && !download) {
                                                              // drop the template when its video failed to preload and the config does not keep it
                                                              continue;
                                                          }
                                                          tempAdTemplateList.add(adTemplate);
                                                      } else {
                                                          tempAdTemplateList.add(adTemplate);
                                                      }
                                                  }
                                                  adResultData.setAdTemplateList(tempAdTemplateList);
                                                  // This branch always adds exactly one ad, even when
                                                  // every template was dropped, so the empty check
                                                  // further down can only fire in per-template mode.
                                                  results.add(e_2.f(adResultData));
                                              } else {
                                                  for (AdTemplate adTemplate : adTemplateList) {
                                                      if (adTemplate == null) {
                                                          continue;
                                                      }
                                                      if (adTemplate.mAdScene == null) {
                                                          adTemplate.mAdScene = sceneImpl;
                                                      }
                                                      String adUrl = com.kwad.sdk.core.response.b.a.K(com.kwad.sdk.core.response.b.e.el(adTemplate));
                                                      if (!b.di(adTemplate)) {
                                                          com.kwad.components.ad.interstitial.report.realtime.a.em();
                                                          com.kwad.components.ad.interstitial.report.realtime.a.F(adTemplate);
                                                      }
                                                      // Built per template before the preload decision, so
                                                      // a dropped template's copy is simply discarded.
                                                      AdResultData adResultDataNew = com.kwad.sdk.core.response.b.c.a(adResultData, adTemplate);
                                                      // As in the merged branch, a template with a URL is
                                                      // kept only if its preload succeeded or Ea() allows
                                                      // failures, while one without a URL is always kept.
                                                      if (!TextUtils.isEmpty(adUrl)) {
                                                          boolean download = com.kwad.components.ad.interstitial.a.a.s(adTemplate);
                                                          if (!com.kwad.sdk.core.config.e.Ea() && !download) {
                                                              // drop the template when its video failed to preload and the config does not keep it
                                                              continue;
                                                          }
                                                          results.add(e_2.f(adResultDataNew));
                                                      } else {
                                                          results.add(e_2.f(adResultDataNew));
                                                      }
                                                  }
                                              }
                                              // Reached in per-template mode when every template
                                              // was null or dropped. It reports e.aBE to the
                                              // realtime report as well as through onError.
                                              if (results.size() == 0) {
                                                  onError(e.aBE.errorCode, TextUtils.isEmpty(adResultData.testErrorMsg) ? e.aBE.msg : adResultData.testErrorMsg);
                                                  com.kwad.components.ad.interstitial.report.realtime.a.em();
                                                  com.kwad.components.ad.interstitial.report.realtime.a.a(e.aBE);
                                                  k.ap(DecryptStringKt
                                                               .decodeString(new byte[]{}, 158), DecryptStringKt
                                                               .decodeString(new byte[]{}, 181));
                                                  return;
                                              }
                                              // Uses the first template of the unfiltered list,
                                              // which may be one that was dropped.
                                              com.kwad.components.ad.interstitial.report.c.ei().b(adTemplateList.get(0), isLocal);
                                              bw.runOnUiThread(new bg() {
                                                  @Override
                                                  public void doTask() {
                                                      // The ads are registered with the load manager in
                                                      // the same UI task, just before the listener
                                                      // receives them.
                                                      KsAdLoadManager.d().a(results);
                                                      k.ap(DecryptStringKt
                                                                   .decodeString(new byte[]{}, 110), NativeStringDecoder
                                                                   .decodeString(new byte[]{}, 16));
                                                      listener.onInterstitialAdLoad(results);
                                                  }
                                              });
                                          }

                                          @Override
                                          public void onError(final int code, final String msg) {
                                              com.kwad.components.ad.interstitial.report.c.ei().a(code, msg, sceneImpl.getPosId());
                                              bw.runOnUiThread(new bg() {
                                                  @Override
                                                  public void doTask() {
                                                      c.w(NativeStringDecoder
                                                                  .decodeString(new byte[]{}, 131), NativeStringDecoder
                                                                  .decodeString(new byte[]{}, 193) + String.format(NativeStringDecoder
                                                                  .decodeString(new byte[]{}, 100), code, msg));
                                                      listener.onError(code, msg);
                                                  }
                                              });
                                          }
                                      })
                                      .rJ());
    }
}
