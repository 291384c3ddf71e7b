/*
 * Tries to open an ad's deep link by building an intent from its URL and starting it, sending
 * reports before the launch, after it and on failure. It returns true only when every step of the
 * launch block finishes without throwing. An empty URL or a thrown error falls through to a
 * one-time status report and returns false. Without deep-link info it returns false and reports
 * nothing.
 */
package com.bytedance.sdk.openadsdk.core.cache.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdSlotInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.device.AdIntentUtils;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

public class DeepLinkHandler extends ClickHandlerBase {

  public DeepLinkHandler(Context context, AdInfo4 adInfo, String tag, boolean isWebAd) {
    super(context, adInfo, tag, isWebAd);
  }

  @Override
  public boolean openDeepLink() {
    // 如果包含deeplink就走deeplink
    if (adInfo.getDeepLinkInfo() != null) {
      String deepLink = adInfo.getDeepLinkInfo().getUrl();
      if (!TextUtils.isEmpty(deepLink)) {
        // The extra key is cleared before any launch attempt.
        AdSlotInfo.setExtraKey(null);
        Uri uri = Uri.parse(deepLink);
        Intent intent = new Intent(DecryptStringKt.decodeString(new byte[]{}, 3));
        intent.setData(uri);
        AdIntentUtils.addAdFlags(intent);
        // Only web ads report the deep-link parameters, and they do so before the launch is tried.
        if (isWebAd) {
          EventReporter.reportMapEventS(adInfo, tag, NativeStringDecoder.decode(new byte[]{}, 109), buildDeepLinkParams(deepLink));
        }

        try {
          Context context = getContext();
          // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
          // context; without it the start fails.
          if (! (context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          }
          // If reportStatus returns false, a fallback report with a one-entry ext map is sent
          // instead.
          if (! reportStatus(tag, NativeStringDecoder.decode(new byte[]{}, 157), adInfo)) {
            Map<String, Object> ext = new HashMap<>();
            ext.put(NativeStringDecoder.decode(new byte[]{}, 10), NativeStringDecoder.decode(new byte[]{}, 70));
            EventReporter.reportAdWithDeviceInfo(adInfo, tag, NativeStringDecoder.decode(new byte[]{}, 233), ext);
          }
          // The landing attempt runs before startActivity, so it happens even if the launch then
          // throws.
          AdIntentUtils.tryOpenLanding(isWebAd, adInfo, tag);
          ActivityUtils.startActivity(context, intent, TextUtils.equals(NativeStringDecoder.decode(new byte[]{}, 25), DecryptStringKt.decodeString(new byte[]{}, 220)));
          EventReporter2.getInstance().reportAsync(adInfo, tag, isWebAd);
          if (isWebAd) {
            EventReporter.reportSimpleEvent(adInfo, tag, NativeStringDecoder.decode(new byte[]{}, 246));
            EventReporter.reportErrorEvent(adInfo, tag, NativeStringDecoder.decode(new byte[]{}, 176), null);
          } else {
            EventReporter.reportErrorEvent(adInfo, tag, NativeStringDecoder.decode(new byte[]{}, 178), null);
          }
          // Any Throwable in this block, from a report call as well as from the launch, skips this
          // return and goes to the catch.
          return true;
        } catch (Throwable e) {
          // A generic event is always reported first; web ads then add their own event and error,
          // and other ads report a different error.
          EventReporter.reportSimpleEvent(adInfo,tag, DecryptStringKt.decodeString(new byte[]{}, 206));
          if (isWebAd) {
            EventReporter.reportSimpleEvent(adInfo, tag, NativeStringDecoder.decode(new byte[]{}, 103));
            reportError(adInfo, tag, NativeStringDecoder.decode(new byte[]{}, 221), e);
          } else {
            reportError(adInfo, tag, DecryptStringKt.decodeString(new byte[]{}, 150), e);
          }
        }
      }
      // Reached after an empty URL or a failed launch. Modes 3 and 4 skip it; otherwise it reports
      // once, unless forceShow is set, which allows a repeat.
      if (mode.get() != 4 && mode.get() != 3 && (! hasReported || forceShow.get())) {
        hasReported = true;
        if (! reportStatus(tag, NativeStringDecoder.decode(new byte[]{}, 53), adInfo)) {
          EventReporter.reportAdWithDeviceInfo(adInfo, tag, DecryptStringKt.decodeString(new byte[]{}, 60), null);
        }
      }
    }
    // Covers a missing deep-link info, an empty URL and a failed launch.
    return false;
  }
}
