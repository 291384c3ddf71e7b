/*
 * JS bridge handler that lets web content register a callback and then receive status strings from
 * native code. handleJsCall only stores the latest callback. sendInitialStatus later pushes a
 * fixed message through that callback, wrapped in a StatusMessage. Sends are skipped without error
 * until a call has arrived, and again after onDestroy.
 */
package com.kwad.components.ad.reward.interaction;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.codec.DecryptString;
import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.base.BaseModel;
import com.kwad.sdk.core.webview.result.JsBridgeHandler;
import com.kwad.sdk.core.webview.result.JsCallback;
import com.lorrinor.nativecodec.NativeStringDecoder;

public final class RewardStatusJsHandler implements JsBridgeHandler {
    private JsCallback callback;
    /**
     * Appends the instance hash code so that log lines from different instances can be told apart.
     */
    private String TAG = new StringBuilder(DecryptString.decodeString(new byte[]{}, 182)).append(hashCode()).toString();

    public RewardStatusJsHandler() {
        Logger2.debug(this.TAG, NativeStringDecoder.decodeString(new byte[]{}, 201));
    }

    private void sendStatus(String str) {
        // Sends nothing when the string is null or empty, or when no callback is stored.
        if (!TextUtils.isEmpty(str) && this.callback != null) {
            StatusMessage statusMessage = new StatusMessage();
            statusMessage.rX = str;
            this.callback.sendResult(statusMessage);
        }
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        Logger2.debug(this.TAG, DecryptString.decodeString(new byte[]{}, 32) + jsCallback);
        // Each call replaces any earlier callback. The request string is not read.
        this.callback = jsCallback;
    }

    @Override
    @NonNull
    public final String getKey() {
        return DecryptString.decodeString(new byte[]{}, 232);
    }

    public final void sendInitialStatus() {
        Logger2.debug(this.TAG, NativeStringDecoder.decodeString(new byte[]{}, 149));
        sendStatus(NativeStringDecoder.decodeString(new byte[]{}, 121));
    }

    @Override
    public final void onDestroy() {
        Logger2.debug(this.TAG, NativeStringDecoder.decodeString(new byte[]{}, 67));
        this.callback = null;
    }

    @KsJson
    public static class StatusMessage extends BaseModel {
        public String rX;
    }
}
