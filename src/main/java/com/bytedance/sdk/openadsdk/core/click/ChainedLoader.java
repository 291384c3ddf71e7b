/*
 * Tries a live ad load for one slot, then a plain one, then the next loader in the chain. load
 * first calls tryLoad, which runs only when the slot's ad count is 2 or more; it reports the view
 * and asks LiveAdManager to load with a request holding the slot key and code id. If that does not
 * succeed, a second loadAd call is made without the view report. A non-zero status from that call
 * passes params on to the next loader. The ad count is read again from the slot after each load
 * attempt.
 */
package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.click.action.loader.AdLoader;
import com.bytedance.sdk.openadsdk.core.live.LiveAdManager;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

public class ChainedLoader implements AdLoader {
   private AdInfo4 slot;
   private View view;
   private int adCount;
   private Context context;
   private String slotKey;
   private String codeId;
   private AdLoader nextLoader;
   private Map<String, Object> extras;

   public ChainedLoader(AdInfo4 slot, Context context, String slotKey, String codeId) {
      this.slot = slot;
      this.context = context;
      this.slotKey = slotKey;
      this.codeId = codeId;
      this.refreshAdCount();
   }

   /**
    * A null slot gives -1, which tryLoad treats like any count below 2 and skips.
    */
   private void refreshAdCount() {
      if (this.slot != null) {
         this.adCount = this.slot.getAdCount();
      } else {
         this.adCount = -1;
      }

   }

   public void setAdCount(int adCount) {
      this.adCount = adCount;
   }

   public void setView(View view) {
      this.view = view;
   }

   public void setExtras(Map<String, Object> extras) {
      this.extras = extras;
   }

   @Override
   public boolean load(Map<String, Object> params) {
      boolean handled = this.tryLoad();
      // Reading the count again here discards any value set through setAdCount once a load has
      // been tried.
      this.refreshAdCount();
      if (handled) {
         return true;
      } else {
         Map request = new HashMap(2);
         request.put(DecryptStringKt.decodeString(new byte[]{}, 181), this.slotKey);
         if (!TextUtils.isEmpty(this.codeId)) {
            request.put(NativeStringDecoder.decodeString(new byte[]{}, 100), this.codeId);
         }

         // Only the low byte of the result is tested; for example, 0x0200 counts as success, while
         // 0x0001 falls through to the next loader.
         if ((LiveAdManager.getInstance().loadAd(this.context, this.slot, request) & 255) == 0) {
            return true;
         } else {
            return this.nextLoader != null && this.nextLoader.load(params);
         }
      }
   }

   private boolean tryLoad() {
      if (this.adCount < 2) {
         return false;
      } else {
         Map request = new HashMap(2);
         if (isErrorRetryable(this.adCount)) {
            request.put(NativeStringDecoder.decodeString(new byte[]{}, 73), this.adCount);
         }

         request.put(DecryptStringKt.decodeString(new byte[]{}, 231), this.slotKey);
         if (this.codeId != null) {
            request.put(DecryptStringKt.decodeString(new byte[]{}, 215), this.codeId);
         }

         if (this.extras == null) {
            this.extras = new HashMap();
         }

         LiveAdManager.getInstance().reportView(this.view, this.slot.getTraceId(), request, this.extras);
         int result = LiveAdManager.getInstance().loadAd(this.context, this.slot, request);
         // The low byte holds the status, the next byte an extra code.
         int status = result & 0xff;
         // For example, 0x0301 gives status 1 and extra code 3, so 3 is stored in extras and false
         // is returned.
         int extraCode = (result & 0xff00) >> 8;
         if (extraCode > 0) {
            this.extras.put(NativeStringDecoder.decodeString(new byte[]{}, 214), extraCode);
         }

         return status == 0;
      }
   }

   /**
    * True only for 101 to 104. tryLoad passes the ad count here, so the count is added to its
    * request only when it lies in that range.
    */
   public static boolean isErrorRetryable(int errorCode) {
      switch (errorCode) {
         case 101:
         case 102:
         case 103:
         case 104:
            return true;
         default:
            return false;
      }
   }
}
