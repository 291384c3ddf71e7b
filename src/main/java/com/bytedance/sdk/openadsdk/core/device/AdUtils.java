/*
 * Static helpers for the ad SDK: they read fields from an ad's extension JSON, pick display names
 * and landing or deep-link URLs, build API and stats URLs, query the package manager for installed
 * apps and resolvable intents, and gather device facts such as storage, CPU and user agent. Many
 * values live in volatile static fields that are filled lazily from AdPrefsCache or the app
 * Context on first use. getUserAgent loads the user agent from preferences and refreshUserAgent
 * refreshes it; the refreshing flag stops a second stale-cache refresh from being scheduled until
 * refreshUserAgent clears it. Ads attached by putAd are recovered by getAd.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.O.O.OOO.Oooo;
import com.bykv.vk.openvk.component.video.api.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bytedance.component.sdk.annotation.HungeonFlag;
import com.bytedance.sdk.component.bridge.method.MethodRegistry;
import com.bytedance.sdk.component.panglearmor.ArmorDecryptor;
import com.bytedance.sdk.component.storage.kv.KvStore;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.ThreadPools;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.AppUtils;
import com.bytedance.sdk.component.utils.Base64Util;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.api.plugin.PluginDirs;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdProvider;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.FeatureSettings;
import com.bytedance.sdk.openadsdk.core.LinkOpener;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.AppInfoMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.ClipboardMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.CloseMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.DeviceInfoMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.DownloadMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.InstallCheckMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.LogEventMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.NetworkInfoMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.OpenAppMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.OpenUrlMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.ReportMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.SettingsMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.StorageMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.SubscribeMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.ToastMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.UnsubscribeMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.VibrateMethod;
import com.bytedance.sdk.openadsdk.core.bridge.method.impl.VideoMethod;
import com.bytedance.sdk.openadsdk.core.cache5.AdPrefsCache;
import com.bytedance.sdk.openadsdk.core.config.SdkSettings;
import com.bytedance.sdk.openadsdk.core.privacy.state.impl.PrivacyState;
import com.bytedance.sdk.openadsdk.core.settings.AdConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdMaterialInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdTypeChecker;
import com.bytedance.sdk.openadsdk.core.settings.AppInfo;
import com.bytedance.sdk.openadsdk.core.settings.AppLinkInfo;
import com.bytedance.sdk.openadsdk.core.settings.DownloadInfo;
import com.bytedance.sdk.openadsdk.core.settings.HostWhitelist;
import com.bytedance.sdk.openadsdk.core.settings.LandingConfig;
import com.bytedance.sdk.openadsdk.core.settings.ReportInfo;
import com.bytedance.sdk.openadsdk.core.settings.VideoParams;
import com.bytedance.sdk.openadsdk.core.task.TaskRunner;
import com.bytedance.sdk.openadsdk.net.model.response.AdResponse;
import com.bytedance.sdk.openadsdk.playback.StorageMode;
import com.bytedance.sdk.openadsdk.tools.DebugTools;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告通用工具类
 */
public class AdUtils {

    /**
     * Cached setting values that the getters below fill from AdPrefsCache. Each getter treats a
     * non-positive value as not yet loaded (a negative one for cachedConfigInt), so a stored 0 is
     * read from preferences again on every call.
     */
    public static volatile long cachedConfigLong;
    public static volatile int cachedConfigInt = -1;
    private static long cachedTimestamp = -1L;
    public static volatile int cachedConfigCount;
    /**
     * Guards registerBridgeMethods so the registry is filled once. The flag is set before the
     * registrations run.
     */
    private static volatile boolean methodsRegistered;
    public static volatile String cachedConfigString;
    public static volatile int cachedSecondaryCount;
    public static volatile long cachedSessionLong;
    public static volatile int cachedConfigCountS;
    public static volatile long cachedSizeLong;

    /* UA 刷新检查标志 */
    private static final AtomicBoolean refreshing = new AtomicBoolean(false);

    /* 用户代理字符串缓存 */
    private static volatile String userAgent = "";
    /**
     * Set together with versionName by whichever of getVersionCode or getVersionName first
     * succeeds. Stays null until then, or while no Context is available.
     */
    private static volatile String versionCode = null;
    private static volatile String versionName = null;
    /**
     * Cached by getPackageName. Stays null while SdkContext has no Context.
     */
    private static volatile String packageName = null;

    /**
     * Side output of checkBackupHost. It holds a fixed marker when the backup host is empty, the
     * rejected host when that host lacks the required substring, and null when the host is used as
     * is.
     */
    public static String parsedPath = null;

    /**
     * Side output of checkStatsHost, following the same three-way rule as parsedPath: a fixed
     * marker for an empty host, the rejected host, or null when the host is accepted.
     */
    public static String parsedValue = null;

    /**
     * Returns one string field of the ad's extension JSON. The result is an empty string when
     * there is no extension JSON or the field is missing; adInfo itself must be non-null.
     */
    public static String getLogExtra(AdInfo4 adInfo) {
        JSONObject jsonObj = adInfo.getExtJson();
        if (jsonObj != null) {
            return jsonObj.optString(Oooo.ii1ILL1ILI(new byte[]{}, 100), "");
        }
        return "";
    }

    /**
     * Uses -1 as the not-loaded marker, so a cached 0 is returned directly. If preferences also
     * yield -1, the next call reads them again.
     */
    public static int getCachedConfigInt() {
        if (cachedConfigInt >= 0) {
            return cachedConfigInt;
        }
        return cachedConfigInt = AdPrefsCache.getInstance()
                .getInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 148), -1);
    }

    /**
     * Returns the cached value without loading anything. It can be empty before getUserAgent or a
     * refresh has run.
     */
    public static String getCachedUserAgent() {
        return userAgent;
    }

    /**
     * Reports the total size (block count times block size) of the file system that holds the
     * plugin directory, but only when isTargetStorageMode is true. Otherwise, or on any error, it
     * returns 0.
     */
    public static long getPluginStorageSize() {
        try {
            if (isTargetStorageMode()) {
                File dir = PluginDirs.getPluginDir(SdkContext.getContext(), null);
                StatFs sf = new StatFs(dir.getPath());
                // blockSize is already a long, so the multiplication runs in long arithmetic and
                // cannot overflow int on large volumes.
                long blockSize = sf.getBlockSize();
                return sf.getBlockCount() * blockSize;
            }
        } catch (Throwable e) {
            Logger2.warn(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 89), e.getMessage());
        }
        return 0L;
    }

    /**
     * Ad types 1, 2 and 5 from getAdType count as image ads. A null ad is not one.
     */
    public static boolean isImageType(AdInfo4 ad) {
        if (ad != null) {
            int tplType = getAdType(ad);
            return tplType == 5 || tplType == 1 || tplType == 2;
        }
        return false;
    }

    /**
     * Delegates to escapeNonPrintable. The Runnable that refreshUserAgent posts for old releases
     * calls it.
     */
    public static String escapeString(String url) {
        String parsedData = escapeNonPrintable(url);
        return parsedData;
    }

    /**
     * Entry point that the background Runnable in checkSchemesAsync uses to run checkSchemes.
     */
    public static void runSchemeCheck() {
        checkSchemes();
    }

    /**
     * Reads an int field from the extension JSON and returns 0 when it is absent or there is no
     * extension JSON. isImageType, isBannerType, isDirectDownloadAd, isInteractiveType and
     * getAdTypeName all branch on this value.
     */
    public static int getAdType(AdInfo4 ad) {
        JSONObject jsonObj = ad.getExtJson();
        if (jsonObj != null) {
            return jsonObj.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 66), 0);
        }
        return 0;
    }

    /**
     * Appends a fixed suffix to getPackageName. If no package name is known, string concatenation
     * makes the result start with the text null.
     */
    public static String getPackageNameWithSuffix() {
        return getPackageName() + Oooo.ii1ILL1ILI(new byte[]{}, 0);
    }

    /**
     * Runs refreshUserAgent on the calling thread. The pooled task in refreshUserAgentInBackground
     * reaches it.
     */
    public static void updateUserAgent() {
        refreshUserAgent();
    }

    /**
     * Reads another string field of the extension JSON. It returns an empty string when that JSON
     * or the field is missing.
     */
    public static String getSourceTag(AdInfo4 ad) {
        JSONObject jsonObj = ad.getExtJson();
        if (jsonObj != null) {
            return jsonObj.optString(Oooo.ii1ILL1ILI(new byte[]{}, 250), "");
        }
        return "";
    }

    /**
     * Stores the value only in the in-memory cache and returns it unchanged. AdPrefsCache is
     * written separately by the caller in refreshUserAgent.
     */
    public static String setUserAgent(String value) {
        userAgent = value;
        return value;
    }

    /**
     * Hands the refresh to ThreadPools as a named task, so the user-agent query runs off the
     * caller's thread. It is chained from requestUserAgentRefresh, which loadUserAgent schedules
     * when the cache is stale.
     */
    private static void refreshUserAgentInBackground() {
        ThreadPools.execute(new NamedRunnable(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 137)) {
            @Override
            public void run() {
                AdUtils.updateUserAgent();
            }
        });
    }

    /**
     * Registers each JavaScript bridge method implementation under its name in the shared
     * MethodRegistry. The flag is set before the registrations, so a second call returns at once
     * even while the first is still registering.
     */
    public static void registerBridgeMethods() {
        if (methodsRegistered) {
            return;
        }
        methodsRegistered = true;
        MethodRegistry registry = MethodRegistry.getInstance();
        registry.register(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 152), new OpenAppMethod());
        registry.register(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 243), new DownloadMethod());
        registry.register(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 98), new InstallCheckMethod());
        registry.register(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 56), new DeviceInfoMethod());
        registry.register(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 163), new NetworkInfoMethod());
        registry.register(Oooo.ii1ILL1ILI(new byte[]{}, 204), new LogEventMethod());
        registry.register(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 45), new OpenUrlMethod());
        registry.register(Oooo.ii1ILL1ILI(new byte[]{}, 165), new ToastMethod());
        registry.register(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 246), new AppInfoMethod());
        registry.register(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 115), new CloseMethod());
        registry.register(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 190), new SettingsMethod());
        registry.register(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 154), new ReportMethod());
        registry.register(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 63), new SubscribeMethod());
        registry.register(Oooo.ii1ILL1ILI(new byte[]{}, 77), new UnsubscribeMethod());
        registry.register(Oooo.ii1ILL1ILI(new byte[]{}, 156), new StorageMethod());
        registry.register(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 237), new StorageMethod());
        registry.register(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 150), new VibrateMethod());
        registry.register(Oooo.ii1ILL1ILI(new byte[]{}, 156), new ClipboardMethod());
        registry.register(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 4), new VideoMethod());
    }

    /**
     * Builds the statistics endpoint. checkStatsHost vets the configured stats host, a fixed
     * template inserts it, SimpleDateFormat in the default locale stamps the current time as a
     * query parameter, and UrlParams.appendParams adds its common parameters last.
     */
    public static String getStatsUrl() {
        String ixBaseUrl = SdkContext.getSettings().getStatsHost();
        String baseUrl = checkStatsHost(ixBaseUrl);
        baseUrl = String.format(Oooo.ii1ILL1ILI(new byte[]{}, 161), baseUrl);

        SimpleDateFormat sdf = new SimpleDateFormat(Oooo.ii1ILL1ILI(new byte[]{}, 225));
        long nowMillis = new Long(System.currentTimeMillis());
        String now = sdf.format(new Date(nowMillis));

        Uri uri = Uri.parse(baseUrl);
        Uri.Builder builder = uri.buildUpon();
        Uri.Builder appendQueryParameter = builder.appendQueryParameter(Oooo.ii1ILL1ILI(new byte[]{}, 196), now);
        String url = appendQueryParameter.toString();
        url = UrlParams.appendParams(url);
        return url;
    }

    /**
     * Returns true when either of two fixed file paths exists. Any exception from the checks is
     * swallowed and reported as not found.
     */
    public static boolean checkMarkerFiles() {
        boolean found = false;
        try {
            File file1 = new File(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 47));
            File file2 = new File(Oooo.ii1ILL1ILI(new byte[]{}, 7));
            if (file1.exists() || file2.exists()) {
                found = true;
            }
        } catch (Throwable ignore) {
        }
        return found;
    }

    /**
     * Restores the user agent from AdPrefsCache, where it is kept as JSON holding the UA string
     * and the time it was saved. A missing or empty UA triggers a synchronous refreshUserAgent. A
     * UA older than 259200000 ms (3 × 86400000) schedules one background refresh; the refreshing
     * compare-and-set keeps concurrent callers from queuing duplicates. Errors are swallowed and
     * the current in-memory value, possibly empty, is returned.
     */
    private static String loadUserAgent() {
        try {
            String cached = AdPrefsCache.getInstance()
                    .getString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 78), "");
            long savedTime = 0L;
            String cachedUa;
            if (!TextUtils.isEmpty(cached)) {
                JSONObject json = new JSONObject(cached);
                // getString and getLong throw when a field is missing. Control then jumps to the
                // catch with userAgent possibly still empty.
                cachedUa = json.getString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 154));
                savedTime = json.getLong(Oooo.ii1ILL1ILI(new byte[]{}, 216));
                // The cached UA is published to the static field before the age check, so callers
                // get it even when a refresh is about to be scheduled.
                userAgent = cachedUa;
            } else {
                cachedUa = null;
            }
            if (TextUtils.isEmpty(cachedUa)) {
                refreshUserAgent();
            } else if (System.currentTimeMillis() - savedTime > 259200000L && refreshing.compareAndSet(false, true)) {
                /* 缓存超过三天则后台刷新 */
                new TaskRunner(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 245)).setPriority(5)
                        .execute(new Runnable() {
                            @Override
                            public void run() {
                                AdUtils.requestUserAgentRefresh();
                            }
                        });
            }
        } catch (Throwable e) {
        }
        return userAgent;
    }

    /**
     * Warms the intent-resolution cache for a configured list of URIs. Each URI is wrapped in an
     * Intent and checked through canResolveIntent with caching on, and the boolean results are
     * discarded. A pending skip request from AdSdkManager cancels exactly one run and is then
     * cleared, so the next run goes ahead.
     */
    private static void checkSchemes() {
        SdkSettings settings = SdkContext.getSettings();
        boolean skipped = AdSdkManager.getInstance().isSchemeCheckSkipped();
        int index = 0;
        if (skipped) {
            AdSdkManager.getInstance().setSchemeCheckSkipped(false);
            return;
        }
        if (settings.isSchemeCheckDisabled()) {
            return;
        }
        List<String> schemes = settings.getSchemeCheckList();
        if (schemes == null) {
            return;
        }
        int limit = settings.getSchemeCheckLimit();
        // Stops at the smaller of the configured limit and the list size, so a limit of 0 or less
        // checks nothing. Example: a limit of 3 with five schemes checks indices 0, 1 and 2.
        for (; index < limit && index < schemes.size(); index++) {
            Uri uri = Uri.parse(schemes.get(index));
            Intent intent = new Intent(Oooo.ii1ILL1ILI(new byte[]{}, 100));
            intent.setData(uri);
            canResolveIntent(SdkContext.getContext(), intent, true);
        }
    }

    /**
     * Picks the first non-empty value among the report info's app name, the ad title and the ad
     * source, and falls back to an empty string. adInfo must not be null.
     */
    public static String getDisplayName(AdInfo4 adInfo) {
        if (adInfo.getReportInfo() != null && !TextUtils.isEmpty(adInfo.getReportInfo().getAppName())) {
            return adInfo.getReportInfo().getAppName();
        }

        if (!TextUtils.isEmpty(adInfo.getTitle())) {
            return adInfo.getTitle();
        }
        if (!TextUtils.isEmpty(adInfo.getSource())) {
            return adInfo.getSource();
        }
        return "";
    }

    /**
     * When package visibility is available, it asks PackageManager directly and treats any
     * exception, such as an unknown package, as not installed. Otherwise a settings switch
     * decides: if enabled, isInstalledByFile looks for per-package files; if disabled, the app is
     * reported as not installed.
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        boolean installed = false;
        if (context != null && !TextUtils.isEmpty(pkg)) {
            if (canQueryPackages(context)) {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo;
                try {
                    packageInfo = packageManager.getPackageInfo(pkg, 0);
                } catch (Throwable e) {
                    return false;
                }
                if (packageInfo != null) {
                    installed = true;
                }
            } else if (SdkContext.getSettings().isFileInstallCheckEnabled()) {
                installed = isInstalledByFile(pkg);
            }
        }
        return installed;
    }

    /**
     * Public hop used by the stale-UA task that loadUserAgent schedules.
     */
    public static void requestUserAgentRefresh() {
        refreshUserAgentInBackground();
    }

    /**
     * Reads a fixed double field from the extension JSON through readDouble, giving 0 when it is
     * absent. adInfo must be non-null.
     */
    public static double getExtDouble(AdInfo4 adInfo) {
        JSONObject jsonObj = adInfo.getExtJson();
        return readDouble(jsonObj);
    }

    /**
     * Same pattern as getSourceTag for another string field, with an empty string as the fallback.
     */
    public static String getChannelTag(AdInfo4 adInfo) {
        JSONObject jsonObj = adInfo.getExtJson();
        if (jsonObj != null) {
            return jsonObj.optString(Oooo.ii1ILL1ILI(new byte[]{}, 140), "");
        }
        return "";
    }

    /**
     * Fills HostWhitelist.hosts from the settings string by collecting capture group 1 of every
     * match of a fixed pattern, skipping empty captures. If the config is non-empty but yields no
     * host, one default host is added. isUrlAllowed lets every host through when the list is
     * empty, so this default keeps at least that one host enforced.
     */
    public static void initHostWhitelist() {
        String config = SdkContext.getSettings().getHostWhitelistConfig();
        try {
            // A null config makes the matcher throw. The exception is swallowed, and because
            // TextUtils.isEmpty(null) is true, no default host is added either.
            Matcher matcher = Pattern.compile(Oooo.ii1ILL1ILI(new byte[]{}, 104)).matcher(config);
            while (matcher.find()) {
                String host = matcher.group(1);
                if (!TextUtils.isEmpty(host)) {
                    HostWhitelist.hosts.add(host);
                }
            }
        } catch (Throwable e) {
        }
        if (!TextUtils.isEmpty(config)) {
            Set<String> hosts = HostWhitelist.hosts;
            if (hosts.isEmpty()) {
                hosts.add(Oooo.ii1ILL1ILI(new byte[]{}, 194));
            }
        }
    }

    /**
     * Prefers the landing URL in the report info and falls back to the ad's target URL. The result
     * can still be null or empty when neither is set.
     */
    public static String getLandingUrl(AdInfo4 adInfo) {
        if (adInfo == null) return "";
        String landingPageUrl = null;

        ReportInfo reportInfo = adInfo.getReportInfo();
        if (reportInfo != null) {
            landingPageUrl = reportInfo.getLandingUrl();
        }
        if (TextUtils.isEmpty(landingPageUrl)) {
            landingPageUrl = adInfo.getTargetUrl();
        }
        return landingPageUrl;
    }

    public static boolean isSdkEnabled() {
        return AdSdkManager.getInstance() != null && !AdSdkManager.getInstance().isDisabled();
    }

    /**
     * Starts from PackageManager's launch intent for the package and returns null when there is
     * none. Below API 33 a category is added unless the intent already carries a specific one. The
     * package is cleared so the component alone names the target. Flags 2097152 and 268435456 are
     * added; the second is Intent.FLAG_ACTIVITY_NEW_TASK, which starting from a non-Activity
     * Context requires, as launchApp may do.
     */
    public static Intent getLaunchIntent(Context context, String pkg) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return null;
        }
        if (android.os.Build.VERSION.SDK_INT < 33) {
            if (!intent.hasCategory(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 250))) {
                intent.addCategory(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 172));
            }
        }

        intent.setPackage(null);

        intent.addFlags(2097152);
        intent.addFlags(268435456);
        return intent;
    }

    /**
     * Queries the system user agent and caches it escaped. From API 17 it calls
     * WebSettings.getDefaultUserAgent on the current thread, saves the result to AdPrefsCache and
     * clears refreshing, which re-enables stale-cache refreshes. Below API 17 the UA comes from a
     * new SSWebView on the main thread: read directly without saving when already there, otherwise
     * posted to the main looper and saved there. Neither older path clears refreshing.
     */
    private static void refreshUserAgent() {
        try {
            if (Build.VERSION.SDK_INT < 17) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    userAgent = escapeNonPrintable(new SSWebView(SdkContext.getContext()).getUserAgentString());
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String rawUa = new SSWebView(SdkContext.getContext()).getUserAgentString();
                            String filteredUa = AdUtils.escapeString(rawUa);
                            AdUtils.setUserAgent(filteredUa);
                            AdPrefsCache.getInstance().putString(Oooo.ii1ILL1ILI(new byte[]{}, 155), AdUtils.getCachedUserAgent());
                        } catch (Exception e) {
                        }
                    }
                });
                return;
            }
            String defaultUa = WebSettings.getDefaultUserAgent(SdkContext.getContext());
            userAgent = escapeNonPrintable(defaultUa);
            AdPrefsCache.getInstance().putString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 93), userAgent);
            refreshing.set(false);
        } catch (Throwable e) {
        }
    }

    /**
     * A cached value of 0 or less counts as not loaded, so a stored 0 is re-read from preferences
     * on every call.
     */
    public static long getCachedSessionLong() {
        if (cachedSessionLong > 0L) {
            return cachedSessionLong;
        }
        return cachedSessionLong = AdPrefsCache.getInstance()
                .getLong(Oooo.ii1ILL1ILI(new byte[]{}, 100), 0L);
    }

    /**
     * Same lazy pattern as getCachedSessionLong, with its own preferences key and a default of 0.
     */
    public static long getCachedSizeLong() {
        if (cachedSizeLong > 0L) {
            return cachedSizeLong;
        }
        return cachedSizeLong = AdPrefsCache.getInstance()
                .getLong(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 12), 0L);
    }

    /**
     * Parses a string field of the extension JSON as its own JSON object, takes a nested object
     * and reads an int from it; only 3 and 6 count as special. A missing field gives an empty
     * string, which fails to parse. A missing nested object makes optJSONObject return null, so
     * the chained optInt throws. Both cases land in the catch and return false.
     */
    public static boolean isSpecialTemplate(AdInfo4 adInfo) {
        if (adInfo == null) {
            return false;
        }
        JSONObject jsonObj = adInfo.getExtJson();
        if (jsonObj == null) {
            return false;
        }
        String raw = jsonObj.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 223));
        int type;
        try {
            type = new JSONObject(raw).optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 230))
                    .optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 140));
        } catch (Exception e) {
            Logger2.warn(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 12),
                    new StringBuilder(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 104))
                            .append(e.getMessage()).toString());
            return false;
        }
        return type == 3 || type == 6;
    }

    /**
     * Feeds isNetworkAllowed, which looks up the network policy by this value. Returns 0 when the
     * field is absent.
     */
    public static int getSlotType(AdInfo4 adInfo) {
        JSONObject jsonObj = adInfo.getExtJson();
        if (jsonObj != null) {
            return jsonObj.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 12), 0);
        }
        return 0;
    }

    /**
     * Without package visibility, the isAppInstalled check is bypassed: the launch intent is tried
     * directly and started with plain startActivity. With visibility, the app must first pass
     * isAppInstalled and is then started through ActivityUtils. Either way a boolean extra is set
     * on the intent. Returns true once startActivity returns; a missing launch intent, an absent
     * app or any exception gives false.
     */
    public static boolean launchApp(Context context, String pkg) {
        if (context != null && !TextUtils.isEmpty(pkg)) {
            try {
                if (!canQueryPackages(context)) {
                    Intent intent = getLaunchIntent(context, pkg);
                    if (intent == null) {
                        return false;
                    }
                    intent.putExtra(Oooo.ii1ILL1ILI(new byte[]{}, 107), true);
                    context.startActivity(intent);
                    return true;
                }
                if (isAppInstalled(context, pkg)) {
                    Intent intent = getLaunchIntent(context, pkg);
                    if (intent == null) {
                        return false;
                    }
                    intent.putExtra(Oooo.ii1ILL1ILI(new byte[]{}, 150), true);
                    ActivityUtils.startActivity(context, intent, null);
                    return true;
                }
            } catch (Throwable e) {
            }
        }
        return false;
    }

    /**
     * Ad types 3 and 4 count as banners. A null ad is not one.
     */
    public static boolean isBannerType(AdInfo4 ad) {
        if (ad != null) {
            int tplType = getAdType(ad);
            return tplType == 3 || tplType == 4;
        }
        return false;
    }

    /**
     * Prefers the ad source, then the description, then an empty string. adInfo must not be null.
     */
    public static String getSourceName(AdInfo4 adInfo) {
        if (!TextUtils.isEmpty(adInfo.getSource())) {
            return adInfo.getSource();
        }
        if (!TextUtils.isEmpty(adInfo.getDescription())) {
            return adInfo.getDescription();
        }
        return "";
    }

    /**
     * Compares the current StorageMode with a fixed name. Any failure reading the mode counts as
     * not the target mode, which makes getPluginStorageSize return 0.
     */
    private static boolean isTargetStorageMode() {
        try {
            return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 42)
                    .equals(StorageMode.getCurrent());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Fills a fixed URL template with a fixed parameter, then passes the result through
     * UrlParams.appendParams.
     */
    public static String getConfigUrl() {
        String param = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 94);
        return UrlParams.appendParams(String.format(Oooo.ii1ILL1ILI(new byte[]{}, 75), param));
    }

    /**
     * Parses the string as JSON and reads a fixed int field. Null, empty or malformed input gives
     * 0, because parseJson returns null.
     */
    public static int getIntFromJson(String type) {
        JSONObject json = parseJson(type);
        return readInt(json);
    }

    /**
     * Reads an int field from the extension JSON, giving 0 when it or the JSON is missing.
     */
    public static int getRenderMode(AdInfo4 adInfo) {
        JSONObject jsonObj = adInfo.getExtJson();
        if (jsonObj != null) {
            return jsonObj.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 156), 0);
        }
        return 0;
    }

    /**
     * Same lookup pattern as getRenderMode for another int field, with 0 as the default.
     */
    public static int getSceneType(AdInfo4 adInfo) {
        JSONObject jsonObj = adInfo.getExtJson();
        if (jsonObj != null) {
            return jsonObj.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 100), 0);
        }
        return 0;
    }

    /**
     * Uses the ad's own deep link first and the app-link URL only when that is empty; unlike
     * resolveDeepLink, it ignores the report info. A null ad gives an empty string, but a present
     * ad with neither link can yield null.
     */
    public static String getDeepLinkUrl(AdInfo4 adInfo) {
        String deepLink = "";
        if (adInfo != null) {
            deepLink = adInfo.getDeepLink();
            if (TextUtils.isEmpty(deepLink)
                    && adInfo.getAppLink() != null) {
                deepLink = adInfo.getAppLink().getUrl();
            }
        }

        return deepLink;

    }

    /**
     * Returns the cached name unless it is empty or equals a fixed invalid marker. In those cases
     * it reads AdPrefsCache with a fixed default and caches whatever comes back, the default
     * included.
     */
    public static String getCachedConfigString() {
        String appName = cachedConfigString;

        if (!TextUtils.isEmpty(appName)) {
            boolean isInvalidName = appName.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 188));
            if (!isInvalidName) {
                return appName;
            }
        }

        AdPrefsCache adPrefsCache = AdPrefsCache.getInstance();

        String defaultApp = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 55);
        appName = adPrefsCache.getString(Oooo.ii1ILL1ILI(new byte[]{}, 170), defaultApp);
        cachedConfigString = appName;
        return appName;
    }

    /**
     * True only when the ad type is 5 and AdConfig reports interaction type 7. A null ad gives
     * false.
     */
    public static boolean isDirectDownloadAd(AdInfo4 adInfo) {
        if (adInfo != null) {
            boolean isDirectDownLoadAd = getAdType(adInfo) == 5;
            if (AdConfig.getInteractionType(adInfo) == 7 && isDirectDownLoadAd) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as getIntFromJson but reads a double field through readDouble, defaulting to 0.
     */
    public static double getDoubleFromJson(String type) {
        JSONObject json = parseJson(type);
        return readDouble(json);
    }

    /**
     * Reads the host app's PackageInfo and caches both versionCode and versionName, which
     * getVersionName shares. Returns the cached value, or null when no Context exists or the
     * lookup failed. A failed lookup is retried on the next call because the field stays empty.
     */
    public static String getVersionCode() {
        if (!TextUtils.isEmpty(versionCode) || SdkContext.getContext() == null) {
            return versionCode;
        }
        try {

            String pkgName = getPackageName();
            PackageInfo packageInfo = SdkContext.getContext().getPackageManager().getPackageInfo(pkgName, 0);
            versionCode = String.valueOf(packageInfo.versionCode);
            versionName = packageInfo.versionName;
        } catch (Throwable e) {
            Logger2.error(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 118),
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 151), e);
        }
        return versionCode;
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Mirror of getVersionCode; whichever runs first fills both fields.
     */
    public static String getVersionName() {
        if (!TextUtils.isEmpty(versionName) || SdkContext.getContext() == null) {
            return versionName;
        }
        try {

            String pkgName = getPackageName();
            PackageInfo packageInfo = SdkContext.getContext().getPackageManager().getPackageInfo(pkgName, 0);
            versionCode = String.valueOf(packageInfo.versionCode);
            versionName = packageInfo.versionName;
        } catch (Throwable e) {
            Logger2.error(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 151),
                    Oooo.ii1ILL1ILI(new byte[]{}, 35), e);
        }
        return versionName;
    }

    /**
     * From API 17 it uses Runtime.availableProcessors. Older releases count the entries of a fixed
     * directory whose names match a fixed pattern. A missing directory, a null listing or any
     * error gives 0, and Math.max only clamps the result to at least 0.
     */
    public static int getCpuCount() {
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            return Math.max(Runtime.getRuntime().availableProcessors(), 0);
        }

        try {

            File cpuInfoFile = new File(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 233));
            if (cpuInfoFile.exists()) {
                File[] cpuFiles = cpuInfoFile.listFiles(new FilenameFilter() {
                    private Pattern pattern =
                            Pattern.compile(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 14));

                    @Override
                    public boolean accept(File pathname, String filename) {
                        return pattern.matcher(filename).matches();
                    }
                });
                if (cpuFiles != null) {
                    return Math.max(cpuFiles.length, 0);
                }
            }
        } catch (Throwable e) {

        }
        return 0;
    }

    /**
     * Caches the Context's package name. Returns null while SdkContext has no Context, or if the
     * lookup throws before a value has been cached.
     */
    @HungeonFlag
    public static String getPackageName() {
        if (!TextUtils.isEmpty(packageName)) {
            return packageName;
        }
        if (SdkContext.getContext() != null) {
            try {
                packageName = SdkContext.getContext().getPackageName();
            } catch (Throwable e) {
                Logger2.error(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 120),
                        ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 114), e);
            }
        }
        return packageName;
    }

    public static long getCachedTimestamp() {
        return cachedTimestamp;
    }

    /**
     * Lazy read of another count from AdPrefsCache. As with the other getters, a stored 0 is
     * re-read each call.
     */
    public static int getCachedSecondaryCount() {
        if (cachedSecondaryCount > 0) {
            return cachedSecondaryCount;
        }
        return cachedSecondaryCount = AdPrefsCache.getInstance()
                .getInt(Oooo.ii1ILL1ILI(new byte[]{}, 133), 0);
    }

    /**
     * API URL on the primary host without the common parameters. Equivalent to buildApiUrl(name,
     * false).
     */
    public static String buildApiUrl(String browserPackageName) {
        return buildUrlInternal(browserPackageName, false, 0);
    }

    /**
     * Same lazy-count pattern, with its own preferences key.
     */
    public static int getCachedConfigCountS() {
        if (cachedConfigCountS > 0) {
            return cachedConfigCountS;
        }
        return cachedConfigCountS = AdPrefsCache.getInstance()
                .getInt(Oooo.ii1ILL1ILI(new byte[]{}, 234), 0);
    }

    /**
     * Parses the string as JSON and reads a fixed long field through readLong. Null, empty or
     * malformed input gives 0.
     */
    public static long getLongFromJson(String type) {
        JSONObject json = parseJson(type);
        return readLong(json);
    }

    /**
     * Builds a user agent from a JVM system property. A locale fragment made from the default
     * language and country is spliced in right after the last occurrence of a fixed separator.
     * Every character outside printable ASCII 32 to 126 is then replaced by a formatted code, as
     * in escapeNonPrintable but with its own format string. A missing property gives an empty
     * string, and an exception while reading it uses a fixed fallback.
     */
    public static String getSystemUserAgent() {
        String userAgent;
        try {
            userAgent = System.getProperty(Oooo.ii1ILL1ILI(new byte[]{}, 49));
        } catch (Exception e) {
            userAgent = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 236);
        }
        StringBuilder builder = new StringBuilder();

        if (userAgent == null) return "";

        int lastIndex = userAgent.lastIndexOf(Oooo.ii1ILL1ILI(new byte[]{}, 89));
        // The length test always holds once lastIndex is found, so the splice runs whenever the
        // separator occurs. When the separator is the last character, subStr2 is empty and the
        // fragment ends the string.
        if (lastIndex != -1 && userAgent.length() > lastIndex) {
            String subStr1 = userAgent.substring(0, lastIndex + 1);
            String subStr2 = userAgent.substring(lastIndex + 1);
            userAgent = subStr1.concat(new StringBuilder(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 111))
                    .append(java.util.Locale.getDefault().getLanguage())
                    .append(Oooo.ii1ILL1ILI(new byte[]{}, 107))
                    .append(java.util.Locale.getDefault().getCountry())
                    .append(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 134)).toString())
                    .concat(subStr2);
        }

        int userAgentLength = userAgent.length();
        for (int index = 0; index < userAgentLength; index++) {
            char ch = userAgent.charAt(index);
            if (ch > 31 && ch < 127) {
                builder.append(ch);
            } else {
                builder.append(String.format(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 60), Integer.valueOf(ch)));
            }
        }
        return builder.toString();
    }

    /**
     * Direct opening requires the ad to be its own origin, link mode 3 and a non-empty deep link
     * from getDeepLinkUrl. The origin test uses TextUtils.equals, so two null ids also match.
     */
    public static boolean canOpenDeepLinkDirectly(AdInfo4 adInfo) {
        if (adInfo == null) {
            return false;
        }
        boolean tlbEnable = TextUtils.equals(adInfo.getOriginAdId(), adInfo.getAdId());
        if (tlbEnable
                && adInfo.getLinkMode() == 3
                && !TextUtils.isEmpty(getDeepLinkUrl(adInfo))) {
            return true;
        }
        return false;
    }

    /**
     * Resolves the application's label resource through Resources. A label given only as text
     * (labelRes 0), or any other failure, ends in the catch and returns an empty string.
     */
    public static String getAppLabel(Context context) {
        try {
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Keeps characters 32 through 126 and replaces every other UTF-16 char with a format applied
     * to its int code; for example, 'é' is passed as 233. Null or empty input yields an empty
     * string, so callers never cache null.
     */
    private static String escapeNonPrintable(String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0, len = url.length(); i < len; i++) {
            char c = url.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(
                        String.format(Oooo.ii1ILL1ILI(new byte[]{}, 149), (int) c)
                );
            }
        }
        return sb.toString();
    }

    /**
     * Ads that AdTypeChecker excludes never match; otherwise open types 4 and 5 match.
     */
    public static boolean isOpenTypeMatched(AdInfo4 adInfo) {
        if (adInfo == null) {
            return false;
        }
        if (AdTypeChecker.isExcluded(adInfo)) {
            return false;
        }
        int openType = adInfo.getOpenType();
        return openType == 5 || openType == 4;
    }

    /**
     * Null-safe accessor for the ad's extension JSON.
     */
    public static JSONObject getExtJson(AdInfo4 ad) {
        if (ad == null) {
            return null;
        }
        return ad.getExtJson();
    }

    /**
     * Total size of the data partition. API 18 and above use the long getters; older releases
     * widen the int getters, and the product is computed in long either way. Any failure returns
     * 0.
     */
    public static long getDataStorageSize() {
        long blockSizeLong;
        long blockCountLong;
        try {
            StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
            if (Build.VERSION.SDK_INT >= 18) {
                blockSizeLong = sf.getBlockSizeLong();
                blockCountLong = sf.getBlockCountLong();
            } else {
                blockSizeLong = sf.getBlockSize();
                blockCountLong = sf.getBlockCount();
            }
        } catch (Throwable e) {
            return 0L;
        }
        return blockCountLong * blockSizeLong;
    }

    /**
     * parseExpireTime returns seconds, so the value is scaled by 1000 before it is compared with
     * the millisecond clock. A result of 0 means no usable time and never counts as expired.
     * Example: a parsed 1000 expires once the clock passes 1000000 ms.
     */
    public static boolean isExpired(String value) {
        long expireTime = parseExpireTime(value);
        return expireTime != 0L && System.currentTimeMillis() - expireTime * 1000L > 0L;
    }

    /**
     * Scans a fixed text file line by line for the first line containing key, then returns the
     * second field after splitting on a fixed separator. No matching line gives null. A line
     * without the separator throws an out-of-bounds error, which the catch also turns into null.
     * Both readers are closed in finally on every path.
     */
    public static String readFileValue(Context context, String key) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(Oooo.ii1ILL1ILI(new byte[]{}, 59));
            bufferedReader = new BufferedReader(fileReader, 4096);
            String line;
            do {
                line = bufferedReader.readLine();
            } while (line != null && !line.contains(key));
            if (line == null) {
                return null;
            }
            return line.split(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 76))[1];
        } catch (Throwable e) {
            Logger2.debug(e);
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Appends three query parameters to the URL: two fixed pairs and the app version code from
     * getVersionCode. A parse failure returns the URL unchanged. Only the ecFlag branch of
     * buildUrlInternal uses it.
     */
    private static String appendCommonParams(String url) {

        try {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 46),
                    Oooo.ii1ILL1ILI(new byte[]{}, 105));
            builder.appendQueryParameter(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 19),
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 158));
            builder.appendQueryParameter(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 71), getVersionCode());
            return builder.toString();
        } catch (Exception e) {

        }
        return url;

    }

    /**
     * Looks up the network policy for the ad's slot type and checks the current connection. Policy
     * 1 needs Wi-Fi, 2 accepts 4G, Wi-Fi or 5G, 3 always refuses, and 5 accepts Wi-Fi or 5G. Any
     * other value, including 0 and 4, allows every connection, and a null ad is allowed.
     */
    public static boolean isNetworkAllowed(AdInfo4 adInfo) {
        if (adInfo == null) {
            return true;
        }
        int code = getSlotType(adInfo);
        int setting = SdkContext.getSettings().getNetworkPolicy(code);
        switch (setting) {
            case 1:
                return DeviceUtils.isWifi(SdkContext.getContext());
            case 2:
                return DeviceUtils.is4G(SdkContext.getContext()) || DeviceUtils.isWifi(SdkContext.getContext()) || DeviceUtils.is5G(SdkContext.getContext());
            case 3:
                return false;
            case 5:
                return DeviceUtils.isWifi(SdkContext.getContext()) || DeviceUtils.is5G(SdkContext.getContext());
            default:
                return true;
        }
    }

    /**
     * Lazy long read; a stored value of 0 or less is re-read from preferences on every call.
     */
    public static long getCachedConfigLong() {
        if (cachedConfigLong > 0L) {
            return cachedConfigLong;
        }
        return cachedConfigLong = AdPrefsCache.getInstance()
                .getLong(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 122), 0L);
    }

    /**
     * On the main thread the check is posted to the background handler, which keeps the
     * PackageManager queries of checkSchemes off the main thread. On any other thread it runs
     * inline.
     */
    public static void checkSchemesAsync() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            HandlerUtils.getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    AdUtils.runSchemeCheck();
                }
            });
            return;
        }
        checkSchemes();
    }

    /**
     * A null URI returns false without touching the cache. With useCache, a result younger than
     * 86400000 ms is reused. Otherwise the query runs and its result is stored under the URI key
     * even when useCache is false, so a later cached call can reuse it.
     */
    public static boolean canResolveWithCache(Context context, Intent intent, boolean useCache) {
        Uri data = intent.getData();
        if (data == null) {
            return false;
        }
        String key = IntentQueryCache.getKey(data);
        if (useCache) {
            /* 一天内的查询结果直接复用 */
            Boolean cached = IntentQueryCache.get(key, 86400000L);
            if (cached != null) {
                return cached;
            }
        }
        boolean resolvable = canResolve(context, intent);
        IntentQueryCache.put(key, Boolean.valueOf(resolvable));
        return resolvable;
    }

    /**
     * Fast path returns the in-memory UA. An empty value sends the caller through loadUserAgent,
     * which may block on a synchronous refreshUserAgent.
     */
    public static String getUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        return loadUserAgent();
    }

    /**
     * Tries the report-info deep link, then the app-link URL, then the ad's own deep link; the
     * last may itself be null or empty. Compare getDeepLinkUrl, which skips the report info.
     */
    public static String resolveDeepLink(AdInfo4 adInfo) {
        String deepLinkUrl = null;
        if (adInfo == null) {
            return null;
        }
        ReportInfo reportInfo = adInfo.getReportInfo();
        if (reportInfo != null) {
            deepLinkUrl = reportInfo.getDeepLinkUrl();
        }
        if (TextUtils.isEmpty(deepLinkUrl)) {
            AppLinkInfo appLink = adInfo.getAppLink();
            if (appLink != null) {
                deepLinkUrl = appLink.getUrl();
            }
        }
        return TextUtils.isEmpty(deepLinkUrl) ? adInfo.getDeepLink() : deepLinkUrl;
    }

    /**
     * Finds the first match of a fixed pattern and parses capture group 1 as hexadecimal seconds;
     * for example, a capture of 1a gives 26. When the value contains a fixed marker, 10800 seconds
     * (3 × 3600) are added. No match, an empty capture or bad hex all give 0, which isExpired
     * treats as never expiring.
     */
    public static long parseExpireTime(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        Matcher matcher = Pattern.compile(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 167)).matcher(value);
        if (matcher.find()) {
            String hex = matcher.group(1);
            if (TextUtils.isEmpty(hex)) {
                return 0L;
            }
            try {
                long parsed = Long.parseLong(hex, 16);
                return value.contains(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 88)) ? parsed + 10800L : parsed;
            } catch (Exception e) {
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Backup-host variant of buildApiUrl. conFlag 1 routes the host through checkBackupHost.
     */
    public static String buildBackupApiUrl(String browserPackageName) {
        return buildUrlInternal(browserPackageName, false, 1);
    }

    /**
     * Returns null for null, empty or malformed input and logs parse errors at debug level.
     * Callers such as getIntFromJson then fall back to their defaults.
     */
    public static JSONObject parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        if (json == null || json.isEmpty()) {
            return null;
        }

        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Logger2.debug(e);
        }
        return null;
    }

    /**
     * True when a fixed pattern occurs anywhere in the value. Null input throws inside the try and
     * yields false.
     */
    public static boolean matchesPattern(String value) {
        try {
            if (Pattern.compile(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 126)).matcher(value).find()) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Copies every entry into a new JSONObject. An entry that put rejects, such as one with a null
     * key or a non-finite number, is silently dropped. A null map gives null and an empty map
     * gives an empty object.
     */
    public static JSONObject mapToJson(Map<String, Object> map) {
        JSONObject jsonObject;
        if (map != null) {
            jsonObject = new JSONObject();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                }
            }
        } else {
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Vets the backup API host. An empty host gives a fixed fallback host, and a host lacking a
     * fixed substring is replaced by another fixed host. Only a host that contains the substring
     * is returned as is; parsedPath records what was rejected, or null when the host is accepted.
     */
    private static String checkBackupHost(String path) {
        if (TextUtils.isEmpty(path)) {
            parsedPath = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 207);
            return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 16);
        }

        boolean containsSafe = path.contains(Oooo.ii1ILL1ILI(new byte[]{}, 155));

        if (!containsSafe) {
            parsedPath = path;
            return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 116);
        } else {
            parsedPath = null;
            return path;
        }
    }

    /**
     * Rewrites the URL with one of two replacements, depending on which fixed marker it contains,
     * checked in order. A URL containing neither marker, or an empty one, yields an empty string
     * rather than the input.
     */
    public static String convertUrl(String url) {
        boolean empty = TextUtils.isEmpty(url);
        String result = "";
        if (empty) {
            return "";
        }
        String replacementA = Oooo.ii1ILL1ILI(new byte[]{}, 212);
        String replacementB = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 175);
        if (url.contains(Oooo.ii1ILL1ILI(new byte[]{}, 118))) {
            result = url.replace(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 175), replacementA);
        } else if (url.contains(Oooo.ii1ILL1ILI(new byte[]{}, 250))) {
            result = url.replace(Oooo.ii1ILL1ILI(new byte[]{}, 134), replacementB);
        }
        return result;
    }

    /**
     * Splits on a fixed separator and parses each part; parts that are not integers stay 0. For
     * example, three parts 4, x and 6 give [4, 0, 6]. Empty input gives a zero-length array.
     */
    public static int[] parseIntArray(String value) {
        boolean empty = TextUtils.isEmpty(value);
        int index = 0;
        if (empty) {
            return new int[0];
        }
        String[] parts = value.split(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 211));
        int[] numbers = new int[parts.length];
        for (; index < parts.length; index++) {
            try {
                numbers[index] = Integer.parseInt(parts[index]);
            } catch (Exception e) {
            }
        }
        return numbers;
    }

    /**
     * Lazy count read, with its own preferences key and a default of 0.
     */
    public static int getCachedConfigCount() {
        if (cachedConfigCount > 0) {
            return cachedConfigCount;
        }
        return cachedConfigCount = AdPrefsCache.getInstance()
                .getInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 40), 0);
    }

    /**
     * Vets the stats host for getStatsUrl with the same three-way rule as checkBackupHost: a
     * fallback for an empty host, a replacement for a host without the fixed substring, and the
     * host itself otherwise. parsedValue records the outcome.
     */
    private static String checkStatsHost(String url) {
        if (TextUtils.isEmpty(url)) {
            parsedValue = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 31);
            return Oooo.ii1ILL1ILI(new byte[]{}, 246);
        }

        boolean containsSafe = url.contains(Oooo.ii1ILL1ILI(new byte[]{}, 157));

        if (!containsSafe) {
            parsedValue = url;
            return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 63);
        } else {
            parsedValue = null;
            return url;
        }
    }

    /**
     * Formats the first-install time and the current time with the same fixed pattern in
     * Locale.ROOT and compares the strings. The string comparison stands in for a date comparison,
     * which holds as long as the pattern sorts in time order. Any failure reports true.
     */
    public static boolean isInstalledBeforeToday() {
        try {
            PackageInfo packageInfo = SdkContext.getContext().getPackageManager().getPackageInfo(SdkContext.getContext().getPackageName(), 0);
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 221),
                    Locale.ROOT
            );
            String firstInstallTimeString = dateFormat.format(packageInfo.firstInstallTime);/* 安装时间 */
            String currentTimeString = dateFormat.format(System.currentTimeMillis());/*当前时间*/
            return (currentTimeString.compareTo(firstInstallTimeString)) > 0;
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Interactive ads are ad type 9. A null ad gives false.
     */
    public static boolean isInteractiveType(AdInfo4 adInfo) {
        return adInfo != null && getAdType(adInfo) == 9;
    }

    /**
     * Shared by getExtDouble and getDoubleFromJson. Returns 0 when the object is null or lacks the
     * field.
     */
    private static double readDouble(JSONObject jsonObj) {
        return jsonObj != null ? jsonObj.optDouble(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 198), 0D) : 0D;
    }

    /**
     * Checks two per-package files that buildAppFile builds with different type segments. The
     * second is consulted only when the first is missing.
     */
    public static boolean isInstalledByFile(String pkgName) {
        boolean exists = buildAppFile(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 94), pkgName).exists();
        return !exists ? buildAppFile(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 67), pkgName).exists()
                : exists;
    }

    /**
     * Reads one frequency file per CPU index, from pos - 1 down to 0. Each path is a fixed prefix,
     * the index and a fixed suffix, and the method keeps the largest first-line integer.
     * Unreadable or non-numeric files are logged and skipped, and pos of 0 or less reads nothing
     * and returns 0. Example: files holding 1800000, 2400000 and 1200000 give 2400000.
     */
    public static int getMaxCpuFrequency(int pos) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        int maxFreq = 0;
        int filePos = pos - 1;
        while (filePos >= 0) {
            try {

                fileReader = new FileReader(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 242) + filePos
                        + Oooo.ii1ILL1ILI(new byte[]{}, 236));
                bufferedReader = new BufferedReader(fileReader);
                int cpuFreq = Integer.parseInt(bufferedReader.readLine());
                if (cpuFreq > maxFreq) {
                    maxFreq = cpuFreq;
                }
            } catch (Throwable e) {
                Logger2.warn(Oooo.ii1ILL1ILI(new byte[]{}, 36), e.getMessage());
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception ignored) {
                    }
                }

                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            filePos--;
        }
        return maxFreq;
    }

    /**
     * Maps a page type to its Activity: 2 is native, 3 video, 4 scrolling video, and anything else
     * the plain web page. getWebPageActivityType maps the plain page back to 0, so type 1 gives
     * TTWebPageActivity, which gives 0.
     */
    public static Class getWebPageActivityClass(int type) {
        if (type != 2) {
            if (type != 3) {
                if (type != 4) {
                    return TTWebPageActivity.class;
                }
                return TTVideoScrollWebPageActivity.class;
            }
            return TTVideoWebPageActivity.class;
        }
        return TTNativePageActivity.class;
    }

    /**
     * Flag 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept implicit
     * intents count. A null list, an empty list or a thrown exception all mean false.
     */
    private static boolean canResolve(Context context, Intent intent) {
        try {
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 65536);
            if (list != null && list.size() > 0) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * The root comes from a fixed environment variable, or a fixed fallback when it is unset. The
     * child path joins a fixed prefix, the type, a fixed separator and the package name.
     */
    private static File buildAppFile(String type, String jobName) {
        String evn = System.getenv(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 125));
        String root = evn == null
                ? ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 111) : evn;
        return new File(root,
                new StringBuilder(Oooo.ii1ILL1ILI(new byte[]{}, 242)).append(type)
                        .append(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 95)).append(jobName).toString());
    }

    /**
     * Same walk as getMaxCpuFrequency, but it keeps the smallest reading and uses 0 as not yet
     * set, so a reading of 0 is replaced by the next one. Example: 1800000, 300000 and 1200000
     * give 300000. The path suffix is the string Oooo.ii1ILL1ILI returns for the byte table below.
     */
    public static int getMinCpuFrequency(int pos) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        int totalFreq = 0;
        int filePos = pos - 1;
        while (filePos >= 0) {
            try {
                String prefix = Oooo.ii1ILL1ILI(new byte[]{}, 95);
                StringBuilder pathBuilder = new StringBuilder(prefix).append(filePos);
                byte[] encodedSuffix = new byte[25];
                encodedSuffix[0] = -83;
                encodedSuffix[1] = -50;
                encodedSuffix[2] = -68;
                encodedSuffix[3] = -60;
                encodedSuffix[4] = -86;
                encodedSuffix[5] = -26;
                encodedSuffix[6] = -111;
                encodedSuffix[7] = 75;
                encodedSuffix[8] = 68;
                encodedSuffix[9] = 75;
                encodedSuffix[10] = 9;
                encodedSuffix[11] = -27;
                encodedSuffix[12] = -60;
                encodedSuffix[13] = -32;
                encodedSuffix[14] = -28;
                encodedSuffix[15] = 28;
                encodedSuffix[16] = -61;
                encodedSuffix[17] = 54;
                encodedSuffix[18] = -3;
                encodedSuffix[19] = -10;
                encodedSuffix[20] = 97;
                encodedSuffix[21] = 17;
                encodedSuffix[22] = -111;
                encodedSuffix[23] = 55;
                encodedSuffix[24] = 102;
                String path = pathBuilder.append(Oooo.ii1ILL1ILI(encodedSuffix, 65)).toString();
                fileReader = new FileReader(path);
                bufferedReader = new BufferedReader(fileReader);
                int cpuFreq = Integer.parseInt(bufferedReader.readLine());
                if (cpuFreq < totalFreq || totalFreq == 0) {
                    totalFreq = cpuFreq;
                }
            } catch (Throwable e) {
                Logger2.warn(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 188), e.getMessage());
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception ignored) {
                    }
                }

                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            filePos--;
        }
        return totalFreq;
    }

    /**
     * Maps a type name to a numeric code in two stages. A switch on hashCode, with an equals check
     * to rule out collisions, picks an internal index; a second switch then maps that index. Index
     * 0, unknown names and hash collisions all give 1, and indices 4 and 5 both give 4. A null
     * type throws NullPointerException.
     */
    public static int toTypeCode(String type) {
        int index;
        switch (type.hashCode()) {
            case -1695837674:
                if (type.equals(Oooo.ii1ILL1ILI(new byte[]{}, 108))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case -1364000502:
                if (type.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 128))) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case -764631662:
                if (type.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 98))) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case -712491894:
                if (type.equals(Oooo.ii1ILL1ILI(new byte[]{}, 107))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case 174971131:
                if (type.equals(Oooo.ii1ILL1ILI(new byte[]{}, 249))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 564365438:
                if (type.equals(Oooo.ii1ILL1ILI(new byte[]{}, 110))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case 1844104722:
                if (type.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 146))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 1912999166:
                if (type.equals(Oooo.ii1ILL1ILI(new byte[]{}, 18))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 1:
                return 6;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 7;
            default:
                return 1;
        }
    }

    /**
     * Returns false without querying when either argument is null or package visibility is
     * missing. Otherwise it resolves through canResolveWithCache, which reuses day-old results
     * when useCache is true.
     */
    public static boolean canResolveIntent(Context context, Intent intent, boolean useCache) {
        if (intent != null && context != null) {
            if (!canQueryPackages(context)) {
                return false;
            }
            return canResolveWithCache(context, intent, useCache);
        }
        return false;
    }

    /**
     * Maps an ad type to a name. Types 3 and 4 share one name; 5 and any unlisted value fall to
     * the default name.
     */
    public static String getAdTypeName(int type) {
        switch (type) {
            case 1:
                return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 217);
            case 2:
                return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 86);
            case 3:
            case 4:
                return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 152);
            case 6:
                return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 132);
            case 7:
                return Oooo.ii1ILL1ILI(new byte[]{}, 194);
            case 8:
                return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 202);
            case 9:
                return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 53);
            default:
                return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 197);
        }
    }

    /**
     * Same as the three-argument form with useCache false. Once the earlier checks pass it always
     * queries, and it still refreshes the cache entry.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        if (intent != null && context != null) {
            if (!canQueryPackages(context)) {
                return false;
            }
            return canResolveWithCache(context, intent, false);
        }
        return false;
    }

    /**
     * Lists the unique package names of activities that handle a fixed intent action. It does so
     * only when settings enable browser queries and the privacy config allows app-list access. The
     * MATCH_ALL query runs only on API 23 and above; older releases get an empty list.
     */
    public static List<String> getBrowserPackages() {
        List<String> browserPackages = new ArrayList<String>();
        if (!SdkContext.getSettings().isBrowserQueryEnabled()) {

            return browserPackages;
        }

        if (!AdSdkManager.getInstance().getPrivacyConfig().isAppListAllowed()) {

            return browserPackages;
        }

        Intent browserIntent = new Intent(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 21));

        PackageManager packageManager = SdkContext.getContext().getPackageManager();

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_ALL);
            for (ResolveInfo resolveInfo : resolveInfoList) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null) {
                    String packageName = activityInfo.packageName;
                    if (!TextUtils.isEmpty(packageName) && !browserPackages.contains(packageName)) {
                        browserPackages.add(packageName);
                    }
                }
            }
        }

        return browserPackages;
    }

    /**
     * Returns the host app's target SDK as a long, or -1 when ApplicationInfo cannot be read.
     */
    public static long getTargetSdkVersion(Context ctx) {
        int targetSdkVersion = -1;
        try {
            targetSdkVersion = ctx.getApplicationInfo().targetSdkVersion;
            Logger2.debug(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 42),
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 163), Integer.valueOf(targetSdkVersion));
        } catch (Throwable throwable) {

        }
        return targetSdkVersion;
    }

    /**
     * A null ad, or any exception while reading its type, gives null; the int overload, by
     * contrast, always returns a name.
     */
    public static String getAdTypeName(AdInfo4 adInfo) {
        if (adInfo == null) {
            return null;
        }
        try {
            return getAdTypeName(getAdType(adInfo));
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * ApplicationInfo.minSdkVersion exists from API 24, so older releases keep -1.
     */
    public static long getMinSdkVersion(Context ctx) {
        int minSdkVersion = -1;
        try {
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                minSdkVersion = ctx.getApplicationInfo().minSdkVersion;
                Logger2.debug(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 43),
                        Oooo.ii1ILL1ILI(new byte[]{}, 188), Integer.valueOf(minSdkVersion));
            }
        } catch (Throwable throwable) {

        }
        return minSdkVersion;
    }

    /**
     * Shared by getIntFromJson. Returns 0 when the object is null or lacks the field.
     */
    private static int readInt(JSONObject jsonObj) {
        return jsonObj != null ? jsonObj.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 67), 0) : 0;
    }

    /**
     * Collects video event fields: the ad id and duration always, plus the position and a reason
     * when playback did not complete. A fixed default reason is used when none is given. adInfo
     * must be non-null.
     */
    public static Map<String, Object> buildEventParams(boolean isComplete, AdInfo4 adInfo, long duration, long position,
            String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 24), adInfo.getAdId());
        map.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 61), duration);
        if (!isComplete) {
            map.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 185), position);
            map.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 167),
                    TextUtils.isEmpty(reason) ? Oooo.ii1ILL1ILI(new byte[]{}, 199) : reason);
        }
        return map;
    }

    /**
     * Falls back to SdkContext when no Context is passed, and returns false when neither exists.
     * On API 30 and above with the app targeting 30 or higher, package visibility is limited, so a
     * fixed permission must be granted. Otherwise, including on older configurations, the answer
     * is true.
     */
    public static boolean canQueryPackages(Context context) {
        if (context == null) {
            context = SdkContext.getContext();
        }
        if (context == null) {
            Logger2.error(Oooo.ii1ILL1ILI(new byte[]{}, 11));
            return false;
        }

        boolean permissionError = false;
        if (context.getApplicationInfo().targetSdkVersion >= 30 && android.os.Build.VERSION.SDK_INT >= 30) {
            if (context.checkSelfPermission(Oooo.ii1ILL1ILI(new byte[]{}, 168)) != PackageManager.PERMISSION_GRANTED) {
                permissionError = true;
            }
        }

        Logger2.debug(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 62),
                new StringBuilder(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 195)).append(!permissionError).toString());

        return !permissionError;
    }

    /**
     * A settings value of 0 returns 0, 1 returns 1, and any other value except -1 returns 0. For
     * -1 the ad decides: the material info's type value is parsed as an integer, or else the app
     * info's, with an empty value giving 0. A non-numeric value throws NumberFormatException into
     * the catch and gives 0, and an ad with neither info gives 0.
     */
    public static int getDownloadMode(AdInfo4 ad) {
        int retMobDisType = SdkContext.getSettings().getDownloadMode();
        int result = 1;
        if (retMobDisType != -1) {
            if (retMobDisType == 0) {
                return 0;
            }
            if (retMobDisType != 1) {
                result = 0;
            }
        } else {
            try {
                AdMaterialInfo adMaterialInfo = AdConfig.getMaterialInfo(ad);
                AppInfo pluginInfo = AdConfig.getAppInfo(ad);
                if (adMaterialInfo != null) {
                    String thumbWidth = adMaterialInfo.getTypeValue();
                    if (TextUtils.isEmpty(thumbWidth)) {
                        return 0;
                    }
                    return Integer.valueOf(thumbWidth);
                }
                if (pluginInfo != null) {
                    String popupStr = pluginInfo.getTypeValue();
                    if (TextUtils.isEmpty(popupStr)) {
                        return 0;
                    }
                    return Integer.valueOf(popupStr);
                }
            } catch (Exception e) {
                Logger2.warn(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 23), e.getMessage());
                return 0;
            }
            result = 0;
        }
        return result;
    }

    /**
     * Counts 24-hour spans inclusively, as the whole number of days in the absolute difference
     * plus one. Example: start 0 and end 90000000 give 1 + 1, returned as "2"; equal times give
     * "1".
     */
    public static String getDaysBetween(long start, long end) {
        return String.valueOf((int) (Math.abs(end - start) / 86400000L) + 1);
    }

    /**
     * Returns 0 for a null response or a code that is not an integer.
     */
    public static int getResponseCode(AdResponse response) {
        int code = 0;
        if (response == null) {
            return 0;
        }
        try {
            code = Integer.parseInt(response.getCode());
        } catch (Exception e) {
        }
        return code;
    }

    /**
     * Leaves the URL unchanged unless the ad has download info with status 1 and the URL is
     * non-empty. The separator depends on whether the URL already contains a fixed character, and
     * then a fixed parameter name is appended. Its value is 2 when PrivacyState disallows,
     * otherwise the download info's type.
     */
    public static String appendDownloadParam(AdInfo4 adInfo, String url) {
        if (adInfo == null) {
            return url;
        }
        DownloadInfo downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo == null) {
            return url;
        }
        if (downloadInfo.getStatus() != 1) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        if (url.indexOf(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 91)) != -1) {
            builder.append(Oooo.ii1ILL1ILI(new byte[]{}, 115));
        } else {
            builder.append(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 232));
        }
        builder.append(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 152));
        if (!PrivacyState.getInstance().isAllowed()) {
            return builder.append(2).toString();
        }
        return builder.append(downloadInfo.getType()).toString();
    }

    /**
     * Returns null for types outside 1 to 7.
     */
    public static String getTypeLabel(int type) {
        switch (type) {
            case 1:
                return Oooo.ii1ILL1ILI(new byte[]{}, 84);
            case 2:
                return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 162);
            case 3:
                return Oooo.ii1ILL1ILI(new byte[]{}, 137);
            case 4:
                return Oooo.ii1ILL1ILI(new byte[]{}, 72);
            case 5:
                return Oooo.ii1ILL1ILI(new byte[]{}, 230);
            case 6:
                return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 134);
            case 7:
                return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 34);
            default:
                return null;
        }
    }

    /**
     * Shared by getLongFromJson. Returns 0 when the object is null or lacks the field.
     */
    private static long readLong(JSONObject json) {
        return json != null ? json.optLong(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 72), 0L) : 0L;
    }

    /**
     * The second argument is the fallback: it is returned when there is no extension JSON and used
     * as optString's default when the field is missing.
     */
    public static String getExtString(AdInfo4 adInfo, String key) {
        JSONObject jsonObj = adInfo.getExtJson();
        if (jsonObj != null) {
            return jsonObj.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 182), key);
        }
        return key;
    }

    /**
     * Decodes the body's content field according to its encode type: 3 means Base64 and 4 means
     * ArmorDecryptor. It then joins a named field from each object in a nested array, placing a
     * fixed separator before every item after the first. Any other encode type leaves the content
     * null, so building the JSONObject fails; that and every other exception return null. A
     * missing array gives an empty string.
     */
    public static String getResponseMessages(AdResponse response) {
        String body = response.getBody();
        try {
            JSONObject json = new JSONObject(body);
            int encodeType = json.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 78));
            String content = json.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 40));
            String decoded;
            if (encodeType == 3) {
                decoded = Base64Util.decode(content);
            } else if (encodeType == 4) {
                decoded = ArmorDecryptor.getInstance().decrypt(content);
                if (decoded == null) {
                    decoded = "";
                }
            } else {
                decoded = null;
            }
            JSONArray array = new JSONObject(decoded)
                    .optJSONArray(Oooo.ii1ILL1ILI(new byte[]{}, 209));
            StringBuilder builder = new StringBuilder();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    String item = ((JSONObject) array.get(i))
                            .optString(Oooo.ii1ILL1ILI(new byte[]{}, 69));
                    if (i != 0) {
                        builder.append(new StringBuilder(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 146))
                                .append(item).toString());
                    } else {
                        builder.append(item);
                    }
                }
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An intent without a URI gets FLAG_ACTIVITY_NEW_TASK (268435456). With a URI, a whitelisted
     * scheme gets 805339136 instead, a combined mask that also contains the 268435456 bit; any
     * other scheme gets only the new-task flag.
     */
    public static void addLaunchFlags(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {

            intent.addFlags(268435456);
            return;
        }
        String scheme = data.getScheme();
        if (SdkContext.getSettings().isSchemeWhitelisted(scheme)) {
            intent.addFlags(805339136);
        } else {
            intent.addFlags(268435456);
        }
    }

    /**
     * Starts with the duration and adds the ad id when it is non-empty. The video URL and file
     * size follow when VideoParams supplies video info, and putVideoSize then adds the player's
     * dimensions.
     */
    public static Map<String, Object> buildPlayParams(long duration, AdInfo4 adInfo, VideoPlayer player) {
        Map<String, Object> map = new HashMap<>();
        map.put(Oooo.ii1ILL1ILI(new byte[]{}, 130), duration);
        if (adInfo != null) {
            if (!TextUtils.isEmpty(adInfo.getAdId())) {
                map.put(Oooo.ii1ILL1ILI(new byte[]{}, 114), adInfo.getAdId());
            }
            VideoInfo videoInfo = VideoParams.getVideoInfo(adInfo);
            if (videoInfo != null) {
                map.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 161), videoInfo.getVideoUrl());
                map.put(Oooo.ii1ILL1ILI(new byte[]{}, 226), videoInfo.getFileSize());
            }
        }
        putVideoSize(map, player);
        return map;
    }

    /**
     * Like buildEventParams, plus video info fields. The third video field is the preload size on
     * API 23 and above and the file size on older releases.
     */
    public static Map<String, Object> buildVideoEventParams(boolean isComplete, AdInfo4 adInfo, long duration, long position,
            String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put(Oooo.ii1ILL1ILI(new byte[]{}, 113), adInfo.getAdId());
        map.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 186), duration);
        VideoInfo videoInfo = VideoParams.getVideoInfo(adInfo);
        if (videoInfo != null) {
            map.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 219), videoInfo.getFileSize());
            map.put(Oooo.ii1ILL1ILI(new byte[]{}, 244), videoInfo.getVideoUrl());
            map.put(Oooo.ii1ILL1ILI(new byte[]{}, 157),
                    Build.VERSION.SDK_INT >= 23 ? (long) videoInfo.getPreloadSize() : videoInfo.getFileSize());
        }
        if (!isComplete) {
            map.put(Oooo.ii1ILL1ILI(new byte[]{}, 135), position);
            map.put(Oooo.ii1ILL1ILI(new byte[]{}, 22),
                    TextUtils.isEmpty(reason)
                            ? ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 176)
                            : reason);
        }
        return map;
    }

    /**
     * Adds the ad id, duration and, when present, the video file size and URL, then the player's
     * dimensions through putVideoSize. adInfo must be non-null.
     */
    public static Map<String, Object> buildProgressParams(AdInfo4 adInfo, long duration, VideoPlayer player) {
        Map<String, Object> map = new HashMap<>();
        map.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 146), adInfo.getAdId());
        map.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 186), duration);
        VideoInfo videoInfo = VideoParams.getVideoInfo(adInfo);
        if (videoInfo != null) {
            map.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 169), videoInfo.getFileSize());
            map.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 104), videoInfo.getVideoUrl());
        }
        putVideoSize(map, player);
        return map;
    }

    /**
     * Adds the player's width and height, formatted in the default locale, unless the map already
     * holds a fixed key or there is no player. Failures while reading the player are ignored.
     */
    private static void putVideoSize(Map<String, Object> map, VideoPlayer player) {
        if (!map.containsKey(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 191)) && player != null) {
            try {
                int width = player.getVideoWidth();
                int height = player.getVideoHeight();
                map.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 152),
                        String.format(Locale.getDefault(),
                                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 48),
                                Integer.valueOf(width), Integer.valueOf(height)));
            } catch (Throwable e) {
            }
        }
    }

    /**
     * API 24 and above read the first locale of the resource configuration; older releases use the
     * JVM default. Any exception, including one from a null context, returns an empty string.
     */
    public static String getLanguage(Context context) {
        String language;
        try {
            language = (Build.VERSION.SDK_INT >= 24 ? context.getResources().getConfiguration().getLocales().get(0)
                    : Locale.getDefault()).getLanguage();
        } catch (Exception e) {
            Logger2.warn(Oooo.ii1ILL1ILI(new byte[]{}, 234), e.toString());
            language = "";
        }
        return language;
    }

    /**
     * Opens the ad's direct link through LinkOpener in two cases: the ad is flagged for direct
     * opening, or its landing config is mode 2, not yet handled, and a feature switch is on. The
     * URL is the ad's direct URL, or the landing config URL when that is empty and the config's
     * URL type is 1. Returns true once LinkOpener.open returns; skip, a null ad, no URL or any
     * exception give false.
     */
    public static boolean tryOpenDirectLink(boolean skip, AdInfo4 adInfo, String tag) {
        if (skip) {
            return false;
        }
        if (adInfo == null) {
            return false;
        }
        try {
            LandingConfig landingConfig = adInfo.getLandingConfig();
            boolean featureEnabled = FeatureSettings.getInstance()
                    .getBoolean(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 138), false);
            boolean configMatched = landingConfig != null && landingConfig.getMode() == 2
                    && !landingConfig.isHandled() && featureEnabled;
            if (!adInfo.isDirectOpen() && !configMatched) {
                return false;
            }
            String url = adInfo.getDirectUrl();
            if (TextUtils.isEmpty(url) && landingConfig != null && landingConfig.getUrlType() == 1
                    && !TextUtils.isEmpty(landingConfig.getUrl())) {
                url = landingConfig.getUrl();
            }
            if (!TextUtils.isEmpty(url)) {
                LinkOpener.open(url, adInfo, tag);
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public static String buildApiUrl(String browserPackageName, boolean ecFlag) {
        return buildUrlInternal(browserPackageName, ecFlag, 0);
    }

    /**
     * Uses the primary API host for conFlag 0, otherwise the backup host vetted by
     * checkBackupHost. Two test overrides can swap in the test host and a fixed path when the
     * given path matches fixed values. Host and path fill a fixed format string. When UrlParams is
     * enabled, its parameters are appended unless ecFlag is set, and an extra value is appended
     * when present. With ecFlag, appendCommonParams adds its own parameters instead.
     */
    private static String buildUrlInternal(String browserPackageName, boolean ecFlag, int conFlag) {
        String originDeepLink = browserPackageName;
        String rawDeepLink = conFlag == 0 ? SdkContext.getSettings().getApiHost()
                : checkBackupHost(SdkContext.getSettings().getBackupApiHost());

        if (DebugTools.isDebug() && AdSdkManager.getInstance().isTestModeEnabled()
                && TextUtils.equals(originDeepLink, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 251))) {
            rawDeepLink = AdSdkManager.getInstance().getTestHost();
            originDeepLink = Oooo.ii1ILL1ILI(new byte[]{}, 207);
        }

        if (AdSdkManager.getInstance().getTestConfig() != null
                && getPackageName().equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 25))
                && TextUtils.equals(originDeepLink, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 93))) {
            rawDeepLink = AdSdkManager.getInstance().getTestHost();
            originDeepLink = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 153);
        }

        String deepLink = String.format(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 211), rawDeepLink, originDeepLink);

        if (UrlParams.isEnabled()) {
            if (!ecFlag) {
                deepLink = UrlParams.appendParams(deepLink);
            }
            String c_dpl = UrlParams.getValue(Oooo.ii1ILL1ILI(new byte[]{}, 158));
            if (c_dpl != null) {
                deepLink = UrlParams.appendValue(deepLink, c_dpl);
            }
        }

        if (ecFlag) {
            return appendCommonParams(deepLink);
        }
        return deepLink;
    }

    /**
     * The ±86400000 ms window rejects times a day or more apart before the local-day comparison.
     * Example: with a +8 h zone offset, 57600000 ms and 57600001 ms both map to day 1.
     */
    public static boolean isSameDay(long first, long second) {
        long diff = second - first;
        return diff < 86400000L && diff > -86400000L && toLocalDay(first) == toLocalDay(second);
    }

    /**
     * Shifts UTC milliseconds by the default zone's offset at that instant, daylight time
     * included, then divides by 86400000 to get a local day index. Example: offset 28800000 and
     * time 57600000 give 86400000 / 86400000 = 1.
     */
    public static long toLocalDay(long time) {
        return (time + TimeZone.getDefault().getOffset(time)) / 86400000L;
    }

    /**
     * Copies values from a fixed set of keys in the input Bundle into a new Bundle under different
     * keys. The value read at the autoRedirect key is included only when skuId is 0. Missing keys
     * read as Bundle defaults: 0, null, 0.0f or false.
     */
    public static Bundle convertBundle(int skuId, Bundle bundle) {
        int code = bundle.getInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 42));

        String message = bundle.getString(Oooo.ii1ILL1ILI(new byte[]{}, 46));

        int green = bundle.getInt(Oooo.ii1ILL1ILI(new byte[]{}, 250));

        String pkgName = bundle.getString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 12));

        float price = bundle.getFloat(Oooo.ii1ILL1ILI(new byte[]{}, 54));

        boolean autoRedirect = bundle.getBoolean(Oooo.ii1ILL1ILI(new byte[]{}, 41));

        boolean packageInfo = bundle.getBoolean(Oooo.ii1ILL1ILI(new byte[]{}, 54));

        Bundle b2 = new Bundle();
        b2.putInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 181), green);
        b2.putString(Oooo.ii1ILL1ILI(new byte[]{}, 245), pkgName);
        b2.putString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 84), message);
        b2.putInt(Oooo.ii1ILL1ILI(new byte[]{}, 65), code);
        b2.putFloat(Oooo.ii1ILL1ILI(new byte[]{}, 65), price);
        b2.putBoolean(Oooo.ii1ILL1ILI(new byte[]{}, 161), packageInfo);

        if (skuId == 0) {
            b2.putBoolean(Oooo.ii1ILL1ILI(new byte[]{}, 37), autoRedirect);
        }
        return b2;
    }

    /**
     * Puts a fixed separator after every element but the last, so three elements get two
     * separators and one element gets none. Null and empty arrays give an empty string.
     */
    public static String joinIntArray(int[] numbers) {
        if (numbers == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < numbers.length; i++) {
            if (i < numbers.length - 1) {
                builder.append(numbers[i] + ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 38));
            } else {
                builder.append(numbers[i]);
            }
        }
        return builder.toString();
    }

    /**
     * With the ad cache disabled, the full ad JSON goes into the intent. Otherwise only a key,
     * hashCode followed by the unique tag, is sent. In the main process the ad is kept in
     * AdProvider; elsewhere it is written Base64-encoded to a CacheFactory KvStore.
     */
    public static void putAd(Intent intent, AdInfo4 adInfo) {
        if (adInfo == null) {
            return;
        }
        if (!SdkContext.getSettings().isAdCacheEnabled()) {
            intent.putExtra(Oooo.ii1ILL1ILI(new byte[]{}, 214), adInfo.toJson().toString());
            return;
        }
        String key = adInfo.hashCode() + adInfo.getUniqueTag();
        intent.putExtra(Oooo.ii1ILL1ILI(new byte[]{}, 14), key);
        if (AppUtils.isMainProcess(SdkContext.getContext())) {
            AdProvider.put(key, adInfo, AdInfo4.class);
            return;
        }
        CacheFactory.get(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 65))
                .put(key, Base64Util.encode(adInfo.toJson().toString()));
    }

    /**
     * Inverse of getWebPageActivityClass. Unknown classes and TTWebPageActivity both give 0.
     */
    public static int getWebPageActivityType(Class activityClass) {
        if (TTWebPageActivity.class.equals(activityClass)) {
            return 0;
        }
        if (TTNativePageActivity.class.equals(activityClass)) {
            return 2;
        }
        if (TTVideoWebPageActivity.class.equals(activityClass)) {
            return 3;
        }
        if (TTVideoScrollWebPageActivity.class.equals(activityClass)) {
            return 4;
        }
        return 0;
    }

    /**
     * Map variant of putAd(Intent, AdInfo4) with the same three storage paths. It does nothing
     * when either argument is null.
     */
    public static void putAd(Map<String, Object> data, AdInfo4 adInfo) {
        if (adInfo != null && data != null) {
            if (!SdkContext.getSettings().isAdCacheEnabled()) {

                data.put(Oooo.ii1ILL1ILI(new byte[]{}, 15), adInfo.toJson().toString());
                return;

            }

            String key = adInfo.hashCode() + adInfo.getUniqueTag();

            data.put(Oooo.ii1ILL1ILI(new byte[]{}, 254), key);

            boolean mainProcess = AppUtils.isMainProcess(SdkContext.getContext());

            if (mainProcess) {

                AdProvider.put(key, adInfo, AdInfo4.class);

                return;

            }

            CacheFactory.get(Oooo.ii1ILL1ILI(new byte[]{}, 57))
                    .put(key, Base64Util.encode(adInfo.toJson().toString()));

        }

    }

    /**
     * Tries three sources in order: a full ad JSON extra parsed by AdParser, then AdProvider
     * looked up by the key extra, then a CacheFactory KvStore holding Base64 JSON. A parse failure
     * on the first source is logged, and the key path is tried next.
     */
    public static AdInfo4 getAd(Intent intent) {
        if (intent == null) {
            return null;
        }
        try {
            String adJson = intent.getStringExtra(Oooo.ii1ILL1ILI(new byte[]{}, 24));
            if (!TextUtils.isEmpty(adJson)) {
                AdInfo4 parsed = AdParser.parse(new JSONObject(adJson));
                if (parsed != null) {
                    return parsed;
                }
            }
        } catch (Exception e) {
            Logger2.error(Oooo.ii1ILL1ILI(new byte[]{}, 53),
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 79), e);
        }
        String key = intent.getStringExtra(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 202));
        AdInfo4 cached = AdProvider.get(key, AdInfo4.class);
        if (cached != null) {
            return cached;
        }
        KvStore store = CacheFactory.get(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 183));
        String decoded = Base64Util.decode(store.getString(key, ""));
        try {
            if (TextUtils.isEmpty(decoded)) {
                Logger2.warn(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 141),
                        new StringBuilder(Oooo.ii1ILL1ILI(new byte[]{}, 43)).append(key).toString());
                return null;
            }
            return AdParser.parse(new JSONObject(decoded));
        } catch (Exception e) {
            Logger2.debug(e);
            Logger2.error(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 78),
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 180), e);
            return null;
        } finally {
            // The store entry is removed in finally, so it can be read only once; a second getAd
            // with the same key finds nothing in the store.
            store.remove(key);
        }
    }

    /**
     * Decides whether a URL may load. Empty URLs and a null flag pass, and a flag value of 1
     * blocks everything. URLs that start with either of the first two prefixes pass, as do URLs
     * with none of the four prefixes; only the remaining two prefixes are checked against
     * HostWhitelist. The list is built on demand, and an empty list or a URL without a host
     * passes.
     */
    public static boolean isUrlAllowed(String url, AtomicInteger flag) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (flag == null) {
            return true;
        }
        if (flag.get() == 1) {
            return false;
        }
        if (!url.startsWith(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 6))
                && !url.startsWith(Oooo.ii1ILL1ILI(new byte[]{}, 116))) {
            if (!url.startsWith(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 121))
                    && !url.startsWith(Oooo.ii1ILL1ILI(new byte[]{}, 92))) {
                return true;
            }
            Set<String> hosts = HostWhitelist.hosts;
            if (hosts.isEmpty()) {
                initHostWhitelist();
            }
            String host = Uri.parse(url).getHost();
            if (TextUtils.isEmpty(host)) {
                return true;
            }
            if (hosts.isEmpty()) {
                return true;
            }
            for (String allowed : hosts) {
                if (!TextUtils.isEmpty(allowed) && isHostMatched(host, allowed)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Case-insensitive suffix match on label boundaries. An entry starting with a dot matches the
     * bare domain and any subdomain, so .b.c matches b.c and a.b.c. An entry without a leading dot
     * matches itself or any subdomain, so b.c matches a.b.c but not ab.c.
     */
    private static boolean isHostMatched(String host, String allowed) {
        String h = host.toLowerCase(Locale.ROOT);
        String a = allowed.toLowerCase(Locale.ROOT);
        if (a.startsWith(".")) {
            return h.endsWith(a) || h.equals(a.substring(1));
        }
        return h.equals(a) || h.endsWith("." + a);
    }

    /**
     * Maps 1 to 2, 2 to 4, and 3, 4, 7 and 8 to 5; any other value gives 3.
     */
    public static int convertType(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type != 3 && type != 4 && type != 7 && type != 8) {
                    return 3;
                }
                return 5;
            }
            return 4;
        }
        return 2;
    }
}
