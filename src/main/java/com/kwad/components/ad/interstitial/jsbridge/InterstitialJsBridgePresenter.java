/*
 * Connects an interstitial ad presenter to a Tachikoma bridge host, which is created in onCreate,
 * attached with the activity and the presenter's ad result data in onLoadAd, and released in
 * onUnbind. The host reports back through the TkBridgeListener methods here. Card results go to
 * the presenter's click handling, ad events from the page become interaction listener callbacks,
 * and mute queries are answered from the play config. Several callbacks do nothing. onCreate must
 * run before onLoadAd, because the host is only assigned in onCreate.
 */
package com.kwad.components.ad.interstitial.jsbridge;

import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.ad.interstitial.presenter.BasePresenter;
import com.kwad.components.ad.interstitial.presenter.InterstitialPresenter;
import com.kwad.components.ad.interstitial.report.InterstitialReporter;
import com.kwad.components.core.webview.jshandler.JsAdEventHandler;
import com.kwad.components.core.webview.jshandler.ClickJsEvent;
import com.kwad.components.core.webview.tachikoma.bridge.MuteHandler;
import com.kwad.components.core.webview.tachikoma.bridge.ResultHandler;
import com.kwad.components.core.webview.tachikoma.bridge.SwitchHandler;
import com.kwad.components.core.webview.tachikoma.model.TKData;
import com.kwad.components.core.webview.tachikoma.model.TKStatus;
import com.kwad.components.core.webview.tachikoma.TkBridgeHost;
import com.kwad.components.core.webview.tachikoma.TkBridgeListener;
import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.components.ComponentRegistry;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.handler.model.CardResponse;
import com.kwad.sdk.widget.TouchCoordsView;

import app.util.codec.DecryptStringKt;

public abstract class InterstitialJsBridgePresenter extends BasePresenter implements TkBridgeListener {
    /**
     * Null until onCreate runs. onLoadAd uses it without a null check, while onUnbind checks
     * first.
     */
    private TkBridgeHost tachikomaBridge;

    @Override
    public void onLoadAd() {
        super.onLoadAd();
        // Passes this presenter as the listener, so every bridge callback below is delivered to
        // it.
        tachikomaBridge.attach(getActivity(), interstitialPresenter.mAdResultData, this);
    }

    @Override
    public TouchCoordsView getTouchCoordsView() {
        // The bridge reads touch coordinates from the interstitial presenter's root view.
        return interstitialPresenter.rootView;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A new host is built on each onCreate call, replacing any earlier one.
        tachikomaBridge = new TkBridgeHost(-1L, getContext());
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (null != tachikomaBridge) {
            // Skipped when onCreate never ran, so unbinding without creating does not throw.
            tachikomaBridge.release();
        }
    }
    
    @Override
    public final void onAdTemplateUpdate(AdTemplate adTemplate) {
    }

    @Override
    public void onJsCallbackReceived(ClickJsEvent clickJsEvent) {
    }

    @Override
    public void onTkRenderCallback(TKStatus tKStatus) {
    }

    @Override
    public final void onTkSoundStateReceived(TKData tKData) {
    }

    @Override
    public void onWebCloseStatus(WebCloseStatus webCloseStatus) {
    }

    @Override
    public void registerJsHandlers(ComponentRegistry componentRegistry, JsBridgeContext jsBridgeContext) {
        componentRegistry.addHandler(new ResultHandler(new ResultHandler.ResultListener() {
            @Override
            public final void onResult(CardResponse cardResponse) {
                // Reports an event for the current ad template with the values 1 and 177 before
                // the card result is handled.
                InterstitialReporter.getInstance().reportEvent(InterstitialJsBridgePresenter.this.interstitialPresenter.mAdTemplate, 1L, 177L);
                // Goes through onCardResponse, so a page result counts as a click on the
                // presenter.
                InterstitialJsBridgePresenter.this.onCardResponse(cardResponse);
            }
        }));
    }

    // Forwards ad events reported by the page to the interaction listener.
    @Override
    public final void onJsEvent(JsAdEventHandler.JsHandlerParams jsHandlerParams) {
        // Events are dropped when there is no presenter or no interaction listener.
        InterstitialPresenter interstitialPresenter = this.interstitialPresenter;
        if (interstitialPresenter != null && interstitialPresenter.adInteractionListener != null) {
            String str = jsHandlerParams.eventName;
            // Stays -1 unless a case matches. The switch picks a candidate by the name's hash, and
            // equals confirms it, so a colliding hash with a different name also leaves -1.
            int eventType = -1;
            switch (str.hashCode()) {
                case -2079474009:
                    if (str.equals(DecryptStringKt.decryptString(new byte[]{}, 139))) {
                        eventType = 4;
                    }
                    break;
                case -1929947611:
                    if (str.equals(NativeStringDecoder.decodeString(new byte[]{}, 184))) {
                        eventType = 0;
                    }
                    break;
                case -1228923142:
                    if (str.equals(DecryptStringKt.decryptString(new byte[]{}, 207))) {
                        eventType = 3;
                    }
                    break;
                case 1609027339:
                    if (str.equals(DecryptStringKt.decryptString(new byte[]{}, 237))) {
                        eventType = 2;
                    }
                    break;
                case 1852274314:
                    if (str.equals(NativeStringDecoder.decodeString(new byte[]{}, 199))) {
                        eventType = 1;
                    }
                    break;
                default:
                    break;
            }
            // Codes map to callbacks as follows: 0 is onAdShow, 1 is onAdClicked, 2 is
            // onPageDismiss, 3 is onAdClosed and 4 is onSkippedAd. Any other value, including -1,
            // returns without a callback.
            if (eventType != 0) {
                if (eventType != 1) {
                    if (eventType != 2) {
                        if (eventType != 3) {
                            if (eventType == 4) {
                                this.interstitialPresenter.adInteractionListener.onSkippedAd();
                                return;
                            }
                            return;
                        }
                        this.interstitialPresenter.adInteractionListener.onAdClosed();
                        return;
                    }
                    this.interstitialPresenter.adInteractionListener.onPageDismiss();
                    return;
                }
                this.interstitialPresenter.adInteractionListener.onAdClicked();
                return;
            }
            this.interstitialPresenter.adInteractionListener.onAdShow();
        }
    }

    @Override
    public final void onCardResponse(@Nullable CardResponse cardResponse) {
        InterstitialPresenter interstitialPresenter = this.interstitialPresenter;
        // The clicked flag is set before onClick runs, so onClick sees the presenter already
        // marked as clicked. subCode is passed first, then code.
        interstitialPresenter.clicked = true;
        interstitialPresenter.onClick(cardResponse.subCode, cardResponse.code);
    }

    @Override
    public final void onTkPageCallback(SwitchHandler switchHandler) {
    }

    @Override
    public final void syncVideoSoundState(MuteHandler muteHandler) {
        TKData tKData = new TKData();
        // muted is the inverse of the sound setting. For example, when sound is enabled, muted is
        // false, and the value is sent straight back through the same handler.
        tKData.muted = !interstitialPresenter.playConfig.isVideoSoundEnable();
        muteHandler.sendMute(tKData);
    }
}
