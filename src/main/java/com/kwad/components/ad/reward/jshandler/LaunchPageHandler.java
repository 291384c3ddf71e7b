/*
 * Handles a bridge request to leave or open a page. The JSON flag usePresenter chooses between
 * scheduling the reward presenter's finish and launching the ad web view activity for the caller's
 * ad template. Context, template and presenter are captured at construction and released in
 * onDestroy, and no result is sent back.
 */
package com.kwad.components.ad.reward.jshandler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.text.crypt.codec.StringCipher;
import com.ksad.json.annotation.KsJson;
import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.components.ad.reward.presenter.RewardPresenterHelper;
import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.json.BaseJsonModel;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.result.JsHandler;
import com.kwad.sdk.core.webview.result.JsResult;

import org.json.JSONObject;

public final class LaunchPageHandler implements JsHandler {
    private AdTemplate mAdTemplate;
    private Context mContext;
    private RewardCallerContext presenter;

    @KsJson
    public static class LaunchData extends BaseJsonModel {
        public boolean usePresenter;
    }

    /**
     * The template reference is copied out of the caller context here, so a later reassignment of
     * that context's mAdTemplate is not seen; the context argument must not be null.
     */
    public LaunchPageHandler(Context context, RewardCallerContext rewardCallerContext) {
        this.mContext = context;
        this.mAdTemplate = rewardCallerContext.mAdTemplate;
        this.presenter = rewardCallerContext;
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void handle(String str, @NonNull JsResult jsResult) {
        // Malformed JSON or any failure inside launchPage is logged and swallowed.
        try {
            JSONObject jSONObject = new JSONObject(str);
            LaunchData launchData = new LaunchData();
            launchData.parseJson(jSONObject);
            launchPage(launchData);
        } catch (Exception e2) {
            Logger2.printStackTraceOnly(e2);
        }
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    @NonNull
    public final String getKey() {
        return StringCipher.decrypt(new byte[]{}, 86);
    }

    @Override // com.kwad.sdk.core.webview.result.JsHandler
    public final void onDestroy() {
        this.presenter = null;
        this.mContext = null;
        this.mAdTemplate = null;
    }

    /**
     * True schedules the presenter's finish; false, the field's starting value, launches the web
     * page with the stored context and template.
     */
    private void launchPage(LaunchData launchData) {
        if (launchData.usePresenter) {
            RewardPresenterHelper.scheduleFinish(this.presenter);
        } else {
            AdWebViewActivityProxy.launch(this.mContext, this.mAdTemplate);
        }
    }
}
