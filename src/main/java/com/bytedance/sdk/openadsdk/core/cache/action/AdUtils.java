/*
 * Checks that an ad carries complete app details, picks a fallback target string, maps an ad's
 * interaction flag and duration to a type code, and shows a long toast. getInteractionType calls
 * isValidAd, which calls hasRequiredFields, so the field checks decide one of its branches;
 * MaterialCache records an ad only when that code is 2.
 */
package com.bytedance.sdk.openadsdk.core.cache.action;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.ToastUtils;
import com.bytedance.sdk.openadsdk.core.AdSessionState;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.ReportInfo;

import app.util.codec.DecryptStringKt;

import java.util.List;

public class AdUtils {

  /**
   * False for null, otherwise the result of hasRequiredFields.
   */
  public static boolean isValidAd(AdInfo4 adInfo) {
    if (adInfo == null) {
      return false;
    }
    if (!hasRequiredFields(adInfo)) {
      return false;
    }

    return true;
  }

  /**
   * adInfo must be non-null, since it is dereferenced at once. It reads the reward info and fails
   * on the first gap: no info, an empty app name, version, developer, privacy URL or policy URL,
   * or a null or empty permission list.
   */
  public static boolean hasRequiredFields(AdInfo4 adInfo) {
    AdAppInfo appInfo = adInfo.getRewardInfo();
    if (appInfo == null) {
      return false;
    }
    if (TextUtils.isEmpty(appInfo.getAppName())) {
      return false;
    }
    if (TextUtils.isEmpty(appInfo.getVersion())) {
      return false;
    }
    if (TextUtils.isEmpty(appInfo.getDeveloper())) {
      return false;
    }
    List<String> permissions = appInfo.getPermissions();
    if (permissions == null) {
      return false;
    }
    // A size is never negative, so this rejects only an empty list.
    if (permissions.size() <= 0) {
      return false;
    }
    String privacyUrl = appInfo.getPrivacyUrl();
    if (TextUtils.isEmpty(privacyUrl)) {
      return false;
    }
    String policyUrl = appInfo.getPolicyUrl();
    if (TextUtils.isEmpty(policyUrl)) {
      return false;
    }
    return true;
  }

  /**
   * Returns the first non-empty value among the report info's app name, the open URL, the creative
   * tag and the cover URL. For example, with no report info and an empty open URL, a non-empty
   * creative tag wins. The result is "" for a null ad or when all four are empty.
   */
  public static String getTargetUrl(AdInfo4 adInfo) {
    String target = "";
    if (adInfo == null) {
      return target;
    }
    ReportInfo reportInfo = adInfo.getReportInfo();
    if (reportInfo != null && !TextUtils.isEmpty(reportInfo.getAppName())) {
      target = reportInfo.getAppName();
    } else if (!TextUtils.isEmpty(adInfo.getOpenUrl())) {
      target = adInfo.getOpenUrl();
    } else if (!TextUtils.isEmpty(adInfo.getCreativeTag())) {
      target = adInfo.getCreativeTag();
    } else if (!TextUtils.isEmpty(adInfo.getCoverUrl())) {
      target = adInfo.getCoverUrl();
    }
    return target;
  }

  /**
   * Gives 0 unless the interaction flag is 1. Then duration 0 gives 1, duration 2 gives 2, and any
   * other value gives 1. Duration 1 gives 0 for a complete ad and 1 otherwise, so flag 1 with
   * duration 1 and no permissions gives 1.
   */
  public static int getInteractionType(AdInfo4 adInfo) {
    if (adInfo == null || adInfo.getInteractionFlag() != 1) {
      return 0;
    }
    if (adInfo.getDuration() == 0) {
      return 1;
    }
    if (adInfo.getDuration() == 1) {
      if (isValidAd(adInfo)) {
        return 0;
      }
      return 1;
    }
    if (adInfo.getDuration() == 2) {
      return 2;
    }
    return 1;
  }

  /**
   * On the main looper the toast is shown directly; on any other thread it is posted as a named
   * task to AdSessionState's handler instead of being shown from the caller.
   */
  public static void showToast(Context context) {
    // A null context falls back to SdkContext's; final so the posted task can capture it.
    final Context realTimeContext = context != null? context : SdkContext.getContext();
    if (Looper.getMainLooper() == Looper.myLooper()) {
      ToastUtils.show(realTimeContext, DecryptStringKt.decodeString(new byte[]{}, 62), Toast.LENGTH_LONG);
    } else {
      AdSessionState.getHandler().post(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 186)) {
        @Override
        public void run() {
          ToastUtils.show(realTimeContext, DecryptStringKt.decodeString(new byte[]{}, 10), Toast.LENGTH_LONG);
        }
      });
    }
  }
}
