/*
 * Collects the fields of one ad event through chained setters and turns them into a JSONObject for
 * reporting. The type parameter T lets a subclass's setters return the subclass through the cast
 * in self(), so chains keep the subtype. toJson writes most fields only when they are non-empty or
 * positive. It always adds the error code and a fixed group of SDK and OS values, and nests a
 * device object built by buildDeviceJson. Failures while filling either object are caught, so a
 * partly filled object comes back instead of an exception.
 */
package com.bytedance.sdk.openadsdk.core.tt.report;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.AdManager;
import com.bytedance.sdk.openadsdk.core.device.ConfigHelper;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.crash.AdInfoHelper;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class AdEventParams<T extends AdEventParams> implements JsonConvertible {

   private String type;
   private String adType;
   private String referrer;
   private String appId;
   private String packageName;
   private String sdkVersion = SdkConstants.SDK_VERSION;
   /**
    * Set once at construction, in whole seconds; a millisecond clock reading of 5999 becomes 5.
    */
   private long createTime = System.currentTimeMillis() / 1000;
   /**
    * While this stays 0, toJson omits the count, because it writes it only when positive.
    */
   private int adCount = 0;
   private String sessionId;
   private String requestId;
   private String userAgent;
   private String slotId;
   private String pageUrl;
   /**
    * Unlike the other fields, the error code is written to the JSON even when it is 0.
    */
   private int errorCode = 0;
   private String deviceId;


   /**
    * Binds T to AdEventParams itself, so every setter on the returned object returns
    * AdEventParams.
    */
   public static AdEventParams<AdEventParams> create() {
      return new AdEventParams<>();
   }

   public int getAdCount() {
      return adCount;
   }

   public String getAdType() {
      return adType;
   }

   public String getReferrer() {
      return referrer;
   }

   public String getAppId() {
      return appId;
   }

   public String getPackageName() {
      return packageName;
   }

   public String getSessionId() {
      return sessionId;
   }

   public String getType() {
      return type;
   }

   public String getSlotId() {
      return slotId;
   }

   public int getErrorCode() {
      return errorCode;
   }

   public String getRequestId() {
      return requestId;
   }

   public String getPageUrl() {
      return pageUrl;
   }

   public String getUserAgent() {
      return userAgent;
   }

   public String getDeviceId() {
      return deviceId;
   }

   public long getCreateTime() {
      return createTime;
   }

   @Override
   public JSONObject toJson() {
      JSONObject jsonObject = new JSONObject();
      // All top-level puts share this one try, so an exception from any put skips every put after
      // it. The device object is added in a separate try below, so it does not depend on these
      // puts succeeding.
      try {
         if (!TextUtils.isEmpty(getType())) {
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 51), getType());
         }

         if (!TextUtils.isEmpty(getUserAgent())) {
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 38), getUserAgent());
         }

         if (!TextUtils.isEmpty(getAdType())) {
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 158), getAdType());
         }
         if (!TextUtils.isEmpty(getSdkVersion())) {
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 44), getSdkVersion());
         }
         // Without an app id, a version name from AdUtils goes under a different key instead, so
         // exactly one of the two keys appears.
         if (!TextUtils.isEmpty(getAppId())) {
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 9), getAppId());
         } else {
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 193), AdUtils.getVersionName());
         }

         // A createTime of 0 or below leaves its key out.
         if (getCreateTime() > 0) {
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 228), getCreateTime());
         }

         if (getAdCount() > 0) {
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 3), getAdCount());
         }

         if (!TextUtils.isEmpty(getSessionId())) {
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 126), getSessionId());
         }

         jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 62), getErrorCode());
         if (!TextUtils.isEmpty(getRequestId())) {
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 102), getRequestId());
         }

         if (!TextUtils.isEmpty(getDeviceId())) {
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 72), getDeviceId());
         }

         if (!TextUtils.isEmpty(getReferrer())) {
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 51), getReferrer());
         }

         if (!TextUtils.isEmpty(getSlotId())) {
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 144), getSlotId());
         }

         if (!TextUtils.isEmpty(getPageUrl())) {
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 17), getPageUrl());
         }

         // The identifier is read from the AdSdkManager singleton at serialization time; it is not
         // stored in this object.
         if (!TextUtils.isEmpty(AdSdkManager.getInstance().getIdentifier())) {
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 214), AdSdkManager.getInstance().getIdentifier());
         }

         if (!TextUtils.isEmpty(getPackageName())) {
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 55), getPackageName());
         }

         // These entries are written unconditionally: a fixed decoded pair, the build code, the
         // platform API level from Build.VERSION.SDK_INT, and context info for the SDK context.
         jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 123), DecryptStringKt.decodeString(new byte[]{}, 41));
         jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 32), SdkConstants.getBuildCode());
         jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 139), Build.VERSION.SDK_INT);

         jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 124), DeviceUtils.getContextInfo(SdkContext.getContext()));

      } catch (Exception exp) {
         Logger2.logError(exp);
      }
      // Catching Throwable means even an error while building the device info leaves the object
      // filled above intact; only the nested key is then missing.
      try {
         jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 228), buildDeviceJson());
      } catch (Throwable ignored) {

      }
      return jsonObject;
   }

   public String getSdkVersion() {
      return sdkVersion;
   }

   /**
    * Each setter stores its value and returns this as T, so calls chain, as in
    * create().setType(t).setAdCount(2).
    */
   public T setPageUrl(String pageUrl) {
      this.pageUrl = pageUrl;
      return self();
   }

   public T setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return self();
   }

   public T setUserAgent(String userAgent) {
      this.userAgent = userAgent;
      return self();
   }

   public T setAdType(String adType) {
      this.adType = adType;
      return self();
   }

   public T setSlotId(String slotId) {
      this.slotId = slotId;
      return self();
   }

   public T setRequestId(String requestId) {
      this.requestId = requestId;
      return self();
   }

   public T setPackageName(String pkgName) {
      this.packageName = pkgName;
      return self();
   }

   public T setSessionId(String sessionId) {
      this.sessionId = sessionId;
      return self();
   }

   public T setErrorCode(int errorCode) {
      this.errorCode = errorCode;
      return self();
   }

   public T setType(String type) {
      this.type = type;
      return self();
   }

   public T setCreateTime(long createTime) {
      this.createTime = createTime;
      return self();
   }

   public T setAdCount(int adCount) {
      this.adCount = adCount;
      return self();
   }

   /**
    * Builds the nested device object. A fixed 1 goes under the first key, and AdInfoHelper adds
    * its own entries to the same object. Manufacturer, package, user agent, status and IPv4
    * address follow.
    */
   private JSONObject buildDeviceJson() {
      JSONObject device = new JSONObject();

      try {
         // Puts run in order inside one try, so a failure keeps the entries already added and
         // drops the rest.
         device.put(NativeStringDecoder.decodeString(new byte[]{}, 221), 1);
         AdInfoHelper.putUserAgentInfo(device);

         device.put(NativeStringDecoder.decodeString(new byte[]{}, 201), ConfigHelper.resolveValue(false));
         device.put(NativeStringDecoder.decodeString(new byte[]{}, 7), AppInfo.getPrimaryInfo());
         device.put(NativeStringDecoder.decodeString(new byte[]{}, 27), AppInfo.getSecondaryInfo());
         device.put(DecryptStringKt.decodeString(new byte[]{}, 178), Build.MANUFACTURER);
         device.put(DecryptStringKt.decodeString(new byte[]{}, 160), AdUtils.getPackageName2());

         device.put(DecryptStringKt.decodeString(new byte[]{}, 97), AdUtils.getUserAgentOrLoad());

         device.put(DecryptStringKt.decodeString(new byte[]{}, 157), AdManager.getInstance().getStatusInfo());

         device.put(NativeStringDecoder.decodeString(new byte[]{}, 113), DeviceInfo.getIpv4Address());

      } catch (Exception exception) {
         // Partial device info is still returned.
      }
      return device;
   }

   /**
    * The unchecked cast holds only while each subclass binds T to its own type; otherwise a
    * ClassCastException appears where the caller assigns the result.
    */
   private T self() {
      return (T) this;
   }
}
