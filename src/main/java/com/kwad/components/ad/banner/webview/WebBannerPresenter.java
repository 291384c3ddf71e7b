/*
 * Base presenter that shows a banner through a full-size web view. The template is loaded from the
 * host's ad result data with this presenter as the bridge listener, and the view is released on
 * unbind. Only two bridge callbacks have any effect: a JS command is matched against two action
 * strings to report either an error or a show to the host, and bindTemplate points the host at the
 * given template. Every other callback is empty or returns null; the non-final ones can be
 * overridden by subclasses.
 */
package com.kwad.components.ad.banner.webview;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.ad.banner.rotate.AdPresenterBase;
import com.kwad.components.core.webview.jshandler.ClickJsEvent;
import com.kwad.components.core.webview.jshandler.JsAdEventHandler;
import com.kwad.components.core.webview.tachikoma.TkBridgeListener;
import com.kwad.components.core.webview.tachikoma.bridge.MuteHandler;
import com.kwad.components.core.webview.tachikoma.bridge.SwitchHandler;
import com.kwad.components.core.webview.tachikoma.model.TKData;
import com.kwad.components.core.webview.tachikoma.model.TKStatus;
import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.components.ComponentRegistry;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.handler.model.CardResponse;
import com.kwad.sdk.widget.TouchCoordsView;

public abstract class WebBannerPresenter extends AdPresenterBase
        implements TkBridgeListener {

  /**
   * Created in onBind and released in onUnbind, so an unbind must follow a bind.
   */
  private WebBannerView webView;

  @Override
  public void onBind() {
    super.onBind();
    webView = new WebBannerView(getContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    webView.loadTemplate(null, host.mAdResultData, this);
  }

  @Override
  public final void onWebReady() {

  }

  @Override
  public final void onWebHidden() {

  }

  @Override
  public void handleClick(ClickJsEvent clickEvent) {

  }

  @Override
  public final void handleJsCommand(JsAdEventHandler.JsHandlerParams params) {
    String command = params.action;
    // One action is forwarded to the host as an error with code 0 and another as an ad show; every
    // other action is ignored.
    if (command.equals(DecryptStringKt.decodeString(new byte[]{}, 169))) {
      host.notifyError(0, NativeStringDecoder.decodeString(new byte[]{}, 217));
    } else if (command.equals(DecryptStringKt.decodeString(new byte[]{}, 131))) {
      host.notifyAdShow();
    }
  }

  @Override
  public final void handleTkStatus(TKStatus tkStatus) {

  }

  @Override
  public final void handleTkData(TKData tkData) {

  }

  @Override
  public void handleMute(MuteHandler muteHandler) {

  }

  @Override
  public final void handleSwitch(SwitchHandler switchHandler) {

  }

  @Override
  public void handleWebClose(WebCloseStatus webCloseParams) {

  }

  @Override
  public final void handleCard(@Nullable CardResponse cardParams) {

  }

  @Override
  public String getRegisterViewKey() {
    return null;
  }

  @Override
  public void handleComponents(ComponentRegistry registry, JsBridgeContext bridgeContext) {

  }

  @Override
  public TouchCoordsView getTouchCoordsView() {
    return null;
  }

  @Override
  public final void bindTemplate(AdTemplate template) {
    // The host's current template becomes whatever template the web side binds.
    host.updateAdTemplate(template);
  }
  @Override
  public void onUnbind() {
    super.onUnbind();
    webView.release();
  }
}
