/*
 * Relays each JS call result that the caller context's playable controller reports to the script
 * side through the base send. It registers as a listener at construction when a controller exists
 * and unregisters in onDestroy. onDestroy must run, or the controller keeps this handler in its
 * listener list.
 */
package com.kwad.components.ad.reward.jshandler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.text.crypt.codec.StringCipher;
import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.components.core.playable.PlayableController;
import com.kwad.components.core.webview.jshandler.WebViewJsHandler;
import com.kwad.components.core.webview.tachikoma.bridge.TachikomaBaseHandler;

public final class PlayableBridgeHandler extends TachikomaBaseHandler implements WebViewJsHandler.JsResultListener {
    @Nullable
    private PlayableController playable;

    @Override // com.kwad.components.core.webview.jshandler.WebViewJsHandler.JsResultListener
    public final void onJsResult(WebViewJsHandler.JsCallResult jsCallResult) {
        // The result object is forwarded unchanged.
        send(jsCallResult);
    }

    public PlayableBridgeHandler(RewardCallerContext rewardCallerContext) {
        // A null controller leaves the handler inert: nothing is registered and onDestroy skips
        // the removal.
        PlayableController playableController = rewardCallerContext.playableController;
        this.playable = playableController;
        if (playableController != null) {
            playableController.addListener(this);
        }
    }

    @Override // com.kwad.components.core.webview.tachikoma.bridge.TachikomaBaseHandler, com.kwad.sdk.core.webview.result.JsHandler
    public final void onDestroy() {
        // Base cleanup runs first; clearing the reference afterwards makes a second onDestroy skip
        // the removal.
        super.onDestroy();
        PlayableController playableController = this.playable;
        if (playableController != null) {
            playableController.removeListener(this);
            this.playable = null;
        }
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    @NonNull
    public final String getKey() {
        return StringCipher.decrypt(new byte[]{}, 44);
    }
}
