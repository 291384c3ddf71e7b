/*
 * Applies a fraud verdict from a bridge payload to the reward caller context, which is held only
 * weakly. The parsed fraud info sets the context's fraudStatus and fraudCode, and no result is
 * sent back.
 */
package com.kwad.components.ad.reward.jshandler;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.components.ad.reward.model.RewardFraudVerifyRespInfo;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.json.BaseJsonModel;
import com.kwad.sdk.core.webview.result.JsHandler;
import com.kwad.sdk.core.webview.result.JsResult;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class FraudVerifyHandler implements JsHandler {
    /**
     * Weak so the handler does not keep the reward context alive; it may already be cleared when a
     * call arrives.
     */
    private WeakReference<RewardCallerContext> presenterRef;

    @KsJson
    public static class FraudVerifyData extends BaseJsonModel {
        public RewardFraudVerifyRespInfo.FraudDataInfo fraudInfo;
    }

    public FraudVerifyHandler(WeakReference<RewardCallerContext> weakReference) {
        this.presenterRef = weakReference;
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void handle(String str, @NonNull JsResult jsResult) {
        WeakReference<RewardCallerContext> weakReference = this.presenterRef;
        RewardCallerContext rewardCallerContext = null;
        if (weakReference != null) {
            rewardCallerContext = weakReference.get();
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            FraudVerifyData fraudVerifyData = new FraudVerifyData();
            fraudVerifyData.parseJson(jSONObject);
            // A fraud verdict maps to status 3 and a clean one to 2. If the context is gone, the
            // JSON is malformed or it has no fraud info, the exception is logged and neither field
            // changes.
            rewardCallerContext.fraudStatus = fraudVerifyData.fraudInfo.isFraud() ? 3 : 2;
            rewardCallerContext.fraudCode = fraudVerifyData.fraudInfo.getCode();
        } catch (Exception e2) {
            Logger2.printStackTraceOnly(e2);
        }
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decrypt(new byte[]{}, 191);
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void onDestroy() {
    }
}
