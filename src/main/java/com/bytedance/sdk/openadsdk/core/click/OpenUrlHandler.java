/*
 * Opens an ad's click target and reports what happened. handle first tries the URL-field entry
 * kept in NamedConfigs, which is opened either as an internal web page or through openUrl. If that
 * does not match, it opens the slot config's full URL, and if there is no such URL it hands off to
 * fallbackHandler. openUrl builds a view intent, and launchIntent starts it through ActivityUtils
 * while a resume listener is armed for a later confirm dialog. Every branch records facts in one
 * shared JSONObject and reports it through StatsReporter. The setters must run before handle,
 * because handle reads their fields.
 */
package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.openadsdk.bridge.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.ImpressionTracker;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.click.action.loader.AdLoader;
import com.bytedance.sdk.openadsdk.core.landing.launcher.WebPageLauncher;
import com.bytedance.sdk.openadsdk.core.config.cache.ConfigCache;
import com.bytedance.sdk.openadsdk.core.device.ActivityLifecycleTracker;
import com.bytedance.sdk.openadsdk.core.device.AdNavigator;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamMap;
import com.bytedance.sdk.openadsdk.core.device.UrlParamUtils;
import com.bytedance.sdk.openadsdk.core.fallback.click.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.live.cache.LiveSchemeChecker;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdPlayConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdSlotInfo;
import com.bytedance.sdk.openadsdk.core.settings.AuthInfo;
import com.bytedance.sdk.openadsdk.core.settings.NamedConfigs;
import com.bytedance.sdk.openadsdk.core.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.core.video.playback.VideoController;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdLoader that opens the ad's link and can pass the click to a fallback loader; one instance
 * keeps its fallbackTried state across calls.
 */
public class OpenUrlHandler implements AdLoader {
    /**
     * When true, openUrl reports the URL scheme, a successful launch sends two events instead of
     * one, and with fallback enabled reportResult uses the alternate error code.
     */
    private boolean directOpen = false;

    /**
     * 默认没有兜底能力
     */
    private boolean fallbackEnabled = false;

    /**
     * 兜底的响应
     */
    private AdLoader fallbackHandler;
    private AdInfo4 adModel;
    /**
     * Key looked up in NamedConfigs by openByUrlField, set through setUrl; it is separate from the
     * slot config's full URL that handle opens later.
     */
    private String url;
    /**
     * May be null; getConfig then returns a fresh AdSlotInfo instead.
     */
    private AdSlotInfo config;
    private String tag;
    private Context context;
    private VideoController videoController;
    private AdClickHandler callback;
    /**
     * Bridge function read once in the constructor; while it is null, invokeFallback always
     * returns false.
     */
    private Function<SparseArray<Object>, Object> executor;
    /**
     * Set only when the bridge fallback in reportResult returns false; after that, later failures
     * on this instance skip both the bridge call and its event.
     */
    private boolean fallbackTried;
    /**
     * Suppresses only the final error event in reportResult; the events before it are still sent.
     */
    private boolean silent;

    /**
     * The executor is captured here, so a bridge executor registered after construction is never
     * seen by this instance.
     */
    public OpenUrlHandler(AdLoader fallbackHandler, AdInfo4 model, String tag, AdSlotInfo config, Context context) {
        this.fallbackHandler = fallbackHandler;
        this.adModel = model;
        this.tag = tag;
        this.context = context;
        this.config = config;
        this.executor = AdSdkManager.getInstance().getBridgeExecutor();
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setFallbackEnabled(boolean enabled) {
        this.fallbackEnabled = enabled;
    }

    /**
     * 在链接上追加追踪参数
     */
    private String appendTrackingParams(String url) {
        // An empty url or a null model comes back unchanged, as it does when play config is
        // disabled or there is no countdown info.
        if (TextUtils.isEmpty(url) || adModel == null) {
            return url;
        }

        boolean enabled = AdPlayConfig.isEnabled(adModel);
        if (!enabled) {
            return url;
        }

        AuthInfo countdownInfo = adModel.getCountdownInfo();
        if (countdownInfo == null) {
            return url;
        }

        try {
            String tokenValue = countdownInfo.getToken();
            String intervalValue = countdownInfo.getInterval();

            // 解析URL并追加参数
            Map<String, String> params = UrlParamUtils.parseQuery(url);
            params.put(NativeStringDecoder.decodeString(new byte[]{}, 10), tokenValue);
            params.put(NativeStringDecoder.decodeString(new byte[]{}, 220), intervalValue);
            String newUrl = UrlParamUtils.buildUrl(url, params);

            // The flag is stored only after buildUrl succeeded, so it marks that tracking
            // parameters were actually appended.
            SettingsManager.getInstance().putBoolean(DecryptStringKt.decodeString(new byte[]{}, 4), true);

            return newUrl;
        } catch (Exception e) {
            // Any failure while appending falls back to the untouched url, so the click still
            // opens without the parameters.
            return url;
        }
    }

    /**
     * 打开内部页面
     */
    private boolean openInternalPage() {
        // The NamedConfigs value for url becomes the page target, and the type code comes from
        // tag; the video controller is null unless setVideoController ran first.
        String src = NamedConfigs.getValue(adModel, url);
        WebPageLauncher launcher = new WebPageLauncher(
                adModel,
                context,
                tag,
                AdUtils.getTypeCode(tag)
        );
        launcher.setReportEnabled(true);
        launcher.setTargetUrl(src);
        launcher.setVideoController(videoController);
        return launcher.handle(new HashMap<>());
    }

    public void setVideoController(VideoController controller) {
        this.videoController = controller;
    }

    public void setDirectOpen(boolean directOpen) {
        this.directOpen = directOpen;
    }

    public void setCallback(AdClickHandler callback) {
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private AdSlotInfo getConfig() {
        // Callers always get an object here, so the null check that follows in handle cannot take
        // its branch.
        return config == null ? new AdSlotInfo() : config;
    }

    public String getUrlScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return "";
        }

        if (TextUtils.isEmpty(uri.getScheme())) {
            return "";
        }

        return uri.getScheme().toLowerCase(Locale.US);
    }

    /**
     * Returns null when the url is empty after tracking is applied, or when the permission path
     * finds no activity for it; otherwise it returns launchIntent's result. openByUrlField and
     * handle both call this method.
     */
    public Boolean openUrl(Map<String, Object> params, String url, JSONObject extra) {
        // Tracking is applied first, so the emptiness check, the scheme event and the intent all
        // use the final link.
        url = appendTrackingParams(url);

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Clears a static key on AdSlotInfo before every launch attempt.
        AdSlotInfo.setExtraKey(null);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(NativeStringDecoder.decodeString(new byte[]{}, 64));
        intent.setData(uri);

        if (directOpen) {
            EventReporter.reportStringEvent(
                    adModel, tag, DecryptStringKt.decodeString(new byte[]{}, 132), getUrlScheme(url)
            );
        }

        // The permission decides the path: with it, the intent is first probed with
        // openIntentSilently; without it, the intent is launched directly and live-scheme and
        // cover facts are recorded.
        boolean hasStoragePermission = AdUtils.hasStoragePermission(context);

        // Each write to extra is guarded so that a failure to record a fact never stops the open.
        try {
            extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 250), directOpen);
            extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 43), hasStoragePermission);
        } catch (Exception ignored) {
        }

        if (hasStoragePermission) {
            boolean matched = AdUtils.openIntentSilently(context, intent);

            try {
                extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 239), matched);
            } catch (Exception ignored) {
            }

            // No match counts as a permission-path failure: reportResult runs with hasPermission
            // true, status 1 is sent, and null tells handle that nothing opened.
            if (!matched) {
                reportResult(params, true, null);
                reportStatus(1);
                return null;
            } else {
                return launchIntent(params, intent, true, extra);
            }
        } else {
            // Throwable is caught here so that a failure in the live-scheme check or the cover
            // lookup cannot block the launch.
            try {
                extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 221), LiveSchemeChecker.isLiveScheme(url));

                String cover = AdUtils.getCoverUrl(adModel);
                // The local-file flag is written only for a non-empty cover; putOpt skips a null
                // cover on the next line.
                if (null != cover && cover.length() > 0) {
                    extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 91), AdUtils.hasLocalFile(cover));
                }
                extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 13), cover);
            } catch (Throwable ignored) {
            }

            return launchIntent(params, intent, false, extra);
        }
    }

    /**
     * Runs from the resume listener set in handleIntent. It asks the user to confirm and, on yes,
     * starts the same intent again; no and cancel do nothing. It does nothing if the model,
     * context or intent is null.
     */
    private void confirmAndOpen(Intent intent) {
        if (adModel != null && context != null && intent != null) {
            String organicInfo = "";
            if (adModel.getAppInfo() != null) {
                organicInfo = adModel.getAppInfo().getAppName();
            }

            String content;
            // With an app name, the message is a prefix followed by that name; otherwise a fixed
            // message is used.
            if (!TextUtils.isEmpty(organicInfo)) {
                content = DecryptStringKt.decodeString(new byte[]{}, 189).concat(String.valueOf(organicInfo));
            } else {
                content = NativeStringDecoder.decodeString(new byte[]{}, 234);
            }

            String adId = adModel.getAdId();
            AdNavigator.showConfirmDialog(context, adId, organicInfo, content, NativeStringDecoder.decodeString(new byte[]{}, 135), NativeStringDecoder.decodeString(new byte[]{}, 184), new AdNavigator.DialogListener() {
                @Override
                public void onDialogBtnYes() {
                    Map<String, Object> extes = new HashMap<>();
                    extes.put(NativeStringDecoder.decodeString(new byte[]{}, 33), NativeStringDecoder.decodeString(new byte[]{}, 108));
                    EventReporter.reportAdWithDeviceInfo(adModel, tag, DecryptStringKt.decodeString(new byte[]{}, 90), extes);

                    ActivityUtils.startActivity(context, intent, new ActivityUtils.StartCallback() {
                        @Override
                        public void onSuccess() {
                            // This success is reported with directOpen false, whatever the field
                            // holds.
                            EventReporter2.getInstance().reportAsync(adModel, tag, false);
                            EventReporter.reportErrorEvent(adModel, tag, DecryptStringKt.decodeString(new byte[]{}, 96), null);
                        }

                        @Override
                        public void onFailure(Throwable th) {
                            EventReporter.reportErrorEvent(adModel, tag, DecryptStringKt.decodeString(new byte[]{}, 169), th);
                        }
                    }, TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 149), DecryptStringKt.decodeString(new byte[]{}, 33)));
                }

                @Override
                public void onDialogBtnNo() {
                }

                @Override
                public void onDialogCancel() {
                }
            });
        }
    }


    /**
     * 按url字段配置的方式打开
     */
    private Boolean openByUrlField(JSONObject extra) {
        // Returns null when url is empty or has no NamedConfigs entry, so handle falls through to
        // the slot's full URL. Otherwise it returns the result of the open it tried.
        try {
            // url is recorded before the emptiness check; putOpt skips a null url.
            extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 121), url);
        } catch (JSONException ignored) {
        }

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (!NamedConfigs.hasEntry(adModel, url)) {
            return null;
        }

        Boolean matched = null;

        int entryType = NamedConfigs.getEntryType(adModel, url);
        // Entry type 1 opens an internal page; any other type sends the stored value to openUrl
        // with a fresh empty map, so reportResult and invokeFallback see no caller params on this
        // path.
        if (entryType != 1) {
            String src = NamedConfigs.getValue(adModel, url);
            matched = openUrl(new HashMap<>(), src, extra);
        } else {
            matched = openInternalPage();
        }

        try {
            extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 166), entryType);
            extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 221), matched);
        } catch (JSONException ignored) {
        }

        return matched;
    }

    /*执行打开动作*/
    private Boolean launchIntent(Map<String, Object> params, Intent intent, boolean hasPermission, JSONObject extra) {
        AdUtils.addAdFlags(intent);
        // Called before startActivity so its timestamp is taken before the app leaves the
        // foreground, which the 3000ms check depends on.
        handleIntent(intent);

        Map<String, Object> param = new HashMap<>();
        param.put(DecryptStringKt.decodeString(new byte[]{}, 39), DecryptStringKt.decodeString(new byte[]{}, 203));
        if (fallbackEnabled) {
            // With fallback enabled, the bridge is asked before the launch; the event is sent only
            // if the bridge declines, and the bridge's answer is stored in extra.
            boolean fallbackEnable = invokeFallback(tag, NativeStringDecoder.decodeString(new byte[]{}, 166), adModel, params);

            if (!fallbackEnable) {
                EventReporter.reportAdWithDeviceInfo(adModel, tag, DecryptStringKt.decodeString(new byte[]{}, 189), param);
            }

            try {
                extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 177), fallbackEnable);
            } catch (JSONException ignored) {
            }
        } else {
            EventReporter.reportAdWithDeviceInfo(adModel, tag, NativeStringDecoder.decodeString(new byte[]{}, 76), param);
        }

        // Mutable holder because the anonymous callback can only capture effectively final locals.
        final AtomicBoolean boolWrapper = new AtomicBoolean(false);
        ActivityUtils.startActivity(context, intent, new ActivityUtils.StartCallback() {
            @Override
            public void onSuccess() {
                boolWrapper.set(true);

                if (directOpen) {
                    EventReporter.reportErrorEvent(
                            adModel, tag, DecryptStringKt.decodeString(new byte[]{}, 212), null
                    );
                    EventReporter.reportErrorEvent(
                            adModel, tag, NativeStringDecoder.decodeString(new byte[]{}, 246), null
                    );
                } else {
                    EventReporter.reportErrorEvent(
                            adModel, tag, DecryptStringKt.decodeString(new byte[]{}, 233), null
                    );
                }

                EventReporter2.getInstance().reportAsync(adModel, tag, directOpen);
                // Status codes used here: 0 for a started activity, 1 for no matching activity in
                // openUrl, 3 for a failed start.
                reportStatus(0);
            }

            @Override
            public void onFailure(Throwable th) {
                boolWrapper.set(false);
                // hasPermission is passed through, so a failed direct launch without permission
                // adds the extra event in reportResult.
                reportResult(params, hasPermission, th);
                reportStatus(3);
            }
        }, TextUtils.equals(DecryptStringKt.decodeString(new byte[]{}, 181), DecryptStringKt.decodeString(new byte[]{}, 10)));

        return boolWrapper.get();
    }

    private void reportStatus(int status) {
        // Sent only when the model's open report type is 1; otherwise the status is dropped.
        if (adModel != null && adModel.getOpenReportType() == 1) {
            EventReporter.reportVideoStats(adModel, tag, 1, 1, status, SdkConstants.getReportVersion());
        }
    }

    /**
     * 上报
     */
    private void reportResult(Map<String, Object> params, boolean hasPermission, Throwable th) {
        // With fallback enabled and no permission, an extra simple event comes before the common
        // one.
        if (fallbackEnabled) {
            if (!hasPermission) {
                EventReporter.reportSimpleEvent(adModel, tag, DecryptStringKt.decodeString(new byte[]{}, 201));
            }
        }

        if (fallbackEnabled) {
            EventReporter.reportSimpleEvent(adModel, tag, NativeStringDecoder.decodeString(new byte[]{}, 209));

            // 兜底只在首次失败时上报
            if (!fallbackTried && !invokeFallback(tag, NativeStringDecoder.decodeString(new byte[]{}, 223), adModel, params)) {
                fallbackTried = true;
                EventReporter.reportAdWithDeviceInfo(
                        adModel, tag, DecryptStringKt.decodeString(new byte[]{}, 86), null
                );
            }
        } else {
            EventReporter.reportAdWithDeviceInfo(
                    adModel, tag, DecryptStringKt.decodeString(new byte[]{}, 86), null
            );
        }

        if (silent) {
            return;
        }

        // The default error code is replaced only when fallback and direct open are both on.
        String errorCode = NativeStringDecoder.decodeString(new byte[]{}, 213);
        if (fallbackEnabled && directOpen) {
            errorCode = NativeStringDecoder.decodeString(new byte[]{}, 245);
        }

        EventReporter.reportErrorEvent(adModel, tag, errorCode, th);
    }

    /**
     * The parameter model is an event label and not the ad. The bridge gets tag, that label, the
     * request type read from params and the ad as JSON, with a type 2 call that expects a Boolean.
     * Only a non-null true result gives true; adModel must be non-null because toJson is called on
     * it.
     */
    private boolean invokeFallback(String tag, String model, AdInfo4 adModel, Map<String, Object> params) {
        if (executor == null) {
            return false;
        }

        int type = BaseLoader.getRequestType(params);
        ParamMap paramMap = new ParamMap<>()
                .with(NativeStringDecoder.decodeString(new byte[]{}, 115), tag)
                .with(DecryptStringKt.decodeString(new byte[]{}, 250), model)
                .with(DecryptStringKt.decodeString(new byte[]{}, 208), type)
                .with(NativeStringDecoder.decodeString(new byte[]{}, 131), adModel.toJson().toString());

        Object result = executor.apply(
                ParamBuilder
                        .create().setType(2)
                        .setResultType(Boolean.class)
                        .setParam(0, paramMap)
                        .build()
        );

        return result != null && (Boolean) result;
    }

    public void handleIntent(Intent intent) {
        // The time is read before the null checks, so it marks the moment just before the launch.
        final long timestamp = System.currentTimeMillis();
        if (adModel == null || intent == null || context == null) {
            return;
        }

        AdSlotInfo adSlotInfo = adModel.getAdSlotInfo();
        // With slot limit 2, the slot disabled and the stored settings flag set, an impression is
        // reported and no confirm listener is armed.
        if (adSlotInfo != null && adSlotInfo.getLimit() == 2 && !adSlotInfo.isEnabled()
                && SettingsManager.getInstance().getBoolean(NativeStringDecoder.decodeString(new byte[]{}, 122), false)) {
            ImpressionTracker.report(this.adModel, tag);
            return;
        }

        if (!adModel.isOpenConfirmEnabled()) {
            return;
        }

        final ActivityLifecycleTracker tracker = AdSdkManager.getInstance().getLifecycleTracker();
        if (tracker == null) {
            return;
        }

        // 跳转后3000ms内回到前台时弹框确认
        tracker.addVisibilityListener(new ActivityLifecycleTracker.ResumeListener() {
            @Override
            public void onResumed() {
                if (System.currentTimeMillis() - timestamp <= 3000) {
                    confirmAndOpen(intent);
                }

                if (tracker != null) {
                    tracker.clearResumeListener();
                }
            }
        });
    }

    @Override
    public boolean handle(Map<String, Object> params) {
        JSONObject extra = new JSONObject();
        // 记录走到的分支，结束后按分支分别上报
        int outcome;
        boolean result = false;

        try {
            Boolean matched = openByUrlField(extra);

            // Only an explicit true skips the full URL; both null and false fall through.
            if (matched != null && matched) {
                try {
                    extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 33), Boolean.TRUE);
                } catch (Exception ignored) {
                }

                outcome = 0;
            } else {
                // 原生的default地址（包括deeplink）
                AdSlotInfo config = getConfig();
                if (config == null) {
                    config = adModel.getAdSlotInfo();
                }

                if (config == null || TextUtils.isEmpty(config.getFullUrl())) {
                    try {
                        extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 86), Boolean.TRUE);
                    } catch (Exception ignored) {
                    }

                    // A null fallbackHandler yields false.
                    result = fallbackHandler != null && fallbackHandler.handle(params);
                    outcome = 1;
                } else {
                    // This local url shadows the field; the field is used only by openByUrlField.
                    String url = config.getFullUrl();

                    matched = openUrl(params, url, extra);
                    try {
                        extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 237), matched);
                        extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 223), url);
                    } catch (Exception ignored) {
                    }

                    // Example: version 2, a callback set, fallback off and matched null gives
                    // outcome 2 and the callback is told the open failed.
                    if (config.getVersion() == 2 && callback != null && !fallbackEnabled
                            && (matched == null || !matched)) {
                        callback.setHandled(false);
                        callback.onOpenFailed(adModel, ConfigCache.readBooleanFlag(params));
                        outcome = 2;
                    } else if (matched != null && !fallbackEnabled) {
                        result = matched;
                        outcome = 3;
                    } else if (fallbackEnabled && (matched == null || !matched)) {
                        // Fallback on with a successful open gives outcome 5, so handle returns
                        // false in that case.
                        outcome = 4;
                    } else {
                        outcome = 5;
                    }
                }
            }
        } catch (Throwable e) {
            try {
                extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 144), Boolean.TRUE);
                extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 169), adModel.getRequestId());
                extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 247), adModel.getAdTag());
                extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 200), adModel.getInteractionType());
            } catch (Exception ignored) {
            }

            StatsReporter.getInstance().reportSlot(
                    DecryptStringKt.decodeString(new byte[]{}, 117),
                    NativeStringDecoder.decodeString(new byte[]{}, 77),
                    0,
                    extra
            );

            throw e;
        }

        // Each case tags extra with its own branch flag plus the request id, ad tag and
        // interaction type, then reports the slot with its own two labels.
        switch (outcome) {
            case 0:
                // url字段打开成功
                try {
                    extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 214), Boolean.TRUE);
                    extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 152), adModel.getRequestId());
                    extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 62), adModel.getAdTag());
                    extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 126), adModel.getInteractionType());
                } catch (Exception ignored) {
                }
                StatsReporter.getInstance().reportSlot(
                        NativeStringDecoder.decodeString(new byte[]{}, 125),
                        NativeStringDecoder.decodeString(new byte[]{}, 126),
                        0,
                        extra
                );
                return true;
            case 1:
                // 没有可用链接，交给兜底
                try {
                    extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 148), Boolean.TRUE);
                    extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 17), adModel.getRequestId());
                    extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 227), adModel.getAdTag());
                    extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 180), adModel.getInteractionType());
                } catch (Exception ignored) {
                }
                StatsReporter.getInstance().reportSlot(
                        DecryptStringKt.decodeString(new byte[]{}, 92),
                        NativeStringDecoder.decodeString(new byte[]{}, 185),
                        0,
                        extra
                );
                return result;
            case 2:
                // 打开失败，交给回调处理
                try {
                    extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 241), Boolean.TRUE);
                    extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 130), adModel.getRequestId());
                    extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 156), adModel.getAdTag());
                    extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 202), adModel.getInteractionType());
                } catch (Exception ignored) {
                }
                StatsReporter.getInstance().reportSlot(
                        NativeStringDecoder.decodeString(new byte[]{}, 253),
                        DecryptStringKt.decodeString(new byte[]{}, 123),
                        0,
                        extra
                );
                // Returns true even though the open failed, because the callback has already been
                // told to handle it.
                return true;
            case 3:
                // 直接返回打开结果
                try {
                    extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 249), Boolean.TRUE);
                    extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 2), adModel.getRequestId());
                    extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 234), adModel.getAdTag());
                    extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 162), adModel.getInteractionType());
                } catch (Exception ignored) {
                }
                StatsReporter.getInstance().reportSlot(
                        DecryptStringKt.decodeString(new byte[]{}, 68),
                        DecryptStringKt.decodeString(new byte[]{}, 112),
                        0,
                        extra
                );
                return result;
            case 4:
                // 应用级兜底, 交给adloader
                try {
                    extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 157), Boolean.TRUE);
                    extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 215), adModel.getRequestId());
                    extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 165), adModel.getAdTag());
                    extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 155), adModel.getInteractionType());
                } catch (Exception ignored) {
                }
                StatsReporter.getInstance().reportSlot(
                        NativeStringDecoder.decodeString(new byte[]{}, 219),
                        NativeStringDecoder.decodeString(new byte[]{}, 227),
                        0,
                        extra
                );
                // fallbackHandler is asked only after the slot report; if it is null, the result
                // is false.
                return fallbackHandler != null && fallbackHandler.handle(params);
            default:
                try {
                    extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 34), Boolean.TRUE);
                    extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 255), adModel.getRequestId());
                    extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 110), adModel.getAdTag());
                    extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 233), adModel.getInteractionType());
                } catch (Exception ignored) {
                }
                StatsReporter.getInstance().reportSlot(
                        NativeStringDecoder.decodeString(new byte[]{}, 107),
                        NativeStringDecoder.decodeString(new byte[]{}, 127),
                        0,
                        extra
                );
                // Reached only for outcome 5, and returns false whether or not an open succeeded.
                return false;
        }
    }
}
