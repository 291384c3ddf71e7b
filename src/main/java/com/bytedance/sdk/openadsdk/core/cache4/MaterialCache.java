/*
 * Keeps up to 10 app-info entries in a static LruCache shared by all callers, and passes ads that
 * meet narrow conditions to a background task that records their material. Each method does
 * nothing, or returns null, until SdkContext is initialized.
 */
package com.bytedance.sdk.openadsdk.core.cache4;

import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AppAdInfo;
import com.bytedance.sdk.openadsdk.core.cache.action.AdUtils;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;

import app.util.codec.DecryptStringKt;

public class MaterialCache {

  /**
   * With the default sizeOf each entry counts as 1, so the least recently used entry is evicted
   * past ten.
   */
  private static final LruCache<String, AppAdInfo> cache = new LruCache<>(10);

  /**
   * Stores only a non-empty key with a valid, non-null value; an existing key is replaced.
   */
  public static void put(String key, AppAdInfo appInfo) {
    if (!SdkContext.getInstance().isInitialized()) {
      return;
    }
    if (TextUtils.isEmpty(key)) {
      return;
    }
    if (appInfo == null) {
      return;
    }
    if (!appInfo.isValid()) {
      return;
    }
    cache.put(key, appInfo);
  }

  /**
   * The key must be non-null, since LruCache.get throws on a null key. An entry that is invalid
   * when read returns null but stays cached.
   */
  public static AppAdInfo get(String key) {
    if (!SdkContext.getInstance().isInitialized()) {
      return null;
    }
    AppAdInfo appInfo = cache.get(key);
    if (appInfo == null || !appInfo.isValid()) {
      return null;
    }
    return appInfo;
  }

  /**
   * An ad is recorded only with a report-info package name, ad type 4, an empty log id, no
   * playable info or a skip flag of 0, and interaction type 2 (flag 1, duration 2).
   */
  public static void cacheAd(final AdInfo4 adInfo) {
    if (!SdkContext.getInstance().isInitialized()) {
      return;
    }
    if (adInfo == null) {
      return;
    }
    String pkgName = "";
    if (adInfo.getReportInfo() != null) {
      pkgName = adInfo.getReportInfo().getPackageName();
    }
    if (TextUtils.isEmpty(pkgName)) {
      return;
    }
    if (adInfo.getAdType() != 4) {
      return;
    }
    if (!TextUtils.isEmpty(adInfo.getLogId())) {
      return;
    }
    if (adInfo.getPlayableInfo() != null && adInfo.getPlayableInfo().getSkipFlag() != 0) {
      return;
    }
    if (AdUtils.getInteractionType(adInfo) != 2) {
      return;
    }
    // A final copy so the task can capture the package name.
    final String pkgName2 = pkgName;
    TaskExecutor.execute(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 109)) {
      @Override
      public void run() {
        SdkContext.getEventRecorder().recordMaterial(adInfo, pkgName2);
      }
    });
  }
}
