/*
 * Receives a status message from web content through the JS bridge, parses it into a RewardStatus
 * and hands it to the registered RewardStatusListener on the UI thread. Parsing happens on the
 * calling thread, and only the delivery is moved. onDestroy clears the listener reference, so any
 * delivery still queued at that point is dropped.
 */
package com.kwad.components.ad.reward.interaction;

import androidx.annotation.NonNull;

import app.util.codec.DecryptString;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.webview.result.JsBridgeHandler;
import com.kwad.sdk.core.webview.result.JsCallback;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonEventHandler implements JsBridgeHandler {
    private RewardStatusListener presenter;

    public JsonEventHandler(RewardStatusListener presenter) {
        this.presenter = presenter;
    }

    @Override
    @NonNull
    public final String getKey() {
        return DecryptString.decodeString(new byte[]{}, 62);
    }

    @Override
    public final void onDestroy() {
        this.presenter = null;
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        // Malformed JSON is caught and logged, and nothing is delivered. The JS callback is not
        // answered on either path.
        try {
            final RewardStatus rewardStatus = new RewardStatus();
            rewardStatus.parseJson(new JSONObject(str));
            ThreadUtils.runOnUiThread(new AsyncTask2() {
                @Override
                public final void doTask() {
                    if (JsonEventHandler.this.presenter != null) {
                        JsonEventHandler.this.presenter.onStatusReceived(rewardStatus);
                    }
                }
            });
        } catch (JSONException e) {
            Logger2.printStackTraceOnly(e);
        }
    }
}
