/*
 * Builds the JSON payloads that describe one ad (AdInfo4) for express template rendering, and
 * offers small lookups over the ad's key/value items. buildFullJson and buildSizeJsonWithAd are
 * the two assembling entry points, and both embed buildAdJson, which in turn draws on
 * isSpecialType, buildVideoJson and addVideoExtras. Every key name is produced by a StringDecoder
 * or TextDecoder call at the point of each put. No fields exist and every method is static, so
 * nothing is shared between calls. Most builders swallow exceptions and return null or a partly
 * filled object, so callers must tolerate missing output.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.intercept;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.component.adexpress.cache.WebResourceCache;
import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdKeyValueItem;
import com.bytedance.sdk.openadsdk.core.settings.AdMaterialInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdPlayConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdSettings;
import com.bytedance.sdk.openadsdk.core.settings.AdSettings2;
import com.bytedance.sdk.openadsdk.core.settings.AdSettings3;
import com.bytedance.sdk.openadsdk.core.settings.SplashConfig;
import com.bytedance.sdk.openadsdk.core.settings.VideoParams;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.live.LiveAdManager;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.ExpressCache;
import com.bytedance.sdk.openadsdk.core.video.live.LiveMetricsHelper;
import app.util.codec.StringDecoder;

import protector.strings.runtime.codec.text.TextDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressJsonBuilder {

    /**
     * Returns null both for a null ad and for an ad with no items, so an empty map is never
     * returned. Null items are skipped. Duplicate keys keep the last value because HashMap.put
     * overwrites: items (a,1),(a,2) give {a=2}.
     */
    public static Map<String, String> buildExtraMap(AdInfo4 adInfo4) {
        Map<String, String> map = null;
        if (adInfo4 == null) {
            return null;
        }
        List<AdKeyValueItem> items = adInfo4.getKeyValueItems();
        if (items != null && items.size() > 0) {
            map = new HashMap<>();
            for (AdKeyValueItem item : items) {
                if (item != null) {
                    map.put(item.getKey(), item.getValue());
                }
            }
        }
        return map;
    }

    /**
     * Only a value of exactly 2 counts; any other value returned by getMaxRetryCountValue, such as
     * 1 or 3, gives false.
     */
    public static boolean isSpecialType(AdInfo4 adInfo4) {
        if (adInfo4 == null) {
            return false;
        }
        if (AdSettings2.getMaxRetryCountValue(adInfo4) == 2) {
            return true;
        }
        return false;
    }

    /**
     * Null when the ad has no app info; otherwise the name, which may itself be null.
     */
    public static String getTemplateName(AdInfo4 adInfo4) {
        if (AdConfig.getAppInfo(adInfo4) == null) {
            return null;
        }
        return AdConfig.getAppInfo(adInfo4).getName();
    }

    /**
     * Flattens the ad's display fields into one object. Any exception drops the partly built
     * object and returns null, including the NullPointerException raised by a null ad at getTitle.
     * Callers that put this result into another object with Android's JSONObject lose the key,
     * because a null value removes the mapping.
     */
    public static JSONObject buildAdJson(AdInfo4 adInfo4) {
        JSONObject object = new JSONObject();
        JSONArray array;
        try {
            object.put(StringDecoder.decode(new byte[0], 249), adInfo4.getTitle());
            if (adInfo4.getIcon() != null) {
                object.put(StringDecoder.decode(new byte[0], 194), adInfo4.getIcon().getUrl());
            }
            // The items array is always attached, even when empty or when the ad has no item list.
            array = new JSONArray();
            if (adInfo4.getKeyValueItems() != null) {
                // Items are not null-checked here, unlike in buildExtraMap. A null entry throws,
                // and the outer catch turns that into a null result for the whole method.
                for (int i = 0; i < adInfo4.getKeyValueItems().size(); i++) {
                    AdKeyValueItem item = (AdKeyValueItem) adInfo4.getKeyValueItems().get(i);
                    JSONObject object2 = new JSONObject();
                    object2.put(StringDecoder.decode(new byte[0], 82), item.getType());
                    object2.put(TextDecoder.decode(new byte[0], 182), item.getLabel());
                    object2.put(StringDecoder.decode(new byte[0], 76), item.getKey());
                    object2.put(StringDecoder.decode(new byte[0], 125), item.getValue());
                    array.put(object2);
                }
            }
            object.put(TextDecoder.decode(new byte[0], 55), array);
            object.put(StringDecoder.decode(new byte[0], 219), adInfo4.getInteractionType());
            object.put(TextDecoder.decode(new byte[0], 131), adInfo4.getDescription());
            // Written as a boolean computed from the retry-count rule in isSpecialType.
            object.put(TextDecoder.decode(new byte[0], 64), isSpecialType(adInfo4));
            object.put(TextDecoder.decode(new byte[0], 97), adInfo4.getSource());
            object.put(StringDecoder.decode(new byte[0], 7), adInfo4.getImageMode());
            object.put(StringDecoder.decode(new byte[0], 241), adInfo4.getAdLabel());
            // The four app-detail fields are written together, and only when app detail exists.
            if (adInfo4.getAppDetail() != null) {
                object.put(TextDecoder.decode(new byte[0], 164), adInfo4.getAppDetail().getAppName());
                object.put(StringDecoder.decode(new byte[0], 252), adInfo4.getAppDetail().getPackageName());
                object.put(TextDecoder.decode(new byte[0], 43), adInfo4.getAppDetail().getAppSize());
                object.put(TextDecoder.decode(new byte[0], 134), adInfo4.getAppDetail().getDownloadCount());
            }
            if (VideoParams.getOrCreatePlayInfo(adInfo4) != null) {
                JSONObject playInfo = VideoParams.getPlayInfo(adInfo4).toJson();
                // Long videos of this ad type report a capped duration
                if (adInfo4.getAdType() == 2 && VideoParams.getVideoDuration(adInfo4) > 60.0d) {
                    // For example, a duration of 90.5 becomes 60, while exactly 60.0 is left alone
                    // because the test is strictly greater than.
                    playInfo.put(TextDecoder.decode(new byte[0], 156), 60);
                }
                if (com.bytedance.sdk.openadsdk.check.AdCheckUtils.isVideoAd(adInfo4)) {
                    int[] videoSize = VideoParams.getVideoSize(adInfo4);
                    // Index 0 is taken as width and index 1 as height, so the array needs at least
                    // two entries. Both are skipped when the ad is size-excluded.
                    if (videoSize != null && videoSize.length >= 2 && !com.bytedance.sdk.openadsdk.check.AdCheckUtils.isSizeExcluded(adInfo4)) {
                        playInfo.put(TextDecoder.decode(new byte[0], 240), videoSize[0]);
                        playInfo.put(StringDecoder.decode(new byte[0], 122), videoSize[1]);
                    }
                }
                object.put(StringDecoder.decode(new byte[0], 246), playInfo);
            }
            // Preloading ads get their cache seconds together with the constant 1. Ads without
            // preloading get neither key.
            if (AdSettings.shouldPreload(adInfo4)) {
                object.put(TextDecoder.decode(new byte[0], 22), AdSettings.getCacheSeconds(adInfo4));
                object.put(StringDecoder.decode(new byte[0], 109), 1);
            }
            object.put(StringDecoder.decode(new byte[0], 218), AdSettings.isFullscreen(adInfo4));
            if (AdConfig.getAppInfo(adInfo4) != null) {
                String data = AdConfig.getAppInfo(adInfo4).getData();
                object.put(TextDecoder.decode(new byte[0], 252), data);
            }
            // buildVideoJson never returns null, so this key is always present, possibly holding
            // an empty object.
            object.put(StringDecoder.decode(new byte[0], 175), buildVideoJson(adInfo4));
            // Mutates the object in place and only adds keys for one slot type.
            addVideoExtras(adInfo4, object);
            // Live ads get the value 2 and all other ads get 1, each written under its own decoded
            // key.
            if (LiveAdManager.getInstance().isLiveAd(adInfo4)) {
                object.put(StringDecoder.decode(new byte[0], 245), 2);
            } else {
                object.put(TextDecoder.decode(new byte[0], 216), 1);
            }
            object.put(TextDecoder.decode(new byte[0], 57), adInfo4.getExtraData());
            object.put(StringDecoder.decode(new byte[0], 61), adInfo4.getRequestId());
            return object;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns an empty object for a null ad or when LiveMetricsHelper is disabled. An exception
     * stops filling silently and leaves whatever keys were already written.
     */
    private static JSONObject buildVideoJson(AdInfo4 adInfo4) {
        JSONObject object = new JSONObject();
        if (adInfo4 == null) {
            return object;
        }
        if (LiveMetricsHelper.isEnabled(adInfo4)) {
            try {
                object.put(TextDecoder.decode(new byte[0], 107), SplashConfig.getTimeout(adInfo4));
                object.put(TextDecoder.decode(new byte[0], 128), SplashConfig.getTitle(adInfo4));
                // Non-positive values are omitted, so an interval or max count of 0 writes no key.
                if (SplashConfig.getInterval(adInfo4) > 0) {
                    object.put(TextDecoder.decode(new byte[0], 182), SplashConfig.getInterval(adInfo4));
                }
                if (SplashConfig.getMaxCount(adInfo4) > 0) {
                    object.put(TextDecoder.decode(new byte[0], 146), SplashConfig.getMaxCount(adInfo4));
                }
                object.put(StringDecoder.decode(new byte[0], 115), SplashConfig.getLandingUrl(adInfo4));
                object.put(TextDecoder.decode(new byte[0], 64), SplashConfig.getAppName(adInfo4));
                object.put(StringDecoder.decode(new byte[0], 106), SplashConfig.getDownloadUrl(adInfo4));
                object.put(StringDecoder.decode(new byte[0], 130), SplashConfig.getLabel(adInfo4));
                object.put(StringDecoder.decode(new byte[0], 44), SplashConfig.getRatio(adInfo4));
                object.put(StringDecoder.decode(new byte[0], 254), SplashConfig.getPosition(adInfo4));
                object.put(StringDecoder.decode(new byte[0], 140), SplashConfig.getDelay(adInfo4));
                object.put(TextDecoder.decode(new byte[0], 254), SplashConfig.getWeight(adInfo4));
            } catch (Exception e) {
            }
        }
        return object;
    }

    /**
     * Width and height are stored exactly as passed, with no unit conversion. The flag key is
     * written only when extra is true, never as false. Returns null after logging if a put fails.
     */
    public static JSONObject buildSizeJson(float width, float height, boolean extra) {
        JSONObject object = new JSONObject();
        try {
            object.put(TextDecoder.decode(new byte[0], 84), width);
            object.put(TextDecoder.decode(new byte[0], 212), height);
            if (extra) {
                object.put(StringDecoder.decode(new byte[0], 175), true);
            }
            return object;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Each identifier is written only when non-empty, so an ad without a creative id yields an
     * object without that key. Only JSONException is caught, and then the partial object is still
     * returned. Other exceptions, such as a null ad, reach the caller, which for buildFullJson is
     * its own catch.
     */
    private static JSONObject buildAdInfoJson(AdInfo4 adInfo4) {
        JSONObject object = new JSONObject();
        try {
            String value = adInfo4.getAdId();
            if (!TextUtils.isEmpty(value)) {
                object.put(StringDecoder.decode(new byte[0], 172), value);
            }
            value = adInfo4.getCreativeId();
            if (!TextUtils.isEmpty(value)) {
                object.put(TextDecoder.decode(new byte[0], 33), value);
            }
            value = AdUtils.getExtraInfo(adInfo4);
            if (!TextUtils.isEmpty(value)) {
                object.put(TextDecoder.decode(new byte[0], 72), value);
            }
            if (AdSettings3.hasData(adInfo4)) {
                object.put(TextDecoder.decode(new byte[0], 206), AdSettings3.getData(adInfo4));
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return object;
    }

    /**
     * Converts the view's current pixel size to dp using the SDK context. A view that has not been
     * laid out reports 0 for both. Returns null for a null view or after logging a failure.
     */
    public static JSONObject buildViewSizeJson(View view) {
        JSONObject object = new JSONObject();
        if (view != null) {
            try {
                int width = view.getWidth();
                int height = view.getHeight();
                Context context = SdkContext.getContext();
                // Multiplying by 1.0f stores the value as a float whatever type pxToDp returns.
                object.put(TextDecoder.decode(new byte[0], 145), DisplayUtils.pxToDp(context, width) * 1.0f);
                object.put(StringDecoder.decode(new byte[0], 69), DisplayUtils.pxToDp(context, height) * 1.0f);
                return object;
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return null;
    }

    /**
     * Inline template data wins and is parsed directly. Otherwise the cache is asked for the
     * template by a fixed decoded namespace, the template's id and its version. Returns null when
     * there is no template info, when nothing is cached (a message is logged), or when parsing
     * fails.
     */
    public static JSONObject getExtraJson(AdInfo4 adInfo4) {
        AdMaterialInfo templateInfo = AdConfig.getTemplateInfo(adInfo4);
        if (templateInfo != null) {
            String data = templateInfo.getData();
            try {
                JSONObject object;
                if (TextUtils.isEmpty(data)) {
                    // No inline data: fall back to the cached template
                    String template = ExpressCache.getInstance().getTemplate(StringDecoder.decode(new byte[0], 23), templateInfo.getId(), templateInfo.getVersion());
                    if (!TextUtils.isEmpty(template)) {
                        object = new JSONObject(template);
                        return object;
                    }
                    Logger2.log(StringDecoder.decode(new byte[0], 221), TextDecoder.decode(new byte[0], 212));
                } else {
                    JSONObject jsonObject = new JSONObject(data);
                    return jsonObject;
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return null;
    }

    /**
     * Writes into the object returned by adInfo4.getBaseJson and returns that same object. After a
     * failure, it holds whatever keys were written before the exception.
     */
    public static JSONObject buildFullJson(AdInfo4 adInfo4, JSONObject renderInfo, JSONObject extraInfo, boolean enabled) {
        JSONObject result = adInfo4.getBaseJson();
        try {
            result.put(TextDecoder.decode(new byte[0], 177), AdController.buildCommonJson(adInfo4, null));
            result.put(TextDecoder.decode(new byte[0], 193), buildAdInfoJson(adInfo4));
            // Common parameters are appended first, then one fixed decoded key/value pair is added
            // to the same object.
            JSONObject commonJson = new JSONObject();
            AdController.appendCommonParams(commonJson);
            commonJson.put(TextDecoder.decode(new byte[0], 47), TextDecoder.decode(new byte[0], 103));
            result.put(TextDecoder.decode(new byte[0], 152), commonJson);
            result.put(TextDecoder.decode(new byte[0], 112), buildAdJson(adInfo4));
            // The caller-supplied extra and render objects are attached only when non-null.
            if (extraInfo != null) {
                result.put(StringDecoder.decode(new byte[0], 191), extraInfo);
            }
            if (renderInfo != null) {
                result.put(StringDecoder.decode(new byte[0], 198), renderInfo);
            }
            JSONObject screenInfo = new JSONObject();
            JSONObject screenSize = new JSONObject();
            Context context = SdkContext.getContext();
            // The screen size is converted from the cached pixel dimensions to dp.
            screenSize.put(StringDecoder.decode(new byte[0], 58), DisplayUtils.pxToDp(context, DisplayUtils.getCachedScreenWidth(context)));
            screenSize.put(TextDecoder.decode(new byte[0], 86), DisplayUtils.pxToDp(context, DisplayUtils.getCachedScreenHeight(context)));
            screenInfo.put(TextDecoder.decode(new byte[0], 120), screenSize);
            // renderInfo is written again inside the screen object. When it is null, this put
            // leaves the key absent.
            screenInfo.put(StringDecoder.decode(new byte[0], 8), renderInfo);
            screenInfo.put(StringDecoder.decode(new byte[0], 68), StringDecoder.decode(new byte[0], 159));
            result.put(StringDecoder.decode(new byte[0], 90), screenInfo);
            // The flag is true only if the caller passed true and the settings switch is on. True
            // with the switch off stores false.
            enabled = enabled && SdkContext.getSettings().isExpressSwitchOn();
            result.put(TextDecoder.decode(new byte[0], 156), enabled);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return result;
    }

    /**
     * Combines the size, the ad JSON, template content, version and log extra into one object. Any
     * exception returns null.
     */
    public static JSONObject buildSizeJsonWithAd(float width, float height, boolean extra, AdInfo4 adInfo4) {
        try {
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decode(new byte[0], 233), TextDecoder.decode(new byte[0], 112));
            JSONObject sizeJson = new JSONObject();
            if (SdkContext.getSettings().isDensityAdaptEnabled()) {
                // Convert the size from the app's density to the system density
                float density = SdkContext.getContext().getResources().getDisplayMetrics().density;
                float systemDensity = Resources.getSystem().getDisplayMetrics().density;
                // The size keeps the same pixel count across densities. With app density 3.0 and
                // system density 2.0, a width of 360 becomes 1080 pixels and then 540.
                sizeJson.put(StringDecoder.decode(new byte[0], 115), DisplayUtils.pxToDpByScale(systemDensity, DisplayUtils.dpToPxByScale(density, width)));
                sizeJson.put(TextDecoder.decode(new byte[0], 210), DisplayUtils.pxToDpByScale(systemDensity, DisplayUtils.dpToPxByScale(density, height)));
            } else {
                sizeJson.put(StringDecoder.decode(new byte[0], 194), width);
                sizeJson.put(TextDecoder.decode(new byte[0], 210), height);
            }
            // The flag is added only when requested, matching buildSizeJson.
            if (extra) {
                sizeJson.put(TextDecoder.decode(new byte[0], 59), true);
            }
            result.put(TextDecoder.decode(new byte[0], 148), sizeJson);
            result.put(StringDecoder.decode(new byte[0], 160), buildAdJson(adInfo4));
            String content;
            String version;
            // Content and version come from the app info when it exists; otherwise both start as
            // null.
            if (AdConfig.getAppInfo(adInfo4) != null) {
                content = AdConfig.getAppInfo(adInfo4).getContent();
                version = AdConfig.getAppInfo(adInfo4).getVersion();
            } else {
                content = null;
                version = null;
            }
            // Empty inline content falls back to the web resource cache, looked up by template
            // name. The version still comes from the app info and may stay null.
            if (TextUtils.isEmpty(content)) {
                if (AdConfig.getAppInfo(adInfo4) != null) {
                    TemplateInfo cached = WebResourceCache.getTemplate(AdConfig.getAppInfo(adInfo4).getName());
                    content = cached != null ? cached.getContent() : null;
                } else {
                    content = null;
                }
            }
            result.put(StringDecoder.decode(new byte[0], 78), content);
            result.put(StringDecoder.decode(new byte[0], 200), version);
            result.put(TextDecoder.decode(new byte[0], 44), adInfo4.getLogExtra());
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the value of the first item whose key matches, unlike buildExtraMap, where the last
     * duplicate wins. TextUtils.equals treats two nulls as equal, so a null str matches an item
     * with a null key. Null when the ad is null or nothing matches.
     */
    public static String getValueByKey(AdInfo4 adInfo4, String str) {
        if (adInfo4 == null) {
            return null;
        }
        List<AdKeyValueItem> items = adInfo4.getKeyValueItems();
        if (items != null && items.size() > 0) {
            for (AdKeyValueItem adKeyValueItem : items) {
                if (adKeyValueItem != null && TextUtils.equals(str, adKeyValueItem.getKey())) {
                    return adKeyValueItem.getValue();
                }
            }
        }
        return null;
    }

    /** Keeps only the keys listed in the config, plus a fixed set of mapped keys. */
    public static JSONObject filterJson(JSONObject source, JSONObject config) {
        // A null config returns source untouched, even when source is null. A null source with a
        // config yields an empty object instead.
        if (config == null) {
            return source;
        }
        JSONObject filtered = new JSONObject();
        if (source == null) {
            return filtered;
        }
        try {
            // Filtering applies only when the config holds a non-empty key array. A missing or
            // empty array, or any exception, returns the original source unfiltered.
            JSONArray keys = config.optJSONArray(TextDecoder.decode(new byte[0], 156));
            if (keys != null && keys.length() > 0) {
                for (int i = 0; i < keys.length(); i++) {
                    String key = keys.optString(i);
                    // Listed keys absent from source are skipped rather than written as null.
                    if (source.has(key)) {
                        filtered.put(key, source.opt(key));
                    }
                }
                // Five source values are copied under other names whether or not they exist. A
                // missing one yields null from opt, and that put leaves the target key absent.
                filtered.put(StringDecoder.decode(new byte[0], 39), source.opt(TextDecoder.decode(new byte[0], 203)));
                filtered.put(TextDecoder.decode(new byte[0], 217), source.opt(StringDecoder.decode(new byte[0], 0)));
                filtered.put(TextDecoder.decode(new byte[0], 236), source.opt(StringDecoder.decode(new byte[0], 91)));
                filtered.put(StringDecoder.decode(new byte[0], 19), source.opt(StringDecoder.decode(new byte[0], 53)));
                filtered.put(StringDecoder.decode(new byte[0], 136), source.opt(StringDecoder.decode(new byte[0], 44)));
                return filtered;
            }
        } catch (Exception e) {
        }
        return source;
    }

    /**
     * Writes the ad's live info into the given object only for slot type 7, and only when
     * AdPlayConfig reports support. In every other case the object is left unchanged.
     */
    private static void addVideoExtras(AdInfo4 adInfo4, JSONObject jsonObject) {
        if (AdUtils.getAdSlotType(adInfo4) != 7) {
            return;
        }
        if (!AdPlayConfig.isSupported(adInfo4)) {
            return;
        }
        adInfo4.getLiveInfo().appendTo(jsonObject);
    }
}
