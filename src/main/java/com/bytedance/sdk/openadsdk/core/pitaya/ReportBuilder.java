/*
 * Builds a JSON report for a VideoModel from several parts: event statistics, device state,
 * per-video event fields, a cached entry for the video's id, SDK build info, and a config object
 * queried from PitayaService. A static map shared by all instances holds JSON entries by id.
 * putCache is the only method that adds to it; updateCache and recordCacheResult later write load
 * results into an entry, but only when its stored path contains the video's key. A static counter
 * keeps request ids distinct within the process, and two instance fields hold the last config
 * answer.
 */
package com.bytedance.sdk.openadsdk.core.pitaya;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bykv.vk.openvk.component.video.api.model.VideoModel;
import com.bytedance.sdk.openadsdk.bridge.media.cache.AdCacheRequest;
import com.bytedance.sdk.openadsdk.core.SdkEnv;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.video.preload.PluginVideoLoader;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ReportBuilder {
  /**
   * Keys are the string form of positive ids. The stored JSONObject instances are changed in place
   * by updateCache and recordCacheResult, and buildReport puts the same instance into its root.
   */
  private static final ConcurrentHashMap<String, JSONObject>
      sCache =
          new ConcurrentHashMap<>();
  /**
   * Incremented once per createRequestId call, so two ids built in the same millisecond still
   * differ in this part.
   */
  private static AtomicInteger counter =
      new AtomicInteger();
  /**
   * Set from key 3 of a successful config answer, or reset to an empty object when no service
   * exists; fetchConfig returns this field.
   */
  private JSONObject primaryJson;
  /**
   * Set from key 4 of an unsuccessful config answer; nothing in this class reads it back.
   */
  private JSONObject fallbackJson;

  /**
   * Returns an empty root when no AdInfo4 is found for the video. Any throwable after that is
   * logged, and the partly filled root is returned, so callers never see an exception. deviceInfo
   * and eventJson are built before the later puts that copy single fields out of them.
   */
  private org.json.JSONObject
      buildReport(VideoModel info) {
    org.json.JSONObject root = new org.json.JSONObject();
    try {
      com.bytedance.sdk.openadsdk.core.settings.AdInfo4
          videoInfo = PluginVideoLoader.getVideoInfo(info);
      if (videoInfo == null) {
        return root;
      }
      java.lang.String styleStr =
          com.bytedance.sdk.openadsdk.core.device.AdUtils
              .getStringFromJson(videoInfo, "");
      // An empty string leaves cacheId at 0. Text such as "42" gives 42, which also becomes the
      // lookup key "42" for getCached below. A non-numeric string makes parseInt throw, and the
      // catch then ends the report with only what was put so far.
      int cacheId = 0;
      if (!android.text.TextUtils.isEmpty(
              styleStr)) {
        cacheId =
            java.lang.Integer.parseInt(
                styleStr);
      }
      int styleType =
          com.bytedance.sdk.openadsdk.core.device.AdUtils
              .getStyleType(videoInfo);
      org.json.JSONObject eventStats =
          com.bytedance.sdk.openadsdk.stats.EventStats
              .toJson();
      root.put(
          app.util.codec.DecryptStringKt.decodeString(
              new byte[] {},
              111),
          eventStats);
      org.json.JSONObject deviceInfo =
          buildDeviceInfo();
      root.put(app.util.codec.DecryptStringKt
                   .decodeString(
                       new byte[] {},
                       187),
               deviceInfo);
      org.json.JSONObject eventJson =
          buildEventJson(
              info, cacheId, styleType);
      root.put(com.lorrinor.nativecodec.NativeStringDecoder
                   .decodeString(
                       new byte[] {},
                       44),
               eventJson);
      // With cacheId 0 this finds nothing, because putCache stores only ids above zero. org.json's
      // put with a null value removes the key instead of adding it, so root then lacks this field.
      org.json.JSONObject cacheJson =
          getCached(
              java.lang.String.valueOf(
                  cacheId));
      root.put(app.util.codec.DecryptStringKt
                   .decodeString(
                       new byte[] {},
                       85),
               cacheJson);
      org.json.JSONObject sdkInfo =
          buildSdkInfo();
      root.put(com.lorrinor.nativecodec.NativeStringDecoder
                   .decodeString(
                       new byte[] {},
                       187),
               sdkInfo);
      // The object put here is whatever primaryJson holds when fetchConfig returns; a null drops
      // the key from root.
      org.json.JSONObject configJson =
          fetchConfig(
              com.lorrinor.nativecodec.NativeStringDecoder
                  .decodeString(
                      new byte[] {},
                      39));
      root.put(com.lorrinor.nativecodec.NativeStringDecoder
                   .decodeString(
                       new byte[] {},
                       165),
               configJson);
      // The next puts copy single fields from deviceInfo and eventJson to the top level. When a
      // field is missing, optInt and optLong give 0 and optString gives an empty string, so these
      // puts still succeed.
      root.put(
          app.util.codec.DecryptStringKt.decodeString(
              new byte[] {},
              33),
          deviceInfo.optInt(
              app.util.codec.DecryptStringKt.decodeString(
                  new byte[] {},
                  185)));
      root.put(app.util.codec.DecryptStringKt
                   .decodeString(
                       new byte[] {},
                       48),
               info.getUrl());
      root.put(
          com.lorrinor.nativecodec.NativeStringDecoder.decodeString(
              new byte[] {}, 33),
          cacheId);
      root.put(
          app.util.codec.DecryptStringKt
              .decodeString(
                  new byte[] {},
                  40),
          info.getSize());
      root.put(
          app.util.codec.DecryptStringKt.decodeString(
              new byte[] {},
              75),
          deviceInfo.optString(
              com.codec.strings.nativecodec
                  .NativeStringDecoder
                  .decodeString(
                      new byte[] {},
                      124)));
      root.put(
          app.util.codec.DecryptStringKt.decodeString(
              new byte[] {},
              61),
          deviceInfo.optLong(
              com.codec.strings.nativecodec
                  .NativeStringDecoder
                  .decodeString(
                      new byte[] {},
                      197)));
      root.put(
          app.util.codec.DecryptStringKt.decodeString(
              new byte[] {},
              157),
          eventJson.optInt(
              com.codec.strings.nativecodec
                  .NativeStringDecoder
                  .decodeString(
                      new byte[] {},
                      236)));
    } catch (java.lang.Throwable tr) {
      com.bytedance.sdk.component.utils
          .Logger2.log(tr);
    }
    return root;
  }

  /**
   * Joins cacheId, the session id, the new counter value, the video key and the current time in
   * milliseconds, with a fixed string between each pair. For example, cacheId 7 and a counter
   * moving from 4 to 5 give an id that starts with 7 and holds 5 after the session id. A null key
   * appears as the text "null" through string concatenation.
   */
  private static java.lang.String
      createRequestId(int cacheId,
                      java.lang.String key) {
    int current = counter.incrementAndGet();
    return cacheId + app.util.codec.text.decrypt
                         .DecryptStringKt
                         .decodeString(
                             new byte[] {},
                             106) +
           com.bytedance.sdk.openadsdk.core
               .AppInfo.getSessionId() +
           com.codec.strings.nativecodec
               .NativeStringDecoder
               .decodeString(
                   new byte[] {},
                   174) +
           current +
           app.util.codec.text.decrypt
               .DecryptStringKt
               .decodeString(
                   new byte[] {},
                   159) +
           key +
           com.codec.strings.nativecodec
               .NativeStringDecoder
               .decodeString(
                   new byte[] {},
                   163) +
           java.lang.System.currentTimeMillis();
  }

  /**
   * A null or empty id returns null without touching the map. This matters because
   * ConcurrentHashMap.get throws on a null key, so the check covers a null id from getId in the
   * update methods.
   */
  private static org.json.JSONObject
      getCached(java.lang.String id) {
    if (android.text.TextUtils.isEmpty(id)) {
      return null;
    }
    return sCache.get(id);
  }

  /**
   * Writes state and duration into the cached entry for the video source's id. It does so only
   * when the entry's stored path contains the video's key. A missing entry, an empty path or a
   * different key leaves everything unchanged, and nothing is ever added to sCache here.
   */
  public static void updateCache(
      int state, long duration,
      AdInfo4 info, VideoModel videoInfo) {
    if (info == null || videoInfo == null) {
      return;
    }
    AdCacheRequest cacheInfo =
        info.getVideoSource();
    if (cacheInfo == null) {
      return;
    }
    java.lang.String id =
        cacheInfo.getId();
    try {
      org.json.JSONObject cache =
          getCached(id);
      if (cache != null) {
        java.lang.String callbackKey =
            videoInfo.getKey();
        java.lang.String videoPath =
            cache.optString(
                app.util.codec.text.decrypt
                    .DecryptStringKt
                    .decodeString(
                        new byte[] {},
                        210));
        // A null key from getKey makes contains throw; the catch below logs it and no field is
        // written.
        if (android.text.TextUtils.isEmpty(
                videoPath) ||
            !videoPath.contains(
                callbackKey)) {
          return;
        }
        cache.put(
            com.codec.strings.nativecodec
                .NativeStringDecoder
                .decodeString(
                    new byte[] {},
                    182),
            state);
        cache.put(
            com.codec.strings.nativecodec
                .NativeStringDecoder
                .decodeString(
                    new byte[] {},
                    130),
            duration);
      }
    } catch (java.lang.Exception e) {
      com.bytedance.sdk.component.utils
          .Logger2.log(e);
    }
  }

  /**
   * Uses the same lookup and key check as updateCache, then stores the completion time and sets a
   * second field to 1 on the matching entry. A failed check or an exception leaves the entry as it
   * was.
   */
  public static void recordCacheResult(
      long completeTime, AdInfo4 info, VideoModel videoInfo) {
    if (info == null || videoInfo == null) {
      return;
    }
    AdCacheRequest cacheInfo =
        info.getVideoSource();
    if (cacheInfo == null) {
      return;
    }
    java.lang.String id =
        cacheInfo.getId();
    try {
      org.json.JSONObject cache =
          getCached(id);
      if (cache != null) {
        java.lang.String videoPath =
            cache.optString(
                com.codec.strings.nativecodec
                    .NativeStringDecoder
                    .decodeString(
                        new byte[] {},
                        254));
        if (android.text.TextUtils.isEmpty(
                videoPath) ||
            !videoPath.contains(
                videoInfo.getKey())) {
          return;
        }
        cache.put(
            app.util.codec.DecryptStringKt
                .decodeString(
                    new byte[] {},
                    113),
            completeTime);
        cache.put(
            com.codec.strings.nativecodec
                .NativeStringDecoder
                .decodeString(
                    new byte[] {},
                    116),
            1);
      }
    } catch (java.lang.Exception e) {
      com.bytedance.sdk.component.utils
          .Logger2.log(e);
    }
  }

  /**
   * Fields are added in order. An exception in one step is logged and leaves out the fields after
   * it, and the partial object is still returned.
   */
  private org.json.JSONObject
      buildDeviceInfo() {
    org.json.JSONObject deviceInfo =
        new org.json.JSONObject();
    try {
      deviceInfo.put(
          app.util.codec.DecryptStringKt
              .decodeString(
                  new byte[] {},
                  18),
          com.bytedance.sdk.component.utils
              .DeviceUtils.getState(
                  com.bytedance.sdk
                      .openadsdk.core
                      .SdkContext
                      .getContext()));
      // Calendar.getInstance() uses the default time zone and locale, so this is the local hour
      // from 0 to 23.
      int hour = java.util.Calendar
                     .getInstance()
                     .get(
                         java.util.Calendar
                             .HOUR_OF_DAY);
      deviceInfo.put(
          com.codec.strings.nativecodec
              .NativeStringDecoder
              .decodeString(
                  new byte[] {},
                  155),
          hour);
      // Time elapsed since firstResumeTime. For example, now 10,000 and a firstResumeTime of 4,000
      // give 6,000, which is stored; a firstResumeTime equal to or after now gives 0 or less, and
      // the field is skipped.
      long resumeTime =
          java.lang.System
              .currentTimeMillis() -
          com.bytedance.sdk.openadsdk.core
              .device.
              ActivityLifecycleTracker
              .firstResumeTime;
      if (resumeTime > 0L) {
        deviceInfo.put(
            com.codec.strings.nativecodec
                .NativeStringDecoder
                .decodeString(
                    new byte[] {},
                    168),
            resumeTime);
      }
    } catch (java.lang.Exception e) {
      com.bytedance.sdk.component.utils
          .Logger2.log(e);
    }
    return deviceInfo;
  }

  /**
   * With no PitayaService, primaryJson is reset to an empty object and returned. Otherwise the
   * callback accepts only answers whose string at key 5 equals configKey. It stores key 3 into
   * primaryJson when the request reports success and key 4 into fallbackJson otherwise. When no
   * matching answer has arrived by the time query returns, the result is the value left from an
   * earlier call, or null on the first.
   */
  private org.json.JSONObject
      fetchConfig(
          java.lang.String configKey) {
    PitayaService service =
        com.bytedance.sdk.openadsdk.ats
            .AutoService
            .get(
                com.bytedance.sdk
                    .openadsdk
                    .core
                    .pitaya
                    .PitayaService
                    .class);
    if (service == null) {
      primaryJson =
          new org.json.JSONObject();
    } else {
      service.query(
          configKey,
          new PluginCallback() {
            // This override is reached through PluginCallback's applyFunction and dispatch for
            // type 9. After storing, it defers to the base hook, which answers null.
            @Override
            public PluginValueSet
                handleRequest(
                    int callbackType,
                    android.util.SparseArray<Object>
                        params) {
              if (params == null) {
                return null;
              }
              com.bytedance.sdk
                      .openadsdk.bridge
                      .PluginRequest
                  params2 =
                      new com.bytedance
                          .sdk
                          .openadsdk
                          .bridge
                          .PluginRequest(
                          params);
              PluginValueSet
                  valueSet =
                  params2.getValueSet();
              boolean defaultParams =
                  params2.isSuccess();
              if (valueSet != null) {
                java.lang.String key =
                    valueSet.stringValue(
                        5);
                if (android.text
                        .TextUtils
                        .equals(
                            configKey,
                        key)) {
                  if (defaultParams) {
                    primaryJson =
                        valueSet.objectValue(
                                    3,
                                    org
                                    .json
                                    .
                                        JSONObject
                                        .class);
                  } else {
                    fallbackJson =
                        valueSet.objectValue(
                                    4,
                                    org
                                    .json
                                    .
                                        JSONObject
                                        .class);
                  }
                }
              }
              return super
                  .handleRequest(
                      callbackType,
                      params);
            }
          });
    }
    return primaryJson;
  }

  /**
   * Puts the SDK version, the fixed number 7010, the build type and SdkEnv info in that order. A
   * failing put is logged and stops the fields after it.
   */
  private org.json.JSONObject
      buildSdkInfo() {
    org.json.JSONObject sdkInfo =
        new org.json.JSONObject();
    try {
      sdkInfo.put(
          app.util.codec.text.decrypt
              .DecryptStringKt
              .decodeString(
                  new byte[] {},
                  204),
          com.bytedance.sdk
              .openadsdk.core
              .SdkConstants.version);
      sdkInfo.put(
          com.codec.strings.nativecodec
              .NativeStringDecoder
              .decodeString(
                  new byte[] {},
                  131),
          7010);
      sdkInfo.put(app.util.codec.text.decrypt
                      .DecryptStringKt
                      .decodeString(
                          new byte[] {},
                          197),
                  com.bytedance.sdk
                      .openadsdk.core
                      .SdkConstants.buildType);
      sdkInfo.put(
          app.util.codec.DecryptStringKt
              .decodeString(
                  new byte[] {},
                  127),
          SdkEnv.getInfo());
    } catch (java.lang.Exception e) {
      com.bytedance.sdk.component.utils
          .Logger2.log(e);
    }
    return sdkInfo;
  }

  /**
   * getMeta() is dereferenced, so a null meta throws and the catch returns the event without the
   * fields after it. The request id is added last, so the counter in createRequestId advances only
   * when all earlier puts succeed.
   */
  private org.json.JSONObject
      buildEventJson(
          VideoModel info, int cacheId,
          int styleType) {
    org.json.JSONObject event =
        new org.json.JSONObject();
    try {
      event.put(com.codec.strings.nativecodec
                    .NativeStringDecoder
                    .decodeString(
                        new byte[] {},
                        24),
                info.getUrl());
      event.put(
          com.codec.strings.nativecodec
              .NativeStringDecoder
              .decodeString(
                  new byte[] {},
                  93),
          info.getSize());
      event.put(
          com.codec.strings.nativecodec
              .NativeStringDecoder
              .decodeString(
                  new byte[] {},
                  42),
          info.getMeta().getValue());
      event.put(app.util.codec.text.decrypt
                    .DecryptStringKt
                    .decodeString(
                        new byte[] {},
                        127),
                styleType);
      event.put(app.util.codec.text.decrypt
                    .DecryptStringKt
                    .decodeString(
                        new byte[] {},
                        164),
                cacheId);
      event.put(
          com.codec.strings.nativecodec
              .NativeStringDecoder
              .decodeString(
                  new byte[] {},
                  232),
          info.getQuality());
      event.put(
          app.util.codec.text.decrypt
              .DecryptStringKt
              .decodeString(new byte[] {},
                              245),
          info.getPriority());
      event.put(
          com.codec.strings.nativecodec
              .NativeStringDecoder
              .decodeString(
                  new byte[] {},
                  119),
          createRequestId(
              cacheId, info.getKey()));
    } catch (java.lang.Exception e) {
      com.bytedance.sdk.component.utils
          .Logger2.log(e);
    }
    return event;
  }

  // Stores the report under its positive id so later cache updates can find it.
  public static void putCache(
      VideoModel videoInfo, org.json.JSONObject json,
      int type, int flags) {
    // type and flags are not read. A missing or non-positive id (optInt defaults to 0) stores
    // nothing, and an equal id replaces the older entry. The caller's own JSONObject instance is
    // stored, so later updates show up in it.
    if (videoInfo != null && json != null) {
      int id = json.optInt(
          com.codec.strings.nativecodec
              .NativeStringDecoder
              .decodeString(
                  new byte[] {},
                  145),
          0);
      if (id > 0) {
        sCache.put(
            java.lang.String.valueOf(id),
            json);
      }
    }
  }

  /**
   * Builds a fresh report on every call and keeps nothing. The result still holds the shared
   * sCache entry for its cacheId, so later updates to that entry appear in it.
   */
  public org.json.JSONObject
      getReport(VideoModel info) {
    return buildReport(info);
  }
}
