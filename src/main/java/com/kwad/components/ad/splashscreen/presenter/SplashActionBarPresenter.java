/*
 * Shows or hides a full-screen action bar for a splash ad and turns taps and slides on it into ad
 * clicks through the shared splash context. onCreate must run before onBind, because onBind reads
 * the view that onCreate looks up. onBind checks the ad template, sets the bar's visibility and
 * attaches a gesture helper only when the bar is enabled. A click always reports. A slide reports
 * only when the template had advertiser info at bind time.
 */
package com.kwad.components.ad.splashscreen.presenter;

import android.view.View;

import com.kwad.components.ad.splashscreen.SplashHelper;
import com.kwad.sdk.R;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdFeatureHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.widget.ViewGestureHelper;
import com.kwad.sdk.widget.ViewGestureListener;

import app.util.codec.DecryptStringKt;

public final class SplashActionBarPresenter extends SplashBasePresenter implements ViewGestureListener {
  private View fullScreenActionBar;
  private boolean hasAdvertiserInfo;

  @Override
  public final void onBind() {
    super.onBind();
    if (this.splashContext == null) {
      return;
    }
    // Cached here so onViewSlide can decide without reading the template again.
    this.hasAdvertiserInfo = AdFeatureHelper.hasAdvertiserInfo(this.splashContext.mAdTemplate);
    boolean n = SplashHelper.isFullScreenActionBarEnabled(AdTemplateHelper.getAdInfo(this.splashContext.mAdTemplate));
    // 0 and 8 are View.VISIBLE and View.GONE.
    this.fullScreenActionBar.setVisibility(n ? 0 : 8);
    if (n) {
      // The helper is not kept in a field. It is given this presenter as its listener, which is
      // how onViewClick and onViewSlide get called.
      new ViewGestureHelper(
          this.fullScreenActionBar.getContext(),
          this.fullScreenActionBar,
          this);
    }
  }

  @Override
  public final void onViewClick(View view) {
    // This differs from the slide path only in the third argument, 53 against 153.
    this.splashContext.handleAdClick(1, view.getContext(), 53, 2);
  }

  @Override
  public final void onViewSlide(View view) {
    Logger2.d(DecryptStringKt.decodeString(new byte[] {}, 188), new StringBuilder(DecryptStringKt.decodeString(new byte[] {}, 21)).append(this.hasAdvertiserInfo).toString());
    // Slides are ignored when the template has no advertiser info, so nothing is reported.
    if (!this.hasAdvertiserInfo) {
      return;
    }
    this.splashContext.handleAdClick(1, view.getContext(), 153, 2);
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    this.fullScreenActionBar = findViewById(R.id.ksad_splash_actionbar_full_screen);
  }

  @Override
  public final void onUnbind() {
    super.onUnbind();
  }
}
