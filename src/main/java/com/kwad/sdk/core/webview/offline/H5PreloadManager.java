/*
 * Keeps a cache of downloaded offline H5 packages and serves WebView requests from it. Package
 * descriptions come from the SDK config. preloadPackages, running on a pool thread, reconciles
 * them with the list stored on disk and downloads the missing ones through
 * OfflinePackageDownloader. Validated downloads join the cache in the onCancel callback.
 * shouldInterceptRequest answers from the package matching the URL's appId, or scans the appIds in
 * readyScenes. init must run first: interception returns null until mHasInit is set and mContext
 * is assigned there. cachedPackages doubles as the monitor around cache-file I/O and list
 * rebuilding.
 */
package com.kwad.sdk.core.webview.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.NetworkMonitor;
import com.kwad.sdk.core.ConfigFactory;
import com.kwad.sdk.core.config.ConfigRegistry;
import com.kwad.sdk.core.config.SdkConfigFacade;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.webview.cache.WebViewFileHelper;
import com.kwad.sdk.core.webview.cache.WebViewLoadReporter;
import com.kwad.sdk.core.webview.download.OfflinePackageDownloader;
import com.kwad.sdk.core.webview.download.PreloadValidator;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.crash.utils.StreamUtils;
import com.kwad.sdk.g.apk.ApkPackage;
import com.kwad.sdk.g.apk.H5PreloadConfig;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ExceptionReporter;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.EqualsUtils;
import com.kwad.sdk.utils.FileUtils;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.NetworkUtils;
import com.kwad.sdk.utils.ThreadPool;

import app.util.codec.DecryptStringKt;
import app.diagnostics.logging.text.format.stack.StackTraceFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5PreloadManager {

    /**
     * The singleton keeps mContext, which init takes from ServiceProvider.getContext() rather than
     * from the caller's argument.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile H5PreloadManager instance;
    /**
     * Volatile so that WebView threads calling shouldInterceptRequest see the flag set by init. It
     * is set before the background load, so early requests can find an empty cache and return
     * null.
     */
    private volatile boolean mHasInit = false;
    private Context mContext;
    /**
     * Validated packages, persisted as a JSON array in the cache file. Copy-on-write iteration
     * works on a snapshot, so syncPackages and loadCache can remove entries inside their loops.
     */
    private final List<ApkPackage> cachedPackages = new CopyOnWriteArrayList<>();
    /**
     * AppIds that findCachedResponse tries for URLs carrying no appId. saveCache and loadCache
     * rebuild it from silentInstall packages. requestResource also appends every requested appId,
     * so duplicates can build up until the next rebuild.
     */
    private final List<String> readyScenes = new CopyOnWriteArrayList<>();
    /**
     * AppIds with a download in flight. The entry is added in onPrepare and cleared in onCancel or
     * onFailure, and startPreload skips appIds listed here.
     */
    private final List<String> pendingScenes = new CopyOnWriteArrayList<>();

    /**
     * Reruns the whole preload when the network becomes Wi-Fi or mobile; any other state is
     * ignored. It is registered only by init, after the switch check passes.
     */
    private final NetworkMonitor.NetworkListener networkListener = state -> {
        if (state == NetworkMonitor.NetworkState.NETWORK_WIFI
            || state == NetworkMonitor.NetworkState.NETWORK_MOBILE) {
            preloadPackages();
        }
    };
    /**
     * Stays 0 if init never ran or the offlinePreloadSwitch check failed.
     */
    private long lastInitTime;
    private H5PreloadManager() {
    }

    /**
     * Double-checked locking; the volatile field lets other threads see a fully built instance.
     */
    public static H5PreloadManager getInstance() {
        if (instance == null) {
            synchronized (H5PreloadManager.class) {
                if (instance == null) {
                    instance = new H5PreloadManager();
                }
            }
        }
        return instance;
    }

    @Nullable
    private List<ApkPackage> loadPreloadConfigs() {
        final SdkConfigData sdkConfigData = SdkConfigFacade.getConfigData();
        if (sdkConfigData == null) {
            return null;
        }
        final List<H5PreloadConfig> configList = sdkConfigData.h5PreloadConfigs;
        if (configList == null) {
            return null;
        }
        final List<ApkPackage> packages = new ArrayList<>();
        for (final H5PreloadConfig config : configList) {
            if (config == null) {
                continue;
            }
            final List<ApkPackage> configPackages = config.packages;
            if (configPackages == null) {
                continue;
            }
            for (ApkPackage configPackage : configPackages) {
                fillPackageInfo(configPackage, config);
                if (configPackage.isValid()) {
                    packages.add(configPackage);
                }
            }
        }
        return packages;
    }

    /**
     * Reloads the disk list, then compares it with the configured packages. A cached package that
     * is still configured and whose nested path is valid is removed from packages, so it is not
     * downloaded again. A cached package no longer configured has its file deleted and is dropped.
     * Example: config {A,B}, cache {A,C} with A valid gives packages {B} and cache {A}. Matching
     * uses ApkPackage equality through contains and remove.
     */
    private void syncPackages(List<ApkPackage> packages) {
        synchronized (cachedPackages) {
            loadCache(mContext);
            for (ApkPackage cachedPackage : cachedPackages) {
                if (packages.contains(cachedPackage)) {
                    String path = WebViewFileHelper.getNestedPath(mContext, cachedPackage.md5);
                    if (FileUtils.isFileValid(path)) {
                        packages.remove(cachedPackage);
                    }
                } else {
                    File file = new File(cachedPackage.fileName);
                    FileUtils.deleteFile(file);
                    cachedPackages.remove(cachedPackage);
                }
            }
            saveCache(mContext);
        }
    }

    /**
     * Returns immediately when offline support is disabled. Otherwise the work runs on the pool,
     * and any throwable is handed to ExceptionReporter instead of escaping the task.
     */
    public final void preloadPackages() {
        if (!SdkConfigFacade.isOfflineEnabled()) {
            return;
        }
        ThreadPool.execute(
            new AsyncTask2() {
                @Override
                public void doTask() {
                    try {
                        List<ApkPackage> packages = loadPreloadConfigs();
                        if (packages == null || packages.isEmpty()) {
                            return;
                        }
                        syncPackages(packages);
                        for (ApkPackage p : packages) {
                            // Only packageType 1 is ever downloaded here; every other type is
                            // skipped.
                            if (p.packageType != 1) {
                                continue;
                            }
                            // load type 1: always, load type 2: only on Wi-Fi
                            if (p.loadType == 1) {
                                startPreload(p);
                            } else if (p.loadType == 2
                                && NetworkUtils.isWifiConnected(mContext)) {
                                startPreload(p);
                            }
                        }
                    } catch (Throwable throwable) {
                        ServiceProvider.get(ExceptionReporter.class).gatherException(throwable);
                    }
                }
            }
        );
    }

    @Nullable
    public final WebResourceResponse shouldInterceptRequest(String url, String sourceUrl) {
        if (!mHasInit) {
            return null;
        }
        // An empty result sends the URL to the readyScenes scan instead of a direct lookup.
        String appId = WebViewFileHelper.parseQueryParam(url);
        if (!TextUtils.isEmpty(appId)) {
            WebViewLoadReporter.recordResourceLoad(sourceUrl, appId, url);
            WebResourceResponse response = requestResource(appId, url);
            WebViewLoadReporter.recordResourceFailure(sourceUrl, appId, url);
            return response;
        } else {
            return findCachedResponse(url);
        }
    }

    /**
     * Times a direct lookup and reports it: state 1 with the duration on a hit, or state 2 with
     * message.msg on a miss. An exception is also reported as state 2, with its stack text, and
     * yields null.
     */
    private WebResourceResponse requestResource(String appId, String url) {
        long start = System.currentTimeMillis();
        WebResourceResponse response;
        try {
            WebViewLoadReporter.LoadMessage message = new WebViewLoadReporter.LoadMessage();
            // Registers the appId so that later requests without an appId also try this package.
            readyScenes.add(appId);
            // Exact matching here (needMatchPrefix false), unlike the readyScenes scan.
            response = findResponse(appId, url, message, false);
            long duration = System.currentTimeMillis() - start;
            if (response != null) {
                Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 119),
                    DecryptStringKt.decryptString(new byte[]{}, 153) + duration
                        + NativeStringDecoder.decode(new byte[]{}, 157) + url);
                WebViewLoadReporter.reportHybridLoad(url, appId, 1, "", duration);
            } else {
                Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 59),
                    NativeStringDecoder.decode(new byte[]{}, 161) + message.msg
                        + NativeStringDecoder.decode(new byte[]{}, 88) + url);
                WebViewLoadReporter.reportHybridLoad(url, appId, 2, message.msg, duration);
            }
            return response;
        } catch (Throwable throwable) {
            Logger2.printStackTraceOnly(throwable);
            long duration = System.currentTimeMillis() - start;
            WebViewLoadReporter.reportHybridLoad(
                url,
                appId,
                2,
                DecryptStringKt.decryptString(new byte[]{}, 145) + StackTraceFormatter.getStackTraceText(throwable),
                duration);
        }
        return null;
    }

    /**
     * Uses the cached package when present. Otherwise it records why in message.msg, and for an
     * appId found in config it schedules a background download. In that case the current request
     * still returns null and goes to the network.
     */
    private WebResourceResponse findResponse(
        String appId, String url, WebViewLoadReporter.LoadMessage message, boolean needMatchPrefix) {
        ApkPackage cachedPackage = findCachedPackage(appId);
        if (cachedPackage == null) {
            final ApkPackage configPackage = findConfigByUrl(appId);
            if (configPackage == null) {
                message.msg = NativeStringDecoder.decode(new byte[]{}, 240);
            } else {
                message.msg = NativeStringDecoder.decode(new byte[]{}, 136) + configPackage.loadType;
                preloadPackage(configPackage);
            }
            return null;
        }
        return OfflineWebResourceHandler.interceptRequest(mContext, url, cachedPackage, message, needMatchPrefix);
    }

    /**
     * Tries each readyScenes appId in order with prefix matching, and the first non-null response
     * wins. Holding the cachedPackages monitor keeps saveCache and loadCache from rebuilding the
     * lists mid-scan. One message object is shared and then discarded.
     */
    private WebResourceResponse findCachedResponse(String url) {
        try {
            WebViewLoadReporter.LoadMessage message = new WebViewLoadReporter.LoadMessage();
            synchronized (cachedPackages) {
                for (String appId : readyScenes) {
                    // A miss for an appId with no cached package also schedules its download
                    // through findResponse.
                    WebResourceResponse response = findResponse(appId, url, message, true);
                    if (response != null) {
                        return response;
                    }
                }
                return null; // 表示这些appId,某个package,也不包含该url
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds the config list on every call and returns the first package whose appId equals the
     * argument.
     */
    private ApkPackage findConfigByUrl(String appId) {
        List<ApkPackage> packages = loadPreloadConfigs();
        if (packages == null || packages.isEmpty()) {
            return null;
        }
        for (ApkPackage configPackage : packages) {
            if (EqualsUtils.isEquals(appId, configPackage.appId)) {
                return configPackage;
            }
        }
        return null;
    }

    /**
     * Linear search; an empty appId or an empty cache gives null without scanning.
     */
    private ApkPackage findCachedPackage(String appId) {
        synchronized (cachedPackages) {
            if (TextUtils.isEmpty(appId) || cachedPackages.size() <= 0) {
                return null;
            }
            for (ApkPackage apkPackage : cachedPackages) {
                if (TextUtils.equals(appId, apkPackage.appId)) {
                    return apkPackage;
                }
            }
            return null;
        }
    }

    /**
     * Synchronized and idempotent. The argument is only checked for null and used for loadCache,
     * while the stored context comes from ServiceProvider. In the background task, loading the
     * cache, preloading and registering the listener run in that order, all behind
     * offlinePreloadSwitch.
     */
    public final synchronized void init(Context context) {
        if (mHasInit || context == null) {
            return;
        }
        mContext = ServiceProvider.getContext();
        // Set before the switch is checked, so later calls return here even when the switch is
        // off.
        mHasInit = true;
        ThreadPool.execute(
            new AsyncTask2() {
                @Override
                public void doTask() {
                    try {
                        if (!SdkConfigFacade.isPositiveConfig(ConfigRegistry.offlinePreloadSwitch)) {
                            return;
                        }
                        lastInitTime = System.currentTimeMillis();
                        loadCache(context);
                        preloadPackages();
                        NetworkMonitor.getInstance().addListener(mContext, networkListener);
                    } catch (Throwable throwable) {
                        ServiceProvider.get(ExceptionReporter.class).gatherException(throwable);
                    }
                }
            }
        );
    }

    public final long getLastInitTime() {
        return lastInitTime;
    }

    /**
     * Moves the download start off the calling thread, which for findResponse is the WebView
     * request thread.
     */
    private void preloadPackage(@NonNull ApkPackage preloadPackage) {
        ThreadPool.execute(
            new AsyncTask2() {
                @Override
                public void doTask() {
                    if (preloadPackage != null) {
                        startPreload(preloadPackage);
                    }
                }
            }
        );
    }

    /**
     * Skips appIds already downloading and packages without a URL. Note that pendingScenes is only
     * filled once the downloader calls onPrepare.
     */
    private void startPreload(@NonNull final ApkPackage target) {
        if (pendingScenes.contains(target.appId)) {
            return;
        }
        if (TextUtils.isEmpty(target.packageUrl)) {
            return;
        }
        OfflinePackageDownloader.download(
            target,
            new OfflinePackageDownloader.DownloadListener2() {
                @Override
                public void onPrepare(ApkPackage packge) {
                    pendingScenes.add(packge.appId);
                    Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 8),
                        NativeStringDecoder.decode(new byte[]{}, 84) + packge.toString());
                }

                @Override
                public void onCancel(ApkPackage packge) {
                    Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 31),
                        DecryptStringKt.decryptString(new byte[]{}, 42) + packge.toString());
                    if (PreloadValidator.validate(mContext, packge)) {
                        Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 225),
                            DecryptStringKt.decryptString(new byte[]{}, 220) + packge.toString());
                        cachedPackages.add(packge);
                        saveCache(mContext);
                        WebViewLoadReporter.reportLoadState(packge, 4);
                    }
                    pendingScenes.remove(packge.appId);
                }

                @Override
                public void onFailure(ApkPackage packge) {
                    Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 59),
                        DecryptStringKt.decryptString(new byte[]{}, 239) + packge.toString());
                    pendingScenes.remove(packge.appId);
                }
            });
    }

    /**
     * The appId always becomes the config's sceneId, even without a URL. md5 is the file name
     * parsed from packageUrl, and fileName is that md5's path from getFilePath. If parsing yields
     * nothing, md5 and fileName keep their previous values.
     */
    private void fillPackageInfo(ApkPackage apkPackage, H5PreloadConfig config) {
        apkPackage.appId = config.sceneId;
        if (TextUtils.isEmpty(apkPackage.packageUrl)) {
            return;
        }
        String md5 = WebViewFileHelper.parseFileNameFromUrl(apkPackage.packageUrl);
        if (!TextUtils.isEmpty(md5)) {
            apkPackage.md5 = md5;
            apkPackage.fileName = WebViewFileHelper.getFilePath(mContext, md5);
        }
    }

    /**
     * Overwrites the cache file with the JSON of the current list; a write failure is only logged.
     * readyScenes is rebuilt regardless, which drops the appIds added by requestResource.
     */
    private void saveCache(Context context) {
        synchronized (cachedPackages) {
            FileOutputStream fos = null;
            try {
                File cacheFile = WebViewFileHelper.getCacheFile(context);
                String target = JsonUtils.toJsonArray(cachedPackages).toString();
                fos = new FileOutputStream(cacheFile);
                fos.write(target.getBytes());
            } catch (Exception exception) {
                Logger2.error(DecryptStringKt.decryptString(new byte[]{}, 227),
                    NativeStringDecoder.decode(new byte[]{}, 80));
            } finally {
                IoUtils.closeQuietly(fos);
            }
            readyScenes.clear();
            for (ApkPackage apkPackage : cachedPackages) {
                if (apkPackage.silentInstall) {
                    readyScenes.add(apkPackage.appId);
                }
            }
        }
    }

    /**
     * Replaces the in-memory list only when parsing produced a list. A missing file therefore
     * leaves memory unchanged, while an empty file clears it. Packages whose nested path is no
     * longer valid are then dropped, and readyScenes is rebuilt.
     */
    private void loadCache(Context context) {
        synchronized (cachedPackages) {
            FileInputStream fis = null;
            List<ApkPackage> packages = null;
            try {
                File cacheFile = WebViewFileHelper.getCacheFile(context);
                if (FileUtils.exists(cacheFile)) {
                    fis = new FileInputStream(cacheFile);
                    packages =
                        parsePackages(
                            StreamUtils.readString(new InputStreamReader(fis)),
                            new ConfigFactory<ApkPackage>() {
                                @Override
                                public ApkPackage createInstance() {
                                    return new ApkPackage();
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fis);
            }
            if (packages != null) {
                cachedPackages.clear();
                cachedPackages.addAll(packages);
            }
            readyScenes.clear();
            for (ApkPackage apkPackage : cachedPackages) {
                String path = WebViewFileHelper.getNestedPath(mContext, apkPackage.md5);
                if (!FileUtils.isFileValid(path)) {
                    // Safe inside the loop because the copy-on-write iterator walks the snapshot
                    // taken before removal.
                    cachedPackages.remove(apkPackage);
                }
                if (apkPackage.silentInstall) {
                    readyScenes.add(apkPackage.appId);
                }
            }
        }
    }

    @Deprecated
    private static List<ApkPackage> parsePackages(String json, @NonNull ConfigFactory<ApkPackage> factory) {
        List<ApkPackage> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ApkPackage apkPackage = factory.createInstance();
                apkPackage.parseJson(jsonObject);
                list.add(apkPackage);
            }
        } catch (Throwable ignored) {
        }
        return list;
    }
}
