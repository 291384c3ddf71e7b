/*
 * Drives the reward dialog's page: it builds the bridge host from the dialog model and registers
 * two script handlers. One stores reward statuses reported by the page on the model; the other
 * feeds the shared reward state to page listeners. onReward does nothing until createHandler has
 * cached the model reference. When a card response arrives, the caller context's play module is
 * told to handle the dialog result.
 */
package com.kwad.components.ad.reward.tkdialog;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.interaction.JsonEventHandler;
import com.kwad.components.ad.reward.interaction.RewardStateManager;
import com.kwad.components.ad.reward.interaction.RewardStatus;
import com.kwad.components.ad.reward.interaction.RewardStatusListener;
import com.kwad.components.core.webview.jshandler.JsListenerHandler;
import com.kwad.components.core.webview.jshandler.JsListenerRegisterCallback;
import com.kwad.components.core.webview.tachikoma.TkBridgeHost;
import com.kwad.components.core.webview.tachikoma.dialog.TkDialogController;
import com.kwad.sdk.components.ComponentRegistry;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.handler.model.CardResponse;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class RewardDialogPresenter extends TkDialogController implements RewardDialogCallback {
    private RewardDialogModel mModel;

    public final void onReward(RewardStatus rewardStatus) {
        RewardDialogModel model = this.mModel;
        if (model != null) {
            // Statuses that arrive before createHandler has cached the model are dropped silently.
            model.setRewardStatus(rewardStatus);
        }
    }

    @Override
    public final TkBridgeHost createHandler() {
        // The cast relies on RewardDialog.createModel supplying a RewardDialogModel. The duration
        // is read here, so the handler gets whatever value the model holds at this moment.
        RewardDialogModel model = (RewardDialogModel) this.mDialogModel;
        this.mModel = model;
        return new PlayCardDialog(model.getCallerContext(), this.mModel.durationMs, getContext());
    }

    @Override
    public final void onCardResponse(@Nullable CardResponse cardResponse) {
        super.onCardResponse(cardResponse);
        RewardDialogModel model = this.mModel;
        if (model == null || model.getCallerContext() == null) {
            return;
        }
        // This runs only after the base class has handled the response, and only when both the
        // model and its caller context exist.
        this.mModel.getCallerContext().mPlayModule.handleDialogResult();
    }

    @Override
    public final void registerJsHandlers(ComponentRegistry componentRegistry, JsBridgeContext bridgeContext) {
        super.registerJsHandlers(componentRegistry, bridgeContext);
        componentRegistry.addJsHandler(new JsonEventHandler(new RewardStatusListener() {
            @Override
            public final void onRewardStatus(RewardStatus status) {
                Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 225), DecryptStringKt.decodeString(new byte[]{}, 142) + status.getStatus());
                RewardDialogPresenter.this.onReward(status);
            }
        }));
        componentRegistry.addJsHandler(new JsListenerHandler(new JsListenerRegisterCallback() {
            @Override
            public final void onRegister(JsListenerHandler handler, String key) {
                if (TextUtils.equals(key, DecryptStringKt.decodeString(new byte[]{}, 144))) {
                    // The current state is sent first and then the handler is registered with the
                    // manager for later updates. Only the one decoded key triggers this; other
                    // keys are ignored.
                    handler.notifyData(RewardStateManager.getInstance().getState());
                    RewardStateManager.getInstance().addHandler(handler);
                }
            }
        }));
    }
}
