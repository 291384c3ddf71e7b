/*
 * Bridges one ad's render checks to an EasyPlayWidgetSender. Callers must call setCallback first,
 * because every notify and send method does nothing while the callback is null. getResultJson
 * caches the sender's reply in jsonResult, and a failed sendResult later includes that cached
 * value, along with the RectInfo figures, in an interaction event before it reports the failure to
 * the sender. notifyClose, getResultJson and sendResult also require AdConfig2.isVersionSupported;
 * notifyAdInfo does not check it.
 */
package com.bytedance.sdk.openadsdk.core.bridge;

import android.content.Context;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdConfig2;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractHelper;
import com.bytedance.sdk.openadsdk.yq.bridge.sender.EasyPlayWidgetSender;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RectInfoReporter {
   private AdInfo4 adInfo;
   /**
    * Set through setCallback; while it is null the calls that forward to the sender have no
    * effect.
    */
   private EasyPlayWidgetSender callback;
   private RectInfo rectInfo;
   /**
    * Holds the last reply from requestInfo and stays null until getResultJson succeeds with a
    * callback present.
    */
   private JSONObject jsonResult;
   private final Context context = SdkContext.getContext();
   
   public RectInfoReporter(AdInfo4 info) {
      this.adInfo = info;
   }

   public Context getContext() {
      return this.context;
   }

   public void notifyClose() {
      if (AdConfig2.isVersionSupported()) {
         Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 91), DecryptStringKt.decodeString(new byte[]{}, 51));
         EasyPlayWidgetSender sender = this.callback;
         if (sender != null) {
            sender.sendClose();
         }
      }
   }

   /**
    * Returns an empty object when the version is unsupported, when no callback is set, or when
    * requestInfo throws. Only a successful call replaces the cached jsonResult.
    */
   public JSONObject getResultJson() {
      JSONObject result = new JSONObject();
      if (!AdConfig2.isVersionSupported()) {
         return result;
      } else {
         try {
            EasyPlayWidgetSender sender = this.callback;
            if (sender != null) {
               return this.jsonResult = sender.requestInfo();
            }
         } catch (Exception e) {
            Logger2.error(DecryptStringKt.decodeString(new byte[]{}, 240), e.getMessage());
         }

         return result;
      }
   }

   public void setCallback(EasyPlayWidgetSender cb) {
      this.callback = cb;
   }

   public void setRectInfo(RectInfo info) {
      this.rectInfo = info;
   }

   public AdInfo4 getAdInfo() {
      return this.adInfo;
   }

   /**
    * Uses the adInfo argument, not the field, to compute the count, and sends it as a string value
    * in a one-field JSON object.
    */
   public void notifyAdInfo(AdInfo4 adInfo) {
      if (this.callback != null) {
         JSONObject jsonObject = new JSONObject();

         try {
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 199), String.valueOf(AdConfig2.getCount(adInfo)));
         } catch (JSONException e) {
            // A failed put is only logged, so the sender still receives the object, possibly
            // empty.
            Logger2.logThrowable(e);
         }

         this.callback.sendInfo(jsonObject);
      }
   }

   /**
    * On success, params go straight to the sender. On failure, an interaction event with the rect
    * details is sent first and the failure callback follows, so the event goes out even though the
    * render is reported as failed.
    */
   public void sendResult(boolean success, JSONObject params) {
      if (AdConfig2.isVersionSupported()) {
         Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 9), NativeStringDecoder.decodeString(new byte[]{}, 6) + success);
         EasyPlayWidgetSender sender = this.callback;
         if (sender != null) {
            if (success) {
               sender.sendCanRenderSuccess(params);
            } else {
               // setRectInfo must have been called before a failed result, because the rectInfo
               // getters are called here without a null check. jsonResult is null if getResultJson
               // never succeeded.
               Map<String, Object> data = new HashMap<>();
               data.put(NativeStringDecoder.decodeString(new byte[]{}, 23), 0);
               data.put(NativeStringDecoder.decodeString(new byte[]{}, 40), this.jsonResult);
               data.put(NativeStringDecoder.decodeString(new byte[]{}, 103), this.rectInfo.getMaxRectJson());
               data.put(DecryptStringKt.decodeString(new byte[]{}, 198), this.rectInfo.getExceedAreaRate());
               data.put(NativeStringDecoder.decodeString(new byte[]{}, 223), this.rectInfo.getActualRectJson());
               String templateUrl = AdConfig2.getTemplateUrl(this.adInfo);
               // Uses event type 2 with this reporter's own adInfo and its template URL.
               InteractHelper.sendInteractEvent(this.adInfo, false, templateUrl, 2, data);
               this.callback.sendCanRenderFail(params);
            }

         }
      }
   }

   /**
    * Static helper that needs no instance. It packs a zero flag plus the x and y coordinates into
    * JSON and sends them with the caller's clickEvent type.
    */
   public static void sendClickPosition(AdInfo4 adInfo4, float x, float y, int clickEvent) {
      JSONObject jsonObject = new JSONObject();

      try {
         jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 205), 0);
         jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 155), x);
         jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 108), y);
      } catch (Exception e) {
         Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 177), DecryptStringKt.decodeString(new byte[]{}, 9) + e.getMessage());
      }

      // Still sent if building the JSON failed, carrying whatever fields were added before the
      // exception.
      InteractHelper.sendInteractEventJson(adInfo4, false, AdConfig2.getTemplateUrl(adInfo4), clickEvent, jsonObject);
   }
}
