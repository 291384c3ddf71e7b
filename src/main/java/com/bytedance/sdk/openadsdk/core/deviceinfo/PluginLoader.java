/*
 * Downloads, verifies and registers plugin packages described by a JSON array, one background task
 * per entry. loadPluginsAsync parses the entries into PluginInfo objects off the calling thread.
 * loadPluginList then takes a file lock so only one process loads at a time, starts one task per
 * plugin and waits on a latch for all of them. Each task runs loadInternal. There, canLoad gates
 * on load mode and Wi-Fi, and checkAndDownload skips, reuses or downloads the package, checks its
 * MD5, moves it into the cache dir, writes a JSON info file and returns a numeric status.
 * notifyCallback hands that status to the callback set by setCallback, every result is reported
 * through EventReporter, and the lock is released and the temp dir cleared at the end.
 */
package com.bytedance.sdk.openadsdk.core.deviceinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.download.ResumableDownloader;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.plugin.PluginDirs;
import com.bytedance.sdk.openadsdk.bridge.ParamBuilder;
import com.bytedance.sdk.openadsdk.bridge.ValueBuilder;
import com.bytedance.sdk.openadsdk.bridge.compat.PluginSupportCheck;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.stats.EventReporter;
import com.bytedance.sdk.openadsdk.core.network.DownloadFactory;
import com.bytedance.sdk.openadsdk.core.plugin.env.HostEnv;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.proto.values.sets.convert.sparse.SparseValueSets;
import app.util.codec.text.decode.StringDecryptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginLoader {
    /**
     * Single shared instance; the constructor is private, so every caller reaches this loader
     * through getInstance.
     */
    private static final PluginLoader instance = new PluginLoader();
    /**
     * Opened by tryLock2 and kept open while plugins load, because closing the stream's channel
     * releases the file lock; cleanOldFiles closes it.
     */
    private FileOutputStream lockStream;
    // 插件ID -> 已通知加载的插件文件名
    private static final HashMap<String, String> fileNameByPlugin;
    /**
     * Set just before a download and again after a successful fetch; loadInternal reports their
     * difference, so a plugin that takes no download reports whatever values an earlier download
     * left.
     */
    private static long loadStartTime;
    private static long loadEndTime;
    /**
     * Each directory name starts with File.separator so it can be appended straight onto the base
     * directory path.
     */
    private static final String cacheDirName;
    private static final String tempDirName;
    private static final String pluginDirName;
    /**
     * Receives a parameter SparseArray and may reply with a value set; while null, notifyCallback
     * and sendEvent do nothing.
     */
    private Function<SparseArray<Object>, Object> callback;



    private PluginLoader() {}

    /**
     * Holds verified packages under their final, suffixed names.
     */
    private static File getCacheDir(Context context) {
        return new File(getBaseDir(context), cacheDirName);
    }

    /**
     * Holds the lock file and in-progress downloads; cleanOldFiles empties it except for one fixed
     * name.
     */
    private static File getTempDir(Context context) {
        return new File(getBaseDir(context), tempDirName);
    }

    /**
     * Holds the JSON info files written by writeInfoFile next to each accepted package.
     */
    private static File getSharedDir(Context context) {
        return new File(getBaseDir(context), pluginDirName);
    }

    /**
     * All three working directories are children of this one directory, obtained from PluginDirs
     * with mode 0.
     */
    private static File getBaseDir(Context context) {
        String p1 = StringDecryptor.decrypt(new byte[]{}, 213);
        return PluginDirs.getDir(context, p1, 0);
    }

    public static PluginLoader getInstance() {
        return instance;
    }

    /**
     * Builds a sibling path from the plugin file's parent, a fixed string and the version, e.g.
     * version 7010 gives parent + string + "7010"; if that path exists the version counts as
     * installed and checkAndDownload returns 21.
     */
    private static boolean isPluginInstalled(int expectedVersion){
        File pluginDir = PluginDirs.getPluginFile(SdkContext.getContext());
        if (pluginDir == null) {
            return false;
        }
        String pluginVersionDir 
        	= pluginDir.getParent() + NativeStringDecoder.decode(new byte[]{}, 54) + expectedVersion;
        return new File(pluginVersionDir).exists();
    }


    public void setCallback(Function<SparseArray<Object>, Object> callback) {
        this.callback = callback;
    }

    /**
     * 异步加载插件
     *
     * @param optimizedDownloads 插件信息数组
     */
    public void loadPluginsAsync(JSONArray optimizedDownloads) {
        // A null or empty array schedules no task at all.
        if (optimizedDownloads == null || optimizedDownloads.length() == 0) {
            return;
        }

        // Captured here so the background task holds the application-wide context rather than
        // whatever SdkContext returned.
        final Context appContext = SdkContext.getContext().getApplicationContext();
        TaskExecutor.execute(new NamedTask(NativeStringDecoder.decode(new byte[]{}, 189)) {
            @Override
            public void run() {
                // Every Throwable from parsing or loading is swallowed, so the caller never sees a
                // failure; loadPluginList reports its own exceptions.
                try {
                    List<PluginInfo> plugins = parseInfoList(optimizedDownloads);
                    
                    // 异步加载插件
                    loadPlugins(PluginLoader.this, appContext, plugins);
                } catch (Throwable t) {
                    // 静默失败
                }
            }
        });
    }

    /**
     * 从JSONArray解析插件信息列表
     * @param jsonArray 包含插件信息的JSONArray
     * @return 解析后的PluginInfo列表
     */
    private static List<PluginInfo> parsePluginInfos(JSONArray jsonArray) {
        // Never returns null: a null array gives an empty list, and entries that are not JSON
        // objects are skipped.
        List<PluginInfo> pluginInfos = new ArrayList<>();
        
        if (jsonArray == null) {
            return pluginInfos;
        }
        
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                PluginInfo pluginInfo = new PluginInfo();
                pluginInfo.pluginId = normalizeValue(jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, 96)));
                // versionCode, versionName and minVersion are all read from the same key: as an
                // int, as the raw string and through parseVersion.
                pluginInfo.versionCode = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, 65));
                pluginInfo.versionName = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, 65));
                pluginInfo.downloadUrl = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, 153));
                pluginInfo.md5 = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, 20));
                pluginInfo.minVersion = parseVersion(jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, 65)));
                pluginInfo.maxVersion = parseVersion(jsonObject.optString(NativeStringDecoder.decode(new byte[]{}, 24)));
                // A missing or non-numeric value gives -2, which matches no case in canLoad's
                // switch and so falls through to the settings mode.
                pluginInfo.loadMode = jsonObject.optInt(NativeStringDecoder.decode(new byte[]{}, 107), -2);
                pluginInfos.add(pluginInfo);
            }
        }
        
        return pluginInfos;
    }

    /**
     * 公共方法：从JSONArray解析插件信息列表（供外部调用）
     * @param jsonArray 包含插件信息的JSONArray
     * @return 解析后的PluginInfo列表
     */
    public static List parseInfoList(JSONArray jsonArray) {
        return parsePluginInfos(jsonArray);
    }

    /**
     * In global mode only the settings mode for this id counts. Otherwise entry modes 1–3 decide
     * alone and 4–5 refuse. Any other entry mode except -1 defers to the settings mode, with
     * settings mode 3 softened to 1. Example: entry -2 with settings 3 becomes Wi-Fi-only, while
     * entry -1 with settings 3 is refused.
     */
    private boolean canLoad(Context context, int pluginLoadMode, String pluginId) {
        int loadMode = AdSdkManager.getInstance().getLoadModeSettings().getLoadMode(pluginId);
        if (AdSdkManager.getInstance().isGlobalLoadMode()) {
            return isLoadAllowed(loadMode);
        }
        if (pluginLoadMode != -1) {
            switch (pluginLoadMode) {
                case 1:
                case 2:
                case 3:
                    return isLoadAllowed(pluginLoadMode);
                case 4:
                case 5:
                    return false;
                default:
                    break;
            }
            if (loadMode == 3) {
                loadMode = 1;
            }
        }
        return isLoadAllowed(loadMode);
    }

    /**
     * Modes 3, 4 and 5 refuse; mode 1 allows only on Wi-Fi; every other value, including 0, 2 and
     * negatives, allows loading.
     */
    private boolean isLoadAllowed(int loadMode) {
        switch (loadMode) {
            case 3:
            case 4:
            case 5:
                return false;
            case 1:
                // 模式1需满足网络条件
                if (!DeviceUtils.isWifi(SdkContext.getContext())) {
                    return false;
                }
                return true;
            default:
                return true;
        }
    }

    private void loadPluginList(Context context, List<PluginInfo> plugins) {
        // The monitor is the object decrypt returns; tryLock2 adds the cross-process file lock
        // inside it.
        synchronized (StringDecryptor.decrypt(new byte[]{}, 31)) {
            try {
                // If another process holds the lock nothing is loaded, but the finally block still
                // runs cleanOldFiles.
                if (tryLock2(context)) {
                    plugins.size();
                    // One count per plugin, released when its task's loadPlugin returns. await
                    // keeps this thread, and so the file lock, busy until every task ends; an
                    // empty list gives a count of 0, and await returns at once.
                    final CountDownLatch countDownLatch = new CountDownLatch(plugins.size());
                    for (final PluginInfo plugin : plugins) {
                        TaskExecutor.execute(new NamedTask(NativeStringDecoder.decode(new byte[]{}, 19)) {
                            @Override
                            public void run() {
                                loadPlugin(PluginLoader.this, context, plugin);
                                countDownLatch.countDown();
                            }
                        });
                    }
                    countDownLatch.await();
                }
            } catch (Exception e) {
                // Failures of the whole batch are reported with an empty plugin id, mode 7010,
                // version 0 and code 14, carrying the exception message.
                int fMode = 7010;
                int locVersion = 0;
                EventReporter.getInstance().reportDetails("", fMode, locVersion, "", 14, e.getMessage(), 0L);
                Logger2.debug(StringDecryptor.decrypt(new byte[]{}, 242), StringDecryptor.decrypt(new byte[]{}, 118) + e);
            } finally {
                // Runs whether or not the lock was taken: it closes the lock stream, which
                // releases the lock, and clears the temp dir.
                cleanOldFiles(context);
            }
        }
    }

    /**
     * A refused load records code 20 with a message built from the settings and the entry mode,
     * and does not notify the callback. A PluginException takes its code and message and triggers
     * sendEvent 1004. Every path ends in one report whose mode is 7010 for the host plugin and 0
     * otherwise.
     */
    private void loadInternal(Context context, PluginInfo plugin) {
        int errCode = 0;
        String errMsg = "";
        try {
            boolean canLoad = canLoad(context, plugin.loadMode, plugin.pluginId);
            if (!canLoad) {
                errCode = 20;
                errMsg = AdSdkManager.getInstance().getLoadModeSettings() + NativeStringDecoder.decode(new byte[]{}, 188) + plugin.loadMode;
            } else {
                errCode = checkAndDownload(context, getTempDir(context), plugin);
                notifyCallback(plugin, errCode);
            }
        } catch (PluginException e) {
            errCode = e.getCode();
            errMsg = e.getMessage();
            sendEvent(plugin.pluginId, 1004);
        }
        EventReporter.getInstance().reportDetails(plugin.pluginId, (isHostPlugin(plugin) ? 7010 : 0), plugin.versionCode, plugin.downloadUrl, errCode, errMsg, loadEndTime - loadStartTime);
    }

    /**
     * Codes 18 (already current) and 21 (already installed or handed over) are not passed to the
     * callback; every other code is.
     */
    private boolean shouldNotify(PluginInfo plugin, int errCode) {
        if (isHostPlugin(plugin)) {

        }
        switch (errCode) {
            case 18:
            case 21:
                return false;
            default:
                return true;
        }
    }

    private void notifyCallback(PluginInfo plugin, int errCode) {
        if (callback != null) {
            if (shouldNotify(plugin, errCode)) {
                String infoStr = plugin.toString();
                SparseArray<Object> logData = ParamBuilder.create()
                        .put(2, infoStr)
                        .put(3, plugin.pluginId)
                        .build();
                // Codes 6 (downloaded and recorded), 10 (host info written) and 16 (cached file
                // reused) count as success with code 0; any other code, such as 15, is sent as
                // failure with code 1004.
                boolean updateSuccess = errCode == 6 || errCode == 10 || errCode == 16;
                SparseArray<Object> dataSet = ValueBuilder.create()
                        .success(updateSuccess)
                        .code(updateSuccess ? 0 : 1004)
                        .extra(logData)
                        .build();
                try {
                    SparseArray<Object> callbackParams;
                    // Two parameter layouts: when PluginSupportCheck accepts the SDK version the
                    // value set itself becomes the parameters; otherwise it is nested under key
                    // -99999979.
                    if (PluginSupportCheck.isSupported(SdkConstants.VERSION_CODE)) {
                        callbackParams = ParamBuilder.from(dataSet)
                                .type(1)
                                .returnType(SparseArray.class)
                                .build();
                    } else {
                        callbackParams = ParamBuilder.create()
                                .type(1)
                                .returnType(SparseArray.class)
                                .put(-99999979, dataSet)
                                .build();
                    }
                    Object callbackResult = callback.apply(callbackParams);
                    PluginValueSet set = null;
                    // A SparseArray reply is wrapped into a value set; a PluginValueSet is taken
                    // directly only when the version check passes; any other reply leaves set null
                    // and nothing is recorded.
                    if (callbackResult instanceof SparseArray) {
                        set = SparseValueSets.wrap((SparseArray) callbackResult).toValueSet();
                    } else if (PluginSupportCheck.isSupported(SdkConstants.VERSION_CODE)) {
                        if (callbackResult instanceof PluginValueSet) {
                            set = (PluginValueSet) callbackResult;
                        }
                    }
                    if (set != null) {
                        // Key 4 set to true means the callback took the package. Only then are its
                        // file name and version recorded; the host path (code 10) never sets
                        // filePath, so it records nothing.
                        if (set.booleanValue(4)) {
                            if (plugin.filePath != null) {
                                fileNameByPlugin.put(plugin.pluginId, new File(plugin.filePath).getName());
                                storeVersion(plugin.pluginId, plugin.versionName);
                                fileNameByPlugin.values();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Callback failures are logged and not rethrown, so loadInternal still reports
                    // the original status.
                    Logger2.error(StringDecryptor.decrypt(new byte[]{}, 255), NativeStringDecoder.decode(new byte[]{}, 74) + e.getMessage());
                }
            }
        }
    }

    /**
     * A null id is ignored; otherwise the version string is saved through AdSdkManager.
     */
    private static void storeVersion(String pluginKey, String version) {
        String pluginID = pluginKey;
        if (pluginID == null) {
            return;
        }
        AdSdkManager.getInstance().savePluginVersion(pluginID, version);
    }

    /**
     * Static bridge that lets the anonymous task in loadPluginList reach the private loadInternal.
     */
    public static void loadPlugin(PluginLoader another, Context context, PluginInfo plugin) {
        another.loadInternal(context, plugin);
    }

    /**
     * Static bridge used by loadPluginsAsync's task to reach the private loadPluginList.
     */
    public static void loadPlugins(PluginLoader another, Context context, List plugins) {
        another.loadPluginList(context, plugins);
    }

    /**
     * The host plugin is the entry whose id equals one fixed string; its versions are compared
     * with the SDK's own version instead of with plugin configs.
     */
    private static boolean isHostPlugin(PluginInfo plugin) {
        return StringDecryptor.decrypt(new byte[]{}, 231).equals(plugin.pluginId);
    }

    /**
     * Uses the listFiles filter as a loop: each matching file is deleted inside accept, which
     * returns false, so the returned array is empty and ignored. Because matching is by substring,
     * passing an id hash removes every version of that plugin's files.
     */
    private static void deleteFilesContaining(File dir, final String str) {
        dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name != null && name.contains(str)) {
                    new File(dir, name).delete();
                    Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 136), NativeStringDecoder.decode(new byte[]{}, 173).concat(String.valueOf(name)));
                }
                return false;
            }
        });
    }


    // 通过文件锁保证同一时间只有一个进程加载插件
    private boolean tryLock2(Context context) {
        // Creates the temp dir and the lock file as needed before trying to lock.
        try {
            File tempDir = getTempDir(context);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            File lockFile = new File(tempDir, NativeStringDecoder.decode(new byte[]{}, 58));
            if (!lockFile.exists()) {
                lockFile.createNewFile();
            }
            // Re-checked because createNewFile can fail without leaving a file, and locking then
            // cannot proceed.
            if (!lockFile.exists()) {
                Logger2.debug(StringDecryptor.decrypt(new byte[]{}, 47), NativeStringDecoder.decode(new byte[]{}, 155));
                return false;
            }
            this.lockStream = new FileOutputStream(lockFile);
            // tryLock does not block: it returns null when another process holds the lock, and an
            // overlapping lock in this JVM throws, which the catch below turns into false.
            FileLock fileLock = this.lockStream.getChannel().tryLock();
            if (fileLock != null && fileLock.isValid()) {
                return true;
            }
            Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 105), StringDecryptor.decrypt(new byte[]{}, 148));
            this.lockStream.close();
            return false;
        } catch (Throwable th) {
            if (this.lockStream != null) {
                try {
                    this.lockStream.close();
                } catch (IOException iOException) {
                }
            }
            Logger2.debug(StringDecryptor.decrypt(new byte[]{}, 15), StringDecryptor.decrypt(new byte[]{}, 189) + th);
            return false;
        }
    }

    /**
     * Closing the stream releases the file lock. Then every temp entry except one fixed name is
     * deleted, including unfinished downloads; a deletion failure is ignored.
     */
    private void cleanOldFiles(Context context) {
        if (this.lockStream != null) {
            try {
                this.lockStream.close();
            } catch (Exception e) {
                Logger2.printError(e);
            }
        }
        File dir = getTempDir(context);
        if (dir.exists()) {
            for (File file : dir.listFiles()) {
                try {
                    if (!StringDecryptor.decrypt(new byte[]{}, 188).equals(file.getName())) {
                        file.delete();
                    }
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Status codes: 2 no URL, 12 no id, 17 unknown non-host plugin, 18 up to date, 21 installed or
     * already handed over, 19 out of version range, 10 host info written, 1 missing MD5, 16
     * cached, 13 download missing, 8 MD5 mismatch, 5 rename failed, 6 success, 15 info file not
     * written. Fetch failures throw code 9 and other exceptions throw code 14.
     */
    private static int checkAndDownload(Context context, File tempDir, PluginInfo info) throws PluginException {
        try {
            if (info == null || TextUtils.isEmpty(info.downloadUrl)) {
                return 2;
            }
            if (TextUtils.isEmpty(info.pluginId)) {
                return 12;
            }
            // Any plugin other than the host must have an entry in the plugin configs.
            if (!isHostPlugin(info) && !AdSdkManager.getInstance().getPluginConfigs().has(info.pluginId)) {
                return 17;
            }
            if (isUpToDate(info)) {
                return 18;
            }
            // Checked before the range check, so an installed version returns 21 even if it is out
            // of range.
            if (isPluginInstalled(info.versionCode)){
                return 21;
            }
            if (!isInVersionRange(info)) {
                return 19;
            }
            File sharedDir = getSharedDir(context);
            if (!sharedDir.exists()) {
                sharedDir.mkdirs();
            }
            // When the SDK version is at least the entry's version, no download happens. Min and
            // max are pinned to the SDK version, needsReload is set, the info file is written and
            // 10 is returned. Example: SDK 7010 with entry 7000 returns 10, while an entry of 7100
            // falls through to a normal download.
            if (isHostPlugin(info)) {
                int version = SdkConstants.VERSION_CODE;
                if (version >= info.versionCode) {
                    String pluginIdHash = FileHashUtils.md5(info.pluginId);
                    String name = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, 113))
                            .append(pluginIdHash).append(StringDecryptor.decrypt(new byte[]{}, 239))
                            .append(SdkConstants.VERSION_CODE).append(NativeStringDecoder.decode(new byte[]{}, 97)).append(SdkConstants.VERSION_CODE).toString();
                    info.minVersion = info.maxVersion = SdkConstants.VERSION_CODE;
                    info.needsReload = true;
                    writeInfoFile(new File(sharedDir, name + StringDecryptor.decrypt(new byte[]{}, 19)), info);
                    return 10;
                }
            }
            // An MD5 is required unless the entry is the alternate package.
            if (TextUtils.isEmpty(info.md5) && !info.isAlternatePackage()) {
                return 1;
            }
            String pluginIdHash2 = FileHashUtils.md5(info.pluginId);
            StringBuilder fileNameBuilder = new StringBuilder();
            // The name is an optional MD5-of-MD5 prefix, then the id hash and the min and max
            // versions, each joined by fixed strings. Example: min 6800 and max 7100 end the name
            // with 6800, a separator and 7100.
            String s = FileHashUtils.md5(info.md5);
            if (!TextUtils.isEmpty(s)) {
                fileNameBuilder.append(s).append(StringDecryptor.decrypt(new byte[]{}, 27));
            }
            String fileName = fileNameBuilder.append(pluginIdHash2).append(StringDecryptor.decrypt(new byte[]{}, 215)).append(info.minVersion).append(NativeStringDecoder.decode(new byte[]{}, 207)).append(info.maxVersion).toString();
            File cacheDir = getCacheDir(context);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // The alternate package gets a different file suffix from all other plugins.
            String suffix = info.isAlternatePackage() ? NativeStringDecoder.decode(new byte[]{}, 253) : NativeStringDecoder.decode(new byte[]{}, 91);
            File file = new File(cacheDir, fileName + suffix);
            // An existing cache file is reused without a download: its MD5 is recomputed, filePath
            // is set and 16 is returned, which counts as success.
            if (file.exists()) {
                info.fileMd5 = FileHashUtils.fileMd5(file);
                info.filePath = file.getAbsolutePath();
                return 16;
            } else if (file.getName().equals(fileNameByPlugin.get(info.pluginId))) {
                return 21;
            } else {
                int fMode = isHostPlugin(info) ? 7010 : 0;
                // Reports code 7 before the download starts.
                EventReporter.getInstance().reportDetails(info.pluginId, fMode, info.versionCode, info.downloadUrl, 7, "", 0L);
                // The download lands in the temp dir without the suffix and is renamed into the
                // cache dir only after it is verified.
                File downloadFile = new File(tempDir, fileName);
                ResumableDownloader resumableDownloader = DownloadFactory.getInstance().getClient().newDownloader();
                resumableDownloader.setUrl(info.downloadUrl);
                resumableDownloader.setPaths(tempDir.getAbsolutePath(), fileName);
                loadStartTime = System.currentTimeMillis();
                NetResponse fetchResponse = resumableDownloader.fetch();
                // A null or failed response throws code 9 with "code + separator + message", or a
                // fixed text when there is no response; the catch below rethrows it unchanged.
                if (fetchResponse == null || !fetchResponse.isSuccess()) {
                    StringBuilder errorMessage = new StringBuilder();
                    if (fetchResponse != null) {
                        errorMessage.append(fetchResponse.code()).append(StringDecryptor.decrypt(new byte[]{}, 26)).append(fetchResponse.message());
                    } else {
                        errorMessage.append(NativeStringDecoder.decode(new byte[]{}, 201));
                    }
                    throw new PluginException(9, errorMessage.toString());
                }
                loadEndTime = System.currentTimeMillis();
                if (!downloadFile.exists()) {
                    return 13;
                }
                // The comparison ignores case; a mismatched file is deleted so the next run
                // downloads it again.
                if (!TextUtils.isEmpty(info.md5)) {
                    String downloadMd5 = FileHashUtils.fileMd5(downloadFile);
                    if (!info.md5.equalsIgnoreCase(downloadMd5)) {
                        downloadFile.delete();
                        return 8;
                    }
                }
                // Old files of this plugin are removed from both the cache and shared dirs before
                // the rename, leaving only the new version.
                deleteFilesContaining(cacheDir, pluginIdHash2);
                deleteFilesContaining(sharedDir, pluginIdHash2);
                if (!downloadFile.renameTo(file)) {
                    return 5;
                }
                info.fileMd5 = FileHashUtils.fileMd5(file);
                // The info file is named after the unsuffixed temp file name plus a fixed suffix.
                File infoFile = new File(sharedDir, downloadFile.getName() + StringDecryptor.decrypt(new byte[]{}, 37));
                info.filePath = file.getAbsolutePath();
                // needsReload is set when the new version is below the locally configured one,
                // e.g. 7000 against a local 7100.
                info.needsReload = info.versionCode < getLocalVersion(info);
                return writeInfoFile(infoFile, info) ? 6 : 15;
            }
        } catch (Exception e) {
            Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 23), NativeStringDecoder.decode(new byte[]{}, 202) + e);
            // PluginException passes through with its own code; any other exception becomes code
            // 14 with its message.
            if (e instanceof PluginException) {
                throw ((PluginException) e);
            }

            throw new PluginException(14, e.getMessage());
        }
    }

    /**
     * Maps the host variant to one of three suffixes, or to an empty string for any other variant,
     * and appends it to a fixed prefix.
     */
    public static String getVariantTag() {
        String variant = HostEnv.getVariant();
        String suffix = StringDecryptor.decrypt(new byte[]{}, 252).equals(variant)
                ? NativeStringDecoder.decode(new byte[]{}, 237)
                : StringDecryptor.decrypt(new byte[]{}, 107).equals(variant)
                ? StringDecryptor.decrypt(new byte[]{}, 64)
                : NativeStringDecoder.decode(new byte[]{}, 53).equals(variant)
                ? NativeStringDecoder.decode(new byte[]{}, 243) : "";
        return new StringBuilder(StringDecryptor.decrypt(new byte[]{}, 233)).append(suffix).toString();
    }

    /**
     * Removes every occurrence of a fixed substring and then parses the rest, so "7010" left over
     * gives 7010. Null, empty or non-numeric text gives 0.
     */
    private static int parseVersion(String str) {
        try {
            if (str == null) {
            } else {
                String str_r = NativeStringDecoder.decode(new byte[]{}, 13);
                return Integer.parseInt(str.replace(str_r, ""));
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Overwrites the file with PluginInfo's JSON; if toString fails the file is written empty. An
     * IOException returns false, which checkAndDownload turns into 15.
     */
    private static boolean writeInfoFile(File file, PluginInfo plugin) {
        try {
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(plugin.toString());
            fileWriter.close();
            return true;
        } catch (IOException e) {
            Logger2.debug(StringDecryptor.decrypt(new byte[]{}, 120), StringDecryptor.decrypt(new byte[]{}, 124));
            return false;
        }
    }

    /**
     * The host plugin always reports the constant 7010; other plugins read their configured
     * version, with 0 when there is no config.
     */
    private static int getLocalVersion(PluginInfo plugin) {
        int version = 0;
        if (isHostPlugin(plugin)) {
            return 7010;
        } else {
            if (AdSdkManager.getInstance().getPluginConfigs().has(plugin.pluginId)) {
                JSONObject optJSONObject = AdSdkManager.getInstance().getPluginConfigs().optJSONObject(plugin.pluginId);
                if (optJSONObject != null) {
                    version = parseVersion(optJSONObject.optString(NativeStringDecoder.decode(new byte[]{}, 225)));
                }
            }
            return version;
        }
    }

    /**
     * The host plugin is current when its entry equals 7010. For other plugins, a config without a
     * readable version gives 0, so an entry whose versionCode is 0 also counts as current.
     */
    private static boolean isUpToDate(PluginInfo plugin) {
        if (isHostPlugin(plugin)) {
            if (7010 == plugin.versionCode) {
                return true;
            }
        } else {
            JSONObject plugObject = AdSdkManager.getInstance().getPluginConfigs().optJSONObject(plugin.pluginId);
            int version = plugObject != null ? parseVersion(plugObject.optString(StringDecryptor.decrypt(new byte[]{}, 38))) : 0;
            if (version == plugin.versionCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both bounds are inclusive: min 6800 and max 7100 accept 7010. A missing max parses to 0, so
     * any positive version is rejected.
     */
    private static boolean isInVersionRange(PluginInfo plugin) {
        int version = 0;
        if (isHostPlugin(plugin)) {
            version = SdkConstants.VERSION_CODE;
        } else {
            if (AdSdkManager.getInstance().getPluginConfigs().has(plugin.pluginId)) {
                JSONObject optJSONObject = AdSdkManager.getInstance().getPluginConfigs().optJSONObject(plugin.pluginId);
                if (optJSONObject != null) {
                    version = parseVersion(optJSONObject.optString(StringDecryptor.decrypt(new byte[]{}, 123)));
                }
            }
        }
        if (version < plugin.minVersion) {
            return false;
        }
        if (version > plugin.maxVersion) {
            return false;
        }
        return true;
    }

    /**
     * Three fixed aliases map to one canonical id; any other value, null included, is returned
     * unchanged.
     */
    public static String normalizeValue(String str) {
        if (NativeStringDecoder.decode(new byte[]{}, 218)
                .equals(str)
                || NativeStringDecoder.decode(new byte[]{}, 198).equals(str)
                || StringDecryptor.decrypt(new byte[]{}, 129).equals(str)) {
            return StringDecryptor.decrypt(new byte[]{}, 17);
        } else {
            return str;
        }
    }

    /**
     * Builds a failure payload whose code is eventType, and ignores the callback's return value.
     * The flat layout is used only for SDK versions from 6800 up to but not including 7000: 6900
     * is flat, while 7010 is nested under -99999979.
     */
    public void sendEvent(String pluginId, int eventType) {
        if (callback != null) {
            SparseArray<Object> logData = ParamBuilder.create()
                    .put(3, pluginId)
                    .build();
            SparseArray<Object> eventData = ValueBuilder.create()
                    .success(false)
                    .code(eventType)
                    .extra(logData)
                    .build();
            SparseArray<Object> dataSet;
            if (SdkConstants.VERSION_CODE < 7000 && SdkConstants.VERSION_CODE >= 6800) {
                dataSet = ParamBuilder.from(eventData)
                        .type(1)
                        .returnType(Void.class)
                        .build();
            } else {
                dataSet = ParamBuilder.create()
                        .type(1)
                        .returnType(Void.class)
                        .put(-99999979, eventData)
                        .build();
            }
            callback.apply(dataSet);
        }
    }

    static {
        // Static initializers run in textual order, so instance is created before these fields are
        // set; the empty constructor reads none of them.
        cacheDirName = File.separator + StringDecryptor.decrypt(new byte[]{}, 147);
        tempDirName = File.separator + StringDecryptor.decrypt(new byte[]{}, 181);
        pluginDirName = File.separator + StringDecryptor.decrypt(new byte[]{}, 110);
        fileNameByPlugin = new HashMap<String, String>();
    }

    /**
     * Created only by parsePluginInfos; checkAndDownload later sets filePath, fileMd5 and
     * needsReload, and may overwrite minVersion and maxVersion.
     */
    public static final class PluginInfo {
        private PluginInfo() {
        }

        public String pluginId;
        public String downloadUrl;
        public int versionCode;
        public String versionName;
        public String md5;
        public int minVersion;
        public int maxVersion;
        public int loadMode;
        public boolean needsReload;
        public String filePath;
        public String fileMd5;

        /**
         * The alternate package gets its own file suffix and may have an empty MD5.
         */
        public boolean isAlternatePackage() {
            return TextUtils.equals(this.pluginId, NativeStringDecoder.decode(new byte[]{}, 6));
        }

        /**
         * Serializes eight fields, leaving out versionName, downloadUrl and loadMode; a null
         * string value leaves its key out of the JSON. This text fills the info files and the
         * callback payload, and a JSONException gives an empty string.
         */
        @Override public String toString() {
            try {
                return new JSONObject()
                        .put(NativeStringDecoder.decode(new byte[]{}, 196), this.pluginId)
                        .put(StringDecryptor.decrypt(new byte[]{}, 135), this.versionCode)
                        .put(NativeStringDecoder.decode(new byte[]{}, 64), this.md5)
                        .put(NativeStringDecoder.decode(new byte[]{}, 240), this.maxVersion)
                        .put(StringDecryptor.decrypt(new byte[]{}, 208), this.minVersion)
                        .put(StringDecryptor.decrypt(new byte[]{}, 195), this.needsReload)
                        .put(NativeStringDecoder.decode(new byte[]{}, 236), this.fileMd5)
                        .put(NativeStringDecoder.decode(new byte[]{}, 13), this.filePath)
                        .toString();
            } catch (JSONException e) {
            }
            return "";
        }
    }
    /**
     * Carries the numeric status that loadInternal reports in place of a return code.
     */
    public static final class PluginException extends Exception {
        private int code;

        public PluginException(int code, String str) {
            super(str);
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}
