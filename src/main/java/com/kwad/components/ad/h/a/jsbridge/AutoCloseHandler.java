/*
 * Bridge handler that counts down a close timer and reports each second to the JavaScript side.
 * fromTemplate decides whether a countdown applies and how long it runs. startCountdown either
 * posts a CountdownTask to the UI thread or, if no bridge callback has arrived yet, waits until
 * handleJsCall supplies one. Each tick sends a CloseResult through the callback. At zero it also
 * tells the CloseListener. The task stores its own paused flag and remaining count, and the outer
 * handler's callback field decides whether ticks reach JavaScript.
 */
package com.kwad.components.ad.h.a.jsbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.ksad.json.annotation.KsJson;
import com.kwad.components.ad.interstitial.helper.InterstitialHelper;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.base.BaseModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.result.BridgeCallback;
import com.kwad.sdk.core.webview.result.BridgeHandler;
import com.kwad.sdk.utils.ThreadUtils;

import app.util.codec.DecryptStringKt;

public final class AutoCloseHandler implements BridgeHandler {
   /**
    * These values are public and not final.
    */
   public static int TYPE_INTERSTITIAL_CLOSE = 2;
   public static int TYPE_TIMED_CLOSE = 1;
   private BridgeCallback callback;
   private int closeTime;
   private int closeType;
   private AutoCloseHandler.CloseListener closeListener;
   private CountdownTask countdownTask = new CountdownTask();
   @Nullable
   private Runnable pendingAction = null;

   private AutoCloseHandler(int closeType, int closeTime) {
      this.closeType = closeType;
      this.closeTime = closeTime;
   }

   /**
    * Does nothing unless remainingSeconds is at least 0 and a callback is held. At 0, the
    * listener's onClose runs before the final result is sent, so every tick, including the last,
    * still reaches JavaScript.
    */
   private void notifyClose(int remainingSeconds) {
      StringBuilder message = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 106));
      message.append(remainingSeconds);
      message.append(DecryptStringKt.decodeString(new byte[]{}, 255));
      message.append(this.callback);
      Logger2.d(DecryptStringKt.decodeString(new byte[]{}, 112), message.toString());
      if (remainingSeconds >= 0 && this.callback != null) {
         if (this.closeListener != null && remainingSeconds == 0) {
            this.closeListener.onClose(this.closeType);
         }

         AutoCloseHandler.CloseResult result = new AutoCloseHandler.CloseResult();
         result.remainingSeconds = remainingSeconds;
         result.closeType = this.closeType;
         if (this.callback != null) {
            this.callback.onSuccess(result);
         }
      }

   }

   @Nullable
   public static AutoCloseHandler fromTemplate(AdTemplate template) {
      AdInfo adInfo = AdTemplateHelper.getAdInfo(template);
      if (!AdInfoHelper.isVideoMaterial(adInfo)) {
         if (AdInfoHelper.isPlayableEnabled(adInfo)) {
            return new AutoCloseHandler(TYPE_INTERSTITIAL_CLOSE, resolveCloseTime(adInfo));
         } else {
            int autoCloseTime = adInfo.adInsertScreenInfo.autoCloseTime;
            return autoCloseTime > 0 ? new AutoCloseHandler(TYPE_TIMED_CLOSE, autoCloseTime) : null;
         }
      } else {
         return null;
      }
   }

   public static void dispatchCloseEvent(AutoCloseHandler handler, int remainingSeconds) {
      handler.notifyClose(remainingSeconds);
   }

   // Falls back to 60 seconds and is capped by the ad's own auto close time when set.
   private static int resolveCloseTime(AdInfo adInfo) {
      // For example, a countdown of 0 becomes 60, and an autoCloseTime of 15 then gives 15. A
      // countdown of 30 with autoCloseTime 0 stays 30.
      int seconds = InterstitialHelper.getCloseCountdown(adInfo);
      int closeTime = seconds;
      if (seconds <= 0) {
         closeTime = 60;
      }

      seconds = adInfo.adInsertScreenInfo.autoCloseTime;
      return seconds > 0 ? Math.min(closeTime, seconds) : closeTime;
   }

   /**
    * With a callback present, the first tick runs right away on the UI thread. A closeTime of 3
    * then reports 3, 2, 1 and 0 about a second apart and stops once remaining drops to -1.
    */
   public final void startCountdown() {
      StringBuilder message = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 42));
      message.append(this.callback);
      Logger2.d(DecryptStringKt.decodeString(new byte[]{}, 146), message.toString());
      if (this.callback == null) {
         // retried once the bridge callback has been attached
         this.pendingAction = new Runnable() {
            @Override
            public final void run() {
               AutoCloseHandler.this.startCountdown();
            }
         };
      } else {
         // Resetting remaining restarts the count from closeTime.
         this.countdownTask.setRemaining(this.closeTime);
         ThreadUtils.runOnUiThread(this.countdownTask);
      }
   }

   public final void pauseCountdown() {
      this.countdownTask.setPaused(true);
   }

   public final void resumeCountdown() {
      this.countdownTask.setPaused(false);
   }

   @NonNull
   @Override
   public final String getKey() {
      return DecryptStringKt.decodeString(new byte[]{}, 124);
   }

   @Override
   public final void onDestroy() {
      // Clearing the callback stops results from being sent. A running task still reschedules
      // itself until its count goes below zero.
      this.callback = null;
   }

   public final void setCloseListener(AutoCloseHandler.CloseListener listener) {
      this.closeListener = listener;
   }

   @Override
   public final void handleJsCall(String data, @NonNull BridgeCallback callback) {
      // The callback must be stored before the pending action runs, because that action calls
      // startCountdown again, which checks the callback. The action is cleared afterwards so it
      // runs only once.
      this.callback = callback;
      if (this.pendingAction != null) {
         this.pendingAction.run();
         this.pendingAction = null;
      }
   }

   public interface CloseListener {
      void onClose(int closeType);
   }

   // Ticks once per second; while paused it keeps polling without counting down.
   public final class CountdownTask implements Runnable {
      private boolean paused = false;
      /**
       * Starts at -1, so running the task before setRemaining does nothing and does not
       * reschedule.
       */
      private int remaining = -1;

      private CountdownTask() {
      }

      public final void setRemaining(int remaining) {
         this.remaining = remaining;
      }

      @Override
      public final void run() {
         StringBuilder message = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 218));
         message.append(this.paused);
         message.append(NativeStringDecoder.decodeString(new byte[]{}, 164));
         message.append(this.remaining);
         Logger2.d(DecryptStringKt.decodeString(new byte[]{}, 157), message.toString());
         if (this.paused) {
            // While paused, the task reschedules every second whatever the count is. After
            // resuming, it stops on the next tick if the count is already below zero.
            ThreadUtils.runOnUiThreadDelay(this, null, 1000L);
         } else if (this.remaining >= 0) {
            AutoCloseHandler.dispatchCloseEvent(AutoCloseHandler.this, this.remaining);
            --this.remaining;
            ThreadUtils.runOnUiThreadDelay(this, null, 1000L);
         }
      }

      public final void setPaused(boolean paused) {
         this.paused = paused;
      }
   }

   @KsJson
   public static class CloseResult extends BaseModel {
      public int closeType;
      public int remainingSeconds;
   }
}
