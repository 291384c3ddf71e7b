/*
 * Builds live-room metric payloads for ad events and sends them. A click report runs as a
 * background task: it picks a room id and a request id from the ad and its countdown info, and
 * maps the ad's style type to entry-source and entry-method enums. It then merges the result with
 * the device and app parameters from getCommonParams through LiveMetrics.filterParam, adds the ad
 * URL and passes the JSON to AdManager.reportLiveEvent. reportTrack runs only when shouldReport
 * allows it, and enqueues image loads for two strings taken from the ad's SplashConfig. Private
 * helpers compute the ROM version, the density bucket and the whole-hour time-zone offset used in
 * the common parameters.
 */
package com.bytedance.sdk.openadsdk.core.video.live;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.android.metrics.ActionType;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;
import com.bytedance.android.metrics.LiveMetrics;
import com.bytedance.android.metrics.LiveMetricsBuilder;
import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.DeviceIdUtils;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AdManager;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.ConfigHelper;
import com.bytedance.sdk.openadsdk.core.device.DeviceInfo3;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AuthInfo;
import com.bytedance.sdk.openadsdk.core.settings.SplashConfig;
import com.bytedance.sdk.openadsdk.network.ImageLoader;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Builds live-room metrics parameters and reports live ad events.
 */
public class LiveMetricsHelper {

    /**
     * Returns at once because the work is queued on TaskExecutor. Any Throwable thrown inside run
     * is logged and not rethrown, so the caller never learns whether the report was sent.
     * clickLength is passed through unchanged as the metric duration.
     */
    public static void reportClick(final String url, final AdInfo4 adInfo,
            final long clickLength) {
        TaskExecutor.execute(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 248)) {

            @Override
            public void run() {
                try {
                    // authInfo may be null, and every later use of it checks for that.
                    final AuthInfo authInfo = adInfo.getCountdownInfo();

                    // The ad's own room id takes priority. The countdown info's room id is used
                    // only when the ad's is empty.
                    String roomId = adInfo.getRoomId();
                    if (TextUtils.isEmpty(roomId) && authInfo != null) {
                        roomId = authInfo.getRoomId();
                    }
                    // Without a room id the click is dropped silently and nothing is logged.
                    if (TextUtils.isEmpty(roomId)) {
                        return;
                    }

                    String requestId = null;
                    if (authInfo != null) {
                        requestId = authInfo.getRequestId();
                    }
                    // Falls back to the ad tag when authInfo is null or its request id is empty.
                    if (TextUtils.isEmpty(requestId)) {
                        requestId = adInfo.getAdTag();
                    }

                    // Long.parseLong throws NumberFormatException for a non-numeric room id such
                    // as "abc". The catch below logs it and drops the event. The anchor id is an
                    // empty string when there is no countdown info. For style type 5, the entry
                    // source is AD_UNION_FEED and the entry method is LIVE_CARD.
                    JSONObject jsonObject = LiveMetrics.filterParam(
                            new LiveMetricsBuilder()
                            .roomId(Long.parseLong(roomId))
                            .anchorId(authInfo != null ? authInfo.getAnchorId() : "")
                            .requestId(requestId)
                            .enterFromMerge(toEnterFromMerge(AdUtils.getStyleType(adInfo)))
                            .enterMethod(toEnterMethod(AdUtils.getStyleType(adInfo)))
                            .actionType(ActionType.CLICK)
                            .duration(clickLength)
                            .build(),
                            getCommonParams(SdkContext.getContext()));
                    // The ad URL is put on the object that filterParam returns, after the merge
                    // has been done.
                    jsonObject.put(
                            NativeStringDecoder.decodeString(new byte[]{}, 43),
                            adInfo.getAdUrl());

                    AdManager.reportLiveEvent(url, jsonObject);
                } catch (Throwable e) {
                    Logger2.error(NativeStringDecoder.decodeString(new byte[]{}, 244),
                            DecryptStringKt.decodeString( new byte[]{}, 189), e);
                }
            }
        });
    }

    /**
     * Returns a new HashMap on every call, filled from static app info, Build fields, the default
     * locale and cached display values. HashMap accepts null values, so a getter that returns null
     * stores null rather than failing.
     */
    public static Map<String, String> getCommonParams(Context context) {
        Map<String, String> maps = new HashMap<>();

        maps.put(
                NativeStringDecoder.decodeString(new byte[]{}, 38),
                AppInfo.getDeviceId());
        maps.put(NativeStringDecoder.decodeString( new byte[]{},245),
                SdkConstants.SDK_VERSION);
        maps.put(
                NativeStringDecoder.decodeString( new byte[]{},77),
                NativeStringDecoder.decodeString( new byte[]{},7));
        maps.put(NativeStringDecoder.decodeString( new byte[]{},220),
                Build.VERSION.RELEASE);
        maps.put(DecryptStringKt.decodeString( new byte[]{},191),
                AppInfo.getAppVersion());
        // Puts height first and width second, joined by a decoded separator. For example, a height
        // of 2400 and a width of 1080 give "2400", the separator, then "1080".
        maps.put(DecryptStringKt.decodeString( new byte[]{},132),
                DisplayUtils.getCachedScreenHeight(context)
                + NativeStringDecoder.decodeString(new byte[]{}, 0)
                + DisplayUtils.getCachedScreenWidth(context));
        maps.put(
                NativeStringDecoder.decodeString(new byte[]{}, 134),
                Locale.getDefault().getLanguage());
        // Whole hours from the raw offset, clamped to the range -12 to 12 by getTimeZoneHours.
        maps.put(
                DecryptStringKt.decodeString( new byte[]{},144),
                String.valueOf(getTimeZoneHours()));
        maps.put(NativeStringDecoder.decodeString( new byte[]{},210),
                DeviceUtils.getAccessType(context));

        maps.put(NativeStringDecoder.decodeString( new byte[]{},180),
                AppInfo.getInstallId());
        maps.put(NativeStringDecoder.decodeString( new byte[]{},160),
                DecryptStringKt.decodeString( new byte[]{},131));
        maps.put(NativeStringDecoder.decodeString( new byte[]{},68),
                com.bytedance.sdk.openadsdk.core.info.AppMeta.getAppKey());
        maps.put(NativeStringDecoder.decodeString( new byte[]{},230),
                com.bytedance.sdk.openadsdk.core.info.AppMeta.getUserAgent());
        maps.put(DecryptStringKt.decodeString( new byte[]{},0),
                AdUtils.getPackageName2());
        maps.put(NativeStringDecoder.decodeString( new byte[]{},7),
                Locale.getDefault().getCountry());

        maps.put(DecryptStringKt.decodeString( new byte[]{},123),
                Calendar.getInstance().getTimeZone().getID());
        // Unlike the hour value above, this is the offset in seconds at the current instant,
        // including daylight saving. For example, UTC+5:30 gives "19800".
        maps.put(NativeStringDecoder.decodeString( new byte[]{},77),
                String.valueOf(Calendar.getInstance().getTimeZone().getOffset(
                System.currentTimeMillis())/1000));

        maps.put(NativeStringDecoder.decodeString( new byte[]{},35),
                getRomVersion());

        maps.put(NativeStringDecoder.decodeString( new byte[]{},226),
                Build.MANUFACTURER);

        // The entry is added only when the list is non-null and non-empty, and its value is
        // Build.MANUFACTURER.
        ArrayList<String> gaids = DeviceIdUtils.getStringList(context, NativeStringDecoder.decodeString( new byte[]{},88));
        if (gaids != null && !gaids.isEmpty()) {
            maps.put(DecryptStringKt.decodeString( new byte[]{},110), Build.MANUFACTURER);
        }

        // Density is reported twice: here as a bucket label, and further down as the raw dpi
        // number.
        maps.put(NativeStringDecoder.decodeString( new byte[]{},237),
                dpiBucket(DisplayUtils.getCachedDensityDpi(context)));

        maps.put(DecryptStringKt.decodeString( new byte[]{},197),
                String.valueOf(Build.VERSION.SDK_INT));
        maps.put(DecryptStringKt.decodeString( new byte[]{},167),
                String.valueOf(DisplayUtils.getCachedDensityDpi(context)));

        maps.put(NativeStringDecoder.decodeString( new byte[]{},184),
                Build.BRAND);

        maps.put(DecryptStringKt.decodeString( new byte[]{},146),
                AppInfo.getChannel());

        maps.put(DecryptStringKt.decodeString( new byte[]{},92),
                AdUtils.getVersionCode());
        maps.put(DecryptStringKt.decodeString( new byte[]{},60),
                AppInfo.getAppId());

        maps.put(DecryptStringKt.decodeString( new byte[]{},28),
                Build.CPU_ABI);

        maps.put(DecryptStringKt.decodeString( new byte[]{},194),
                ConfigHelper.resolveValue(false));

        return maps;
    }

    /**
     * Does nothing for a null ad or when shouldReport returns false.
     */
    public static void reportTrack(AdInfo4 adInfo) {
        if (adInfo == null) {
            return;
        }
        if (!shouldReport(adInfo)) {
            return;
        }
        String logoMd5 = SplashConfig.getDownloadUrl(adInfo);
        String previewLogo = SplashConfig.getLabel(adInfo);

        // Each string is loaded only if it is non-empty, and the two loads are enqueued
        // independently of each other.
        if (!TextUtils.isEmpty(logoMd5)) {
            ImageLoader.from(logoMd5).enqueue(new ImageCallback() {

                // Both callbacks have empty bodies, so neither the result nor a failure is acted
                // on here.
                @Override
                @ATSMethod(1)
                public void onSuccess(ImageResult result) {

                }

                @Override
                @ATSMethod(2)
                public void onFailed(int code, String message, Throwable error) {

                }
            });
        }

        if (!TextUtils.isEmpty(previewLogo)) {
            ImageLoader.from(previewLogo).enqueue(new ImageCallback() {

                @Override
                @ATSMethod(1)
                public void onSuccess(ImageResult result) {

                }

                @Override
                @ATSMethod(2)
                public void onFailed(int code, String message, Throwable error) {

                }
            });
        }
    }

    /**
     * Both the global live switch and the per-ad config must be true.
     */
    public static boolean shouldReport(AdInfo4 adInfo) {
        return SdkConstants.isLiveEnabled() && SplashConfig.isEnabled(adInfo);
    }

    /**
     * Only style types 7, 8, 5 and 9 have a mapping. Any other value, such as 0, yields NO_VALUE.
     */
    public static EnterFromMerge toEnterFromMerge(int styleType) {
        if (styleType == 7) {
            return EnterFromMerge.AD_UNION_EXCITATION;
        } else if (styleType == 8) {
            return EnterFromMerge.AD_UNION_INSERT;
        } else if (styleType == 5) {
            return EnterFromMerge.AD_UNION_FEED;
        } else if (styleType == 9) {
            return EnterFromMerge.AD_UNION_DRAW;
        } else {
            return EnterFromMerge.NO_VALUE;
        }
    }

    /**
     * Types 7, 8 and 9 all map to LIVE_CELL, and 5 maps to LIVE_CARD. Keep this in step with
     * toEnterFromMerge, because reportClick calls both with the same style type.
     */
    public static EnterMethod toEnterMethod(int styleType) {
        if (styleType == 7) {
            return EnterMethod.LIVE_CELL;
        } else if (styleType == 8) {
            return EnterMethod.LIVE_CELL;
        } else if (styleType == 5) {
            return EnterMethod.LIVE_CARD;
        } else if (styleType == 9) {
            return EnterMethod.LIVE_CELL;
        } else {
            return EnterMethod.NO_VALUE;
        }
    }

    /**
     * Builds a prefix chosen by the kind of ROM, then appends Build.VERSION.INCREMENTAL.
     */
    private static String getRomVersion() {
        StringBuilder version = new StringBuilder();
        // If anything throws, the partly built string is returned, and it may be empty.
        try {
            if (DeviceInfo3.isPrimaryRom()) {
                version.append(DecryptStringKt.decodeString( new byte[]{},57));
            } else if (DeviceInfo3.isSecondaryRom()) {
                version.append(DecryptStringKt.decodeString( new byte[]{},126));
            } else {
                // The code name is checked for the prefix even when it is empty. It is appended,
                // followed by a separator, only when it is non-empty.
                String codeName = DeviceInfo3.getRomCodeName();
                if (DeviceInfo3.hasRomPrefix(codeName)) {
                    version.append(NativeStringDecoder.decodeString( new byte[]{},31));
                }
                if (!TextUtils.isEmpty(codeName)) {
                    version.append(codeName);
                    version.append(DecryptStringKt.decodeString( new byte[]{},82));
                }
            }
            version.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable e) {
            // ignore
        }
        return version.toString();
    }

    /**
     * 根据DPI获取DPI段
     */
    private static String dpiBucket(int dpi) {
        // Matches only the exact platform constants 120, 160, 240, 320, 480 and 640. An in-between
        // value such as 420 falls to the default label.
        switch (dpi) {
            case DisplayMetrics.DENSITY_LOW:
                return DecryptStringKt.decodeString( new byte[]{},200);
            case DisplayMetrics.DENSITY_MEDIUM:
                return DecryptStringKt.decodeString( new byte[]{},138);
            case DisplayMetrics.DENSITY_HIGH:
                return NativeStringDecoder.decodeString( new byte[]{},64);
            case DisplayMetrics.DENSITY_XHIGH:
                return DecryptStringKt.decodeString( new byte[]{},156);
            case DisplayMetrics.DENSITY_XXHIGH:
                return NativeStringDecoder.decodeString( new byte[]{},24);
            case DisplayMetrics.DENSITY_XXXHIGH:
                return DecryptStringKt.decodeString( new byte[]{},9);
            default:
                return NativeStringDecoder.decodeString( new byte[]{},230);
        }
    }

    private static int getTimeZoneHours() {
        // Integer division truncates toward zero. UTC+5:30 (19800000 ms) becomes 5, and UTC-3:30
        // becomes -3.
        int offset = TimeZone.getDefault().getRawOffset() / 3600000;
        // Clamps the value to the range -12 to 12, so UTC+13 becomes 12.
        if (offset < -12) {
            offset = -12;
        }
        if (offset > 12) {
            offset = 12;
        }
        return offset;
    }
}
