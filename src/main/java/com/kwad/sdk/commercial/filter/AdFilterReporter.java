/*
 * Reports filter-related events for an AdTemplate, but drops any event whose text contains a
 * keyword from a config supplied through ConfigService. The public methods build FilterEvents that
 * pass through reportEventInternal, which first asks isFilteredText. That method loads
 * FilterConfig from the config JSON on each call and scans its keyword list, keeping the last
 * parsed config in a static field. reportAdInfo is the exception: it builds an AdInfoBuilder event
 * and reports it directly at sample rate 1, with no keyword check. Every public method catches any
 * Throwable and forwards it to ServiceProvider.reportSdkCaughtException.
 */
package com.kwad.sdk.commercial.filter;

import android.text.TextUtils;

import app.util.codec.StringDecoder;
import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.commercial.AdInfoHelper;
import com.kwad.sdk.commercial.CommercialEventBuilder;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.commercial.info.AdInfoBuilder;
import com.kwad.sdk.core.ConfigFactory;
import com.kwad.sdk.core.response.base.BaseModel;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ConfigService;
import com.kwad.sdk.utils.JsonUtils;

import shield.runtime.string.crypt.core.StringDecryptor;

import java.util.List;

public final class AdFilterReporter {

  @KsJson
  public static class FilterConfig extends BaseModel {
    /**
     * Substrings that suppress a report when found in the event text; isFilteredText ignores null
     * or empty entries.
     */
    public List<String> keywords;
  }

  /**
   * Last parsed config, shared by all calls. It stays null until non-empty JSON has been seen.
   */
  private static FilterConfig filterConfig;

  // Keeps the previously parsed config when no config JSON is available
  private static FilterConfig loadFilterConfig() {
    // The JSON is fetched on every call and parsed again whenever it is non-empty, so a config
    // change applies from the next report on. Whatever fromJson returns replaces the cached value.
    String configJson = ServiceProvider.get(ConfigService.class).getConfigJson();
    if (!TextUtils.isEmpty(configJson)) {
      filterConfig = JsonUtils.fromJson(configJson, new ConfigFactory<FilterConfig>() {
        @Override
        public final FilterConfig createInstance() {
          return new FilterConfig();
        }
      });
    }
    return filterConfig;
  }

  private static void reportEvent(AdTemplate adTemplate, FilterEvent event) {
    reportEventInternal(adTemplate, false, event);
  }

  private static boolean isFilteredText(String text) {
    // Null or empty text can never match, so such events are always reported.
    if (TextUtils.isEmpty(text)) return false;
    FilterConfig config = loadFilterConfig();
    if (config == null) return false;
    List<String> keywords = config.keywords;
    if (keywords == null) return false;
    for (String keyword : keywords) {
      // Empty keywords are skipped because String.contains with an empty string is always true and
      // would suppress every event. Example: with keywords ["", "abc"] and text "xabcx", the empty
      // entry is skipped, "abc" matches, and the method returns true.
      if (!TextUtils.isEmpty(keyword) && text.contains(keyword)) {
        return true;
      }
    }
    return false;
  }

  public static void reportPlayEnd(AdTemplate adTemplate, int position, String text) {
    try {
      // Action type 4 goes on the non-important path and is sampled at 0.001.
      reportEvent(adTemplate, FilterEvent.obtain()
          .setActionType(4)
          .setPosition(position)
          .setText(text)
          .withAdTemplate(adTemplate));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }

  public static void reportPlayStart(AdTemplate adTemplate, int position, String text) {
    try {
      reportEvent(adTemplate, FilterEvent.obtain()
          .setActionType(1)
          .setPosition(position)
          .setText(text)
          .withAdTemplate(adTemplate));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }

  private static void reportEventInternal(AdTemplate adTemplate, boolean important, FilterEvent event) {
    // A suppressed event returns before any builder is created, so nothing is reported for it.
    // Important events use a different event name and a sample rate of 1, meaning every event,
    // against 0.001 for the rest. Both page info arguments are the same constant.
    if (isFilteredText(event.text)) return;
    CommercialReporter.report(
        CommercialEventBuilder.create()
            .setEventName(important ? StringDecryptor.decrypt(new byte[]{}, 235) : StringDecoder.decode(new byte[]{}, 23))
            .setSampleRate(important ? 1D : 0.001)
            .setAdInfo(AdInfoHelper.createAdInfo(adTemplate))
            .setPageInfo(StringDecryptor.decrypt(new byte[]{}, 200), StringDecryptor.decrypt(new byte[]{}, 200))
            .setEvent(event));
  }

  public static void reportAdInfo(AdTemplate adTemplate, String name, String description, String iconUrl, String appVersion) {
    try {
      // Calls CommercialReporter itself instead of going through reportEventInternal, so the
      // keyword filter never applies to these fields.
      CommercialReporter.report(
          CommercialEventBuilder.create()
              .setEventName(StringDecryptor.decrypt(new byte[]{}, 211))
              .setSampleRate(1D)
              .setAdInfo(AdInfoHelper.createAdInfo(adTemplate))
              .setPageInfo(StringDecoder.decode(new byte[]{}, 102), StringDecryptor.decrypt(new byte[]{}, 46))
              .setEvent(AdInfoBuilder.create()
                  .setName(name)
                  .setDescription(description)
                  .setIconUrl(iconUrl)
                  .setAppVersion(appVersion)
                  .withAdTemplate(adTemplate)));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }

  /**
   * The parameters arrive as extra2 before extra1, but each is set by name, so callers must follow
   * the declared order rather than numeric order.
   */
  public static void reportEventExtra(AdTemplate adTemplate, int position, String text, int extra2,
                                      int extra1) {
    try {
      reportEvent(adTemplate, FilterEvent.obtain()
          .setActionType(2)
          .setPosition(position)
          .setText(text)
          .setExtra1(extra1)
          .setExtra2(extra2)
          .withAdTemplate(adTemplate));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }

  public static void reportEventDetail(AdTemplate adTemplate, int position, String text, String subValue,
                                       int extra2, String subText, int extra1) {
    try {
      // Action type 3 is the only filter event sent on the important path. It is therefore sampled
      // at 1 unless its text matches a keyword.
      reportEventInternal(adTemplate, true, FilterEvent.obtain()
          .setActionType(3)
          .setPosition(position)
          .setText(text)
          .setSubValue(subValue)
          .setExtra2(extra2)
          .setSubText(subText)
          .setExtra1(extra1)
          .withAdTemplate(adTemplate));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }
}
