/*
 * Extends the base action bridge handler for the reward flow. One action is intercepted: type 140
 * whose params carry code 18, while the config switch is on. It finishes the scene named at
 * construction after 1.5 s, and every other action falls through to base handling. Track logs go
 * to the reward event logger and get a duration taken from the live caller context's play data, or
 * else from the value passed at construction. The caller context is held weakly so the handler
 * does not prolong it.
 */
package com.kwad.components.ad.reward.jshandler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.codec.DecryptStringKt;

import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.components.ad.reward.j.RewardEventLogger;
import com.kwad.components.core.webview.jshandler.BaseJsHandler;
import com.kwad.sdk.core.adlog.track.TrackLogBuilder;
import com.kwad.sdk.core.config.SdkConfigFacade;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.ThreadUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class RewardActionHandler extends BaseJsHandler {
    private String sceneId;
    private WeakReference<RewardCallerContext> presenterRef;
    /**
     * The constructor overwrites this; only values above 0 are ever written to a track log.
     */
    private long startTime = -1;

    public RewardActionHandler(RewardCallerContext rewardCallerContext, String str, long j, JsBridgeContext jsBridgeContext) {
        super(jsBridgeContext);
        this.sceneId = str;
        this.startTime = j;
        if (rewardCallerContext != null) {
            this.presenterRef = new WeakReference<>(rewardCallerContext);
        }
    }

    // True when the params JSON carries the value 18 under the checked key
    private static boolean hasCode18(String str) {
        // Any parse failure, including a null string, counts as false.
        try {
            return new JSONObject(str).optInt(DecryptStringKt.decrypt(new byte[]{}, 6)) == 18;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override // com.kwad.components.core.webview.jshandler.BaseJsHandler
    public final void onTrack(boolean z, AdTemplate adTemplate, @Nullable JSONObject jSONObject, @Nullable TrackLogBuilder trackLogBuilder) {
        // The extra JSON argument is not passed on; the logger receives null in its place.
        RewardEventLogger.logEvent(z, adTemplate, null, trackLogBuilder);
    }

    /**
     * Returns true only when the action is claimed and a delayed finish is scheduled. If the
     * context has been collected, the action is not claimed and goes to base handling.
     */
    private boolean handleAction(BaseJsHandler.ActionParams actionParams) {
        if (actionParams.getActionType() == 140 && SdkConfigFacade.isBcEnabled() && hasCode18(actionParams.getParamsJson())) {
            WeakReference<RewardCallerContext> weakReference = this.presenterRef;
            if (weakReference != null && weakReference.get() != null) {
                // This strong local reference keeps the context alive until the delayed task has
                // run.
                final RewardCallerContext rewardCallerContext = this.presenterRef.get();
                // After 1500 ms the finish runs on the UI thread with the scene id given at
                // construction.
                ThreadUtils.runOnUiThreadDelay(new AsyncTask2() {
                    @Override // com.kwad.sdk.utils.AsyncTask2
                    public final void doTask() {
                        rewardCallerContext.finishScene(RewardActionHandler.this.sceneId);
                    }
                }, 1500L);
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // com.kwad.components.core.webview.jshandler.BaseJsHandler, com.kwad.sdk.core.webview.result.JsHandler
    public final void onAction(@NonNull BaseJsHandler.ActionParams actionParams) {
        // Base onAction runs only for actions that handleAction did not claim, so a claimed action
        // is never processed twice.
        if (!handleAction(actionParams)) {
            super.onAction(actionParams);
        }
    }

    @Override // com.kwad.components.core.webview.jshandler.BaseJsHandler
    public final void fillTrackLog(TrackLogBuilder trackLogBuilder) {
        // Base fields are filled first, then the duration. The live context's play duration wins;
        // otherwise the constructor time is used if positive. For example, a startTime of 0 or -1
        // leaves the duration as the base set it.
        super.fillTrackLog(trackLogBuilder);
        WeakReference<RewardCallerContext> weakReference = this.presenterRef;
        if (weakReference != null && weakReference.get() != null) {
            trackLogBuilder.setDuration(this.presenterRef.get().playDataHolder.getPlayDuration());
            return;
        }
        long j = this.startTime;
        if (j > 0) {
            trackLogBuilder.setDuration(j);
        }
    }
}
