/*
 * Reads a parsed ad response (AdInfo, and AdTemplate in a few methods) through static helpers that
 * turn raw server codes into flags, counts, URLs, labels and millisecond durations. Many methods
 * build on two shared steps. getMaterialType normalizes the raw material code.
 * getVideoMaterialFeature and getImageMaterialFeature pick the first matching material feature, or
 * a fresh empty one, so the cover, size, duration and URL getters built on them never receive null
 * from that lookup. Fallback texts come from the two string decoders, and several getters return
 * fixed defaults (0, -1, 3, 7, 5000 ms) when a nested config object is absent. The only outside
 * state read is the last ad-push time from SpHelper and the services looked up through
 * ServiceProvider on each call.
 */
package com.kwad.sdk.core.response.adinfo;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.api.model.KSAdInfoData;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.MaterialCoverInfo;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ConfigService;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.utils.SpHelper;
import com.kwad.sdk.utils.UrlHelper;
import com.kwad.sdk.utils.CollectionUtils;
import com.kwad.sdk.utils.OrientationUtils;
import com.kwad.sdk.utils.EqualsUtils;

import app.util.codec.DecryptStringKt;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Has no fields, so each result depends only on the AdInfo or AdTemplate passed in, the SpHelper
 * push time, the services resolved at call time and the screen orientation.
 */
public final class AdInfoHelper {
   
   public static String getDownloadFilePath(AdInfo info) {
      return info.downloadFilePath;
   }

   /**
    * Maps the raw server code to the material type used everywhere else in this class: 1 stays 1,
    * 2 stays 2, 5 becomes 3, 8 stays 8, and any other code, such as 4 or 0, yields 0. Branches
    * elsewhere test the mapped value, so a raw 5 is handled by the "type 3" paths and a raw 3 by
    * the "type 0" paths.
    */
   public static int getMaterialType(AdInfo info) {
      int materialType = info.adMaterialInfo.materialType;
      int mtFinal1 = 0;
      if (materialType == 1) {
         mtFinal1 = 1;
      } else if (materialType == 2) {
         mtFinal1 = 2;
      } else if (materialType == 5) {
         mtFinal1 = 3;
      } else if (materialType == 8) {
         mtFinal1 = 8;
      }
      return mtFinal1;
   }
   
   /**
    * Compares the raw code rather than the mapped one; it agrees with isVideoMaterial because raw
    * 1 maps to 1.
    */
   public static boolean isVideoMaterialType(AdInfo info) {
      return info.adMaterialInfo.materialType == 1;
   }

   public static String getPlaceholderText() {
      byte[] bytes = {};
      return NativeStringDecoder.decodeString(bytes, 157);
   }
   
   /**
    * When no video feature with a URL exists, the photo id comes from the empty fallback feature
    * that getVideoMaterialFeature creates.
    */
   public static long getPhotoId(AdInfo info) {
      return getVideoMaterialFeature(info).photoId;
   }

   /**
    * A null info and an empty label both lead to the same decoded fallback label; only a non-empty
    * server label is returned as is.
    */
   public static String getOpenAppLabel(@Nullable AdInfo info) {
      if (info != null && !TextUtils.isEmpty(info.adBaseInfo.openAppLabel)) {
         return info.adBaseInfo.openAppLabel;
      }
      byte[] bytes = {};
      return NativeStringDecoder.decodeString(bytes, 19);
   }

   
   /**
    * Reads adBaseInfo without a null guard, which is why toKsAdInfoData wraps its call to this
    * method in a catch.
    */
   public static long getCreativeId(@NonNull AdInfo info) {
      return info.adBaseInfo.creativeId;
   }

   
   /**
    * 视频物料素材,原画URL
    */
   public static String getVideoUrl(@NonNull AdInfo info) {
      // Takes materialUrl from the first type-1 feature that has a non-empty URL, so when no such
      // feature exists the fallback feature's own materialUrl is returned instead.
      String videoUrl;
      AdInfo.AdMaterialInfo.MaterialFeature feature = getVideoMaterialFeature(info);
      videoUrl = feature.materialUrl;
      return videoUrl;
   }

   /**
    * 视频时长(s)
    */
   public static int getVideoDuration(@NonNull AdInfo info) {
      // Mapped type 2 reads the duration stored on the image feature; every other type, including
      // 3 and 8, reads the video feature's duration.
      if (getMaterialType(info) == 2) {
         return getImageMaterialFeature(info).videoDuration;
      }
      return getVideoMaterialFeature(info).videoDuration;
   }

   
   /**
    * Uses the same feature choice as getVideoDuration, then multiplies seconds by 1000L so the
    * product is computed as a long; for example, 15 s becomes 15000 ms, and large values cannot
    * wrap around as an int would.
    */
   public static long getVideoDurationMs(@NonNull AdInfo info) {
      int videoDuration;
      int materialType = getMaterialType(info);
      if (materialType == 2) {
         AdInfo.AdMaterialInfo.MaterialFeature feature = getImageMaterialFeature(info);
         videoDuration = feature.videoDuration;
      } else {
         AdInfo.AdMaterialInfo.MaterialFeature feature = getVideoMaterialFeature(info);
         videoDuration = feature.videoDuration;
      }

      return videoDuration * 1000L;
   }

   /**
    * Returns element 0 as it is, even if that element is null; only an empty list produces a new
    * feature. getFirstMaterialFeatureSafe also covers the null-element case.
    */
   public static AdInfo.AdMaterialInfo.MaterialFeature getFirstMaterialFeature(@NonNull AdInfo info) {
      AdInfo.AdMaterialInfo.MaterialFeature materialFeature;
      List<AdInfo.AdMaterialInfo.MaterialFeature> list = info.adMaterialInfo.materialFeatureList;
      if (CollectionUtils.isNotEmpty(list)) {
         materialFeature = list.get(0);
      } else {
         materialFeature = new AdInfo.AdMaterialInfo.MaterialFeature();
      }
      return materialFeature;
   }

   public static String getFirstFrame(@NonNull AdInfo info) {
      // The search order depends on the mapped type. Types 2 and 3 try image features (featureType
      // 2), then video features (1), then type-3 features. Type 1 tries video, then type 3. Type 8
      // tries only type 3. Type 0 returns "" at once. Only features with a non-empty firstFrame
      // count, and within each pass the first match in list order wins.
      int materialType = getMaterialType(info);
      if (materialType != 1) {
         if (materialType != 2 && materialType != 3) {
            if (materialType != 8) {
               return "";
            }
         } else {
            // Reached only for mapped types 2 and 3; if no image feature has a first frame,
            // control falls through to the video pass below instead of returning.
            for (AdInfo.AdMaterialInfo.MaterialFeature feature : info.adMaterialInfo.materialFeatureList) {
               if (feature.featureType == 2 && !TextUtils.isEmpty(feature.firstFrame)) {
                  return feature.firstFrame;
               }
            }
         }
      }

      // 类型8只查找featureType为3的素材
      if (materialType != 8) {
         for (AdInfo.AdMaterialInfo.MaterialFeature feature : info.adMaterialInfo.materialFeatureList) {
            if (feature.featureType == 1 && !TextUtils.isEmpty(feature.firstFrame)) {
               return feature.firstFrame;
            }
         }
      }

      // This is the last pass for types 1, 2, 3 and 8; "" means no feature of any eligible kind
      // carried a first frame.
      for (AdInfo.AdMaterialInfo.MaterialFeature feature : info.adMaterialInfo.materialFeatureList) {
         if (feature.featureType == 3 && !TextUtils.isEmpty(feature.firstFrame)) {
            return feature.firstFrame;
         }
      }
      return "";
   }

   /**
    * 是否支持用户选择第三方应用商店下载
    */
   public static boolean isSupportThirdDownload(@NonNull AdInfo info) {
      return info.adConversionInfo.supportThirdDownload == 1;
   }

   
   /**
    * Reads videoWidth, not width, of the chosen video feature; buildMaterialInfo pairs it with the
    * first frame and uses the plain width only on its backup path.
    */
   public static int getVideoWidth(@NonNull AdInfo info) {
      int videoWidth;
      AdInfo.AdMaterialInfo.MaterialFeature feature = getVideoMaterialFeature(info);
      videoWidth = feature.videoWidth;
      return videoWidth;
   }

   
   public static int getVideoHeight(@NonNull AdInfo info) {
      int videoHeight;
      AdInfo.AdMaterialInfo.MaterialFeature feature = getVideoMaterialFeature(info);
      videoHeight = feature.videoHeight;
      return videoHeight;
   }

   /**
    * Compares the raw webUriSourceType with 2; getWebUriSourceType returns the same field
    * unmapped.
    */
   public static boolean isWebUriSourceTypeTwo(@NonNull AdInfo info) {
      return info.adConversionInfo.webUriSourceType == 2;
   }

   /**
    * app下载二次确认弹窗开关
    */
   public static boolean isAppSecondConfirmationSwitch(AdInfo info) {
      return info.adConversionInfo.appSecondConfirmationSwitch;
   }

   @Nullable
   public static List<Integer> getSlideAngles(@NonNull AdInfo info) {
      // Follows four nested references from adMatrixInfo down to slideInfo without null checks, so
      // each level must be present in the parsed response.
      return info.adMatrixInfo.adDataV2.dynamicAdStyleInfo.slideInfo.angle;
   }

   /**
    * H5二次确认弹窗开关
    */
   public static boolean isH5SecondConfirmationSwitch(AdInfo info) {
      return info.adConversionInfo.h5SecondConfirmationSwitch;
   }

   public static boolean isVideoLandscapeOrSquare(@NonNull AdInfo info) {
      AdInfo.AdMaterialInfo.MaterialFeature feature = getVideoMaterialFeature(info);
      return feature.videoWidth <= feature.videoHeight;
   }

   @Deprecated
   public static String getCoverUrl(@NonNull AdInfo info) {
      // Uses the same type routing as getFirstFrame. An image feature yields its materialUrl first
      // and only then its coverUrl, while video and type-3 features are checked for coverUrl
      // alone.
      int materialType = getMaterialType(info);
      if (materialType != 1) {
         if (materialType != 2 && materialType != 3) {
            if (materialType != 8) {
               return "";
            }
         } else {
            for (AdInfo.AdMaterialInfo.MaterialFeature feature : info.adMaterialInfo.materialFeatureList) {
               // A type-2 feature with both URLs empty is skipped, and the loop moves on to the
               // next element rather than leaving the image pass.
               if (feature.featureType == 2) {
                  if (!TextUtils.isEmpty(feature.materialUrl)) {
                     return feature.materialUrl;
                  }
                  if (!TextUtils.isEmpty(feature.coverUrl)) {
                     return feature.coverUrl;
                  }
               }
            }
         }
      }
      // 类型8只查找featureType为3的素材
      if (materialType != 8) {
         for (AdInfo.AdMaterialInfo.MaterialFeature feature : info.adMaterialInfo.materialFeatureList) {
            if (feature.featureType == 1 && !TextUtils.isEmpty(feature.coverUrl)) {
               return feature.coverUrl;
            }
         }
      }

      for (AdInfo.AdMaterialInfo.MaterialFeature feature : info.adMaterialInfo.materialFeatureList) {
         if (feature.featureType == 3 && !TextUtils.isEmpty(feature.coverUrl)) {
            return feature.coverUrl;
         }
      }
      return "";
   }

   public static String getBlurBackgroundUrl(@NonNull AdInfo info) {
      // Types 2 and 3 prefer the first image feature that has a blur URL. If none has one, they
      // and type 1 read the first list element through getFirstMaterialFeatureSafe. Types 0 and 8
      // return "" without looking at the list.
      int materialType = getMaterialType(info);
      if (materialType != 1) {
         if (materialType != 2 && materialType != 3) {
            return "";
         }
         for (AdInfo.AdMaterialInfo.MaterialFeature feature : info.adMaterialInfo.materialFeatureList) {
            if (feature.featureType == 2 && !TextUtils.isEmpty(feature.blurBackgroundUrl)) {
               return feature.blurBackgroundUrl;
            }
         }
      }
      return getFirstMaterialFeatureSafe(info).blurBackgroundUrl;
   }

   /**
    * Reads the plain width field of the video feature (not videoWidth); buildMaterialInfo uses it
    * as the size on its backup cover path.
    */
   private static int getMaterialWidth(@NonNull AdInfo info) {
      AdInfo.AdMaterialInfo.MaterialFeature feature = getVideoMaterialFeature(info);
      return feature.width;
   }

   /**
    * Uses a strict comparison of the plain width and height, so a square feature, or the empty
    * fallback feature with equal values, counts as not portrait.
    */
   public static boolean isVideoPortrait(AdInfo info) {
      AdInfo.AdMaterialInfo.MaterialFeature feature = getVideoMaterialFeature(info);
      return feature.height > feature.width;
   }

   /**
    * All three fields must be non-empty; a missing app id, origin id or jump URL each makes the
    * jump invalid on its own.
    */
   public static boolean isSmallAppJumpValid(AdInfo.SmallAppJumpInfo info) {
      if (info == null) return false;
      if (TextUtils.isEmpty(info.mediaSmallAppId)) return false;
      if (TextUtils.isEmpty(info.originId)) return false;
      return !TextUtils.isEmpty(info.smallAppJumpUrl);
   }

   public static String getPreloadId(AdInfo info) {
      return info.adPreloadInfo.preloadId;
   }

   /**
    * Paired with getMaterialWidth; both read the same video feature, so width and height always
    * come from one element.
    */
   private static int getMaterialHeight(@NonNull AdInfo info) {
      AdInfo.AdMaterialInfo.MaterialFeature feature = getVideoMaterialFeature(info);

      return feature.height;
   }

   /**
    * The score is stored in tenths, so 42 gives 4.2f; zero or negative scores give 0 instead of a
    * negative rating.
    */
   public static float getAppScore(@NonNull AdInfo info) {
      int score = info.adBaseInfo.appScore;
      if (score <= 0) {
         return 0;
      }
      return score / 10f;
   }

   public static boolean isClientProofreadTimeEnabled(@NonNull AdInfo info) {
      return info.adBaseInfo.enableClientProofreadTime;
   }

   /**
    * Buckets the raw tenths score into half-star steps: below 30 gives 3, 30 to 34 gives 3.5, 35
    * to 39 gives 4, 40 to 44 gives 4.5, and 45 and above give 5. So 42 yields 4.5, and a score of
    * 0 still yields 3, unlike getAppScore.
    */
   public static float getAppStarRating(@NonNull AdInfo info) {
      float ratio;
      float starRatio = info.adBaseInfo.appScore;
      if (starRatio < 30) {
         ratio = 3;
      } else if (starRatio < 35) {
         ratio = 3.5f;
      } else if (starRatio < 40) {
         ratio = 4f;
      } else if (starRatio < 45) {
         ratio = 4.5f;
      } else {
         ratio = 5;
      }
      return ratio;
   }

   /**
    * Emptiness is decided by EqualsUtils.isNullString rather than TextUtils, so the server text is
    * kept whenever that helper does not flag it.
    */
   public static String getAdSourceDescription(AdInfo info) {
      byte[] bytes = {};
      String adSourceDescription;
      if (EqualsUtils.isNullString(info.adBaseInfo.adSourceDescription)) {
         adSourceDescription = NativeStringDecoder.decodeString(bytes, 145);
      } else {
         adSourceDescription = info.adBaseInfo.adSourceDescription;
      }
      return adSourceDescription;
   }

   /**
    * A null info and an empty description each get a decoded fallback. In the empty case, app
    * download ads (interaction type 1) get a different fallback than all other ads.
    */
   public static String getAdActionDescription(@Nullable AdInfo info) {
      byte[] bytes = {};
      if (info == null) {
         return DecryptStringKt.decodeString(bytes, 249);
      }
      String actionBarTitle = info.adBaseInfo.adActionDescription;
      if (TextUtils.isEmpty(actionBarTitle)) {
         if (isAppDownloadAd(info)) {
            return DecryptStringKt.decodeString(bytes, 86);
         } else {
            return NativeStringDecoder.decodeString(bytes, 142);
         }
      }
      return actionBarTitle;
   }

   /**
    * 判断是否是app下载类型
    */
   public static boolean isAppDownloadAd(@NonNull AdInfo info) {
      // Builds on the normalized interaction type, so only adOperationType 1 counts as an app
      // download ad.
      return getInteractionType(info) == 1;
   }

   /**
    * The style switch alone is not enough; the interactive template id must also be non-empty,
    * otherwise the result is false even with the switch on.
    */
   public static boolean isRewardVideoInteractEnabled(@NonNull AdInfo info) {
      if (info.adStyleConfInfo.rewardVideoInteractSwitch) {
         return !TextUtils.isEmpty(info.adMatrixInfo.adDataV2.rewardVideoInteractInfo.templateId);
      }
      return false;
   }

   /**
    * This and the next three getters read rewardVideoInteractInfo without null checks; their units
    * and limits are whatever the server sends.
    */
   public static int getRewardInteractIntervalShow(@NonNull AdInfo info) {
      return info.adMatrixInfo.adDataV2.rewardVideoInteractInfo.intervalShow;
   }

   public static int getRewardInteractDayMaxLimit(@NonNull AdInfo info) {
      return info.adMatrixInfo.adDataV2.rewardVideoInteractInfo.dayMaxLimit;
   }

   public static int getRewardInteractShowTime(@NonNull AdInfo info) {
      return info.adMatrixInfo.adDataV2.rewardVideoInteractInfo.showTime;
   }

   public static int getRewardInteractRewardTime(@NonNull AdInfo info) {
      return info.adMatrixInfo.adDataV2.rewardVideoInteractInfo.rewardTime;
   }

   /**
    * The reward task getters read rewardVideoTaskInfo; getRewardTaskType is also used by
    * isLandingPageShown, where task type 1 together with a template blocks the landing page.
    */
   public static int getRewardTaskShowTime(@NonNull AdInfo info) {
      return info.adMatrixInfo.adDataV2.rewardVideoTaskInfo.showTime;
   }

   public static int getRewardTaskThresholdTime(@NonNull AdInfo info) {
      return info.adMatrixInfo.adDataV2.rewardVideoTaskInfo.thresholdTime;
   }

   public static int getRewardTaskType(@NonNull AdInfo info) {
      return info.adMatrixInfo.adDataV2.rewardVideoTaskInfo.taskType;
   }

   /**
    * 判断动态模板是否包含了rewardVideoTaskInfo.templateId
    */
   public static boolean hasRewardTaskTemplate(@NonNull AdInfo info) {
      return !TextUtils.isEmpty(info.adMatrixInfo.adDataV2.rewardVideoTaskInfo.templateId);
   }

   
   /**
    * Checks complianceInfo for null before anything else, so a missing compliance block gives
    * false even for download ads; otherwise both the download type and titleBarTextSwitch == 1 are
    * required.
    */
   public static boolean isTitleBarTextSwitchOn(@NonNull AdInfo info) {
      if (info.downloadSafeInfo.complianceInfo == null) {
         return false;
      }
      return isAppDownloadAd(info)
              && info.downloadSafeInfo.complianceInfo.titleBarTextSwitch == 1;
   }

   /**
    * 获取广告交互类型
    */
   public static int getInteractionType(@NonNull AdInfo info) {
      // Passes codes 1 and 2 through; any other adOperationType, such as 3 or -1, collapses to 0.
      // isAppDownloadAd and the display-name, label and icon logic then treat such ads as
      // non-download ads.
      final int faInteractType = info.adBaseInfo.adOperationType;
      int itFianl;
      if (faInteractType == 1) {
         itFianl = 1;
      } else if (faInteractType == 2) {
         itFianl = 2;
      } else {
         itFianl = 0;
      }
      return itFianl;
   }

   /**
    * Returns the raw ecpm value unchanged, with no unit conversion.
    */
   public static int getEcpm(@NonNull AdInfo info) {
      return info.adBaseInfo.ecpm;
   }

   /**
    * Gets a Context from ContextService when that service is registered and otherwise passes null
    * to UrlHelper.processUrl. An empty h5Url returns "" before any processing, and the
    * proofread-time flag is forwarded as the third argument.
    */
   public static String getProcessedH5Url(@NonNull AdInfo info) {
      String processedH5Url = "";
      Context context = null;
      ContextService contextService = ServiceProvider.get(ContextService.class);
      if (contextService != null) {
         context = contextService.getContext();
      }
      if (TextUtils.isEmpty(info.adConversionInfo.h5Url)) {
         return processedH5Url;
      }
      processedH5Url = UrlHelper.processUrl(context, info.adConversionInfo.h5Url,
              isClientProofreadTimeEnabled(info));
      return processedH5Url;
   }

   /**
    * Returns the raw h5Type with no mapping or default.
    */
   public static int getH5Type(@NonNull AdInfo info) {
      return info.adConversionInfo.h5Type;
   }

   /**
    * Returns the first non-null type-2 feature with a non-empty materialUrl. Otherwise it logs a
    * warning and returns a new MaterialFeature, so callers read that object's default fields
    * rather than null.
    */
   @NonNull
   public static AdInfo.AdMaterialInfo.MaterialFeature getImageMaterialFeature(@NonNull AdInfo info) {
      for (AdInfo.AdMaterialInfo.MaterialFeature feature : info.adMaterialInfo.materialFeatureList) {
         if (feature != null && feature.featureType == 2 && !TextUtils.isEmpty(feature.materialUrl)) {
            return feature;
         }
      }
      byte[] bytes = {};
      byte[] bytes1 = {};
      Logger2.warn(NativeStringDecoder.decodeString(bytes, 121), DecryptStringKt.decodeString(bytes1, 25));
      return new AdInfo.AdMaterialInfo.MaterialFeature();
   }

   /**
    * @return first material feature of type video with a material url
    */
   @NonNull
   public static AdInfo.AdMaterialInfo.MaterialFeature getVideoMaterialFeature(@NonNull AdInfo info) {
      for (AdInfo.AdMaterialInfo.MaterialFeature feature : info.adMaterialInfo.materialFeatureList) {
         if (feature != null && feature.featureType == 1 && !TextUtils.isEmpty(feature.materialUrl)) {
            return feature;
         }
      }
      // When no match is found, it logs and returns a fresh feature; getVideoWidth, getVideoUrl,
      // getPhotoId and the other getters built on this method then read its default values instead
      // of failing.
      byte[] bytes = {};
      byte[] bytes1 = {};
      Logger2.warn(DecryptStringKt.decodeString(bytes, 255), DecryptStringKt.decodeString(bytes1, 112));
      return new AdInfo.AdMaterialInfo.MaterialFeature();
   }
   
   /**
    * Video material (mapped type 1) is measured on the video feature and everything else on the
    * image feature; the check is strict, so a square material is not portrait.
    */
   public static boolean isPortraitMaterial(AdInfo info) {
      AdInfo.AdMaterialInfo.MaterialFeature feature;
      if (isVideoMaterial(info)) {
         feature = getVideoMaterialFeature(info);
      } else {
         feature = getImageMaterialFeature(info);
      }
      return feature.height > feature.width;
   }
   
   /**
    * Unlike getFirstMaterialFeature, this also replaces a null first element with a new feature.
    * The list itself must be non-null because size() is called on it directly.
    */
   @NonNull
   public static AdInfo.AdMaterialInfo.MaterialFeature getFirstMaterialFeatureSafe(@NonNull AdInfo info) {
      AdInfo.AdMaterialInfo.MaterialFeature feature;
      List<AdInfo.AdMaterialInfo.MaterialFeature> list = info.adMaterialInfo.materialFeatureList;
      if (list.size() > 0) {
         feature = list.get(0);
      } else {
         feature = null;
      }
      if (feature == null) {
         return new AdInfo.AdMaterialInfo.MaterialFeature();
      }
      return feature;
   }

   /**
    * Returns seconds; getRewardTimeMs converts the same field, and
    * isExtraClickRewardBeforeVideoEnd compares that converted value with the video length.
    */
   public static long getRewardTime(@NonNull AdInfo info) {
      return info.adRewardInfo.rewardTime;
   }

   public static int getSkipShowTime(@NonNull AdInfo info) {
      return info.adRewardInfo.skipShowTime;
   }

   /**
    * Multiplies by 1000L, so the product is computed as a long; for example, 5 s becomes 5000 ms.
    */
   public static long getSkipShowTimeMs(@NonNull AdInfo info) {
      return info.adRewardInfo.skipShowTime * 1000L;
   }

   public static long getRewardTimeMs(@NonNull AdInfo info) {
      return info.adRewardInfo.rewardTime * 1000L;
   }

   /**
    * A missing style config logs a warning and returns 1, which isRewardSkipConfirmEnabled treats
    * as enabled, because any non-zero value counts as on.
    */
   private static int getRewardSkipConfirmSwitch(@NonNull AdInfo info) {
      AdInfo.AdStyleConfInfo confInfo = info.adStyleConfInfo;
      if (confInfo != null) {
         return confInfo.rewardSkipConfirmSwitch;
      }
      byte[] bytes = {};
      byte[] bytes1 = {};
      Logger2.warn(NativeStringDecoder.decodeString(bytes, 62), DecryptStringKt.decodeString(bytes1, 105));
      return 1;
   }

   /**
    * A missing nativeAdInfo or a missing shakeInfo each lead to the warning and to false.
    */
   public static boolean isShakeEnabled(@NonNull AdInfo info) {
      AdInfo.NativeAdInfo nativeAdInfo = info.adStyleConfInfo.nativeAdInfo;
      if (nativeAdInfo != null) {
         AdInfo.NativeAdShakeInfo shakeInfo = nativeAdInfo.shakeInfo;
         if (shakeInfo != null) {
            return shakeInfo.enableShake;
         }
      }
      byte[] bytes = {};
      byte[] bytes1 = {};
      Logger2.warn(NativeStringDecoder.decodeString(bytes, 66), NativeStringDecoder.decodeString(bytes1, 205));
      return false;
   }

   /**
    * When nativeAdInfo is missing, logs a warning and returns 2 as the acceleration value.
    */
   public static int getShakeAcceleration(@NonNull AdInfo info) {
      AdInfo.NativeAdInfo nativeAdInfo = info.adStyleConfInfo.nativeAdInfo;
      if (nativeAdInfo != null) {
         return nativeAdInfo.shakeInfo.acceleration;
      }
      byte[] bytes = {};
      byte[] bytes1 = {};
      Logger2.warn(DecryptStringKt.decodeString(bytes, 36), DecryptStringKt.decodeString(bytes1, 125));
      return 2;
   }

   public static boolean isRewardSkipConfirmEnabled(@NonNull AdInfo info) {
      return getRewardSkipConfirmSwitch(info) != 0;
   }

   /**
    * Converts seconds to milliseconds; with no style config, it logs and returns 5000 ms.
    */
   public static long getFullScreenSkipShowTimeMs(@NonNull AdInfo info) {
      AdInfo.AdStyleConfInfo confInfo = info.adStyleConfInfo;
      if (confInfo != null) {
         return confInfo.fullScreenSkipShowTime * 1000L;
      }
      byte[] bytes = {};
      byte[] bytes1 = {};
      Logger2.warn(NativeStringDecoder.decodeString(bytes, 9), DecryptStringKt.decodeString(bytes1, 131));
      return 5000L;
   }

   /**
    * Converts the close delay from seconds to milliseconds; with no style config, it logs and
    * returns 0, meaning no delay.
    */
   public static long getCloseDelayMs(@NonNull AdInfo info) {
      AdInfo.AdStyleConfInfo confInfo = info.adStyleConfInfo;
      if (confInfo != null) {
         return confInfo.closeDelaySeconds * 1000L;
      }
      byte[] bytes = {};
      byte[] bytes1 = {};
      Logger2.warn(NativeStringDecoder.decodeString(bytes, 190), NativeStringDecoder.decodeString(bytes1, 167));
      return 0L;
   }

   /**
    * This and the next three getters read adShowVideoH5Info directly, so adStyleConfInfo and that
    * nested object must both be present.
    */
   public static int getH5ShowPageType(@NonNull AdInfo info) {
      return info.adStyleConfInfo.adShowVideoH5Info.showPageType;
   }

   public static boolean isVideoAutoLoopAtH5(@NonNull AdInfo info) {
      return info.adStyleConfInfo.adShowVideoH5Info.videoAutoLoopAtH5;
   }

   public static boolean isVideoMutedAtH5(@NonNull AdInfo info) {
      return info.adStyleConfInfo.adShowVideoH5Info.videoMutedAtH5;
   }

   public static boolean isVideoClickAtH5(@NonNull AdInfo info) {
      return info.adStyleConfInfo.adShowVideoH5Info.videoClickAtH5;
   }

   /**
    * Converts the playable close time from seconds to milliseconds; with no style config, it logs
    * and returns 0.
    */
   public static long getPlayableCloseTimeMs(@NonNull AdInfo info) {
      AdInfo.AdStyleConfInfo confInfo = info.adStyleConfInfo;
      if (confInfo != null) {
         return confInfo.playableCloseSeconds * 1000L;
      }
      byte[] bytes = {};
      byte[] bytes1 = {};
      Logger2.warn(NativeStringDecoder.decodeString(bytes, 166), DecryptStringKt.decodeString(bytes1, 82));
      return 0;
   }

   /**
    * A download ad never gets the landing page, whatever isLandingPageShown says.
    */
   public static boolean isLandingPageAllowed(@NonNull AdInfo info) {
      return !isAppDownloadAd(info) && isLandingPageShown(info);
   }

   /**
    * Requires showLandingPage == 1. It is blocked when a reward task template exists with task
    * type 1, and blocked when the extra click reward applies, which isExtraClickRewardEnabled
    * already limits to non-download ads.
    */
   public static boolean isLandingPageShown(@NonNull AdInfo info) {
      final AdInfo.AdRewardInfo adRewardInfo = info.adRewardInfo;
      return (adRewardInfo.showLandingPage == 1)
              && (!hasRewardTaskTemplate(info) || getRewardTaskType(info) != 1)
              && !isExtraClickRewardEnabled(info);
   }

   public static String getAdDescription(@NonNull AdInfo info) {
      return info.adBaseInfo.adDescription;
   }

   public static String getAppName(@NonNull AdInfo info) {
      return info.adBaseInfo.appName;
   }

   private static String getRealAppName(@NonNull AdInfo info) {
      return info.adBaseInfo.realAppName;
   }

   public static String getProductName(@NonNull AdInfo info) {
      return info.adBaseInfo.productName;
   }

   /**
    * The only adBaseInfo getter here that checks both info and adBaseInfo for null; either one
    * missing yields null.
    */
   public static String getAppPackageName(AdInfo info) {
      String str = null;
      if (info == null) {
         return null;
      }
      AdInfo.AdBaseInfo adBaseInfo = info.adBaseInfo;
      if (adBaseInfo != null) {
         return adBaseInfo.appPackageName;
      }
      return str;
   }

   public static String getAppDownloadCountDesc(@NonNull AdInfo info) {
      return info.adBaseInfo.appDownloadCountDesc;
   }

   /**
    * In tele-show mode a download ad never shows video at H5. Otherwise the AB parameter
    * showVideoAtH5 must be non-zero and the processed H5 URL must not be flagged by
    * EqualsUtils.isNullString.
    */
   public static boolean shouldShowVideoAtH5(@NonNull AdInfo info, boolean isTeleShowMode) {
      boolean isDownloadAd = isTeleShowMode && isAppDownloadAd(info);
      if (isDownloadAd) {
         return false;
      }

      if (info.adBaseInfo.mABParams.showVideoAtH5 != 0) {
         return !EqualsUtils.isNullString(getProcessedH5Url(info));
      }
      return false;
   }

   
   /**
    * Collapses the raw status into groups: 0 gives 1; 1 through 4 give 2; 8 gives 3. A null info
    * and any other status, such as 5 or 9, give 0.
    */
   public static int getStatusType(AdInfo info) {
      if (info != null) {
         int curStatus = info.status;
         if (0 == curStatus) {
            return 1;
         }
         if (1 == curStatus
                 || 2 == curStatus
                 || 3 == curStatus
                 || 4 == curStatus) {
            return 2;
         }
         if (8 == curStatus) {
            return 3;
         }
      }
      return 0;
   }
   
   /**
    * Returns the raw status for callers that need the exact code; getStatusType gives the grouped
    * value.
    */
   public static int getStatus(AdInfo info) {
      return info.status;
   }
   
   /**
    * This and the following download-info getters return null for a null info, but still
    * dereference adBaseInfo or downloadSafeInfo without a check.
    */
   @Nullable
   public static String getCorporationName(AdInfo info) {
      String str = null;
      if (info != null) {
         return info.adBaseInfo.corporationName;
      }
      return str;
   }
   
   @Nullable
   public static String getPermissionInfo(AdInfo info) {
      String str = null;
      if (info != null) {
         return info.downloadSafeInfo.permissionInfo;
      }
      return str;
   }
   
   @Nullable
   public static String getAppPermissionInfoUrl(AdInfo info) {
      String str = null;
      if (info != null) {
         return info.downloadSafeInfo.appPermissionInfoUrl;
      }
      return str;
   }
   
   @Nullable
   public static String getIntroductionInfo(AdInfo info) {
      String str = null;
      if (info != null) {
         return info.downloadSafeInfo.introductionInfo;
      }
      return str;
   }
   
   @Nullable
   public static String getIntroductionInfoUrl(AdInfo info) {
      String str = null;
      if (info != null) {
         return info.downloadSafeInfo.introductionInfoUrl;
      }
      return str;
   }
   
   @Nullable
   public static String getAppPrivacyUrl(AdInfo info) {
      String str = null;
      if (info != null) {
         return info.downloadSafeInfo.appPrivacyUrl;
      }
      return str;
   }
   
   @Nullable
   public static String getAppVersion(AdInfo info) {
      String str = null;
      if (info != null) {
         return info.adBaseInfo.appVersion;
      }
      return str;
   }
   
   /**
    * A null info gives a size of 0, the same value as a genuinely zero packageSize.
    */
   public static long getPackageSize(AdInfo info) {
      long j = 0;
      if (info != null) {
         return info.adBaseInfo.packageSize;
      }
      return j;
   }
   
   /**
    * Requires a playable URL that is non-blank after trim and a playableStyleInfo, so a URL made
    * only of spaces counts as absent. The style's orientation must then suit the current screen
    * orientation.
    */
   public static boolean isPlayableEnabled(AdInfo info) {
      if (info == null || info.adConversionInfo == null) {
         return false;
      }
      boolean isPlayableEnabled = (info.adConversionInfo.playableUrl != null
              && info.adConversionInfo.playableStyleInfo != null
              && !TextUtils.isEmpty(info.adConversionInfo.playableUrl.trim()));
      return isPlayableEnabled && isPlayableOrientationMatched(info);
   }

   /**
    * 落地页
    */
   public static long getH5DeeplinkLimitedTimeMs(AdInfo info) {
      // A null info or conversion block gives 0 ms; the playable variant below follows the same
      // rule.
      if (info == null || info.adConversionInfo == null) {
         return 0L;
      }
      return info.adConversionInfo.h5DeeplinkLimitedTimeMs;
   }

   /**
    * 试玩
    */
   public static long getPlayableDeeplinkLimitedTimeMs(AdInfo info) {
      if (info == null || info.adConversionInfo == null) {
         return 0L;
      }
      return info.adConversionInfo.playableDeeplinkLimitedTimeMs;
   }
   
   /**
    * Orientation code 0 suits both screen orientations, 1 suits only portrait and 2 suits only
    * landscape; for example, code 2 while OrientationUtils reports portrait gives false. A missing
    * conversion or style block gives false in both helpers.
    */
   public static boolean isPlayableOrientationMatched(AdInfo adInfo) {
      if (OrientationUtils.isOrientationPortrait()) {
         return isPlayablePortraitCompatible(adInfo);
      } else {
         return isPlayableLandscapeCompatible(adInfo);
      }
   }
   
   private static boolean isPlayableLandscapeCompatible(AdInfo info) {
      if (info == null || info.adConversionInfo == null || info.adConversionInfo.playableStyleInfo == null) {
         return false;
      }
      int orientation = info.adConversionInfo.playableStyleInfo.playableOrientation;
      if (orientation == 0 || orientation == 2) {
         return true;
      }
      return false;
   }
   
   private static boolean isPlayablePortraitCompatible(AdInfo info) {
      if (info == null || info.adConversionInfo == null || info.adConversionInfo.playableStyleInfo == null) {
         return false;
      }
      int orientation = info.adConversionInfo.playableStyleInfo.playableOrientation;
      if (orientation == 0 || orientation == 1) {
         return true;
      }
      return false;
   }
   
   /**
    * This and the next getters return null for a missing info or conversion block; getServerExt
    * also returns null when serverExt itself is null.
    */
   @Nullable
   public static String getPlayableUrl(AdInfo info) {
      String str = null;
      if (info == null || info.adConversionInfo == null) {
         return str;
      }
      return info.adConversionInfo.playableUrl;
   }
   
   @Nullable
   public static String getCallbackUrl(AdInfo info) {
      String str = null;
      if (info == null || info.adConversionInfo == null) {
         return str;
      }
      return info.adConversionInfo.callbackUrl;
   }

   @Nullable
   public static String getCallbackUrlInfo(AdInfo info) {
      String str = null;
      if (info == null || info.adConversionInfo == null) {
         return str;
      }
      return info.adConversionInfo.callbackUrlInfo;
   }

   @Nullable
   public static String getServerExt(AdInfo info) {
      String str = null;
      if (info == null || info.serverExt == null) {
         return str;
      }
      return info.serverExt;
   }
   
   @Nullable
   public static String getAdExt(AdInfo info) {
      String str = null;
      if (info == null || info.adConversionInfo == null) {
         return str;
      }
      return info.adConversionInfo.adExt;
   }
   
   /**
    * Unlike the banner and feed getters, these two read nested info without null guards.
    */
   public static boolean isFullScreenEndCardSwitch(AdInfo info) {
      return info.fullScreenVideoInfo.fullScreenEndCardSwitch;
   }
   
   public static boolean isRewardVideoEndCardSwitch(AdInfo info) {
      return info.adRewardInfo.rewardVideoEndCardSwitch;
   }
   
   /**
    * Banner sound is on only for videoSoundType 2; a null info or banner block means off.
    */
   public static boolean isBannerVideoSoundOn(AdInfo info) {
      if (info == null || info.adBannerInfo == null) {
         return false;
      }
      return info.adBannerInfo.videoSoundType == 2;
   }
   
   /**
    * Auto-play codes 0 and 1 both allow playback, while code 2 is reported separately by
    * isBannerAutoPlayTypeTwo.
    */
   public static boolean isBannerAutoPlayAllowed(AdInfo info) {
      if (info == null || info.adBannerInfo == null) {
         return false;
      }
      AdInfo.AdBannerInfo bannerInfo = info.adBannerInfo;
      return bannerInfo.videoAutoPlayType == 1 || bannerInfo.videoAutoPlayType == 0;
   }
   
   public static boolean isBannerAutoPlayTypeTwo(AdInfo info) {
      if (info == null || info.adBannerInfo == null) {
         return false;
      }
      return info.adBannerInfo.videoAutoPlayType == 2;
   }
   
   /**
    * Collects every type-2 feature URL in list order, but only for mapped types 2 and 3. Video and
    * type-8 ads get an empty list; the result is a new list and never null.
    */
   @NonNull
   public static List<String> getImageUrls(@NonNull AdInfo info) {
      List<String> imageUrls = new ArrayList<>();
      int materialType = getMaterialType(info);
      if (materialType == 2 || materialType == 3) {
         for (AdInfo.AdMaterialInfo.MaterialFeature feature : info.adMaterialInfo.materialFeatureList) {
            if (feature.featureType == 2
                    && !TextUtils.isEmpty(feature.materialUrl)) {
               imageUrls.add(feature.materialUrl);
            }
         }
      }
      return imageUrls;
   }
   
   /**
    * Video material uses getVideoUrl, which may be the fallback feature's URL. Other material uses
    * the first image URL, or "" when getImageUrls finds none.
    */
   @NonNull
   public static String getFirstPreviewUrl(@NonNull AdInfo info) {
      String materialUrl;
      if (isVideoMaterial(info)) {
         materialUrl = getVideoUrl(info);
      } else {
         List<String> list = getImageUrls(info);
         if (list.size() > 0) {
            materialUrl = list.get(0);
         } else {
            materialUrl = "";
         }
      }
      return materialUrl;
   }
   
   public static boolean isVideoMaterial(@NonNull AdInfo info) {
      return getMaterialType(info) == 1;
   }
   
   /**
    * Checks the type of the feature that getImageMaterialFeature picks. A real match always has
    * type 2, so the result depends on whether an image feature with a URL exists, or else on the
    * type held by the fresh fallback feature.
    */
   public static boolean isImageMaterial(@NonNull AdInfo info) {
      return getImageMaterialFeature(info).featureType == 2;
   }
   
   /**
    * Reads the card type straight from actionBarInfo; getLiveActionBarCardType, by contrast,
    * guards each level and has a default.
    */
   public static int getActionBarCardType(AdInfo info) {
      return info.adMatrixInfo.adDataV2.actionBarInfo.cardType;
   }
   
   /**
    * @return 默认7
    */
   public static int getLiveActionBarCardType(AdInfo info) {
      // A missing adDrawInfo and a missing liveTypeInfo both lead to the same default card type.
      AdInfo.AdLiveTypeInfo liveTypeInfo;
      AdInfo.AdDrawInfo adDrawInfo = info.adDrawInfo;
      if (adDrawInfo != null) {
         liveTypeInfo = adDrawInfo.liveTypeInfo;
      } else {
         liveTypeInfo = null;
      }
      if (liveTypeInfo != null) {
         return liveTypeInfo.actionbarCardType;
      }
      return 7;
   }
   
   public static String getLiveStreamId(AdInfo info) {
      return info.adBaseInfo.liveStreamId;
   }
   
   /**
    * This and the following conversion getters return raw switches and timeouts without null
    * guards or unit conversion.
    */
   public static boolean isNeedDeeplinkReplaceAdapta(AdInfo info) {
      return info.adConversionInfo.needDeeplinkReplaceAdapta;
   }

   
   public static boolean isInterceptH5JumpAppMarket(AdInfo info) {
      return info.adConversionInfo.interceptH5JumpAppMkt;
   }

   public static int getInterceptH5JumpTimeOut(AdInfo info) {
      return info.adConversionInfo.interceptH5JumpTimeOut;
   }
   
   public static boolean isSupportKeepPlaying(AdInfo info) {
      return info.adConversionInfo.isSupportKeepPlaying;
   }
   
   public static long getKeepPlayingBackOffTime(AdInfo info) {
      return info.adConversionInfo.keepPlayingBackOffTime;
   }

   /**
    * Parses the config string as a JSON object. Any failure, including a null or malformed string,
    * gives false, and a valid but empty object {} also gives false.
    */
   public static boolean hasVideoPlayedNSConfig(AdInfo info) {
      JSONObject object;
      try {
         object = new JSONObject(info.adBaseInfo.videoPlayedNSConfig);
      } catch (Throwable ignore) {
         return false;
      }

      return object.length() != 0;
   }
   
   /**
    * Splits the string on a decoded separator and keeps only positive integers, in order; for
    * example, parts 5, 0 and 10 give [5, 10]. A non-numeric part throws and ends parsing but keeps
    * the values already added. When nothing survives, the list becomes [3], so the returned list
    * is never null or empty.
    */
   @Nullable
   public static List<Integer> getVideoPlayedNSList(@NonNull AdInfo info) {
      String stringArray = info.adBaseInfo.videoPlayedNS;
      List<Integer> list = new ArrayList<Integer>();
      if (!TextUtils.isEmpty(stringArray)) {
         try {
            byte[] bytes = {51, 103, 61, 61, 10};
            String[] split = stringArray.split(DecryptStringKt.decodeString(bytes, 233));
            int length = split.length;
            for (int i = 0; i < length; i++) {
               String id = split[i];
               int seconds = Integer.parseInt(id);
               if (seconds > 0) {
                  list.add(seconds);
               }
            }
         } catch (Exception e) {
            Logger2.printStackTrace(e);
         }
      }
      if (list.isEmpty()) {
         list.add(3);
      }
      return list;
   }
   
   /**
    * Starts from {3, 3, 3} and overwrites it with the first three parts of drawActionBarTimes,
    * split on a decoded separator. Fewer than three parts keeps all the defaults, and extra parts
    * are ignored. Parsing stops at the first bad number, so earlier slots keep their parsed values
    * and later slots keep 3; zero or negative values are left for the callers to replace.
    */
   @NonNull
   private static int[] getDrawActionBarTimes(@NonNull AdInfo info) {
      int[] actionDelayTimes = {3, 3, 3};
      String drawActionBarTimes = info.adBaseInfo.mABParams.drawActionBarTimes;
      if (TextUtils.isEmpty(drawActionBarTimes)) {
         return actionDelayTimes;
      }
      try {
         byte[] bytes = {};
         String[] times = drawActionBarTimes.split(NativeStringDecoder.decodeString(bytes, 210));
         if (times.length < 3) {
            return actionDelayTimes;
         }
         actionDelayTimes[0] = Integer.parseInt(times[0]);
         actionDelayTimes[1] = Integer.parseInt(times[1]);
         actionDelayTimes[2] = Integer.parseInt(times[2]);
      } catch (Exception e) {
         Logger2.printStackTrace(e);
      }
      return actionDelayTimes;
   }
   
   /**
    * A non-positive first value, such as 0 from the server, falls back to 3.
    */
   public static int getFirstActionBarTime(@NonNull AdInfo info) {
      int[] times = getDrawActionBarTimes(info);
      if (times[0] > 0) {
         return times[0];
      }
      return 3;
   }
   
   /**
    * The times are cumulative: parts 2, 4 and 5 give 2 for the first bar and 2 + 4 = 6 here. A
    * non-positive gap is replaced by 3, so parts 2, 0 and 5 give 5 here.
    */
   public static int getSecondActionBarTime(@NonNull AdInfo info) {
      int firstTime = getFirstActionBarTime(info);
      int[] times = getDrawActionBarTimes(info);
      if (times[1] > 0) {
         return times[1] + firstTime;
      }
      return 3 + firstTime;
   }
   
   /**
    * Adds the third gap to the second time; with parts 2, 4 and 5 this gives 6 + 5 = 11. Each call
    * re-parses the AB string through getDrawActionBarTimes.
    */
   public static int getThirdActionBarTime(@NonNull AdInfo info) {
      int secondTime = getSecondActionBarTime(info);
      int[] times = getDrawActionBarTimes(info);
      if (times[2] > 0) {
         return times[2] + secondTime;
      }
      return 3 + secondTime;
   }
   
   /**
    * Prefers the first frame, sized by the video feature's videoWidth and videoHeight, when
    * EqualsUtils finds the frame neither null nor blank and both sizes are non-zero. Otherwise it
    * uses getCoverUrl with the video feature's plain width and height and marks the result as a
    * backup cover. The fourth MaterialCoverInfo argument is true on both paths.
    */
   @NonNull
   public static MaterialCoverInfo buildMaterialInfo(@NonNull AdInfo info) {
      String coverUrl;
      int width;
      int height;
      boolean isBackupCover;
      byte[] bytes = {};
      byte[] bytes1 = {};
      byte[] bytes2 = {};
      String firstFrame = getFirstFrame(info);
      int videoWidth = getVideoWidth(info);
      int videoHeight = getVideoHeight(info);
      if (!EqualsUtils.isNullString(firstFrame) &&
              !EqualsUtils.isBlankString(firstFrame) && videoWidth != 0 &&
              videoHeight != 0) {
         coverUrl = firstFrame;
         width = videoWidth;
         height = videoHeight;
         isBackupCover = false;
      } else {
         coverUrl = getCoverUrl(info);
         width = getMaterialWidth(info);
         height = getMaterialHeight(info);
         isBackupCover = true;
      }
      // Logs the chosen cover URL and whether the backup path was taken, so the choice can be
      // traced in debug output.
      Logger2.debug(DecryptStringKt.decodeString(bytes, 1),
              new StringBuilder(DecryptStringKt.decodeString(bytes1, 75)).append(coverUrl)
                      .append(DecryptStringKt.decodeString(bytes2, 11)).append(isBackupCover)
                      .append(DecryptStringKt.decodeString(bytes2, 156)).toString());
      return new MaterialCoverInfo(coverUrl, width, height, true, isBackupCover);
   }
   
   /**
    * An empty tipbar text from the server is replaced by a decoded default.
    */
   public static String getWebPageTipbarText(AdInfo info) {
      byte[] bytes = {};
      String webPageTipbarText = info.downloadSafeInfo.webPageTipbarText;
      String str;
      if (!TextUtils.isEmpty(webPageTipbarText)) {
         str = webPageTipbarText;
      } else {
         str = DecryptStringKt.decodeString(bytes, 53);
      }
      return str;
   }
   
   public static boolean isSecWindowPopSwitch(AdInfo info) {
      return info.downloadSafeInfo.secWindowPopSwitch;
   }
   
   public static boolean isSecWindowPopNoWifiSwitch(AdInfo info) {
      return info.downloadSafeInfo.secWindowPopNoWifiSwitch;
   }
   
   /**
    * Download ads read materialJumpType from downloadSafeInfo's compliance info, and all other ads
    * read it from unDownloadConf's region config; -1 marks an absent config in either branch.
    */
   public static int getMaterialJumpType(AdInfo info) {
      if (isAppDownloadAd(info)) {
         AdInfo.ComplianceInfo complianceInfo = info.downloadSafeInfo.complianceInfo;
         if (complianceInfo == null) {
            return -1;
         }
         return complianceInfo.materialJumpType;
      }
      AdInfo.UnDownloadRegionConf unDownloadRegionConf = info.unDownloadConf.unDownloadRegionConf;
      if (unDownloadRegionConf == null) {
         return -1;
      }
      return unDownloadRegionConf.materialJumpType;
   }
   
   public static boolean isWebPageTipbarSwitch(AdInfo info) {
      return info.downloadSafeInfo.webPageTipbarSwitch;
   }
   
   /**
    * Returns the raw aggregate style code from adInsertScreenInfo without a default.
    */
   public static int getCycleAggregateStyle(@NonNull AdInfo info) {
      return info.adInsertScreenInfo.cycleAggregateStyle;
   }
   
   /**
    * Skip types 2 and 3 pass this check, while isSplashSkipAvailable accepts 0 and 2, so the two
    * checks overlap only on 2.
    */
   public static boolean isSplashSkipTypeTwoOrThree(@NonNull AdInfo info) {
      int skipType = info.adSplashInfo.skipType;
      return skipType == 2 || skipType == 3;
   }
   
   /**
    * Requires skipSecond >= 0, checked through hasSplashSkipSecond, and a skip type of 0 or 2;
    * type 3 fails this check.
    */
   public static boolean isSplashSkipAvailable(@Nullable AdInfo info) {
      if (!hasSplashSkipSecond(info)) {
         return false;
      }
      final int skipType = info.adSplashInfo.skipType;
      return skipType == 0
              || skipType == 2;
   }
   
   /**
    * A skipSecond of 0 counts as set; only negative values mean no skip second.
    */
   public static boolean hasSplashSkipSecond(@Nullable AdInfo info) {
      return info.adSplashInfo.skipSecond >= 0;
   }
   
   /**
    * 是否显示倒计时
    */
   public static boolean isSplashCountdownShow(AdInfo info) {
      // Only a countdownShow value of exactly 1 shows the countdown; a null info or splash block
      // gives false.
      if (info == null || info.adSplashInfo == null) {
         return false;
      }
      return info.adSplashInfo.countdownShow == 1;
   }

   public static boolean isSplashImpressionStatisticalChangeSwitch(@NonNull AdInfo info) {
      return info.adSplashInfo.impressionStatisticalChangeSwitch;
   }

   /**
    * Keeps a fraction in (0, 1] and converts it to a whole percent by truncating; for example, 0.5
    * gives 50 and 1 gives 100. A value that is zero, negative or above 1 is first replaced by the
    * 0.7f default.
    */
   public static int getSplashImpressionLimitPercent(@NonNull AdInfo info) {
      double impressionLimitSize = info.adSplashInfo.impressionLimitSize;
      if (impressionLimitSize <= 0 || impressionLimitSize > 1) {
         impressionLimitSize = 0.7f;
      }
      return (int) (impressionLimitSize * 100);
   }

   /**
    * 下载暂停开关
    *
    * @param info 广告
    * @return true - 下载暂停
    */
   public static boolean isDownloadPauseEnabled(AdInfo info) {
      // A null info or downloadSafeInfo means pausing is not enabled.
      if (info == null || info.downloadSafeInfo == null) {
         return false;
      }
      return info.downloadSafeInfo.downloadPauseEnable;
   }

   public static String getSdkExtraData(@NonNull AdInfo info) {
      return info.adBaseInfo.sdkExtraData;
   }

   /**
    * The deprecated innerAdType checks read adStyleConfInfo directly; type 7 also feeds isLiveAd
    * and getTemplateInstallLabel.
    */
   @Deprecated
   public static boolean isInnerAdTypeThree(@NonNull AdInfo info) {
      return info.adStyleConfInfo.innerAdType == 3;
   }

   /**
    * 广告主是否关注
    */
   public static boolean isAdvertiserFollowed(@NonNull AdInfo info) {
      return info.advertiserInfo.followed;
   }

   @Deprecated
   public static boolean isInnerAdTypeOne(@NonNull AdInfo info) {
      return info.adStyleConfInfo.innerAdType == 1;
   }

   /**
    * 获取广告主粉丝数文案（不足200时返回null）
    */
   @Nullable
   public static String getFansCountText(@NonNull AdInfo info) {
      // From 200 to 9999 the count is returned as plain digits, for example "350". From 10000 up,
      // the count is divided by 10000.0 (12345 becomes 1.2345), formatted with a decoded
      // DecimalFormat pattern, and given a decoded suffix.
      String str = null;
      final int fansCount = info.advertiserInfo.fansCount;
      if (fansCount >= 200 && fansCount < 10000) {
         str = String.valueOf(fansCount);
      } else if (fansCount >= 10000) {
         byte[] bytes = {};
         byte[] bytes1 = {};
         DecimalFormat decimalFormat = new DecimalFormat(NativeStringDecoder.decodeString(bytes, 106));
         str = decimalFormat.format(fansCount / 10000.0) + NativeStringDecoder.decodeString(bytes1, 250);
      }
      return str;
   }

   /**
    * 获取广告主简介
    */
   public static String getAdvertiserBrief(@NonNull AdInfo info) {
      return info.advertiserInfo.brief;
   }
   
   /**
    * 获取广告主头像
    */
   public static String getAdvertiserPortraitUrl(@NonNull AdInfo info) {
      return info.advertiserInfo.portraitUrl;
   }

   @Deprecated
   public static boolean isInnerAdTypeFourOrFive(@NonNull AdInfo info) {
      int type = info.adStyleConfInfo.innerAdType;
      final boolean isInnerAd = type == 4 || type == 5;
      return isInnerAd;
   }

   @Deprecated
   public static boolean isInnerAdTypeSeven(@NonNull AdInfo info) {
      return info.adStyleConfInfo.innerAdType == 7;
   }

   /**
    * A live type of 1 is not enough; the advertiser user id must also be non-zero, so a live ad
    * without an advertiser id is not treated as live.
    */
   public static boolean isUniverseLiveAd(@NonNull AdInfo info) {
      return info.adBaseInfo.universeLiveType == 1 && getAdvertiserUserId(info) != 0;
   }

   /**
    * Combines the universe live check with the deprecated innerAdType 7 check; either one alone is
    * sufficient.
    */
   public static boolean isLiveAd(@NonNull AdInfo info) {
      return isUniverseLiveAd(info) || isInnerAdTypeSeven(info);
   }

   /**
    * Unlike getProcessedH5Url, passes deeplinkUrl to UrlHelper.processUrl without an emptiness
    * check; the context is null when ContextService is not registered.
    */
   public static String getProcessedDeeplinkUrl(@NonNull AdInfo info) {
      Context context = null;
      ContextService contextService = ServiceProvider.get(ContextService.class);
      if (contextService != null) {
         context = contextService.getContext();
      }
      return UrlHelper.processUrl(context, info.adConversionInfo.deeplinkUrl, isClientProofreadTimeEnabled(info));
   }

   public static String getAppDownloadUrl(@NonNull AdInfo info) {
      return info.adConversionInfo.appDownloadUrl;
   }

   public static AdProductInfo getAdProductInfo(AdInfo info) {
      return info.adProductInfo;
   }

   public static String getMarketUrl(@NonNull AdInfo info) {
      return info.adConversionInfo.marketUrl;
   }

   /**
    * 额外点击奖励只对非下载类的广告生效
    */
   public static boolean isExtraClickRewardEnabled(@NonNull AdInfo info) {
      if (isAppDownloadAd(info)) {
         return false;
      }
      return info.adBaseInfo.extraClickReward;
   }

   /**
    * 额外点击奖励开启，且奖励时间早于视频时长
    */
   public static boolean isExtraClickRewardBeforeVideoEnd(@NonNull AdInfo info) {
      if (!isExtraClickRewardEnabled(info)) {
         return false;
      }
      // Compares in milliseconds; for example, a 10 s reward with a 15 s video gives 10000 <
      // 15000, so true, while equal times give false.
      return getRewardTimeMs(info) < getVideoDurationMs(info);
   }

   /**
    * An empty push template id logs a debug line and returns false; any non-empty id returns true.
    */
   public static boolean hasPushTemplate(@NonNull AdInfo info) {
      boolean z = false;
      if (TextUtils.isEmpty(info.adMatrixInfo.adDataV2.pushTKInfo.templateId)) {
         byte[] bytes = {};
         byte[] bytes1 = {};
         Logger2.debug(NativeStringDecoder.decodeString(bytes, 58),
                 DecryptStringKt.decodeString(bytes1, 142));
      } else {
         z = true;
      }
      return z;
   }

   public static boolean isFeedVideoSoundOn(AdInfo info) {
      if (info == null || info.adFeedInfo == null) {
         return false;
      }
      return info.adFeedInfo.videoSoundType == 2;
   }

   /**
    * Draw ads treat videoSoundType 1 as sound on, while the feed and banner getters use 2.
    */
   public static boolean isDrawVideoSoundOn(AdInfo info) {
      if (info == null || info.adDrawInfo == null) {
         return false;
      }
      return info.adDrawInfo.videoSoundType == 1;
   }

   /**
    * 是否支持信流视频自动播放
    */
   public static boolean isFeedAutoPlayAllowed(AdInfo info) {
      // Feed auto-play codes 0 and 1 both allow playback; codes 2 and 3 are reported by the two
      // checks below.
      if (info == null || info.adFeedInfo == null) {
         return false;
      }
      AdInfo.AdFeedInfo adFeedInfo = info.adFeedInfo;
      return adFeedInfo.videoAutoPlayType == 1
              || adFeedInfo.videoAutoPlayType == 0;
   }

   public static boolean isFeedAutoPlayTypeTwo(AdInfo info) {
      if (info == null || info.adFeedInfo == null) {
         return false;
      }
      return info.adFeedInfo.videoAutoPlayType == 2;
   }

   public static boolean isFeedAutoPlayTypeThree(AdInfo info) {
      AdInfo.AdFeedInfo adFeedInfo;
      if (info == null || info.adFeedInfo == null) {
         return false;
      }
      adFeedInfo = info.adFeedInfo;
      return adFeedInfo.videoAutoPlayType == 3;
   }

   /**
    * A registered ConfigService that reports ad browse as disabled overrides everything else.
    * Otherwise a processed H5 URL must exist and enableAdBrowse must be exactly 1.
    */
   public static boolean isAdBrowseEnabled(AdInfo info) {
      boolean enableAdBrowse;
      ConfigService configService = ServiceProvider.get(ConfigService.class);
      if (configService != null && configService.isAdBrowseDisabled()) {
         return false;
      }

      if (!TextUtils.isEmpty(getProcessedH5Url(info))) {
         int switchValue = info.adStyleInfo.adBrowseInfo.enableAdBrowse;
         enableAdBrowse =
                 (switchValue == 1);
      } else {
         enableAdBrowse = false;
      }
      return enableAdBrowse;
   }

   @NonNull
   public static String getAdBrowseRewardDescription(@NonNull AdInfo info) {
      // An empty server description is replaced by a decoded default, so the @NonNull result comes
      // from one of the two sources.
      String desc = info.adStyleInfo.adBrowseInfo.rewardDescription;

      if (TextUtils.isEmpty(desc)) {
         byte[] bytes = {};
         desc = NativeStringDecoder.decodeString(bytes, 25);
      }

      return desc;
   }

   /**
    * This and the next two style getters return 0 for a null info but do not guard
    * adStyleConfInfo.
    */
   public static int getActionBarType(AdInfo info) {
      if (info == null) {
         return 0;
      }
      return info.adStyleConfInfo.actionBarType;
   }

   public static int getEndCardType(AdInfo info) {
      if (info == null) {
         return 0;
      }
      return info.adStyleConfInfo.endCardType;
   }

   public static int getConfirmCardType(AdInfo info) {
      if (info == null) {
         return 0;
      }
      return info.adStyleConfInfo.confirmCardType;
   }

   /**
    * Each missing level, whether info, adBaseInfo or apiExpParam, gives false before the switch is
    * read.
    */
   public static boolean isDeeplinkOptimizeSwitchOn(AdInfo info) {
      if (info == null) return false;
      if (info.adBaseInfo == null) return false;

      AdInfo.H5Config mApiExpParam = info.adBaseInfo.apiExpParam;
      if (mApiExpParam == null) return false;
      return info.adBaseInfo.apiExpParam.deeplinkOptimizeSwitch;
   }

   /**
    * Requires a universe live ad, a non-empty cached live stream info from AdCacheHelper, and that
    * the style config does not ask for the native outer live view.
    */
   public static boolean shouldShowLiveAdEntry(@NonNull AdInfo info) {
      return isUniverseLiveAd(info) &&
              !TextUtils.isEmpty(AdCacheHelper.getLiveStreamInfo(info)) &&
              !isUseNativeForOuterLiveAd(info);
   }

   private static boolean isUseNativeForOuterLiveAd(@NonNull AdInfo info) {
      return info.adStyleConfInfo.useNativeForOuterLiveAd;
   }

   /**
    * Checks run in order. A template whose scene has ad style 2 and is not a live ad gets a fixed
    * decoded label. A null template gets another decoded label. Otherwise installAppLabel is used,
    * or a third decoded label when it is empty.
    */
   public static String getTemplateInstallLabel(AdTemplate template) {
      if (template != null && template.mAdScene != null) {
         AdInfo info = AdTemplateHelper.getAdInfo(template);
         if (template.mAdScene.getAdStyle() == 2 &&
                 !isInnerAdTypeSeven(info) &&
                 !isUniverseLiveAd(info)) {
            byte[] bytes = {};
            return DecryptStringKt.decodeString(bytes, 209);
         }
      }

      if (template == null) {
         byte[] bytes = {};
         return DecryptStringKt.decodeString(bytes, 3);
      }
      AdInfo info = AdTemplateHelper.getAdInfo(template);
      if (TextUtils.isEmpty(info.adBaseInfo.installAppLabel)) {
         byte[] bytes = {};
         return DecryptStringKt.decodeString(bytes, 123);
      }
      return info.adBaseInfo.installAppLabel;
   }
   
   /**
    * Goes through AdTemplateHelper.getAdInfo and then straight to apiExpParam, so a template
    * without these nested objects is not handled here.
    */
   public static boolean isAggregateMiddlePageShowPathSwitch(AdTemplate template) {
      return AdTemplateHelper.getAdInfo(template).adBaseInfo.apiExpParam.aggregateMiddlePageShowPathSwitch;
   }
   
   public static String getRewardWebTaskCloseTemplateId(AdTemplate template) {
      return AdTemplateHelper.getAdInfo(template).adMatrixInfo.adDataV2.rewardWebTaskCloseInfo.templateId;
   }
   
   /**
    * Only download ads with a non-empty app icon use the icon; all other ads, and download ads
    * without an icon, use the advertiser portrait.
    */
   public static String getAppIconOrPortraitUrl(@NonNull AdInfo info) {
      AdInfo.AdBaseInfo base = info.adBaseInfo;
      String iconUrl = base.appIconUrl;
      if (TextUtils.isEmpty(iconUrl) || !isAppDownloadAd(info)) {
         iconUrl = info.advertiserInfo.portraitUrl;
      }
      return iconUrl;
   }

   public static long getAdvertiserUserId(@NonNull AdInfo info) {
      return info.advertiserInfo.userId;
   }

   /**
    * A token flagged by EqualsUtils.isNullString is returned as "", so callers get a string and
    * not null.
    */
   public static String getLiveServiceToken(@NonNull AdInfo info) {
      if (EqualsUtils.isNullString(info.adConversionInfo.liveServiceToken)) {
         return "";
      }
      return info.adConversionInfo.liveServiceToken;
   }

   public static long getLiveVisitorId(@NonNull AdInfo info) {
      return info.adConversionInfo.liveVisitorId;
   }

   /**
    * Starts from a decoded default and replaces it only when the splash info holds a non-empty
    * skipTips.
    */
   @NonNull
   public static String getSkipTips(AdInfo info) {
      byte[] bytes = {};
      String skipTips = DecryptStringKt.decodeString(bytes, 238);
      if (info != null && info.adSplashInfo != null &&
              info.adSplashInfo.skipTips != null &&
              !TextUtils.isEmpty(info.adSplashInfo.skipTips)) {
         skipTips = info.adSplashInfo.skipTips;
      }
      return skipTips;
   }

   /**
    * Returns the cut rule object as stored, which may be null if the response has none.
    */
   public static AdInfo.CutRuleInfo getCutRuleInfo(AdInfo info) {
      return info.adSplashInfo.cutRuleInfo;
   }
   
   /**
    * Both splash end-card getters read splashEndCardTKInfo without null checks.
    */
   public static int getSplashEndCardShowSecond(AdInfo info) {
      return info.adMatrixInfo.adDataV2.splashEndCardTKInfo.endCardShowSecond;
   }
   
   public static boolean isSplashEndCardShowCountDown(AdInfo info) {
      return info.adMatrixInfo.adDataV2.splashEndCardTKInfo.endCardShowCountDown;
   }

   /**
    * The retain-window getters pass adInsertScreenInfo values through unchanged; the counts and
    * style have no defaults here.
    */
   public static int getRetainWindowBasedAdShowCount(@NonNull AdInfo info) {
      return info.adInsertScreenInfo.retainWindowBasedAdShowCount;
   }

   public static int getRetainWindowDailyShowCount(@NonNull AdInfo info) {
      return info.adInsertScreenInfo.retainWindowDailyShowCount;
   }

   public static int getRetainWindowStyle(@NonNull AdInfo info) {
      return info.adInsertScreenInfo.retainWindowStyle;
   }

   public static String getRetainWindowText(@NonNull AdInfo info) {
      return info.adInsertScreenInfo.retainWindowText;
   }

   /**
    * The style switch must be on. When a previous push time was stored (lastTime > 0), the time
    * since then must exceed the interval, where a non-positive interval means 900 s. With no
    * earlier push, the result is true.
    */
   public static boolean shouldShowAdPush(@NonNull AdInfo adInfo) {
      if (!adInfo.adStyleConfInfo.adPushSwitch) {
         return false;
      }

      boolean result = true;
      long lastTime = SpHelper.getLastAdPushShowTime();
      if (lastTime > 0) {
         long intervalSeconds = adInfo.adStyleConfInfo.adPushIntervalTime;
         if (intervalSeconds <= 0) {
            intervalSeconds = 900L;
         }
         // The interval in seconds is scaled to milliseconds to match currentTimeMillis; for
         // example, 900 s becomes 900000 ms, and a push 10 minutes ago (600000 ms) gives false.
         result = System.currentTimeMillis() - lastTime > intervalSeconds * 1000;
      }
      byte[] bytes1 = {};
      byte[] bytes2 = {};

      Logger2.debug(DecryptStringKt.decodeString(bytes1, 202),
              (new StringBuilder()).append(NativeStringDecoder.decodeString(bytes2, 247)).append(result).toString());
      return result;
   }

   /**
    * Multiplies seconds by 1000 in int arithmetic; for example, 3 s becomes 3000 ms.
    */
   public static int getAdPushShowAfterTimeMs(@NonNull AdInfo info) {
      return info.adStyleConfInfo.adPushShowAfterTime * 1000;
   }

   /**
    * The callback and fraud-verify getters read nested reward strategy objects directly, without
    * null guards.
    */
   public static long getCallBackAdvanceMs(@NonNull AdInfo info) {
      return info.adRewardInfo.callBackStrategyInfo.callBackAdvanceMs;
   }

   public static boolean isServerCheckSwitch(@NonNull AdInfo info) {
      return info.adRewardInfo.callBackStrategyInfo.serverCheckSwitch;
   }

   public static boolean isRewardAdvanceSwitch(AdInfo info) {
      return info.adRewardInfo.callBackStrategyInfo.rewardAdvanceSwitch;
   }

   public static boolean isFraudVerifySwitch(@NonNull AdInfo info) {
      return info.adRewardInfo.rewardFraudVerifyInfo.fraudVerifySwitch;
   }

   public static long getFraudVerifyAdvanceMs(@NonNull AdInfo info) {
      return info.adRewardInfo.rewardFraudVerifyInfo.fraudVerifyAdvanceMs;
   }

   /**
    * Fills a pooled KSAdInfoData from the other getters in this class. The creative id is set
    * separately inside a catch, so any Throwable there is discarded and the partly filled builder
    * is still returned.
    */
   public static KSAdInfoData toKsAdInfoData(AdInfo adInfo) {
      KSAdInfoData builder = KSAdInfoData.obtain().setAdDescription(getAdDescription(adInfo)).setProductName(getProductName(adInfo))
              .setAdSource(getAdSourceDescription(adInfo)).setVideoUrl(getVideoUrl(adInfo)).setMaterialType(getMaterialType(adInfo)).setAppIconUrl(getAppIconOrPortraitUrl(adInfo))
              .setAppName(getAppName(adInfo)).setImageList(getImageUrlList(adInfo)).setVideoCoverImageUrl(getVideoCoverImageUrl(adInfo)).setInteractionType(getInteractionType(adInfo));

      try {
         builder.setCreativeId(getCreativeId(adInfo));
      } catch (Throwable t) {
      }
      return builder;
   }

   /**
    * Applies the same rule as getImageUrls: only mapped types 2 and 3 contribute, and the URLs of
    * type-2 features come in list order.
    */
   private static List<String> getImageUrlList(AdInfo adInfo) {
      List<String> imageList = new ArrayList<>();
      int materialType = getMaterialType(adInfo);
      if (materialType == 2 || materialType == 3) {
         for (AdInfo.AdMaterialInfo.MaterialFeature feature : adInfo.adMaterialInfo.materialFeatureList) {
            if (feature.featureType == 2 && !TextUtils.isEmpty(feature.materialUrl)) {
               imageList.add(feature.materialUrl);
            }
         }
      }

      return imageList;
   }

   /**
    * Takes the cover of the chosen video feature; an empty cover, including the fallback
    * feature's, is returned as null rather than "".
    */
   private static String getVideoCoverImageUrl(AdInfo adInfo) {
      String etf;
      AdInfo.AdMaterialInfo.MaterialFeature feature = getVideoMaterialFeature(adInfo);
      if (!TextUtils.isEmpty(feature.coverUrl)) {
         etf = feature.coverUrl;
      } else {
         etf = null;
      }

      return etf;
   }

   /**
    * Walks through smallAppJumpInfo without a null check; isSmallAppJumpValid is the guarded check
    * for the same data.
    */
   public static String getMediaSmallAppId(AdInfo adInfo) {
      return adInfo.adConversionInfo.smallAppJumpInfo.mediaSmallAppId;
   }

   /**
    * Formats the count with a decoded pattern through formatWithPattern; that pattern is never
    * null here, so the default branch there is not used.
    */
   @Deprecated
   public static String formatIntDefault(int count) {
      byte[] bytes = {};
      final String format = DecryptStringKt.decodeString(bytes, 171);
      return formatWithPattern(count, format);
   }

   /**
    * Concatenates a decoded prefix, the count and a decoded suffix; the count is printed with
    * Java's default int-to-string conversion.
    */
   public static String buildIntLabel(int count) {
      byte[] bytes = {};
      byte[] bytes3 = {};

      return DecryptStringKt.decodeString(bytes, 179) + count +
              NativeStringDecoder.decodeString(bytes3, 114);
   }

   public static int getOcpcActionType(@NonNull AdInfo info) {
      if (info == null) {
         return 0;
      }
      return info.ocpcActionType;
   }

   /**
    * Like getOcpcActionType, this returns 0 for null, but it then reads adBaseInfo without a
    * guard.
    */
   public static int getIndustryFirstLevelId(@NonNull AdInfo info) {
      if (info == null) {
         return 0;
      }
      return info.adBaseInfo.industryFirstLevelId;
   }

   public static int getWebUriSourceType(@NonNull AdInfo info) {
      if (info == null) {
         return 0;
      }
      return info.adConversionInfo.webUriSourceType;
   }

   /**
    * Returns the raw auto-play code, whereas the boolean banner checks above interpret codes 0, 1
    * and 2.
    */
   public static int getBannerVideoAutoPlayType(AdInfo info) {
      return info.adBannerInfo.videoAutoPlayType;
   }

   public static boolean isBannerSupportCarousel(AdInfo info) {
      return info.adBannerInfo.isSupportCarousel;
   }

   /**
    * Any Throwable while walking the nested objects, such as a missing adDataV2, gives false, as
    * does a null styleComponentInfo.
    */
   public static boolean isStyleComponentEnabled(AdInfo info) {
      try {
         AdMatrixInfo.StyleComponentInfo componentInfo = info.adMatrixInfo.adDataV2.styleComponentInfo;
         if (componentInfo != null) {
            return componentInfo.styleComponentFlag;
         }
      } catch (Throwable t) {

      }
      return false;
   }

   /**
    * A missing play card or end card contributes page id 0. A null component info, or any
    * Throwable while building the JSON, gives "".
    */
   public static String getComponentParamJson(AdInfo info) {
      try {
         AdMatrixInfo.StyleComponentInfo componentInfo = info.adMatrixInfo.adDataV2.styleComponentInfo;
         if (componentInfo != null) {
            final long pageId = componentInfo.playCardInfo != null ? componentInfo.playCardInfo.pageId : 0;
            final long endPageId = componentInfo.endCardInfo != null ? componentInfo.endCardInfo.pageId : 0;
            return AdMatrixInfo.ComponentParam.obtain().setPageId(pageId).setEndCardPageId(endPageId).toJson().toString();
         }
      } catch (Throwable t) {

      }

      return "";
   }

   /**
    * Returns the raw flag with no null guard on info.
    */
   public static boolean isKsUaPattern(AdInfo info) {
      return info.ksUaPattern;
   }

   public static boolean isUnionMark(AdInfo info) {
      return info.unionMark;
   }

   /**
    * A null format falls back to a decoded default pattern. The count is the only argument passed
    * to String.format, so a specifier that cannot take an Integer, such as %f, makes it throw.
    */
   public static String formatWithPattern(int count, String format) {
      byte[] bytes2 = {};

      String pattern = NativeStringDecoder.decodeString(bytes2, 76);
      if (format != null) {
         pattern = format;
      }
      return String.format(pattern, count);
   }

   /**
    * An empty real app name from adBaseInfo is replaced by a decoded default.
    */
   @NonNull
   public static String getRealAppNameOrDefault(@NonNull AdInfo info) {
      String realAppName = getRealAppName(info);
      if (TextUtils.isEmpty(realAppName)) {
         byte[] bytes = {};
         realAppName = NativeStringDecoder.decodeString(bytes, 141);
      }
      return realAppName;
   }

   //广告主用户名称
   @NonNull
   public static String getAdvertiserRawUserName(@NonNull AdInfo info) {
      return info.advertiserInfo.rawUserName;
   }

   /**
    * Derivative material codes 6 and 2 both count; any other code, including 0, does not.
    */
   public static boolean isDerivativeMaterial(@NonNull AdInfo info) {
      int derivativeMaterialType = info.adMaterialInfo.derivativeMaterialType;
      return derivativeMaterialType == 6 || derivativeMaterialType == 2;
   }


   /**
    * Returns 0 for a null info; otherwise it returns the raw campaign type.
    */
   public static int getCampaignType(@NonNull AdInfo info) {
      if (info == null) {
         return 0;
      }
      return info.adBaseInfo.campaignType;
   }

   @Nullable
   public static SpannableString getFansCountSpannable(AdInfo info, @ColorInt int color) {
      // Builds the text from a decoded template and the fans-count string, then colors the first
      // occurrence of that count. No count (below 200) or a template that does not contain it
      // gives null.
      String fansCount = getFansCountText(info);
      if (fansCount != null) {
         byte[] bytes2 = {};
         String text = String.format(NativeStringDecoder.decodeString(bytes2, 242), fansCount);

         int start = text.indexOf(fansCount);
         if (start >= 0) {
            final SpannableString ss = new SpannableString(text);
            //粉丝数字体颜色
            int flag = Spanned.SPAN_INCLUSIVE_INCLUSIVE;
            // SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either edge of the count take the
            // same color.
            ss.setSpan(new ForegroundColorSpan(color), start, start + fansCount.length(), flag);
            return ss;
         }
      }
      return null;
   }

   @Deprecated
   public static boolean isMerchantLiveReservationAd(@NonNull AdTemplate mAdTemplate) {

      // Requires a non-empty merchant live reservation from AdCacheHelper and innerAdType 2;
      // either one missing gives false.
      final AdInfo adInfo = AdTemplateHelper.getAdInfo(mAdTemplate);
      final AdMatrixInfo.MerchantLiveReservationInfo liveReservationInfo =
              AdCacheHelper.getMerchantLiveReservationInfo(mAdTemplate);

      boolean isLiveReservation = liveReservationInfo != null && !liveReservationInfo.isEmpty();

      return isLiveReservation
              && adInfo.adStyleConfInfo.innerAdType == 2;
   }

   /**
    * 广告标题
    *
    * @return 广告标题
    */
   @NonNull
   public static String getAdDisplayName(@NonNull AdInfo info) {
      byte[] bytes = {};
      String nameStr;
      // Download ads start from the app name and all others from the product name. An empty name
      // falls back to the advertiser's raw user name, then to a decoded default.
      if (isAppDownloadAd(info)) {
         nameStr = getAppName(info);
      } else {
         nameStr = getProductName(info);
      }
      if (TextUtils.isEmpty(nameStr)) {
         nameStr = info.advertiserInfo.rawUserName;
      }
      if (TextUtils.isEmpty(nameStr)) {
         nameStr = DecryptStringKt.decodeString(bytes, 132);
      }
      return nameStr;
   }

}
