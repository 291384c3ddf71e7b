/*
 * Keeps the bridge callback from the most recent JavaScript call so native code can later answer
 * it with an empty result. onDestroy drops the callback, so sendEmptyResult after that does
 * nothing.
 */
package com.kwad.components.ad.h.a.jsbridge;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.webview.result.BridgeCallback;
import com.kwad.sdk.core.webview.result.BridgeHandler;

public final class CallbackHandler implements BridgeHandler {
   private BridgeCallback callback;

   @Override
   public final void handleJsCall(String data, @NonNull BridgeCallback callback) {
      // Each call replaces the stored callback, so only the latest caller is answered.
      this.callback = callback;
   }

   public final void sendEmptyResult() {
      if (this.callback != null) {
         // Sends success with a null payload.
         this.callback.onSuccess(null);
      }

   }

   @NonNull
   @Override
   public final String getKey() {
      return NativeStringDecoder.decodeString(new byte[]{}, 124);
   }

   @Override
   public final void onDestroy() {
      this.callback = null;
   }
}
